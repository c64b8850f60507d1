package evbenor.sensiblecomponents.labels;

import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleComponent;
import evbenor.sensiblecomponents.SensibleComponentListener;

import java.awt.event.MouseListener;

import javax.swing.JLabel;

import run.SystemMemory;

public abstract class SensibleLabel extends JLabel implements SensibleComponent{

	private static final long serialVersionUID = 8689941333975415038L;

	protected String tooltip;
	protected TooltipedContainer tcont;
	
	/**
	 * Constructor plantilla para las clases hijas
	 * @param tooltip - Texto a mostrar en el contenedor
	 * @param tcont - Elemento contenedor 
	 */
	public SensibleLabel(String tooltip, TooltipedContainer tcont) {
		super();
		this.tooltip = tooltip;
		this.tcont = tcont;
		this.setBackground(SystemMemory.layout.background);
		this.addMouseListener(new SensibleComponentListener(tooltip,tcont));
	}
	
	/**
	 * Anexa un anyadido al contenedor de cierto texto.
	 * @param tooltip - Texto tipo String que va a anexarse como Tool Tip Text.
	 * @param tcont - Contenedor de Tool Tip Text.
	 */
	@Override
	public void addTooltipedContainer(String tooltip, TooltipedContainer tcont) {
		this.addMouseListener(new SensibleComponentListener(tooltip,tcont));
	}

	/**
	 * Remueve el contenedor de Tool Tip Texts.
	 * @param tcont - Contenedor donde se ha anexado el texto anterior.
	 */
	@Override
	public void removeTooltipedContainer(TooltipedContainer tcont) {
		for (MouseListener c : this.getMouseListeners()){
			if ( (c instanceof SensibleComponentListener) && (((SensibleComponentListener)c).getTooltipedContainer() != null) && (((SensibleComponentListener)c).getTooltipedContainer().equals(tcont))){
				this.removeMouseListener(c);
			}
		}
	}

}
