/*
 * Normal-sized button variants built like the little ones but with the normalbuttonfont. The
 * text-and-icon constructor scales its icon with imgbuttonnormaldimension, while the icon-only one
 * uses LittleDimension.
 */
package evbenor.sensiblecomponents.buttons;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

public class SensibleNormalButton extends SensibleButton {

	private static final long serialVersionUID = -8689384908029029463L;


	public SensibleNormalButton(String text, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.normalbuttonfont);
	}

	public SensibleNormalButton(String text,ImageIcon img, String tooltip,  TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.imgbuttonnormaldimension));
		this.setFont(SystemMemory.layout.normalbuttonfont);
	}

	public SensibleNormalButton(ImageIcon img, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		// The icon-only variant takes LittleDimension, not imgbuttonnormaldimension, so its icon
		// size can differ from the text-and-icon variant's.
		super.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.LittleDimension));
		this.setFont(SystemMemory.layout.normalbuttonfont);
	}


}
