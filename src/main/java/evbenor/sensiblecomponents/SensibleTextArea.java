package evbenor.sensiblecomponents;

import evbenor.TooltipedContainer;

import java.awt.event.MouseListener;

import javax.swing.JTextArea;

import run.SystemMemory;

/**
 * Area di testo standard del programma, con il tooltip fuori schermo del container.
 */
public class SensibleTextArea extends JTextArea implements SensibleComponent{
	private static final long serialVersionUID = -2739488152306614470L;

	public SensibleTextArea(String text,String tooltip,TooltipedContainer tcont){
		// righe e colonne standard, i chiamanti possono cambiarle
		super(text,FieldsDimensionsUtility.getColumnsForTextArea(false),FieldsDimensionsUtility.getColumnsForTextArea(true));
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
