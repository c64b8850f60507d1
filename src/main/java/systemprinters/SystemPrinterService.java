package systemprinters;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileNotFoundException;

import javax.print.PrintServiceLookup;

/**
 * Sostituto (stand-in) del servizio di stampa di sistema: non parla con la
 * stampante, ma passa il file all'azione "stampa" del desktop (java.awt.Desktop,
 * Action.PRINT), cioe' all'applicazione associata al tipo di file.
 * Se la piattaforma non la supporta o non c'e' una stampante, lancia un'eccezione.
 */
public class SystemPrinterService {

	/**
	 * stampa il file con la stampante di sistema predefinita
	 * @throws FileNotFoundException se il file non esiste
	 * @throws PrinterException se non e' disponibile una stampante di sistema
	 * @throws Exception se l'applicazione associata non riesce a stampare
	 */
	public static void printWithSystemPrinter(String filePath) throws Exception {
		File file = new File(filePath);
		if (!file.isFile())
			throw new FileNotFoundException("File to print not found: " + filePath);

		if (GraphicsEnvironment.isHeadless() || !Desktop.isDesktopSupported()
				|| !Desktop.getDesktop().isSupported(Desktop.Action.PRINT))
			throw new PrinterException("No system printer available: the desktop print action is not supported");

		if (PrintServiceLookup.lookupDefaultPrintService() == null)
			throw new PrinterException("No system printer available: no default printer is configured");

		Desktop.getDesktop().print(file);
	}
}
