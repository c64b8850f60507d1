package supportclasses.filechooser;

import java.io.File;
import java.util.Locale;

/**
 * Funzioni di supporto per i filtri del file chooser.
 */
public class AllowedUtilsExtensions {

	/**
	 * estensione del nome del file, senza punto e in minuscolo;
	 * null se il nome non ha estensione (ad es. "file", ".nascosto", "file.")
	 */
	public static String getExtension(File f) {
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if (i > 0 && i < name.length() - 1)
			return name.substring(i + 1).toLowerCase(Locale.ROOT);
		return null;
	}
}
