import static org.junit.Assert.*;

import evbenor.ModWindow;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JDialog;
import javax.swing.JPasswordField;

import org.junit.Test;

import run.SystemMemory;
import run.UserWindowsList;

import security.LoginFrame;

/** Gli avvii successivi con la richiesta della password: il LoginFrame controlla l'utente */
public class LoginTest {

	/** Avvia il programma su un altro thread (il messaggio e' modale), chiude il messaggio che contiene il testo e restituisce il codice di uscita */
	private static Integer startAndCloseTheMessage(String dir, String fragment) {
		NabirioTestSupport.exitStatus.set(null);
		NabirioTestSupport.trapExit();
		try {
			new Thread(() -> {
				try {
					new Main(dir);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}).start();
			NabirioTestSupport.press(NabirioTestSupport.waitDialog(fragment), "");
			NabirioTestSupport.waitUntil("l'uscita", () -> NabirioTestSupport.exitStatus.get() != null);
			return NabirioTestSupport.exitStatus.get();
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void anUnreadableConfigurationIsReportedAndTheProgramDoesNotStart() throws Exception {
		String dir = NabirioTestSupport.newInstallDir();
		Files.write(Paths.get(dir, "config.dat"), "configurazione scritta a meta'".getBytes());
		assertEquals(Integer.valueOf(-1), startAndCloseTheMessage(dir, Paths.get(dir, "config.dat").toString()));
	}

	@Test
	public void missingProgramIconsAreReportedAndTheProgramDoesNotStart() throws Exception {
		String dir = NabirioTestSupport.installedDir(true);
		Files.delete(Paths.get(dir, "resources", "programicons.jar"));
		assertEquals(Integer.valueOf(-1), startAndCloseTheMessage(dir, "programicons.jar"));
	}

	@Test
	public void wrongPasswordIsRefusedAndTheRightOneOpensTheStartWindow() throws Exception {
		String dir = NabirioTestSupport.installedDir(true);
		new Main(dir);
		LoginFrame frame = NabirioTestSupport.login("admin", "sbagliata");
		JDialog wrong = NabirioTestSupport.waitDialog(SystemMemory.getSystemLangMod("login").getString("wronglogin"));
		assertEquals("", NabirioTestSupport.find(frame, JPasswordField.class, x -> true).getText());
		assertTrue(UserWindowsList.actualconnected().isEmpty());
		NabirioTestSupport.press(wrong, "");
		NabirioTestSupport.waitUntil("la chiusura del dialogo", () -> !wrong.isShowing());

		NabirioTestSupport.login("admin", "admin");
		ModWindow start = NabirioTestSupport.waitStartWindow();
		assertEquals("admin", SystemMemory.actualUser().getUserName());
		assertFalse(frame.isDisplayable());
		assertEquals(start, SystemMemory.INSTANCE.getSystemWindow());
		assertEquals(1, SystemMemory.INSTANCE.getDB("SystemIntServiceDB").find("connectedclients").getIntValue("Integer0"));
	}
}
