import static org.junit.Assert.*;

import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;

import obp.OptionsFrame;

import org.junit.After;
import org.junit.Test;

import run.SystemMemory;
import run.UserWindowsList;

import security.DisconnectChangeUserWindow;
import security.PasswordFrame;
import security.SwitchUserFrame;

/** Cambio utente e uscita dal pulsante di logout: un secondo utente nella stessa sessione, il ritorno al primo, la fine del programma */
public class SwitchUserTest extends NabirioTestSupport {

	private static DisconnectChangeUserWindow logout() {
		pressTip(SystemMemory.INSTANCE.getSystemWindow().getJMenuBar(), commons("logouttooltip"));
		return waitWindow(DisconnectChangeUserWindow.class, x -> true);
	}

	/** Dall'elenco degli utenti: il pulsante dell'utente, poi la sua password */
	private static void switchTo(String buttonText, String password) {
		SwitchUserFrame frame = waitWindow(SwitchUserFrame.class, x -> true);
		mouseClick(find(frame, AbstractButton.class, x -> buttonText.equals(x.getText())));
		PasswordFrame passwordFrame = waitWindow(PasswordFrame.class, x -> true);
		onEdt(() -> find(passwordFrame, JPasswordField.class, x -> true).setText(password));
		press(passwordFrame, text("login", "login"));
	}

	private static void waitUserStartWindow(String userName) {
		waitUntil("la finestra principale di "+userName, () -> userName.equals(SystemMemory.actualUser().getUserName())
				&& SystemMemory.INSTANCE.getSystemWindow() != null && SystemMemory.INSTANCE.getSystemWindow().isShowing());
	}

	@After
	@SuppressWarnings("removal")
	public void releaseExit() {
		System.setSecurityManager(null);
	}

	@Test
	public void switchToAnotherUserThenLogOutBothUntilTheProgramEnds() throws Exception {
		trapExit();
		startLoggedIn(user("anna", "pw", false));

		press(logout(), text("panel", "changeuser"));
		switchTo("anna", "pw");
		waitUserStartWindow("anna");
		assertEquals(2, UserWindowsList.actualconnected().size());

		// anna non e' amministratrice: nelle opzioni solo la sua scheda utente
		OptionsFrame options = openOptions();
		assertEquals(1, onEdt(() -> find(options, JTabbedPane.class, x -> true).getTabCount()).intValue());
		assertTrue(findAll(options, AbstractButton.class, x -> text("login", "addbutton").equals(x.getText())).isEmpty());
		closeOptions(options);

		// anna esce: si torna all'elenco, admin e' ancora connesso
		press(logout(), text("panel", "disconnect"));
		switchTo("admin"+text("login", "inesecution"), "admin");
		waitUserStartWindow("admin");
		assertEquals(Set.of("admin"), Set.copyOf(UserWindowsList.actualconnected().stream().map(u -> u.getUserName()).toList()));

		// esce l'ultimo utente: il programma termina
		press(logout(), text("panel", "disconnect"));
		answer(text("login", "reallyclosesoftware"), commons("okdialogbutton"));
		waitUntil("l'uscita dal programma", () -> exitStatus.get() != null);
		assertEquals(Integer.valueOf(0), exitStatus.get());
	}
}
