package supportclasses.filechooser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

import run.ImgLoader;

/**
 * Anteprima (miniatura) dell'immagine selezionata nel file chooser,
 * da usare come accessory.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final long serialVersionUID = 6613404640434376545L;

	// lato massimo della miniatura
	private static final int THUMB_SIZE = 90;

	private ImageIcon thumbnail = null;
	private File file = null;
	// true quando la miniatura del file corrente e' gia' stata calcolata
	private boolean loaded = false;

	public ImagePreview(JFileChooser fc) {
		setPreferredSize(new Dimension(THUMB_SIZE + 10, 50));
		fc.addPropertyChangeListener(this);
	}

	/**
	 * carica e ridimensiona l'immagine del file selezionato
	 */
	private void loadImage() {
		thumbnail = null;
		loaded = true;
		if (file == null || !file.isFile())
			return;
		// solo le estensioni immagine ammesse dal programma
		String ext = AllowedUtilsExtensions.getExtension(file);
		if (ext == null || !ImgLoader.isAValidIMGExt(ext))
			return;
		try {
			BufferedImage img = ImageIO.read(file);
			if (img == null)
				return;
			int w = img.getWidth();
			int h = img.getHeight();
			if (w > THUMB_SIZE || h > THUMB_SIZE) {
				// ridimensiona mantenendo le proporzioni
				if (w >= h)
					thumbnail = new ImageIcon(img.getScaledInstance(THUMB_SIZE, -1, Image.SCALE_SMOOTH));
				else
					thumbnail = new ImageIcon(img.getScaledInstance(-1, THUMB_SIZE, Image.SCALE_SMOOTH));
			} else {
				thumbnail = new ImageIcon(img);
			}
		} catch (IOException | RuntimeException e) {
			// file non leggibile come immagine: nessuna anteprima
			thumbnail = null;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		boolean update = false;
		String prop = e.getPropertyName();

		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
			// cambio cartella: nessun file selezionato
			file = null;
			update = true;
		} else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
			file = (File) e.getNewValue();
			update = true;
		}

		if (update) {
			thumbnail = null;
			loaded = false;
			if (isShowing()) {
				loadImage();
				repaint();
			}
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (!loaded)
			loadImage();
		if (thumbnail != null) {
			int x = getWidth() / 2 - thumbnail.getIconWidth() / 2;
			int y = getHeight() / 2 - thumbnail.getIconHeight() / 2;
			if (y < 0)
				y = 0;
			if (x < 5)
				x = 5;
			thumbnail.paintIcon(this, g, x, y);
		}
	}
}
