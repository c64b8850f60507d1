import static org.junit.Assert.*;

import central.ModWindowsRegistry;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** Il vecchio sistema di aggiornamento, scelto dalle proprieta' per questo sistema operativo */
public class OldUpdaterTest {

	@Test
	public void oldUpdaterInstallsThePackageFoundInItsWorkingFolder() throws Exception {
		Path home = NabirioTestSupport.homeAndUpdates("LinuxOldUpdate=true", "WinOldUpdate=true", "MacOldUpdate=true");
		Path working = Files.createDirectories(home.resolve("UpdateNabirioInstaller"));
		Files.copy(Paths.get("stubs/updates/Nabirio 2.zip"), working.resolve(ModWindowsRegistry.startWindowName+" 2.zip"));
		NabirioTestSupport.trapExit();
		String dir = NabirioTestSupport.startLoggedIn();
		NabirioTestSupport.answer(NabirioTestSupport.commons("softwareupdateavailable"), NabirioTestSupport.commons("okdialogbutton"));
		NabirioTestSupport.answer(NabirioTestSupport.commons("updateextractedsuccessfulltext"), NabirioTestSupport.commons("okdialogbutton"));
		NabirioTestSupport.waitUntil("l'uscita", () -> Integer.valueOf(-1).equals(NabirioTestSupport.exitStatus.get()));
		assertTrue(new File(dir, "LEGGIMI-2.txt").isFile());
		assertEquals(1, home.toFile().list((d, name) -> name.startsWith(ModWindowsRegistry.getBackUpFileName())).length);
	}
}
