import static org.junit.Assert.*;

import central.ProgramConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import obp.OptionsFrame;
import obp.ProgramConfigPanel;

import org.junit.BeforeClass;
import org.junit.Test;

import run.Config;

/** Configurazione del programma (amministratore): salvata in config.dat, con il logo dei documenti copiato nella cartella delle immagini */
public class ProgramConfigTest extends NabirioTestSupport {

	private static String dir;

	@BeforeClass
	public static void start() throws Exception {
		dir = startLoggedIn();
	}

	private static List<String> tabs(OptionsFrame options) {
		JTabbedPane pane = find(options, JTabbedPane.class, x -> true);
		return onEdt(() -> {
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < pane.getTabCount(); i++) titles.add(pane.getTitleAt(i));
			return titles;
		});
	}

	@Test
	public void configurationIsSavedToConfigDatWithTheLogoCopied() throws Exception {
		File logo = new File(new File(dir).getParent(), "logo.png");
		Files.copy(Paths.get(dir, "GOIMGDIR", "genericobject.png"), logo.toPath());

		OptionsFrame options = openOptions();
		JTabbedPane pane = find(options, JTabbedPane.class, x -> true);
		onEdt(() -> pane.setSelectedIndex(pane.indexOfTab(text("panel", "programconfig"))));
		ProgramConfigPanel panel = waitFor(options, ProgramConfigPanel.class, x -> true);
		onEdt(() -> {
			fieldAfter(panel, text("panel", "backupinterval"), JComboBox.class).setSelectedItem("3 giorni");
			fieldAfter(panel, text("panel", "showextensionspanels"), JCheckBox.class).setSelected(true);
		});
		AbstractButton chooseLogo = fieldAfter(panel, text("panel", "doclogo"), AbstractButton.class);
		javax.swing.SwingUtilities.invokeLater(chooseLogo::doClick);
		chooseFile(logo);
		File copied = new File(dir+"/GOIMGDIR/docpersonallogo.png");
		waitUntil("la copia del logo", copied::isFile);
		press(panel, text("panel", "savebutton"));
		answer(text("panel", "suretosave"), commons("okdialogbutton"));
		answer(text("panel", "saved"), commons("okdialogbutton"));

		ProgramConfig saved = (ProgramConfig) new Config(dir+"/config.dat").get("programconfig");
		assertEquals(copied.toString(), saved.getStringValue("doclogo"));
		assertArrayEquals(Files.readAllBytes(logo.toPath()), Files.readAllBytes(copied.toPath()));
		assertEquals("3 giorni", saved.getStringValue("backupinterval"));
		assertTrue(saved.getBooleanValue("showextensionspanels"));

		// pannelli delle estensioni attivi ma nessuna estensione installata: le opzioni si riaprono con le sole schede del programma
		closeOptions(options);
		assertEquals(List.of(text("panel", "users"), text("panel", "programconfig"), text("panel", "licenseconfig")), tabs(openOptions()));
	}

	@Test
	public void aNotIntegerOperationsNumberIsRefusedAndNothingIsSaved() throws Exception {
		boolean stored = ((ProgramConfig) new Config(dir+"/config.dat").get("programconfig")).getBooleanValue("billofmaterial");
		ProgramConfigPanel panel = openProgramConfig();
		onEdt(() -> {
			fieldAfter(panel, text("panel", "billofmaterial"), JCheckBox.class).setSelected(!stored);
			fieldAfter(panel, text("panel", "messageoperationsnumber"), JTextComponent.class).setText("dieci");
		});
		press(panel, text("panel", "savebutton"));
		answer(text("panel", "suretosave"), commons("okdialogbutton"));
		answer(commons("errornumber"), commons("okdialogbutton"));
		assertEquals(stored, ((ProgramConfig) new Config(dir+"/config.dat").get("programconfig")).getBooleanValue("billofmaterial"));
		closeOptions(waitWindow(OptionsFrame.class, x -> true));
	}
}
