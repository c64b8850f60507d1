package evbenor.sensiblecomponents.buttons.sensiblemovebutton;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

/**
 * Clase que extiende de SensibleMoveButton y cuya finalidad es asegurar el uso del tamanyo imgbuttonnormaldimension
 * y la fuente normalbuttonfont. 
 * La dimension de este tamanyo se modifica desde la clase estatica SystemMemory.
 * @see run.SystemMemory
 */
public class SensibleMoveNormalButton extends SensibleMoveButton{

	private static final long serialVersionUID = 659647668285140873L;
	
	/**
	 * Constructor de la clase 
	 * @param text - Texto del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveNormalButton (String text, String tooltip, TooltipedContainer tcont){
		super(tooltip,tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.normalbuttonfont);
	}

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido del boton
	 * @param icon - Imagen del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveNormalButton(String text, ImageIcon icon, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(icon,SystemMemory.layout.imgbuttonnormaldimension));
		this.setFont(SystemMemory.layout.normalbuttonfont);
	}

	/**
	 * Constructor de la clase
	 * @param icon - Imagen del contenido del boton
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleMoveNormalButton(ImageIcon icon, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setIcon(ImgLoader.getScaledImage(icon,SystemMemory.layout.imgbuttonnormaldimension));
		this.setFont(SystemMemory.layout.normalbuttonfont);
	}
	
}
