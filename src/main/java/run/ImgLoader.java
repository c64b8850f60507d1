package run;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Icon registry filled from programicons.jar. The maps are static, so every instance shares them
 * and each new instance reloads into the same maps.
 */
public class ImgLoader {

	// la mappa che contiene icona-chiave
	public static Map<String, ImageIcon> mappa = new HashMap<String, ImageIcon>(); 
	public static Map<String, ImageIcon> redimensionedImages = new HashMap<String, ImageIcon>(); 
	

	private static  String validIMGExts[] = {"png","jpg", "jpeg","gif","bmp","tif","tiff"};
	private static ArrayList<String> allowedIMGExts;
	
	public static String[] getvalidIMGExts()
	{
		return validIMGExts;
	}
	
	/**
	 * Expects the extension without a dot. The comparison ignores case, so "PNG" and "png" both
	 * pass.
	 */
	public static boolean isAValidIMGExt(String ext)
	{
		if (allowedIMGExts==null)
		{
			allowedIMGExts = new ArrayList<String>();
			
			for (String s: validIMGExts)
			{
				allowedIMGExts.add(s.toLowerCase());
			}
		}
		
		if (allowedIMGExts.contains(ext.toLowerCase()))
		{
			return true;
		}
		
		return false;

	}
	
	
	public ImgLoader() {

		// installdir is joined without a separator, so it must already end with one.
		File jar = new File(SystemMemory.programConfig.getStringValue("installdir") + "resources" + File.separator + "programicons.jar");
		JarFile jarfile = null;
		try {
			jarfile = new JarFile(jar);
		} catch (IOException e) {
			e.printStackTrace();
			// senza le icone nessuna finestra del programma si puo' costruire
			JOptionPane.showMessageDialog(null, "Impossibile leggere le icone del programma:\n" + jar + "\n\nNabirio non puo' partire.", " - Nabirio - ", JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}

		// The jar is only read for entry names; the images themselves are loaded through the
		// classpath below.
		Enumeration<JarEntry> enume = jarfile.entries();
		
		ArrayList <String> listaindirizzi = new ArrayList <String>();
		
		while (enume.hasMoreElements()) {
			String nomefile = enume.nextElement().getName();
			
			// filtra solo file con estensione .gif o .png
			if (nomefile.endsWith(".gif") | nomefile.endsWith(".png"))
				listaindirizzi.add(nomefile);
		}

		// dalla lista di indirizzi con nome-immagine-finale (es. res/icons/start.png) ricava la sola parte finale (es. start.png)
		// crea la mappa di tutte le chiavi, estraendo la parte finale di nome dell'immagine
		String chiave;
		ImageIcon img;

		for (String indir : listaindirizzi) {

			// Only the last path segment becomes the key, so two icons with the same file name in
			// different folders share a key and the later one wins.
			StringTokenizer tokenizata = new StringTokenizer(indir, "/", false); 
			int counttok = tokenizata.countTokens();
			
			// aggiorna il risultato eliminando tutti i token tranne l'ultimo
			for (int i=1 ; i < counttok ; i++) 
				tokenizata.nextToken();
			
			// il token finale e' il nome chiave dell'immagine
			chiave = tokenizata.nextToken();
			
			// carica l'immagine dal suo indirizzo completo nel classpath
			img = new ImageIcon(this.getClass().getResource("/" + indir));
			// The description carries the key so the static scaling methods can cache by it.
			img.setDescription(chiave);
			mappa.put(chiave, img);

		}
		

		System.out.println("");
		System.out.println("Loaded Program Icons from: " + jar.toString());
		System.out.println("");

	}

	public ImageIcon getScaledImage(String nomefile, Dimension dimensione) {

		// The cache key is name, width and height: "start.png" at 16x16 gives "start.png_16_16".
		if (redimensionedImages.containsKey(getRedimensionedIconName(nomefile, dimensione))) // immagine già presente la restituisco così com'é
			return redimensionedImages.get(getRedimensionedIconName(nomefile, dimensione));

		Image immagine = mappa.get(nomefile).getImage().getScaledInstance(dimensione.width, dimensione.height, Image.SCALE_SMOOTH);
		
		if (immagine == null)
			System.out.println("IMG NOT FOUND:" + nomefile);
		
		ImageIcon img = new ImageIcon(immagine);
		redimensionedImages.put(getRedimensionedIconName(nomefile, dimensione), img); //memorizzo immagine in cache
		
		return img;
	}
	
	private static String getRedimensionedIconName(String nomefile, Dimension dimensione)
	{
		return nomefile + "_" + dimensione.width + "_" + dimensione.height;
	}
	
	private static String getRedimensionedIconName(String nomefile, int increment)
	{
		return nomefile + "_" + increment;
	}

	/**
	 * An icon without a description is scaled anew on every call and never cached.
	 */
	public static ImageIcon getScaledImage(ImageIcon imageicon, Dimension dimensione) {

		if (imageicon.getDescription() == null || imageicon.getDescription().equals("") ) //se descrizione non presente non posso creare il nome dell'icona da salvare
		{
			Image immagine = imageicon.getImage().getScaledInstance(dimensione.width, dimensione.height, Image.SCALE_SMOOTH);
			return new ImageIcon(immagine);
		}
		
		if (redimensionedImages.containsKey(getRedimensionedIconName(imageicon.getDescription(), dimensione))) // immagine già presente la restituisco così com'é
			return redimensionedImages.get(getRedimensionedIconName(imageicon.getDescription(), dimensione));
		

		Image immagine = imageicon.getImage().getScaledInstance(dimensione.width, dimensione.height, Image.SCALE_SMOOTH);
		ImageIcon img = new ImageIcon(immagine);
		redimensionedImages.put(getRedimensionedIconName(imageicon.getDescription(), dimensione), img); //memorizzo immagine in cache
		
		return img;
	}
	
	public ImageIcon getImageIcon(String nomefile) {

		ImageIcon img = mappa.get(nomefile);
		
		if (img == null)
			System.out.println("IMG NOT FOUND:" + nomefile);

		return img;
		
	}


	/**
	 * The increment is added to both sides, so a 16x16 icon with increment 4 becomes 20x20. The
	 * cache key holds only description and increment, so the original size is not part of it.
	 */
	public static ImageIcon getRedimensionedImage(ImageIcon image, int increment) {

		if (image.getDescription() == null || image.getDescription().equals("") ) //se descrizione non presente non posso creare il nome dell'icona da salvare
		{
			Image redimensioned = image.getImage().getScaledInstance(image.getIconWidth()+increment, image.getIconHeight()+increment, Image.SCALE_SMOOTH);
			return new ImageIcon(redimensioned);
		}
		
		if (redimensionedImages.containsKey(getRedimensionedIconName(image.getDescription(), increment))) // immagine già presente la restituisco così com'é
			return redimensionedImages.get(getRedimensionedIconName(image.getDescription(), increment));
		
		Image redimensioned = image.getImage().getScaledInstance(image.getIconWidth()+increment, image.getIconHeight()+increment, Image.SCALE_SMOOTH);
		ImageIcon img = new ImageIcon(redimensioned);
		redimensionedImages.put(getRedimensionedIconName(image.getDescription(), increment), img); 
		
		return img;

	}

	/**
	 * Keeps the first Image fetched per name; later calls return the same object.
	 */
	static HashMap<String, Image> imagesMap = new HashMap<String, Image>(); 
	
	// serve per passare le immagini in Image (per JFrame.setIconImage())
	public Image getImage(String nomefile) {

		if (!imagesMap.containsKey(nomefile))
			imagesMap.put(nomefile, mappa.get(nomefile).getImage());
		
		Image img = imagesMap.get(nomefile);
		
		if (img == null)
			System.out.println("IMG NOT FOUND:" + nomefile);

		return img;
		
	}



}
