import static org.junit.Assert.*;

import central.ModWindowsRegistry;

import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleTextArea;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;

import gdpr.GdprPdfGenerator;
import gdpr.GdprUtils;
import gdpr.GdprWindow;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import run.SystemMemory;

/** Il modello del consenso GDPR dalla finestra principale, il modulo da stampare e il consenso del singolo cliente */
public class GdprTest {

	@BeforeClass
	public static void startWithTheLicenseeData() throws Exception {
		NabirioTestSupport.startLoggedIn();
		SystemMemory.licenseConfig.setStringValue("salername", "Ferramenta Rossi snc");
		SystemMemory.licenseConfig.setStringValue("saleraddress", "Via Roma 12");
		SystemMemory.licenseConfig.setStringValue("salercity", "Bologna");
	}

	private static String c(String key) {
		return NabirioTestSupport.commons(key);
	}

	private static File docdir(String name) {
		return new File(SystemMemory.programConfig.getStringValue("docdir"), name);
	}

	/** Il pulsante GDPR della barra dei menu della finestra principale (il primo dopo gli ambienti) */
	private static GdprWindow openGdprWindow() {
		SensibleLittleButton gdpr = NabirioTestSupport.find(SystemMemory.INSTANCE.getSystemWindow().getJMenuBar(), SensibleLittleButton.class, b -> true);
		NabirioTestSupport.onEdt(() -> gdpr.doClick());
		return NabirioTestSupport.waitWindow(GdprWindow.class, w -> true);
	}

	private static List<SensibleTextArea> areas(GdprWindow window) {
		return NabirioTestSupport.findAll(window, SensibleTextArea.class, x -> true);
	}

	@Test
	public void typedTextIsSavedAndResetGivesTheDefaultBack() throws Exception {
		GdprWindow window = openGdprWindow();
		NabirioTestSupport.onEdt(() -> {
			areas(window).get(0).setText("<Titolo1>Consenso clienti</Titolo1> Testo scritto in negozio <Consenso>");
			areas(window).get(1).setText("Testo per il tutore");
		});
		NabirioTestSupport.press(window, c("savegdprcontractbutton"));
		NabirioTestSupport.waitUntil("la chiusura della finestra", () -> !window.isShowing());
		assertEquals("<Titolo1>Consenso clienti</Titolo1> Testo scritto in negozio <Consenso>\n>>>>>>>>>><<<<<<<<<<\nTesto per il tutore\n",
				new String(Files.readAllBytes(docdir("gdprtext.txt").toPath()), StandardCharsets.UTF_8));

		GdprWindow again = openGdprWindow();
		assertEquals("Testo per il tutore", NabirioTestSupport.onEdt(() -> areas(again).get(1).getText()));
		NabirioTestSupport.press(again, c("resetgdprmodel"));
		NabirioTestSupport.answer(c("resetgdprmodelquestiontext"), c("okdialogbutton"));
		NabirioTestSupport.waitUntil("il modello predefinito", () -> NabirioTestSupport.onEdt(() -> areas(again).get(0).getText()).equals(ModWindowsRegistry.getDefaultGdprContract()));
		assertEquals(ModWindowsRegistry.getDefaultTutorGdprContract(), NabirioTestSupport.onEdt(() -> areas(again).get(1).getText()));
		assertTrue(ModWindowsRegistry.getDefaultGdprContract().contains("Titolare del trattamento: Ferramenta Rossi snc, Via Roma 12"));
		NabirioTestSupport.press(again, c("savegdprcontractbutton"));
		NabirioTestSupport.waitUntil("la chiusura della finestra", () -> !again.isShowing());
		assertTrue(new String(Files.readAllBytes(docdir("gdprtext.txt").toPath()), StandardCharsets.UTF_8).startsWith(ModWindowsRegistry.getDefaultGdprContract()));
	}

