/*
 * Builds title labels styled from SystemMemory.layout, with icons scaled through ImgLoader to
 * layout.TitleDimension unless a size is passed. The overridden setText appends a trailing space
 * to any non-null text.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import run.ImgLoader;
import run.SystemMemory;

public class TitleLabel extends JLabel implements GuiComponent
{
	private static final long serialVersionUID = -1671644172574278995L;

	public TitleLabel(String labeltext)
	{
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrtitlelabel);
		this.setText(labeltext+" ");
	}
	
	public TitleLabel(String labeltext, ImageIcon image)
	{
		// The icon is scaled in the super call before the styling lines run, because super must
		// come first.
		super(ImgLoader.getScaledImage(image, SystemMemory.layout.TitleDimension));
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrtitlelabel);
		this.setText(labeltext+" ");
	}
	
	public TitleLabel() 
	{
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrtitlelabel);
	}
	
	/**
	 * This icon-only constructor sets no font or colors, so the label keeps the JLabel defaults.
	 */
	public TitleLabel(ImageIcon scaledImage) 
	{
		//only icon
		super(ImgLoader.getScaledImage(scaledImage, SystemMemory.layout.TitleDimension));
	}

	public void setText(String text)
	{
		// Null stays null here instead of becoming "null ".
		super.setText(text==null ? null : text+" ");
	}
	
	public void setRedimensionedIcon(ImageIcon image)
	{
		// Replaces any current icon with the image scaled to TitleDimension.
		super.setIcon(ImgLoader.getScaledImage(image, SystemMemory.layout.TitleDimension));
	}
	
	/** Only to override TitleDimension or NormalDimension*/
	public void setRedimensionedIcon(ImageIcon image,Dimension dim)
	{
		super.setIcon(ImgLoader.getScaledImage(image, dim));
	}


}
