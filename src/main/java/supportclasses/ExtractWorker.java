package supportclasses;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.SwingWorker;

import run.SystemMemory;

/**
 * Ripristina il sistema da un archivio di backup o di trasferimento dati (creato da BackUpWorker):
 * le voci DBDIR/, GOIMGDIR/ e DOCDIR/ tornano nelle cartelle configurate, UM.lib e config.dat nella cartella di installazione.
 * Al termine il programma si chiude: i dati ripristinati sono disponibili al riavvio.
 */
public class ExtractWorker extends SwingWorker<Integer, Void> {

	String archivePath;
	WaitWindowThread waitWindow;

	public ExtractWorker(String archivePath) {
		this.archivePath = archivePath;
	}

	@Override
	protected Integer doInBackground() throws Exception {
		waitWindow = new WaitWindowThread("SavingWait");
		int restored = 0;
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(archivePath))) {
			for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
				File target = targetOf(ze.getName());
				if (target == null || ze.isDirectory()) continue;
				target.getParentFile().mkdirs();
				Files.copy(zis, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				restored++;
			}
		}
		return restored;
	}

	private File targetOf(String entryName) {
		for (String folder : new String[] {"DBDIR/", "GOIMGDIR/", "DOCDIR/"}) {
			if (entryName.startsWith(folder)) {
				String dir = SystemMemory.programConfig.getStringValue(folder.substring(0, folder.length()-1).toLowerCase());
				File target = new File(dir, entryName.substring(folder.length()));
				// una voce che uscirebbe dalla cartella configurata (../) non si ripristina
				return target.toPath().normalize().startsWith(new File(dir).toPath().normalize()) ? target : null;
			}
		}
		if (entryName.equals("UM.lib") || entryName.equals("config.dat")) return new File(SystemMemory.installPath+entryName);
		return null;
	}

	@Override
	public void done() {
		if (waitWindow != null) waitWindow.dispose();
		int restored = 0;
		try {
			restored = get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (restored == 0) {
			new NabirioDialog("backupfilenotvalid", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
		} else {
			new NabirioDialog("restoredonemessage", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("ok.png"));
			SystemMemory.INSTANCE.removeConnectedClient();
			System.exit(0);
		}
	}
}
