/*
 * Button in the normal button font with the layout's button colours, re-applied from
 * SystemMemory.layout on each no-argument repaint().
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import javax.swing.JButton;

import run.SystemMemory;

public class NormalButton extends JButton implements GuiComponent
{
	private static final long serialVersionUID = -8689384908029029463L;

	public NormalButton(String text) {
		super(text);
		this.setFont(SystemMemory.layout.normalbuttonfont);
		this.setBackground(SystemMemory.layout.buttoncolor);
		this.setForeground(SystemMemory.layout.txtbuttoncolor);
	}

	public NormalButton() {	
		this.setFont(SystemMemory.layout.normalbuttonfont);
		this.setBackground(SystemMemory.layout.buttoncolor);
		this.setForeground(SystemMemory.layout.txtbuttoncolor);
	}
	
	/**
	 * Asks for the repaint first and then re-applies the layout values, which is the reverse of
	 * the order the other components in this package use.
	 */
	public void repaint()
	{
		super.repaint();
		this.setFont(SystemMemory.layout.normalbuttonfont);
		this.setBackground(SystemMemory.layout.buttoncolor);
		this.setForeground(SystemMemory.layout.txtbuttoncolor);
	}
	

}
