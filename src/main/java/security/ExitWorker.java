/*
 * Runs the exit sequence: the background step shows a wait window and, when the security system is
 * on and exactly one client is connected, encrypts each file in the database folder with
 * Chiper.encrypt. done, on the event thread, closes the wait window, warns if any file stayed
 * unencrypted, runs the system window's exit operations and ends the JVM.
 */
package security;

import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.WaitWindowThreadNWU;

public class ExitWorker extends SwingWorker <Void, Void> {

	WaitWindowThreadNWU w;
	boolean notEncrypted = false; // almeno un file della cartella dei database e' rimasto in chiaro

	@Override
	protected Void doInBackground() throws Exception {
		 w =  new WaitWindowThreadNWU("Exit from System... please wait...");
		if (SystemMemory.programConfig.getBooleanValue("securitysystem")) {
			System.out.println("Number of Connected Clients:"+SystemMemory.INSTANCE.getNumberOfConnectedClients());
			// Holds only for a count of exactly 1; with 0 or with 2 and more nothing is encrypted.
			if (SystemMemory.INSTANCE.getNumberOfConnectedClients() < 2 && SystemMemory.INSTANCE.getNumberOfConnectedClients() > 0) {
				System.out.println("Encrypting Database...");
				// il contatore dei client va salvato prima di cifrare: dopo il database non e' piu' leggibile
				SystemMemory.INSTANCE.removeConnectedClient();
				SystemMemory.connectedClients = null; // gia' salvato: done() non lo decrementa una seconda volta
				File dbDir = new File(SystemMemory.programConfig.getStringValue("dbdir"));
				for (File dbFile : dbDir.listFiles()) {
					
					try {
						Chiper.encrypt(dbFile.toString());
					} catch (Exception e1) {
						e1.printStackTrace();
						notEncrypted = true;
					}
					
				}
				if (!notEncrypted) System.out.println("Database Encrypted");
			}
			else
				System.out.println("Database not Encrypted - Users connected > 1");
		}
		return null;
	}
	
	@Override
	public void done()
	{
		w.dispose();
		// get rethrows any exception from doInBackground as ExecutionException; it is only printed
		// and the shutdown goes on.
		try {
			get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
		if (notEncrypted)
			new NabirioDialog("notencryptedmessage", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
		SystemMemory.INSTANCE.getSystemWindow().operationsBeforeExit();
		System.out.println("QUITTING NABIRIO SOFTWARE");
		SystemMemory.INSTANCE.removeConnectedClient();
		System.exit(0);
	}
	
}
