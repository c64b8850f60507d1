/*
 * Builds small labels in three forms: text only, text with an icon, or icon only. Each constructor
 * first passes the tooltip and container to the parent constructor, then applies the layout's
 * little-label font, background and label colour.
 */
package evbenor.sensiblecomponents.labels.sensiblemovelabel;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

public class SensibleMoveLittleLabel extends SensibleMoveLabel {
	
	private static final long serialVersionUID = 4865413973882066566L;

	public SensibleMoveLittleLabel(String text, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setText(text);
		 setFont(SystemMemory.layout.littlelabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
		 
	 }
	
	public SensibleMoveLittleLabel(String text, ImageIcon img, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setText(text);
		 // The image is rescaled to the layout's LittleDimension, so callers can pass an icon of
		 // any size.
		 setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.LittleDimension));
		 setFont(SystemMemory.layout.littlelabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
	 }
	
	/**
	 * This icon-only form sets no text, so the label shows just the scaled image.
	 */
	public SensibleMoveLittleLabel(ImageIcon img, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.LittleDimension));
		 setFont(SystemMemory.layout.littlelabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
	 }

}
