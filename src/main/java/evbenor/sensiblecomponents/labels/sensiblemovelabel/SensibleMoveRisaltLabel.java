/*
 * Builds highlighted labels that use the highlight font and colour on the backarea1 background, as
 * text, text with an icon, or icon only. Every constructor registers the label as its own mouse
 * listener. When the pointer enters, the foreground changes to mouseevidencecolor; when it leaves,
 * the foreground goes back to risaltcolor.
 */
package evbenor.sensiblecomponents.labels.sensiblemovelabel;

import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleComponent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

public class SensibleMoveRisaltLabel extends SensibleMoveLabel implements SensibleComponent, MouseListener{

	private static final long serialVersionUID = 4865413973882066566L;
	 /**
	  * Copies of the constructor arguments, kept on this subclass as well as being passed to the
	  * parent constructor.
	  */
	 TooltipedContainer tcont;
	 String tooltip;
	 public SensibleMoveRisaltLabel(String text,String tooltip,TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 this.tcont = tcont;
		 this.tooltip = tooltip;
		 setText(text);
		 setFont(SystemMemory.layout.risaltlabelfont);
		 setBackground(SystemMemory.layout.backarea1);
		 setForeground(SystemMemory.layout.risaltcolor);
		 // This self-registration is what makes mouseEntered and mouseExited run; without it the
		 // hover colour would never change.
		 this.addMouseListener(this);
	 }
	 public SensibleMoveRisaltLabel(String text,ImageIcon img, String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 this.tcont = tcont;
		 this.tooltip = tooltip;
		 setText(text);
		 // Icons are scaled to NormalDimension, the same size that normal labels use.
		 setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.NormalDimension));
		 setFont(SystemMemory.layout.risaltlabelfont);
		 setBackground(SystemMemory.layout.backarea1);
		 setForeground(SystemMemory.layout.risaltcolor);
		 this.addMouseListener(this);
	 }
	 public SensibleMoveRisaltLabel(ImageIcon img,String tooltip, TooltipedContainer tcont) {
		 super(tooltip, tcont);
		 this.tcont = tcont;
		 this.tooltip = tooltip;
		 setIcon(ImgLoader.getScaledImage(img, SystemMemory.layout.NormalDimension));
		 setFont(SystemMemory.layout.risaltlabelfont);
		 setBackground(SystemMemory.layout.backarea1);
		 setForeground(SystemMemory.layout.risaltcolor);
		 this.addMouseListener(this);
	 }

	/**
	 * Clicks, presses and releases need no reaction; only entering and leaving matter here.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		setForeground(SystemMemory.layout.mouseevidencecolor);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Restores risaltcolor, the colour the constructors set, so the label returns to its
		// resting look. Any other foreground set while the pointer was over the label is
		// overwritten here.
		setForeground(SystemMemory.layout.risaltcolor);
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}
	 
}
