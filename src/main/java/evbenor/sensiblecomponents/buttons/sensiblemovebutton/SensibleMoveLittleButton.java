package evbenor.sensiblecomponents.buttons.sensiblemovebutton;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

/**
 * Clase que extiende de SensibleMoveButton y cuya finalidad es asegurar el uso del tamanyo imgbuttonlittledimension
 * y la fuente littlebuttonfont. 
 * La dimension de este tamanyo se modifica desde la clase estatica SystemMemory.
 * @see run.SystemMemory
 */
public class SensibleMoveLittleButton extends SensibleMoveButton{

	private static final long serialVersionUID = 2835626068183540228L;

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveLittleButton (String text, String tooltip, TooltipedContainer tcont){
		super(tooltip,tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.littlebuttonfont);
	}

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido del boton
	 * @param icon - Imagen del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param c - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveLittleButton(String text, ImageIcon icon, String tooltip, TooltipedContainer c) {
		super(tooltip, c);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(icon,SystemMemory.layout.imgbuttonlittledimension));
		this.setFont(SystemMemory.layout.littlebuttonfont);
	}

	/**
	 * Constructor de la clase
	 * @param icon - Imagen del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param c - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveLittleButton(ImageIcon icon, String tooltip, TooltipedContainer c) {
		super(tooltip, c);
		this.setIcon(ImgLoader.getScaledImage(icon,SystemMemory.layout.imgbuttonlittledimension));
		this.setFont(SystemMemory.layout.littlebuttonfont);
	}

}
