package supportclasses;

import central.ModWindowsRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingWorker;

import run.SystemMemory;

/**
 * Crea nella cartella indicata l'archivio di backup (database, configurazione, utenti, immagini e documenti)
 * oppure, per il trasferimento dei dati su un altro computer, lo stesso archivio senza la configurazione della postazione.
 * Le voci sono raggruppate per cartella (DBDIR/, GOIMGDIR/, DOCDIR/) e ExtractWorker le riporta nelle cartelle configurate.
 */
public class BackUpWorker extends SwingWorker<File, Void> {

	String targetDirectory;
	boolean transferData;
	File zipFile;

	public BackUpWorker(String targetDirectory, boolean transferData) {
		this.targetDirectory = targetDirectory;
		this.transferData = transferData;
	}

	/** La cartella configurata per i backup (backupfileposition) se esiste ed e' scrivibile, altrimenti la home */
	public static String configuredPosition() {
		File position = new File(SystemMemory.programConfig.getStringValue("backupfileposition"));
		return position.isDirectory() && position.canWrite() ? position.toString() : SystemMemory.sysInfo.homedir;
	}

	@Override
	protected File doInBackground() throws Exception {
		String name = transferData ? ModWindowsRegistry.getTransferDataFileName() : ModWindowsRegistry.getBackUpFileName();
		zipFile = new File(targetDirectory, name+" "+new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date())+".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
			addFolder(out, "DBDIR/", new File(SystemMemory.programConfig.getStringValue("dbdir")));
			addFolder(out, "GOIMGDIR/", new File(SystemMemory.programConfig.getStringValue("goimgdir")));
			addFolder(out, "DOCDIR/", new File(SystemMemory.programConfig.getStringValue("docdir")));
			addFile(out, "UM.lib", new File(SystemMemory.installPath+"UM.lib"));
			if (!transferData) addFile(out, "config.dat", new File(SystemMemory.installPath+"config.dat"));
		}
		System.out.println("BACKUP CREATO: "+zipFile);
		return zipFile;
	}

	private void addFolder(ZipOutputStream out, String entryPrefix, File folder) throws Exception {
		File[] files = folder.listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isDirectory()) addFolder(out, entryPrefix+file.getName()+"/", file);
			else if (!file.equals(zipFile)) addFile(out, entryPrefix+file.getName(), file);
		}
	}

	private void addFile(ZipOutputStream out, String entryName, File file) throws Exception {
		if (!file.isFile()) return;
		out.putNextEntry(new ZipEntry(entryName));
		Files.copy(file.toPath(), out);
		out.closeEntry();
	}
}
