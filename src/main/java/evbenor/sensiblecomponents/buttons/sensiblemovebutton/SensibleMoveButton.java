package evbenor.sensiblecomponents.buttons.sensiblemovebutton;

import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleComponent;
import evbenor.sensiblecomponents.SensibleComponentListener;

import java.awt.event.MouseListener;

import javax.swing.JButton;

import run.SystemMemory;

/**
 * Clase extendida de la clase JButton, que implementa SensibleComponent.
 * @see javax.swing.JButton
 * @see evbenor.sensiblecomponents.SensibleComponent
 */
public class SensibleMoveButton extends JButton implements SensibleComponent {

	private static final long serialVersionUID = 2660383788549364293L;
	String tooltip;
	TooltipedContainer tcont;
	
	/**
	 * Constructor de la clase
	 * @param tooltip - Texto que se presentara cuando el raton este encima del componente.
	 * @param tcont - Contenedor donde se anexara como ToolTipText el texto anterior.
	 */
	public SensibleMoveButton (String tooltip, TooltipedContainer tcont){
		this.tcont = tcont;
		this.tooltip = tooltip;
		this.setForeground(SystemMemory.layout.txtbuttoncolor);
		this.setBackground(SystemMemory.layout.buttoncolor);
		// Every button starts with one listener for the constructor's container. Each call to
		// addTooltipedContainer adds another, even for a container already registered.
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
		// This removes every SensibleComponentListener whose container equals tcont, not just the
		// first. Listeners with a null container are kept. getMouseListeners returns an array, so
		// removing inside the loop does not disturb the iteration.
		for (MouseListener c : this.getMouseListeners()){
			if ( (c instanceof SensibleComponentListener) && (((SensibleComponentListener)c).getTooltipedContainer() != null) && (((SensibleComponentListener)c).getTooltipedContainer().equals(tcont))){
				this.removeMouseListener(c);
			}
		}
	}
	
	/**
	 * Este metodo vuelve a aplicar los colores del layout actual de SystemMemory
	 * antes de repintar el boton.
	 */
	@Override
	public void repaint (){
		// The text colour is re-read from SystemMemory.layout on every repaint, so a layout change
		// shows up on the next repaint. SensibleMoveRisaltButton instances get risaltcolor, all
		// others get txtbuttoncolor.
		this.setForeground(this instanceof SensibleMoveRisaltButton ? SystemMemory.layout.risaltcolor : SystemMemory.layout.txtbuttoncolor);
		this.setBackground(SystemMemory.layout.buttoncolor);
		super.repaint();		
	}
}
