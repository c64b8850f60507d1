package evbenor.sensiblecomponents.labels;

import evbenor.TooltipedContainer;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

/**
 * Clase que extiende de SensibleLabel y cuya finalidad es asegurar el uso del tamanyo LittleDimension y la fuente littlelabelfont. 
 * La dimension de este tamanyo se modifica desde la clase estatica SystemMemory.
 * @see run.SystemMemory
 */
public class SensibleLittleLabel extends SensibleLabel {

	private static final long serialVersionUID = 4865413973882066566L;

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleLittleLabel(String text, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.littlelabelfont);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setBackground(SystemMemory.layout.background);
	}

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido de la etiqueta
	 * @param img - Imagen del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleLittleLabel(String text, ImageIcon img, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.LittleDimension));
		this.setFont(SystemMemory.layout.littlelabelfont);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setBackground(SystemMemory.layout.background);
	}

	/**
	 * Constructor de la clase
	 * @param img - Imagen del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleLittleLabel(ImageIcon img, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.LittleDimension));
		this.setFont(SystemMemory.layout.littlelabelfont);
		this.setForeground(SystemMemory.layout.clrlabel);
		this.setBackground(SystemMemory.layout.background);
	}

	/**
	 * Este metodo se encarga de dibujar la imagen pero cambiandole la dimension para mantener las dimensiones del componente
	 * incluso cuando el contenido sea mas grande.
	 * Utiliza la clase ImgLoader
	 * @param image - Imagen que quiere dibujar
	 * @see run.ImgLoader
	 */
	public void setRedimensionedIcon(ImageIcon image){
		super.setIcon(ImgLoader.getScaledImage(image,SystemMemory.layout.LittleDimension));
	}

}
