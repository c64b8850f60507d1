/*
 * Swing button styled from the shared SystemMemory.layout with the little button font, button
 * colour and button text colour.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import javax.swing.JButton;

import run.SystemMemory;

public class LittleButton extends JButton implements GuiComponent
{
	private static final long serialVersionUID = -769859213559446030L;

	public LittleButton(String text)
	{
		super(text);
		this.setFont(SystemMemory.layout.littlebuttonfont);
		this.setBackground(SystemMemory.layout.buttoncolor);
		this.setForeground(SystemMemory.layout.txtbuttoncolor);
	}

	public LittleButton() 
	{
		this.setFont(SystemMemory.layout.littlebuttonfont);
		this.setBackground(SystemMemory.layout.buttoncolor);
		this.setForeground(SystemMemory.layout.txtbuttoncolor);
	}
	
	/**
	 * Re-reads the layout values before asking for a repaint, so a changed layout shows up on the
	 * next repaint; only this no-argument overload does this.
	 */
	public void repaint()
	{
		this.setFont(SystemMemory.layout.littlebuttonfont);
		this.setBackground(SystemMemory.layout.buttoncolor);
		this.setForeground(SystemMemory.layout.txtbuttoncolor);
		super.repaint(); //for last, to be sure!!
	}
	
}
