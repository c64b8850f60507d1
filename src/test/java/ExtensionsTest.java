import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTabbedPane;
import javax.tools.ToolProvider;

import obp.OptionsFrame;

import org.junit.Test;

import run.SystemMemory;

/** Estensioni: caricate all'avvio dalla cartella ralsazo/ dell'installazione; il loro pannello compare come scheda delle opzioni */
public class ExtensionsTest extends NabirioTestSupport {

	/** Un'estensione compilata nella sola cartella di installazione (non sul classpath del programma) */
	private static final String EXTENSION = String.join("\n",
		"package ralsazo.demonabirioext;",
		"public class demonabirioextExtObI implements obmezo.NabirioExtension {",
		"	public static class Pannello extends evbenor.NormalPanel implements obmezo.ExtOptPanel {",
		"		public String getExtOptName() { return \"Estensione demo\"; }",
		"	}",
		"	public String getName() { return \"Demo\"; }",
		"	public java.util.ArrayList<?> getButtons(Object ob) { return null; }",
		"	public obmezo.ExtOptPanel getOptionsPanel(Object ob) { return new Pannello(); }",
		"	public java.util.ArrayList<?> getMenuButtons(Object ob) { return null; }",
		"	public boolean initExt() { return true; }",
		"	public boolean isActive() { return true; }",
		"	public boolean haveToShow() { return true; }",
		"	public void setHaveToShow(boolean haveToShow) {}",
		"	public double getVersion() { return 1; }",
		"}");

	@Test
	public void extensionInTheInstallFolderGetsItsOptionsTab() throws Exception {
		String dir = installedDir(false);
		SystemMemory.programConfig.setBooleanValue("showextensionspanels", true);
		SystemMemory.programConfig.saveModifyToDB();
		File source = new File(new File(dir).getParent(), "src/ralsazo/demonabirioext/demonabirioextExtObI.java");
		source.getParentFile().mkdirs();
		Files.writeString(source.toPath(), EXTENSION);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-d", dir, "-cp", System.getProperty("java.class.path"), source.getPath()));
		new File(dir, "ralsazo/altra").mkdirs(); // una cartella che non e' un'estensione viene ignorata

		new Main(dir);
		waitStartWindow();
		press(waitDialog(commons("templicensealertmessage")), commons("okdialogbutton"));
		assertEquals(1, SystemMemory.extensions.getExtensionsMap().size());
		OptionsFrame options = openOptions();
		JTabbedPane pane = find(options, JTabbedPane.class, x -> true);
		assertTrue(onEdt(() -> pane.indexOfTab("Estensione demo") > 0));
	}
}
