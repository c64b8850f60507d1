/*
 * Small button variants whose constructors take a text, an icon or both, and optionally a File
 * kept in a field for later retrieval through getFile. Icons are scaled to the layout's
 * MicroDimension before they are set.
 */
package evbenor.sensiblecomponents.buttons;

import evbenor.TooltipedContainer;

import java.awt.Font;
import java.io.File;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

public class SensibleMicroButton extends SensibleButton {

	private static final long serialVersionUID = -8689384908029029463L;
	/**
	 * Null unless set by the File constructor or by setFile.
	 */
	File file;


	public SensibleMicroButton(String text, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.littlebuttonfont);
	}

	public SensibleMicroButton(String text,ImageIcon img, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.MicroDimension));
		
		// The constructors that take an icon use a fixed 7-point sans-serif font, while the
		// text-only constructor uses the layout's little button font.
		this.setFont(new Font("sansserif", Font.PLAIN, 7));
	}
	
	public File getFile(){
		return file;
	}
	
	public void setFile(File f){
		this.file = f;
	}

	public SensibleMicroButton(ImageIcon img, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.MicroDimension));
		this.setFont(new Font("sansserif", Font.PLAIN, 7));
	}

	public SensibleMicroButton(ImageIcon img, String tooltip, File f,  TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.MicroDimension));
		this.setFont(new Font("sansserif", Font.PLAIN, 7));
		this.setFile(f);
	}
}
