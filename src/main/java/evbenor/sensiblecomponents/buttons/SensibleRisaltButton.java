/*
 * Emphasised button variants: every constructor sets the risaltbuttonfont and the risaltcolor
 * foreground from the shared layout. Icons are scaled with imgbuttonnormaldimension. Only the
 * text-only variant fixes a preferred width, tied to the screen resolution.
 */
package evbenor.sensiblecomponents.buttons;

import evbenor.TooltipedContainer;

import java.awt.Dimension;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

public class SensibleRisaltButton extends SensibleButton {

	private static final long serialVersionUID = -4353923322819188469L;


	public SensibleRisaltButton(String text, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);	
		this.setFont(SystemMemory.layout.risaltbuttonfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
		// Integer division by 7: a 1920-pixel-wide screen gives a preferred width of 274; the
		// preferred height is set to 0.
		this.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width/7,0));
	}



	public SensibleRisaltButton(String text,ImageIcon img, String tooltip,  TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.imgbuttonnormaldimension));
		this.setFont(SystemMemory.layout.risaltbuttonfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

	public SensibleRisaltButton(ImageIcon img, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.imgbuttonnormaldimension));
		this.setFont(SystemMemory.layout.risaltbuttonfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

	
}
