/*
 * Lets a Swing file chooser show directories and files whose path contains the backup or
 * transfer-data file name from ModWindowsRegistry.
 */
package supportclasses.filechooser;

import central.ModWindowsRegistry;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import run.SystemMemory;

/**
 * 
 * 
 * 
 * Class used to filter the allowed backups in the file chooser
 * 
 */
public class TransferBackupFileFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		if (f != null) {
			// A substring match on the whole path, so a folder with either name makes every file
			// inside it pass.
			if (f.toString().contains(ModWindowsRegistry.getBackUpFileName())
					|| f.toString().contains(
							ModWindowsRegistry.getTransferDataFileName())) {
				return true;

			}
		} else {
			return false;
		}

		return false;
	}

	@Override
	public String getDescription() {

		return SystemMemory.getUserCommonLangMod().getString("AllowedRESTOREExtensionsForFileChooserText");
	}

}
