package supportclasses;

import central.ModWindowsRegistry;

import java.io.File;

import run.SystemMemory;

/**
 * Vecchio sistema di aggiornamento: cerca nella cartella di lavoro i pacchetti "<startWindowName> <versione>.zip";
 * se ne trova uno di versione diversa da quella installata chiede conferma, esegue il backup,
 * lo scompatta nella cartella di servizio e chiude il programma.
 */
public class Updater implements Runnable {

	private File workingDir;

	public Updater(String oldUpdatesWorkingDir) {
		workingDir = new File(oldUpdatesWorkingDir);
	}

	@Override
	public void run() {
		String prefix = ModWindowsRegistry.startWindowName+" ";
		String installed = SystemMemory.licenseConfig.getStringValue("version");
		File update = null;
		File[] files = workingDir.listFiles();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				if (name.startsWith(prefix) && name.endsWith(".zip") && !name.equals(prefix+installed+".zip")
						&& (update == null || name.compareTo(update.getName()) > 0)) update = file;
			}
		}
		if (update == null) {
			System.out.println("OLD UPDATE SYSTEM: NO UPDATES IN "+workingDir);
			return;
		}
		String version = update.getName().substring(prefix.length(), update.getName().length()-4);
		String updateText = SystemMemory.getUserCommonLangMod().getString("softwareupdateavailable")
				+"\n\n"+SystemMemory.getUserCommonLangMod().getString("Changelog")+version;
		if (new NabirioDialog(updateText, NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("updates.png")).choose != NabirioDialog.OK_CHOOSE) return;
		BackUpWorker back = new BackUpWorker(BackUpWorker.configuredPosition(), false);
		back.execute();
		try {
			back.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (new NewUpdater(null).unZipIt(update.toString(), SystemMemory.servicePath))
			new NabirioDialog("updateextractedsuccessfulltext", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("updates.png"));
		else
			new NabirioDialog("updateerrormessage", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
		System.exit(-1);
	}
}
