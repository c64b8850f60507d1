/*
 * Button in the risalt button font with the layout's button background and risalt text colour, set
 * once in the constructors; with no repaint() override, later layout changes are not re-applied.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import javax.swing.JButton;

import run.SystemMemory;

public class RisaltButton extends JButton implements GuiComponent
{
	private static final long serialVersionUID = 6541135866057948738L;

	public RisaltButton(String label)
	{
		super(label);
		this.setFont(SystemMemory.layout.risaltbuttonfont);
		this.setBackground(SystemMemory.layout.buttoncolor);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

	public RisaltButton() {
		this.setFont(SystemMemory.layout.risaltbuttonfont);
		this.setBackground(SystemMemory.layout.buttoncolor);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

}
