import static org.junit.Assert.*;

import central.ModWindowsRegistry;

import java.io.File;
import java.nio.file.Path;

import org.junit.Test;

/** Aggiornamenti all'avvio: una versione piu' recente, confermata, viene installata dopo un backup */
public class UpdateNewVersionTest {

	@Test
	public void newerVersionWithOkIsBackedUpDownloadedUnpackedAndTheProgramEnds() throws Exception {
		Path home = NabirioTestSupport.homeAndUpdates("LastVersionNumber=2", "Changelog=Correzioni al magazzino");
		NabirioTestSupport.trapExit();
		String dir = NabirioTestSupport.startLoggedIn();
		String ok = NabirioTestSupport.commons("okdialogbutton");
		NabirioTestSupport.answer("Correzioni al magazzino", ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("informationaboutupdates"), ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("updateextractedsuccessfulltext"), ok);
		NabirioTestSupport.waitUntil("l'uscita", () -> Integer.valueOf(-1).equals(NabirioTestSupport.exitStatus.get()));

		assertTrue(new File(dir, "LEGGIMI-2.txt").isFile()); // la voce nabirio/ del pacchetto, scompattato nella cartella di servizio
		assertTrue(home.resolve("UpdateNabirioInstaller").resolve(ModWindowsRegistry.startWindowName+" 2.zip").toFile().isFile());
		assertEquals(1, home.toFile().list((d, name) -> name.startsWith(ModWindowsRegistry.getBackUpFileName())).length);
	}
}
