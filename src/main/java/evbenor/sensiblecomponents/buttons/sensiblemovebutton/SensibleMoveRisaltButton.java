package evbenor.sensiblecomponents.buttons.sensiblemovebutton;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

/**
 * Clase que extiende de SensibleMoveButton y cuya finalidad es asegurar el uso del tamanyo imgbuttonnormaldimension,
 * la fuente risaltbuttonfont y el color risaltcolor. 
 * La dimension de este tamanyo se modifica desde la clase estatica SystemMemory.
 * El color se cambia igualmente desde la clase SystemMemory
 * @see run.SystemMemory
 */
public class SensibleMoveRisaltButton extends SensibleMoveButton{

	private static final long serialVersionUID = 1875457312090723450L;

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveRisaltButton (String text, String tooltip, TooltipedContainer tcont){
		super(tooltip,tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.risaltbuttonfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido del boton
	 * @param icon - Imagen del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveRisaltButton(String text, ImageIcon icon, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(icon,SystemMemory.layout.imgbuttonnormaldimension));
		this.setFont(SystemMemory.layout.risaltbuttonfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

	/**
	 * Constructor de la clase
	 * @param icon - Imagen del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveRisaltButton(ImageIcon icon, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setIcon(ImgLoader.getScaledImage(icon,SystemMemory.layout.imgbuttonnormaldimension));
		this.setFont(SystemMemory.layout.risaltbuttonfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}
	
}
