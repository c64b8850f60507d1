import static org.junit.Assert.*;

import install.InstallWindow;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Chiudere il wizard del primo avvio annulla l'installazione */
public class WizardAbortTest {

	@After
	@SuppressWarnings("removal")
	public void releaseExit() {
		System.setSecurityManager(null);
	}

	@Test
	public void closingTheWizardDeletesConfigAndUsers() throws Exception {
		String dir = NabirioTestSupport.newInstallDir();
		InstallWindow wizard = FirstRunTest.startWizard(dir);
		NabirioTestSupport.trapExit();
		assertTrue(new File(dir, "config.dat").exists());
		assertTrue(new File(dir, "UM.lib").exists());
		SwingUtilities.invokeLater(() -> wizard.dispatchEvent(new WindowEvent(wizard, WindowEvent.WINDOW_CLOSING)));
		NabirioTestSupport.waitUntil("l'uscita", () -> NabirioTestSupport.exitStatus.get() != null);
		assertEquals(Integer.valueOf(0), NabirioTestSupport.exitStatus.get());
		assertFalse(new File(dir, "config.dat").exists());
		assertFalse(new File(dir, "UM.lib").exists());
	}
}
