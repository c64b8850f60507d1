import static org.junit.Assert.*;

import central.ModWindowsRegistry;

import java.io.File;
import java.nio.file.Path;

import org.junit.Test;

/** Aggiornamenti all'avvio: lo stand-in annuncia la versione installata, non succede nulla */
public class UpdateSameVersionTest {

	@Test
	public void sameVersionChangesNothing() throws Exception {
		Path home = NabirioTestSupport.homeAndUpdates();
		NabirioTestSupport.trapExit();
		String dir = NabirioTestSupport.startLoggedIn();
		NabirioTestSupport.waitUpdateCheckEnded();
		assertFalse(NabirioTestSupport.isDialogShowing(NabirioTestSupport.commons("softwareupdateavailable")));
		assertNull(NabirioTestSupport.exitStatus.get());
		assertFalse(new File(dir, "LEGGIMI-2.txt").exists());
		assertFalse(home.resolve("UpdateNabirioInstaller").toFile().exists());
		assertEquals(0, home.toFile().list((d, name) -> name.startsWith(ModWindowsRegistry.getBackUpFileName())).length);
	}
}
