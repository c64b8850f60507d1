/*
 * Builds normal-sized labels as text only, text with an icon, or icon only. Each form calls the
 * parent constructor with the tooltip and container, then styles itself with the layout's
 * normal-label font, background and label colour.
 */
package evbenor.sensiblecomponents.labels.sensiblemovelabel;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

public class SensibleMoveNormalLabel extends SensibleMoveLabel {
	
	private static final long serialVersionUID = 4865413973882066566L;

	public SensibleMoveNormalLabel(String text, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setText(text);
		 setFont(SystemMemory.layout.normallabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
		 
	 }
	
	public SensibleMoveNormalLabel(String text, ImageIcon img, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setText(text);
		 // The image is scaled to the layout's NormalDimension, so icons of any source size come
		 // out the same size.
		 setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.NormalDimension));
		 setFont(SystemMemory.layout.normallabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
	 }
	
	/**
	 * With no text argument, only the scaled icon is shown.
	 */
	public SensibleMoveNormalLabel(ImageIcon img, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.NormalDimension));
		 setFont(SystemMemory.layout.normallabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
	 }

}