	@Test
	public void savedTextsAreReadBackUnchangedAfterARestart() throws Exception {
		String contract = "<Titolo1>Consenso</Titolo1>\nTesto su due righe <Consenso>\n", tutor = "Testo per il tutore";
		GdprUtils.writeContract(contract, tutor);
		// al riavvio i testi non sono in memoria: si rileggono dal file
		for (String name : new String[] {"contract", "tutorcontract"}) {
			Field field = GdprUtils.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		assertEquals(contract, GdprUtils.getContract());
		assertEquals(tutor, GdprUtils.getTutorContract());
	}

	@Test
	public void blankFormHoldsTheSavedTextAndTheLicensee() throws Exception {
		GdprWindow window = openGdprWindow();
		NabirioTestSupport.onEdt(() -> {
			areas(window).get(0).setText(GdprUtils.getDefaultContract()+"Clausola aggiunta dal negozio\n<Consenso>");
			areas(window).get(1).setText("<Titolo2>Firma del genitore</Titolo2> Il genitore di <NomeCliente> acconsente");
		});
		NabirioTestSupport.press(window, c("savegdprcontractbutton"));
		NabirioTestSupport.waitUntil("la chiusura della finestra", () -> !window.isShowing());

		GdprWindow again = openGdprWindow();
		NabirioTestSupport.onEdt(() -> NabirioTestSupport.find(again, SensibleCheckBox.class, x -> true).setSelected(true));
		File form = new File(docdir("GDPRDocs"), "ModelloConsensoTrattamento.pdf");
		NabirioTestSupport.press(again, c("printgdprcontract"));
		NabirioTestSupport.onEdt(() -> {});
		String text = NabirioTestSupport.pdfText(form).replaceAll("\\s+", " ");
		assertTrue(text, text.contains("Clausola aggiunta dal negozio"));
		assertTrue(text, text.contains("Titolare del trattamento: Ferramenta Rossi snc, Via Roma 12, Bologna"));
		assertTrue(text, text.contains("Il/La sottoscritto/a _________________________ nato/a a _________________________"));
		assertTrue(text, text.contains("Il genitore di _________________________ acconsente"));
		assertTrue(text, text.contains("Firma Cliente") && text.contains("Firma del Tutore"));
		assertTrue(text, text.contains(ModWindowsRegistry.copyrightS()) && text.contains("1 di 1"));
		NabirioTestSupport.press(again, c("cancelbutton"));
	}

	@Test
	public void customerConsentPdfWithAndWithoutTutor() throws Exception {
		GdprUtils.writeContract(GdprUtils.getContract(), "Il tutore Luigi Bianchi acconsente");
		String contract = "<Titolo1>Consenso al trattamento</Titolo1> Il cliente Mario Bianchi, codice fiscale BNCMRA80A01A944X, acconsente <Consenso>";

		GdprPdfGenerator adultGenerator = new GdprPdfGenerator(false, contract, "Consenso Mario Bianchi");
		File adultPdf = new File(docdir("GDPRDocs"), "Consenso Mario Bianchi.pdf");
		assertEquals(adultPdf.getCanonicalPath(), new File(adultGenerator.gdprPdfSavePath()).getCanonicalPath());
		String adult = NabirioTestSupport.pdfText(adultPdf).replaceAll("\\s+", " ");
		assertTrue(adult, adult.contains("Consenso al trattamento") && adult.contains("Il cliente Mario Bianchi, codice fiscale BNCMRA80A01A944X, acconsente"));
		assertTrue(adult, adult.contains("ACCONSENTO al Trattamento dei dati") && adult.contains("Firma del Cliente"));
		assertFalse(adult, adult.contains("Luigi Bianchi") || adult.contains("Firma del Tutore"));
		assertTrue(adult, adult.contains(ModWindowsRegistry.copyrightS()));

		new GdprPdfGenerator(true, contract, "Consenso Mario Bianchi minore");
		String minor = NabirioTestSupport.pdfText(new File(docdir("GDPRDocs"), "Consenso Mario Bianchi minore.pdf")).replaceAll("\\s+", " ");
		assertTrue(minor, minor.contains("Il cliente Mario Bianchi") && minor.contains("Il tutore Luigi Bianchi acconsente"));
		assertTrue(minor, minor.contains("Firma del Cliente") && minor.contains("Firma del Tutore"));
	}

	@Test
	public void withoutTheLogoImageTheConsentPdfIsKeptUnstamped() throws Exception {
		File logo = new File(SystemMemory.programConfig.getStringValue("goimgdir"), "doclogo.png");
		File aside = new File(logo.getPath()+".altrove");
		assertTrue(logo.renameTo(aside));
		try {
			new GdprPdfGenerator(false, "<Titolo1>Consenso</Titolo1> La cliente Anna Verdi acconsente <Consenso>", "Consenso Anna Verdi");
		} finally {
			aside.renameTo(logo);
		}
		String text = NabirioTestSupport.pdfText(new File(docdir("GDPRDocs"), "Consenso Anna Verdi.pdf")).replaceAll("\\s+", " ");
		assertTrue(text, text.contains("La cliente Anna Verdi acconsente") && text.contains("1 di 1"));
	}
}
