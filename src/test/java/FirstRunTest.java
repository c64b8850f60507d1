import static org.junit.Assert.*;

import central.ModWindowsRegistry;
import central.User;

import evbenor.ModWindow;

import install.InstallWindow;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import run.SystemMemory;

import security.LoginFrame;
import security.SecurUtil;

/** Il primo avvio: senza config.dat parte il wizard di installazione */
public class FirstRunTest {

	/** Il campo che segue l'etichetta con il testo indicato */
	private static JTextComponent fieldAfter(Container root, String label) {
		JLabel l = NabirioTestSupport.find(root, JLabel.class, x -> label.equals(x.getText())
				&& NabirioTestSupport.onEdt(() -> next(x) instanceof JTextComponent));
		return (JTextComponent) NabirioTestSupport.onEdt(() -> next(l));
	}

	private static Component next(Component c) {
		Container parent = c.getParent();
		for (int i = 0; i < parent.getComponentCount()-1; i++) {
			if (parent.getComponent(i) == c) return parent.getComponent(i+1);
		}
		return null;
	}

	static InstallWindow startWizard(String dir) {
		new Thread(() -> {
			try {
				Main.main(new String[] {dir});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		return NabirioTestSupport.waitWindow(InstallWindow.class, w -> true);
	}

	@Test
	public void wizardCreatesTheAdministratorAndLeadsThroughLoginToTheStartWindow() throws Exception {
		String dir = NabirioTestSupport.newInstallDir();
		InstallWindow wizard = startWizard(dir);
		assertTrue(new File(dir, "config.dat").exists());
		NabirioTestSupport.press(wizard, NabirioTestSupport.commons("next"));
		NabirioTestSupport.waitUntil("il pannello dell'utente", () -> !NabirioTestSupport.findAll(wizard, JPasswordField.class, x -> true).isEmpty());
		NabirioTestSupport.onEdt(() -> {
			fieldAfter(wizard, NabirioTestSupport.text("login", "UserName")).setText("mrossi");
			fieldAfter(wizard, NabirioTestSupport.text("login", "PassWord")).setText("segreta");
			fieldAfter(wizard, NabirioTestSupport.text("login", "repeatpass")).setText("segreta");
			fieldAfter(wizard, NabirioTestSupport.text("login", "Name")).setText("Mario");
			fieldAfter(wizard, NabirioTestSupport.text("login", "Surname")).setText("Rossi");
			// con la licenza di prova i due riquadri partono uguali: se ne sceglie un altro
			@SuppressWarnings("unchecked")
			JComboBox<Object> homeBox2 = (JComboBox<Object>) next(NabirioTestSupport.find(wizard, JLabel.class, x -> NabirioTestSupport.text("login", "HomeBox2").equals(x.getText())));
			homeBox2.setSelectedItem("Prodotti in Scadenza");
		});
		NabirioTestSupport.press(wizard, NabirioTestSupport.commons("next"));
		NabirioTestSupport.waitUntil("il pulsante Fine", () -> !NabirioTestSupport.findAll(wizard, javax.swing.AbstractButton.class,
				x -> NabirioTestSupport.commons("finish").equals(x.getText())).isEmpty());
		NabirioTestSupport.press(wizard, NabirioTestSupport.commons("finish"));
		NabirioTestSupport.answer(NabirioTestSupport.commons("installationfinishedwinmsg"), NabirioTestSupport.commons("okdialogbutton"));

		User admin = SecurUtil.readUM().iterator().next();
		assertEquals(1, SecurUtil.readUM().size());
		assertEquals("mrossi", admin.getUserName());
		assertEquals("Rossi", admin.getStringValue("Surname"));
		assertTrue(admin.isSuperAdmin());
		assertTrue(new File(dir, "config.dat").exists());
		assertTrue(SystemMemory.programConfig.getBooleanValue("passwordrequest"));

		LoginFrame login = NabirioTestSupport.login("mrossi", "segreta");
		NabirioTestSupport.waitStartWindow();
		assertEquals("mrossi", SystemMemory.actualUser().getUserName());
		assertFalse(wizard.isDisplayable());
		assertFalse(login.isDisplayable());
		// nessuna eccezione non gestita lungo il primo avvio
		assertFalse(new File(ModWindowsRegistry.getErrorDirName()).exists());
	}
}
