/*
 * Runs as a thread that downloads a properties file from newUpdatesURL, picks an OS prefix from
 * the recorded system info, and starts one of two updater runnables on a new thread. A key made of
 * that prefix plus "OldUpdate", whose value contains "true" in any case, selects Updater with the
 * old working directory; otherwise NewUpdater receives the loaded properties. Any failure, such as
 * a malformed URL or a failed download, is only printed.
 */
package supportclasses;

import java.io.InputStream;
import java.net.URL;
import java.util.PropertyResourceBundle;

import run.SystemMemory;

public class UpdatesLouncher extends Thread {

	private String oldUpdatesWorkingDir, newUpdatesURL;

	/**
	 * Static, so each run replaces the bundle seen by every instance, including the one handed to
	 * NewUpdater.
	 */
	private static PropertyResourceBundle properties;

	public UpdatesLouncher(String oldUpdatesWorkingDir, String newUpdatesURL) {

		this.oldUpdatesWorkingDir = oldUpdatesWorkingDir;
		this.newUpdatesURL = newUpdatesURL;
	}

	public void run() {
		System.out
		.println(" --- NABIRIO SOFTWARE UPDATING SYSTEM ---");
		System.out.println("check if there are updates available...");

		try {
			URL website = new URL(newUpdatesURL);
			// il file intero, anche se arriva in piu' parti
			try (InputStream in = website.openStream()) {
				properties = new PropertyResourceBundle(in);
			}

			String OS = getOsPrefix();


			// On Linux this gives "LinuxOldUpdate".
			String OSOldUpdatekey = OS + "OldUpdate";

			if (properties.containsKey(OSOldUpdatekey) && properties
					.getString(OSOldUpdatekey).toLowerCase()
					.contains("true")) {

				System.out
				.println("Will be used the OLD Nabirio Updating System to check updates for this OS");

				Thread updaterThread = new Thread(new Updater(
						oldUpdatesWorkingDir));

				updaterThread.start();

			} else {

				System.out
				.println("NEW UPDATE SYSTEM will be used to check updates for this OS");
				Thread updaterThread = new Thread(new NewUpdater(properties));

				updaterThread.start();

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Linux is tested before the Windows substrings, and any string matching neither falls back to
	 * "Mac".
	 */
	private String getOsPrefix() {

		String osvers = new String(SystemMemory.sysInfo.os + SystemMemory.sysInfo.osversion);

		if (osvers.contains("linux") | osvers.contains("Linux")) {
			return "Linux";
		} else if (osvers.contains("windows") | osvers.contains("Windows")
				| osvers.contains("Win") | osvers.contains("win")) {
			return "Win";

		} else {

			return "Mac";
		}

	}

}
