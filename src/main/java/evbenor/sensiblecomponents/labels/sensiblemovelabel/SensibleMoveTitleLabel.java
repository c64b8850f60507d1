/*
 * Builds title labels in four forms: text only, text with an action command, text with an icon, or
 * icon only. Each form passes the tooltip and container to the parent constructor and applies the
 * layout's title font, background and label colour. Icons are scaled to TitleDimension.
 */
package evbenor.sensiblecomponents.labels.sensiblemovelabel;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

public class SensibleMoveTitleLabel extends SensibleMoveLabel {
	
	private static final long serialVersionUID = 4865413973882066566L;
	/**
	 * Public field set only by the constructor that takes an action command; for the other three
	 * forms it stays null.
	 */
	public String actioncommand;

	public SensibleMoveTitleLabel(String text, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setText(text);
		 setFont(SystemMemory.layout.titlelabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
		 
	 }
	
	public SensibleMoveTitleLabel(String text, String tooltip, TooltipedContainer tcont,String actioncommand) {
		 super(tooltip, tcont);
		 setText(text);
		 setFont(SystemMemory.layout.titlelabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
		 // The command is stored as given, after styling, and nothing here reads it back.
		 this.actioncommand = actioncommand;
	 }
	
	public SensibleMoveTitleLabel(String text, ImageIcon img, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setText(text);
		 // The image is rescaled to the layout's TitleDimension before it is set, whatever its
		 // source size.
		 setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.TitleDimension));
		 setFont(SystemMemory.layout.titlelabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
	 }
	
	/**
	 * This form sets no text, so the label shows only the scaled icon.
	 */
	public SensibleMoveTitleLabel(ImageIcon img, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.TitleDimension));
		 setFont(SystemMemory.layout.titlelabelfont);
		 setBackground(SystemMemory.layout.background);
		 setForeground(SystemMemory.layout.clrlabel);
	 }

}
