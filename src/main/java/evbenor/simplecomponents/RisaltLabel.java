/*
 * Label in the risalt label font and risalt colour from SystemMemory.layout, with an optional icon
 * scaled to NormalDimension; the values are set once, since there is no repaint() override.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import run.ImgLoader;
import run.SystemMemory;

public class RisaltLabel extends JLabel implements GuiComponent
{
	private static final long serialVersionUID = 3356216441902722158L;

	public RisaltLabel(String labeltext)
	{
		this.setFont(SystemMemory.layout.risaltlabelfont);
		// The text-only constructor uses the backarea1 background; the other two constructors use
		// the general background.
		this.setBackground(SystemMemory.layout.backarea1);
		this.setForeground(SystemMemory.layout.risaltcolor);
		this.setText(labeltext);
	}

	public RisaltLabel() {
		this.setFont(SystemMemory.layout.risaltlabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

	public RisaltLabel(String labeltext, ImageIcon img) 
	{
		super(img);
		// Replaces the unscaled icon just passed to the parent constructor with the scaled copy.
		super.setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.NormalDimension));
		this.setFont(SystemMemory.layout.risaltlabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.risaltcolor);
		this.setText(labeltext);
	}
	
}
