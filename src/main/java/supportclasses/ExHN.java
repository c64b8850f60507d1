package supportclasses;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Exception handler: scrive il messaggio di errore (stack trace e
 * finestre attive) in un nuovo file di testo nella cartella degli errori.
 * Va eseguito su un thread a parte.
 */
public class ExHN implements Runnable {

	private final String errorDirName;
	private final String message;

	public ExHN(String errorDirName, String message) {
		this.errorDirName = errorDirName;
		this.message = message;
	}

	@Override
	public void run() {
		// nessuna eccezione deve uscire da qui: siamo gia' nella gestione di un errore
		try {
			File errorDir = new File(errorDirName);
			if (!errorDir.isDirectory() && !errorDir.mkdirs()) {
				System.err.println("ExHN: impossibile creare la cartella " + errorDir.getAbsolutePath());
				return;
			}

			Date now = new Date();
			String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(now);
			File errorFile = new File(errorDir, "error " + stamp + ".txt");
			// due errori nello stesso millisecondo: aggiunge un progressivo
			int count = 1;
			while (errorFile.exists()) {
				errorFile = new File(errorDir, "error " + stamp + "-" + count + ".txt");
				count++;
			}

			try (Writer out = new OutputStreamWriter(new FileOutputStream(errorFile), StandardCharsets.UTF_8)) {
				out.write(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now));
				out.write(System.lineSeparator());
				out.write(System.lineSeparator());
				out.write(message == null ? "null" : message);
				out.write(System.lineSeparator());
			}
		} catch (IOException | RuntimeException e) {
			System.err.println("ExHN: impossibile scrivere il file di errore");
			e.printStackTrace();
		}
	}
}
