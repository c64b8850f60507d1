/*
 * Menu-item versions of the sensible components, built on SensibleMenuItem rather than
 * SensibleButton, with no font set here. Icons are scaled to a square whose side comes from
 * FieldsDimensionsUtility.getMenuItemDimension(). Both icon constructors also attach a
 * SensibleComponentListener built from the same tooltip and container.
 */
package evbenor.sensiblecomponents.buttons;

import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.FieldsDimensionsUtility;
import evbenor.sensiblecomponents.SensibleComponentListener;

import java.awt.Dimension;

import javax.swing.ImageIcon;

import run.ImgLoader;

public class SensibleNormalMenuItem extends SensibleMenuItem {

	private static final long serialVersionUID = -8689384908029029463L;

	
	public SensibleNormalMenuItem(String text, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
	}

	public SensibleNormalMenuItem(String text,ImageIcon img, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		this.setText(text);
		// Width and height both come from getMenuItemDimension, so a value of 16 gives a 16x16
		// icon.
		this.setIcon(ImgLoader.getScaledImage(img,new Dimension(FieldsDimensionsUtility.getMenuItemDimension(), FieldsDimensionsUtility.getMenuItemDimension() )));
		// The text-only constructor adds no such listener, so only the icon-bearing items get this
		// extra listener.
		this.addMouseListener(new SensibleComponentListener(tooltip, tcont));
	}

	public SensibleNormalMenuItem(ImageIcon img, String tooltip, TooltipedContainer tcont){
		super(tooltip, tcont);
		super.setIcon(ImgLoader.getScaledImage(img,new Dimension(FieldsDimensionsUtility.getMenuItemDimension(), FieldsDimensionsUtility.getMenuItemDimension() )));
		this.addMouseListener(new SensibleComponentListener(tooltip, tcont));
	}

	

}
