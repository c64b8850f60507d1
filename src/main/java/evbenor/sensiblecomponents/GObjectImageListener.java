package evbenor.sensiblecomponents;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import evbenor.NabirioPopupMenu;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import run.ImgLoader;
import run.SystemMemory;

/**
 * Listener dell'immagine di un oggetto: al click apre le immagini dell'oggetto
 * con il visualizzatore di sistema; se sono piu' d'una le propone in un menu.
 */
public class GObjectImageListener extends MouseAdapter {
	// prefisso dei file immagine (es. IdentificationCode) e cartella dell'oggetto
	private String key;
	private String objectName;
	private GuiComponentAbstractFactory<?> factory;

	public GObjectImageListener(String key,String objectName,GuiComponentAbstractFactory<?> factory){
		this.key = key;
		this.objectName = objectName;
		this.factory = factory;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e) || key==null)
			return;
		Vector<File> images = GenericObjectImgLoader.getAllGenericObjectImages(objectName,key);
		// solo le immagini di questo oggetto (key o key-NN), non quelle con lo stesso prefisso
		images.removeIf(f -> !isObjectImage(f.getName()));
		if (images.isEmpty()){
			// e' mostrata l'immagine generica del tipo di oggetto
			File shown = GenericObjectImgLoader.getGenericObjectImageFile(objectName,key);
			if (shown.exists()){
				images.add(shown);
			}else{
				// immagine cancellata nel frattempo: aggiorno il riquadro
				factory.refreshBP();
				return;
			}
		}
		if (images.size()==1){
			openImage(images.get(0));
		}else{
			NabirioPopupMenu menu = new NabirioPopupMenu();
			for (File img:images){
				JMenuItem item = new JMenuItem(img.getName());
				item.setFont(SystemMemory.layout.fieldfont);
				item.addActionListener(ev -> openImage(img));
				menu.add(item);
			}
			menu.show(e.getComponent(),e.getX(),e.getY());
		}
	}

	private boolean isObjectImage(String fileName){
		int dot = fileName.lastIndexOf('.');
		if (dot<0 || !ImgLoader.isAValidIMGExt(fileName.substring(dot+1)))
			return false;
		String name = fileName.substring(0,dot).toLowerCase();
		String prefix = key.toLowerCase();
		return name.equals(prefix) || name.startsWith(prefix+"-");
	}

	/* apertura con il programma di sistema, fuori dall'EDT */
	private void openImage(File img){
		if (!Desktop.isDesktopSupported())
			return;
		new Thread(() -> {
			try {
				Desktop.getDesktop().open(img);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}
}
