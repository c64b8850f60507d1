package evbenor.sensiblecomponents.labels;

import evbenor.TooltipedContainer;

import java.awt.Dimension;

import javax.swing.ImageIcon;

import run.ImgLoader;
import run.SystemMemory;

/**
 * Clase que extiende de SensibleLabel y cuya finalidad es asegurar el uso del tamanyo NormalDimension y la fuente normallabelfont. 
 * La dimension de este tamanyo se modifica desde la clase estatica SystemMemory.
 * @see run.SystemMemory
 */
public class SensibleNormalLabel extends SensibleLabel {

	private static final long serialVersionUID = 4865413973882066566L;

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleNormalLabel(String text, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setText(text);
		this.setFont(SystemMemory.layout.normallabelfont);
		this.setForeground(SystemMemory.layout.clrlabel);
	}

	/**
	 * Constructor de la clase
	 * @param text - Texto del contenido de la etiqueta
	 * @param img - Imagen del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleNormalLabel(String text, ImageIcon img, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		this.setText(text);
		this.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.NormalDimension));
		this.setFont(SystemMemory.layout.normallabelfont);
		this.setForeground(SystemMemory.layout.clrlabel);
	}
	
	/**
	 * Constructor de la clase
	 * @param img - Imagen del contenido de la etiqueta
	 * @param tooltip - Texto que se asignara al contenedor
	 * @param tcont - Contenedor (contenedor donde se anexa el texto mostrado)
	 * @see evbenor.sensiblecomponents.SensibleComponentListener
	 */
	public SensibleNormalLabel(ImageIcon img, String tooltip, TooltipedContainer tcont) {
		super(tooltip, tcont);
		super.setIcon(ImgLoader.getScaledImage(img,SystemMemory.layout.NormalDimension));
		this.setFont(SystemMemory.layout.normallabelfont);
		this.setForeground(SystemMemory.layout.clrlabel);
	}

	/**
	 * Este metodo se encarga de dibujar la imagen pero cambiandole la dimension para mantener las dimensiones del componente
	 * incluso cuando el contenido sea mas grande.
	 * Utiliza la clase ImgLoader
	 * @param img - Imagen que quiere dibujar
	 * @param dim - Nueva dimension de la imagen
	 * @see run.ImgLoader
	 */
	public void setRedimensionedIcon(ImageIcon img, Dimension dim){
		super.setIcon(ImgLoader.getScaledImage(img,dim));
	}
}
