/*
 * Label in the title label font and label colours from SystemMemory.layout, with optional text and
 * an icon scaled by ImgLoader to LittleDimension; repaint() re-applies the font and colours from
 * the layout each time it is called.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import run.ImgLoader;
import run.SystemMemory;

public class LittleLabel extends JLabel implements GuiComponent
{
	private static final long serialVersionUID = 3363476017799883223L;

	public LittleLabel(String labeltext)
	{
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setText(labeltext);
	}
	
	public LittleLabel() 
	{
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
	}
	
	/**
	 * Sets no font or colours here, so until the first repaint() call the label keeps the default
	 * JLabel styling.
	 */
	public LittleLabel(ImageIcon scaledImage) 
	{
		//only icon
		super(ImgLoader.getScaledImage(scaledImage, SystemMemory.layout.LittleDimension));
	}

	/**
	 * Sets both text and icon; the icon is scaled the same way as in the icon-only constructor.
	 */
	public LittleLabel(String labeltext, ImageIcon scaledImage)
	{
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setText(labeltext);
		this.setIcon(ImgLoader.getScaledImage(scaledImage, SystemMemory.layout.LittleDimension));
	}

	public void repaint()
	{
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		super.repaint(); //for last, to be sure!!
	}
	


}
