/*
 * Little-sized button variants: each constructor passes the tooltip and container to
 * SensibleButton, then applies the littlebuttonfont from the shared SystemMemory.layout, adding
 * text and/or an icon scaled with imgbuttonlittledimension. A File can also be attached, through
 * the four-argument icon constructor or setFile, and read back with getFile.
 */
package evbenor.sensiblecomponents.buttons;

import evbenor.TooltipedContainer;

import java.io.File;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

public class SensibleLittleButton extends SensibleButton {

	private static final long serialVersionUID = -8689384908029029463L;
	/**
	 * Null unless set by setFile or the File-taking constructor; nothing else in this class reads
	 * it.
	 */
	File file;


	public SensibleLittleButton(String text, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.littlebuttonfont);
	}

	public File getFile(){
		return file;
	}

	public void setFile(File f){
		this.file = f;
	}

	public SensibleLittleButton(String text,ImageIcon img, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.imgbuttonlittledimension));
		this.setFont(SystemMemory.layout.littlebuttonfont);
	}

	public SensibleLittleButton(ImageIcon img, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		super.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.imgbuttonlittledimension));
		this.setFont(SystemMemory.layout.littlebuttonfont);
	}

	/**
	 * Builds the same icon-only button as the previous constructor, then stores f as the attached
	 * file.
	 */
	public SensibleLittleButton(ImageIcon img, String tooltip, File f, TooltipedContainer tcont){
		super(tooltip, tcont);
		super.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.imgbuttonlittledimension));
		this.setFont(SystemMemory.layout.littlebuttonfont);
		this.setFile(f);
	}
}
