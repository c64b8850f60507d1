import static org.junit.Assert.*;

import central.User;

import java.awt.Color;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

import obp.OptionsFrame;

import org.junit.BeforeClass;
import org.junit.Test;

import run.Layout;
import run.SystemMemory;

import security.NewUserPanel;
import security.SecurUtil;
import security.SelectedUserPanel;

/** Opzioni, scheda Utenti, come super-amministratore: profilo, nuovo utente, eliminazione */
public class OptionsUsersTest extends NabirioTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startLoggedIn();
	}

	private static User stored(String userName) {
		for (User u : SecurUtil.readUM()) if (u.getUserName().equals(userName)) return u;
		return null;
	}

	@Test
	public void editedProfileIsSavedAndItsThemeReloaded() {
		OptionsFrame options = openOptions();
		SelectedUserPanel panel = find(options, SelectedUserPanel.class, x -> true);
		onEdt(() -> {
			fieldAfter(panel, text("login", "Name"), JTextComponent.class).setText("Mario");
			fieldAfter(panel, text("login", "Theme"), JComboBox.class).setSelectedItem("Atom");
		});
		press(panel, text("login", "savebutton"));
		answer(text("login", "usersavedsuccessfull"), commons("okdialogbutton"));
		waitUntil("il tema del nuovo profilo", () -> "Atom".equals(SystemMemory.actualUser().getTheme()));
		assertEquals("Mario", stored("admin").getStringValue("Name"));
		assertEquals("Atom", stored("admin").getTheme());
		assertEquals(new Layout("Atom").background, SystemMemory.layout.background);
		// le opzioni sono ricostruite con il nuovo profilo
		OptionsFrame rebuilt = waitWindow(OptionsFrame.class, x -> x != options);
		closeOptions(rebuilt);
	}

	/** Il file degli utenti cancellato mentre il programma gira: le opzioni si aprono e salvare il proprio profilo lo riscrive */
	@Test
	public void withTheUsersFileGoneTheOptionsOpenAndSavingTheProfileWritesItAgain() {
		assertTrue(new File(SystemMemory.installPath+"UM.lib").delete());
		OptionsFrame options = openOptions();
		SelectedUserPanel panel = find(options, SelectedUserPanel.class, x -> true);
		press(panel, text("login", "savebutton"));
		answer(text("login", "usersavedsuccessfull"), commons("okdialogbutton"));
		assertEquals("Amministratore", stored("admin").getStringValue("Surname"));
		assertTrue(stored("admin").isSuperAdmin());
		closeOptions(waitWindow(OptionsFrame.class, x -> x != options));
	}

	@Test
	public void profileWithoutSurnameIsRefused() {
		OptionsFrame options = openOptions();
		SelectedUserPanel panel = find(options, SelectedUserPanel.class, x -> true);
		onEdt(() -> fieldAfter(panel, text("login", "Surname"), JTextComponent.class).setText(""));
		press(panel, text("login", "savebutton"));
		answer(text("login", "userandpassneeded"), commons("okdialogbutton"));
		assertEquals("Amministratore", stored("admin").getStringValue("Surname"));
		closeOptions(options);
	}

	@Test
	public void theSaveButtonOfTheProfileStaysHighlighted() {
		OptionsFrame options = openOptions();
		SelectedUserPanel panel = find(options, SelectedUserPanel.class, x -> true);
		AbstractButton save = waitFor(panel, AbstractButton.class, x -> text("login", "savebutton").equals(x.getText()));
		Color shown = onEdt(() -> save.getForeground());
		closeOptions(options);
		assertEquals(SystemMemory.layout.risaltcolor, shown);
	}

	@Test
	public void adminAddsAUserAndDeletesIt() {
		OptionsFrame options = openOptions();
		mouseClick(find(options, javax.swing.AbstractButton.class, x -> text("login", "addbutton").equals(x.getText())));
		NewUserPanel panel = waitFor(options, NewUserPanel.class, x -> true);
		onEdt(() -> {
			fieldAfter(panel, text("login", "UserName"), JTextComponent.class).setText("anna");
			fieldAfter(panel, text("login", "PassWord"), JPasswordField.class).setText("segreta");
			fieldAfter(panel, text("login", "repeatpass"), JPasswordField.class).setText("segreta");
			fieldAfter(panel, text("login", "Name"), JTextComponent.class).setText("Anna");
			fieldAfter(panel, text("login", "Surname"), JTextComponent.class).setText("Rossi");
			fieldAfter(panel, text("login", "HomeBox2"), JComboBox.class).setSelectedItem("Prodotti in Scadenza");
			checkBefore(panel, text("login", "IsEditor")).setSelected(true);
		});
		press(panel, text("login", "savebutton"));
		answer(text("login", "usersavedsuccessfull"), commons("okdialogbutton"));
		User anna = stored("anna");
		assertEquals("segreta", anna.getPassword());
		assertEquals("Rossi", anna.getStringValue("Surname"));
		assertTrue(anna.isEditor());
		assertFalse(anna.isAdmin());

		// dall'elenco degli utenti si apre la scheda di anna, che si puo' eliminare
		mouseClick(waitFor(options, javax.swing.AbstractButton.class, x -> "anna".equals(x.getText())));
		SelectedUserPanel annaPanel = waitFor(options, SelectedUserPanel.class, x -> texts(x).contains("anna"));
		press(annaPanel, text("login", "deleteuserbutton"));
		answer(text("login", "deleteuserquestion"), commons("okdialogbutton"));
		waitUntil("l'eliminazione di anna", () -> stored("anna") == null);
		assertNotNull(stored("admin"));
		closeOptions(options);
	}
}
