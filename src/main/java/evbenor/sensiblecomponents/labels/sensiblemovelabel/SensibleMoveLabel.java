/*
 * Abstract Swing label that highlights its text on hover by setting the foreground to the layout's
 * mouseevidencecolor on enter and to clrlabel on exit. Colours are read from SystemMemory.layout
 * at each event. Like the image label, it listens to itself and adds a SensibleComponentListener
 * that passes the tooltip to a TooltipedContainer.
 */
package evbenor.sensiblecomponents.labels.sensiblemovelabel;

import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleComponent;
import evbenor.sensiblecomponents.SensibleComponentListener;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

import run.SystemMemory;

public abstract class SensibleMoveLabel extends JLabel implements SensibleComponent, MouseListener{
	private static final long serialVersionUID = 4865413973882066566L;
	TooltipedContainer tcont;
	 String tooltip;
	 public SensibleMoveLabel(String tooltip,TooltipedContainer tcont) {
		 super();
		 this.tcont = tcont;
		 this.tooltip = tooltip;
		 // The starting colour is clrtitlelabel; after the first mouse exit the label shows
		 // clrlabel instead.
		 setForeground(SystemMemory.layout.clrtitlelabel);
		 this.addMouseListener(this);
		 this.addMouseListener(new SensibleComponentListener(tooltip, tcont));
		 
	 }

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		setForeground(SystemMemory.layout.mouseevidencecolor);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setForeground(SystemMemory.layout.clrlabel);
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}
	
	public void addTooltipedContainer(String tooltip,TooltipedContainer tcont){
		addMouseListener(new SensibleComponentListener(tooltip, tcont));
	}
	
	/**
	 * Detaches every tooltip listener whose container equals tcont, including the constructor's; a
	 * null tcont throws NullPointerException at the equals call.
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

}
