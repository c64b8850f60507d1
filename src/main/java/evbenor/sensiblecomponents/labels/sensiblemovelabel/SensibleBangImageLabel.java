/*
 * Swing label that shows an image icon and, while the mouse is over it, swaps in a copy made by
 * ImgLoader.getRedimensionedImage with argument 5, putting the original back when the mouse
 * leaves. It registers itself as its own MouseListener for this swap and also adds a
 * SensibleComponentListener that hands the tooltip text to a TooltipedContainer. More containers
 * can be attached or detached later. The overridden setIcon keeps the icon field and the resized
 * copy in step with the icon set through it.
 */
package evbenor.sensiblecomponents.labels.sensiblemovelabel;

import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleComponent;
import evbenor.sensiblecomponents.SensibleComponentListener;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import run.ImgLoader;

public class SensibleBangImageLabel extends JLabel implements SensibleComponent, MouseListener{

	private static final long serialVersionUID = 5839331787835385401L;
	ImageIcon icon,biggericon;
	 TooltipedContainer tcont;
	 String tooltip;
	 Dimension dimension;
	 public SensibleBangImageLabel(String text,ImageIcon icon,String tooltip,TooltipedContainer tcont) {
		 super(text);
		 setIcon(icon);
		 this.icon = icon;
		 this.tcont = tcont;
		 this.tooltip = tooltip;
		 biggericon = ImgLoader.getRedimensionedImage(icon,5);
		 // Preferred and minimum size come from the icon given at construction, and later setIcon
		 // calls do not change them.
		 dimension = new Dimension(icon.getIconWidth(), icon.getIconHeight());
		 setPreferredSize(dimension);
		 setMinimumSize(dimension);
		 this.addMouseListener(this);
		 this.addMouseListener(new SensibleComponentListener(tooltip, tcont));
	 }
	 
	 @Override
	 public void setIcon(Icon icon) {
		 super.setIcon(icon);
		 this.icon = (ImageIcon) icon;
		 biggericon = ImgLoader.getRedimensionedImage((ImageIcon)icon,5);
	 }
	 
	 public SensibleBangImageLabel(ImageIcon icon,String tooltip,TooltipedContainer tcont) {
		 super(icon);
		 this.icon = icon;
		 this.tooltip = tooltip;
		 this.tcont = tcont;
		 setIcon(icon);
		 dimension = new Dimension(icon.getIconWidth(), icon.getIconHeight());
		 setPreferredSize(dimension);
		 setMinimumSize(dimension);
		 this.addMouseListener(this);
		 this.addMouseListener(new SensibleComponentListener(tooltip, tcont));
	 }

	 public void addTooltipedContainer(String tooltip,TooltipedContainer tcont){
			addMouseListener(new SensibleComponentListener(tooltip, tcont));
		}
		
		/**
		 * Removes every SensibleComponentListener whose container equals tcont, including the one
		 * added by the constructor; getMouseListeners returns an array, so removing inside the
		 * loop does not disturb the iteration.
		 */
		public void removeTooltipedContainer(TooltipedContainer tcont){
			for (MouseListener c : getMouseListeners()) {
				if(c instanceof SensibleComponentListener){
					if(tcont.equals(((SensibleComponentListener)c).getTooltipedContainer())){
						removeMouseListener(c);
					}
				}
			}
		}
	 
	 public void repaint() {
		 super.repaint();
	 }
	 
	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Calls the superclass directly so the icon field and resized copy keep the original
		// image, which mouseExited then restores through the overridden setIcon.
		super.setIcon(biggericon);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setIcon(icon);
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}
	 
}
