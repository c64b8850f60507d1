import static org.junit.Assert.*;

import org.junit.Test;

import evbenor.AddGenericObjectControlWindow;

import run.SystemMemory;

/** Una licenza senza la prova e senza moduli: gli ambienti Prodotti e Scadenze sono bloccati e lo dicono */
public class LockedDockBarTest extends ObjectJobsSupport {

	@Test
	public void aLockedDockBarSaysTheFunctionIsNotAvailable() throws Exception {
		String dir = installedDir(false);
		// piu' bloccata della prova: niente lock di prova, nessun modulo
		SystemMemory.licenseConfig.setBooleanValue("lock", false);
		SystemMemory.licenseConfig.setStringValue("modules", "");
		SystemMemory.licenseConfig.saveModifyToDB();
		new Main(dir);
		waitStartWindow();
		answer(commons("templicensealertmessage"), commons("okdialogbutton"));
		menu("Prodotti", "Aggiungi Prodotto");
		answer(commons("functionnotavailableinthisversion"), commons("canceldialogbutton"));
		menu("Scadenze", commons("searchallbutton"));
		answer(commons("functionnotavailableinthisversion"), commons("canceldialogbutton"));
		sleep(500);
		for (java.awt.Window w : java.awt.Window.getWindows()) assertFalse(w instanceof AddGenericObjectControlWindow && w.isShowing());
		assertEquals(1, onEdt(() -> window().getCentralPanel().getTabCount()).intValue());
	}
}
