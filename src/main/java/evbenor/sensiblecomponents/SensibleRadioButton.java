package evbenor.sensiblecomponents;

import evbenor.TooltipedContainer;

import java.awt.event.MouseListener;

import javax.swing.JRadioButton;

import run.SystemMemory;

public class SensibleRadioButton extends JRadioButton implements SensibleComponent{
	private static final long serialVersionUID = 7710254036411987519L;

	public SensibleRadioButton(boolean selected,String text,String tooltip,TooltipedContainer tcont){
		super(text,selected);
		setForeground(SystemMemory.layout.textFieldColor);
		setFont(SystemMemory.layout.fieldfont);
		addMouseListener(new SensibleComponentListener(tooltip,tcont));
	}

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
				if (   listened!=null && listened.equals(tcont)  ){
					removeMouseListener(c);
				}
			}
		}
	}
}
