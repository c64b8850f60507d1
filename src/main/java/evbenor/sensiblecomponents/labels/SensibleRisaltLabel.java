package evbenor.sensiblecomponents.labels;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

/**
 * Clase que extiende de SensibleLabel y cuya finalidad es asegurar el uso del tamanyo NormalDimension, la fuente risaltlabelfont
 * y el color risaltcolor. 
 * Las dimension de este tamanyo y color se modifica desde la clase estatica SystemMemory.
 * @see run.SystemMemory
 */
public class SensibleRisaltLabel extends SensibleLabel {

	private static final long serialVersionUID = 4865413973882066566L;

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleRisaltLabel(String text, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.risaltlabelfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido de la etiqueta
	 * @param img - Imagen del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleRisaltLabel(String text, ImageIcon img, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.NormalDimension));
		this.setFont(SystemMemory.layout.risaltlabelfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}
	
	/**
	 * Constructor de la clase
	 * @param img - Imagen del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleRisaltLabel(ImageIcon img, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		super.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.NormalDimension));
		this.setFont(SystemMemory.layout.risaltlabelfont);
		this.setForeground(SystemMemory.layout.risaltcolor);
	}

}
