import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;

import obp.OptionsFrame;

import org.junit.Test;

import run.SystemMemory;

import security.PasswordFrame;
import security.SecurUtil;
import security.SelectedUserPanel;

/** Un amministratore che non e' il super-amministratore: non elimina ne' se stesso ne' il super-amministratore, non cambia il permesso di amministratore */
public class AdminRulesTest extends NabirioTestSupport {

	private static SelectedUserPanel card(OptionsFrame options, String userName) {
		mouseClick(find(options, AbstractButton.class, x -> userName.equals(x.getText())));
		return waitFor(options, SelectedUserPanel.class, x -> texts(x).contains(userName+"\n"));
	}

	private static boolean hasDeleteButton(SelectedUserPanel card) {
		return !findAll(card, AbstractButton.class, x -> text("login", "deleteuserbutton").equals(x.getText())).isEmpty();
	}

	@Test
	public void adminDeletesOnlyOtherUsersThatAreNotTheSuperAdmin() throws Exception {
		String dir = installedDir(true);
		SecurUtil.addUser(user("capo", "pw", true));
		SecurUtil.addUser(user("anna", "pw", false));
		startWithLogin(dir, "capo", "pw");
		pressTip(SystemMemory.INSTANCE.getSystemWindow().getJMenuBar(), commons("optionstooltip"));
		PasswordFrame passwordFrame = waitWindow(PasswordFrame.class, x -> true);
		onEdt(() -> find(passwordFrame, JPasswordField.class, x -> true).setText("pw"));
		press(passwordFrame, text("login", "login"));
		OptionsFrame options = waitWindow(OptionsFrame.class, x -> true);

		SelectedUserPanel own = find(options, SelectedUserPanel.class, x -> true);
		assertFalse(hasDeleteButton(own));
		assertFalse(onEdt(() -> checkBefore(own, text("login", "IsAdmin")).isEnabled()));
		assertFalse(hasDeleteButton(card(options, "admin")));
		assertTrue(hasDeleteButton(card(options, "anna")));
	}
}
