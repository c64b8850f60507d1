/*
 * A check box that takes its colour and font from the shared layout settings. It shows tooltips
 * through SensibleComponentListener mouse listeners, one per attached tooltip container. Detaching
 * a container removes every such listener bound to it.
 */
package evbenor.sensiblecomponents;

import evbenor.TooltipedContainer;

import java.awt.event.MouseListener;

import javax.swing.JCheckBox;

import run.SystemMemory;

public class SensibleCheckBox  extends JCheckBox implements SensibleComponent{
	private static final long serialVersionUID = -3201155028357976842L;

	
	public SensibleCheckBox(String tooltip,TooltipedContainer tcont){
		setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
	}
	
	/**
	 * Layout colour and font are reapplied on every repaint, so changes to the shared settings
	 * show at the next repaint.
	 */
	public void repaint(){
		setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		super.repaint();
	}

	@Override
	public void addTooltipedContainer(String tooltip,TooltipedContainer tcont) {
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
		
	}

	@Override
	public void removeTooltipedContainer(TooltipedContainer tcont) {
		// tooltip listeners are registered as mouse listeners
		for (MouseListener c:getMouseListeners()){
			if (c instanceof SensibleComponentListener){
				TooltipedContainer listened = ((SensibleComponentListener)c).getTooltipedContainer();
				// Because equals is used, every listener bound to a container equal to tcont is
				// removed, while listeners holding no container stay.
				if (   listened!=null && listened.equals(tcont)  ){
					removeMouseListener(c);
				}
			}
		}
	}

}
