/*
 * Lets a Swing file chooser show directories for browsing and only files whose extension the image
 * loader accepts as valid.
 */
package supportclasses.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import run.ImgLoader;
import run.SystemMemory;

/**
 * 
 * 
 * 
 * Class used to filter the allowed images in the file chooser
 * 
 */
public class ImageFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}

		String extension = AllowedUtilsExtensions.getExtension(f);
		if (extension != null) {
			// Lower-cased and trimmed before the lookup, so an extension like PNG is checked as
			// png.
			String lowext = extension.toLowerCase().trim();
			return ImgLoader.isAValidIMGExt(lowext);
		}

		return false;
	}

	@Override
	public String getDescription() {
		return SystemMemory.getUserCommonLangMod().getString("AllowedIMGExtensionsForFileChooserText");
	}
}
