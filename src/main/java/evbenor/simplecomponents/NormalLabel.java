/*
 * Label in the normal label font and label colours from SystemMemory.layout, with constructors for
 * text, icon or both, and methods that replace the icon with a copy scaled by ImgLoader. The
 * constructors scale icons to NormalDimension, while setRedimensionedIcon scales them to
 * TitleDimension or to a size the caller gives.
 */
package evbenor.simplecomponents;

import evbenor.GuiComponent;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import run.ImgLoader;
import run.SystemMemory;

public class NormalLabel extends JLabel implements GuiComponent
{
	private static final long serialVersionUID = 3363476017799883223L;

	public NormalLabel(String labeltext)
	{
		this.setFont(SystemMemory.layout.normallabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setText(labeltext);
	}
	
	public NormalLabel() 
	{
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
	}
	
	/**
	 * Keeps the icon at its own size and sets no font or colours.
	 */
	public NormalLabel(ImageIcon scaledImage) 
	{
		//only icon, not rescaled
		super(scaledImage);
	}
	
	/**
	 * The boolean is never read; passing it only selects scaling to NormalDimension instead of the
	 * unscaled constructor above.
	 */
	public NormalLabel(ImageIcon scaledImage, boolean normalRedimension) 
	{
		//only icon
		super(ImgLoader.getScaledImage(scaledImage, SystemMemory.layout.NormalDimension));
	}

	public NormalLabel(String labeltext, ImageIcon scaledImage)
	{
		this.setFont(SystemMemory.layout.titlelabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setText(labeltext);
		
		this.setIcon(ImgLoader.getScaledImage(scaledImage, SystemMemory.layout.NormalDimension));
	}

	public void repaint()
	{
		this.setFont(SystemMemory.layout.normallabelfont);
		this.setBackground(SystemMemory.layout.background);
		this.setForeground(SystemMemory.layout.clrlabel);
		super.repaint(); //for last, to be sure!!
	}

	/**
	 * Uses TitleDimension, not the NormalDimension that the constructors use.
	 */
	public void setRedimensionedIcon(ImageIcon image)
	{
		super.setIcon(ImgLoader.getScaledImage(image, SystemMemory.layout.TitleDimension));
	}
	/** Useful to override to a particular dimension of TitleDimension or NormalDimension*/
	public void setRedimensionedIcon(ImageIcon image,Dimension dim)
	{
		super.setIcon(ImgLoader.getScaledImage(image, dim));
	}
	

}
