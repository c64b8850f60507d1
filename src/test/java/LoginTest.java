import static org.junit.Assert.*;

import evbenor.ModWindow;

import javax.swing.JDialog;
import javax.swing.JPasswordField;

import org.junit.Test;

import run.SystemMemory;
import run.UserWindowsList;

import security.LoginFrame;

/** Gli avvii successivi con la richiesta della password: il LoginFrame controlla l'utente */
public class LoginTest {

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
