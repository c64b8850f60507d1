/*
 * Lets a Swing file chooser show directories, so the user can browse, and only files whose
 * extension equals csv in any letter case.
 */
package supportclasses.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import run.SystemMemory;

/**
 * 
 * 
 * 
 * Class used to filter the allowed csv files in the file chooser
 * 
 */
public class CsvFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}

		String extension = AllowedUtilsExtensions.getExtension(f);
		// A null extension skips this check and is rejected at the end.
		if (extension != null) {
			if (extension.equalsIgnoreCase("csv")) {
				return true;
			} else {
				return false;
			}

		}

		return false;
	}

	@Override
	public String getDescription() {

		return SystemMemory.getUserCommonLangMod().getString("AllowedCSVExtensionsForFileChooserText");
	}

}
