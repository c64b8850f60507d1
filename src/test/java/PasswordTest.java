import static org.junit.Assert.*;

import javax.swing.JPasswordField;

import obp.OptionsFrame;

import org.junit.Test;

import run.SystemMemory;

import security.ChangePasswordDialog;
import security.PasswordFrame;
import security.SecurUtil;
import security.SelectedUserPanel;

/** Con la richiesta della password: le opzioni chiedono la password attuale; il cambio password rifiuta due password diverse */
public class PasswordTest extends NabirioTestSupport {

	/** Dal pulsante delle opzioni: la password attuale viene chiesta; una sbagliata e' rifiutata */
	private static OptionsFrame openOptionsWith(String wrong, String right) {
		pressTip(SystemMemory.INSTANCE.getSystemWindow().getJMenuBar(), commons("optionstooltip"));
		PasswordFrame frame = waitWindow(PasswordFrame.class, x -> true);
		for (String password : new String[] {wrong, right}) {
			onEdt(() -> find(frame, JPasswordField.class, x -> true).setText(password));
			press(frame, text("login", "login"));
			if (password == wrong) answer(text("login", "wronglogin"), commons("okdialogbutton"));
		}
		return waitWindow(OptionsFrame.class, x -> true);
	}

	private static void typeTwice(String first, String second) {
		ChangePasswordDialog dialog = waitWindow(ChangePasswordDialog.class, x -> true);
		onEdt(() -> {
			findAll(dialog, JPasswordField.class, x -> true).get(0).setText(first);
			findAll(dialog, JPasswordField.class, x -> true).get(1).setText(second);
		});
		press(dialog, text("login", ""));
	}

	@Test
	public void passwordIsChangedOnlyWhenTypedTwiceTheSame() throws Exception {
		startWithLogin(installedDir(true), "admin", "admin");
		OptionsFrame options = openOptionsWith("sbagliata", "admin");
		SelectedUserPanel panel = find(options, SelectedUserPanel.class, x -> true);
		press(panel, text("login", "changepass"));
		typeTwice("nuova", "nuovo");
		press(waitDialog(text("login", "passnotcorrespond")), "");
		typeTwice("nuova", "nuova");
		waitUntil("le opzioni di nuovo visibili", options::isShowing);
		press(panel, text("login", "savebutton"));
		answer(text("login", "usersavedsuccessfull"), commons("okdialogbutton"));
		assertTrue(SecurUtil.passwordControl("admin", "nuova"));
		assertFalse(SecurUtil.passwordControl("admin", "admin"));

		// la vecchia password non apre piu' le opzioni, la nuova si'
		closeOptions(waitWindow(OptionsFrame.class, x -> x != options));
		assertTrue(openOptionsWith("admin", "nuova").isShowing());
	}
}
