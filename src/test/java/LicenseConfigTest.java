import static org.junit.Assert.*;

import central.LicenseConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import obp.LicenseConfigPanel;
import obp.LoadLicenseModuleWindow;
import obp.OptionsFrame;

import org.junit.Test;

import run.Config;

/** Dati della licenza (prova, lock attivo): mostrati in sola lettura, salvati senza cambiarli; un file che non e' una licenza e' rifiutato */
public class LicenseConfigTest extends NabirioTestSupport {

	private static LicenseConfig storedLicense(String dir) {
		return (LicenseConfig) new Config(dir+"/config.dat").get("licenseconfig");
	}

	private static void refuse(LicenseConfigPanel panel, File notALicense) {
		press(panel, text("panel", "loadlicenseb"));
		chooseFile(notALicense);
		answer(commons("updatefilenotvalid"), commons("canceldialogbutton"));
	}

	@Test
	public void trialLicenseIsReadOnlyAndNotALicenseFileIsRefused() throws Exception {
		String dir = startLoggedIn();
		OptionsFrame options = openOptions();
		JTabbedPane pane = find(options, JTabbedPane.class, x -> true);
		onEdt(() -> pane.setSelectedIndex(pane.indexOfTab(text("panel", "licenseconfig"))));
		LicenseConfigPanel panel = waitFor(options, LicenseConfigPanel.class, x -> true);

		// con lock i dati del licenziatario non si possono cambiare
		assertEquals("0000000000", fieldAfter(panel, text("panel", "licenseid"), JTextComponent.class).getText());
		assertTrue(findAll(panel, JTextComponent.class, JTextComponent::isEditable).isEmpty());
		assertTrue(findAll(panel, JComboBox.class, JComboBox::isEnabled).isEmpty());

		press(panel, text("panel", "savebutton"));
		answer(text("panel", "suretosave"), commons("okdialogbutton"));
		answer(text("panel", "saved"), commons("okdialogbutton"));
		LicenseConfig saved = storedLicense(dir);
		assertTrue(saved.getBooleanValue("lock"));
		assertEquals("0000000000", saved.getStringValue("IdentificationCode"));
		assertEquals("", saved.getStringValue("modules"));

		// un file di testo e un oggetto serializzato di un'altra classe non sono licenze
		File text = new File(new File(dir).getParent(), "testo.nab");
		Files.writeString(text.toPath(), "non sono una licenza");
		refuse(panel, text);
		File other = new File(new File(dir).getParent(), "data.nab");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other))) {
			out.writeObject(new Date());
		}
		refuse(panel, other);
		for (java.awt.Window w : java.awt.Window.getWindows()) assertFalse(w instanceof LoadLicenseModuleWindow && w.isShowing());
		assertEquals("0000000000", storedLicense(dir).getStringValue("IdentificationCode"));
		assertTrue(storedLicense(dir).getBooleanValue("lock"));
	}
}
