import static org.junit.Assert.*;

import evbenor.GenericObjectPanel;
import evbenor.SearchResultsPanel;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleIntegerFormattedTextField;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.EnvironmentIcon;
import evbenor.simplecomponents.NormalLabel;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import rendering.PdfGenOptionsWindow;

import renmera.Note;
import renmera.NoteForProduct;
import renmera.Product;

import run.GenericObject;
import run.SystemMemory;

/** Stampa ed esportazione dai pannelli degli oggetti: finestra delle opzioni, PDF, codici a barre, etichette, CSV, XML */
public class RenderingTest {

	@BeforeClass
	public static void twoProductsOneWithANote() throws Exception {
		NabirioTestSupport.startLoggedIn();
		product("8001234567893", "Martello da carpentiere");
		GenericObject cacciavite = product("8009876543217", "Cacciavite a croce");
		GenericObject note = new Note();
		note.setStringValue("NoteText", "Riordinare entro venerdi");
		SystemMemory.INSTANCE.getDB("NoteDB").add(note);
		GenericObject rel = new NoteForProduct();
		rel.setStringValue("ProductIdentificationCode", cacciavite.getStringValue("IdentificationCode"));
		rel.setStringValue("NoteIdentificationCode", note.getStringValue("IdentificationCode"));
		SystemMemory.INSTANCE.getDB("NoteForProductDB").add(rel);
	}

	private static GenericObject product(String barcode, String description) {
		GenericObject p = new Product();
		p.setStringValue("Barcode1", barcode);
		p.setStringValue("Description", description);
		p.setStringValue("Category", "Utensili");
		SystemMemory.INSTANCE.getDB("ProductDB").add(p);
		return p;
	}

	private static String c(String key) {
		return NabirioTestSupport.commons(key);
	}

	/** "Cerca tutti" dei prodotti dal menu della finestra principale: la nuova scheda dei risultati */
	private static SearchResultsPanel<?> productResults() {
		return searchAll(0);
	}

	/** "Cerca tutti" dall'ambiente indicato (0 Prodotti, 1 Scadenze) della finestra principale: la nuova scheda dei risultati */
	private static SearchResultsPanel<?> searchAll(int environment) {
		Container window = SystemMemory.INSTANCE.getSystemWindow();
		List<SearchResultsPanel> before = NabirioTestSupport.findAll(window, SearchResultsPanel.class, x -> true);
		EnvironmentIcon products = NabirioTestSupport.findAll(SystemMemory.INSTANCE.getSystemWindow().getJMenuBar(), EnvironmentIcon.class, x -> true).get(environment);
		AbstractButton searchAll = NabirioTestSupport.find(products, AbstractButton.class, b -> c("searchallbutton").equals(b.getText()));
		NabirioTestSupport.onEdt(() -> searchAll.doClick());
		NabirioTestSupport.waitUntil("i risultati", () -> NabirioTestSupport.findAll(window, SearchResultsPanel.class, x -> !before.contains(x) && x.isShowing()).size() == 1);
		return NabirioTestSupport.findAll(window, SearchResultsPanel.class, x -> !before.contains(x)).get(0);
	}

	/** Seleziona tutte le righe dei risultati e apre la finestra delle opzioni con il pulsante indicato */
	private static PdfGenOptionsWindow options(String buttonKey) {
		SearchResultsPanel<?> results = productResults();
		JTable table = results.getPanelTable();
		NabirioTestSupport.onEdt(() -> table.selectAll());
		return optionsFrom(results, buttonKey);
	}

	private static PdfGenOptionsWindow optionsFrom(Container panel, String buttonKey) {
		List<Window> before = Arrays.asList(Window.getWindows());
		NabirioTestSupport.press(panel, c(buttonKey));
		return NabirioTestSupport.waitWindow(PdfGenOptionsWindow.class, w -> before.stream().noneMatch(x -> x == w));
	}

	/** La casella del campo e' il componente prima della sua etichetta */
	private static AbstractButton fieldBox(Container window, String label) {
		return NabirioTestSupport.onEdt(() -> {
			NormalLabel l = NabirioTestSupport.find(window, NormalLabel.class, x -> label.equals(x.getText()));
			return (AbstractButton) l.getParent().getComponent(Arrays.asList(l.getParent().getComponents()).indexOf(l)-1);
		});
	}

	private static void tick(Container window, String label) {
		AbstractButton box = fieldBox(window, label);
		NabirioTestSupport.onEdt(() -> box.setSelected(true));
	}

	/** Preme il pulsante, conferma il messaggio "documento creato" e restituisce il file indicato */
	private static File generate(PdfGenOptionsWindow window, String buttonKey) {
		NabirioTestSupport.press(window, c(buttonKey));
		JDialog done = NabirioTestSupport.waitDialog(c("documentgenerated"));
		String text = NabirioTestSupport.texts(done);
		String path = text.substring(text.indexOf(c("documentgenerated"))+c("documentgenerated").length()).trim().split("\n")[0];
		NabirioTestSupport.press(done, c("okdialogbutton"));
		NabirioTestSupport.waitUntil("la chiusura della finestra delle opzioni", () -> !window.isDisplayable());
		return new File(path);
	}

	@Test
	public void optionsWindowOffersFieldsAndModesAndKeepsTheUsersChoices() throws Exception {
		PdfGenOptionsWindow window = options("genpdfbutton");
		String shown = NabirioTestSupport.texts(window);
		for (String s : new String[] {c("compactpdf"), c("extendedpdf"), "Codice a barre", "Descrizione", "Categoria"})
			assertTrue(s, shown.contains(s));
		assertEquals(2, NabirioTestSupport.find(window, JTable.class, t -> true).getRowCount());
		assertFalse(fieldBox(window, "Descrizione").isSelected());
		tick(window, "Codice a barre");
		tick(window, "Descrizione");
		NabirioTestSupport.press(window, c("SaveExpPrefbutton"));
		NabirioTestSupport.answer(c("SaveExpPrefOkMessage"), c("okdialogbutton"));
		assertEquals("Product=Barcode1;Product=Description;",
				SystemMemory.INSTANCE.getServiceObject("Product0admin0prefexportfields", true).getStringValue("String0"));
		NabirioTestSupport.press(window, c("cancelbutton"));

		PdfGenOptionsWindow again = options("genpdfbutton");
		assertTrue(fieldBox(again, "Descrizione").isSelected());
		assertFalse(fieldBox(again, "Categoria").isSelected());
		NabirioTestSupport.press(again, c("cancelbutton"));
	}

	@Test
	public void compactListPdfHasARowPerProduct() throws Exception {
		PdfGenOptionsWindow window = options("genpdfbutton");
		NabirioTestSupport.press(window, c("compactpdf"));
		NabirioTestSupport.press(window, c("selectallbutton"));
		String text = NabirioTestSupport.pdfText(generate(window, "renderbutton"));
		assertTrue(text, text.contains("Codice a barre Descrizione Categoria"));
		assertTrue(text, text.contains("8001234567893 Martello da carpentiere Utensili"));
		assertTrue(text, text.contains("8009876543217 Cacciavite a croce Utensili"));
	}

	@Test
	public void detailedPdfHasEachProductWithItsNotes() throws Exception {
		PdfGenOptionsWindow window = options("genpdfbutton");
		NabirioTestSupport.press(window, c("extendedpdf"));
		NabirioTestSupport.press(window, c("selectallbutton"));
		String text = NabirioTestSupport.pdfText(generate(window, "renderbutton"));
		assertTrue(text, text.contains("Descrizione Martello da carpentiere"));
		assertTrue(text, text.contains("Descrizione Cacciavite a croce"));
		assertTrue(text, text.contains("Testo della nota"));
		assertTrue(text, text.contains("Riordinare entro venerdi"));
	}

	@Test
	public void barcodeSheetHasAnEanCodePerProduct() throws Exception {
		PdfGenOptionsWindow window = options("genbarcodebutton");
		NabirioTestSupport.press(window, c("barcodepdf"));
		tick(window, "Codice a barre");
		File pdf = generate(window, "renderbutton");
		assertEquals("EAN e QR", pdf.getParentFile().getName());
		String digits = NabirioTestSupport.pdfText(pdf).replaceAll("\\s", "");
		assertTrue(digits, digits.contains("8001234567893"));
		assertTrue(digits, digits.contains("8009876543217"));
	}

	@Test
	public void labelsFromAProductTabHaveItsDescriptionAndCode128() throws Exception {
		SearchResultsPanel<?> results = productResults();
		JTable table = results.getPanelTable();
		GenericObject chosen = NabirioTestSupport.onEdt(() -> {
			table.setRowSelectionInterval(0, 0);
			return results.getTableModel().getObjectAt(table.convertRowIndexToModel(0));
		});
		NabirioTestSupport.press(results, c("visualize"));
		Container window = SystemMemory.INSTANCE.getSystemWindow();
		NabirioTestSupport.waitUntil("la scheda del prodotto", () -> !NabirioTestSupport.findAll(window, GenericObjectPanel.class, x -> x.isShowing()).isEmpty());
		GenericObjectPanel<?> tab = NabirioTestSupport.findAll(window, GenericObjectPanel.class, x -> x.isShowing()).get(0);
		PdfGenOptionsWindow options = optionsFrom(tab, "genbarcodebutton");
		NabirioTestSupport.press(options, c("labelpdf"));
		tick(options, "Codice a barre");
		tick(options, "Descrizione");
		SensibleComboBox format = NabirioTestSupport.find(options, SensibleComboBox.class, x -> "Barcode EAN13".equals(x.getItemAt(0)));
		NabirioTestSupport.onEdt(() -> format.setSelectedItem("Barcode Code128"));
		String text = NabirioTestSupport.pdfText(generate(options, "renderbutton"));
		assertTrue(text, text.contains(chosen.getStringValue("Description")));
		assertTrue(text, text.replaceAll("\\s", "").contains(chosen.getStringValue("Barcode1")));
		assertFalse(text, text.contains("Martello") && text.contains("Cacciavite"));
	}

	@Test
	public void csvHasAHeaderAndARowPerProduct() throws Exception {
		PdfGenOptionsWindow window = options("genpdfbutton");
		NabirioTestSupport.press(window, c("compactpdf"));
		NabirioTestSupport.press(window, c("selectallbutton"));
		File csv = generate(window, "csvrenderbutton");
		List<String> rows = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		assertTrue(rows.get(0), rows.get(0).startsWith("\"Codice a barre\",\"Descrizione\",\"Categoria\""));
		assertEquals(3, rows.size());
		assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("\"8001234567893\",\"Martello da carpentiere\",\"Utensili\"")));
		assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("\"8009876543217\",\"Cacciavite a croce\",\"Utensili\"")));
	}

	@Test
	public void csvKeepsAValueWithAHashInItsOwnColumn() throws Exception {
		GenericObject note = new Note();
		note.setStringValue("NoteText", "Ordine #12 da confermare");
		SystemMemory.INSTANCE.getDB("NoteDB").add(note);
		SearchResultsPanel<?> results = searchAll(1);
		JTable table = results.getPanelTable();
		NabirioTestSupport.onEdt(() -> table.selectAll());
		PdfGenOptionsWindow window = optionsFrom(results, "genpdfbutton");
		NabirioTestSupport.press(window, c("compactpdf"));
		NabirioTestSupport.press(window, c("selectallbutton"));
		List<String> rows = Files.readAllLines(generate(window, "csvrenderbutton").toPath(), StandardCharsets.UTF_8);
		assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("\"Ordine #12 da confermare\"")));
	}

	@Test
	public void labelsOnA3StayWithinThePageWidth() throws Exception {
		PdfGenOptionsWindow window = options("genbarcodebutton");
		NabirioTestSupport.press(window, c("labelpdf"));
		tick(window, "Codice a barre");
		tick(window, "Descrizione");
		SensibleComboBox page = NabirioTestSupport.find(window, SensibleComboBox.class, x -> "A3".equals(x.getItemAt(0)));
		SensibleIntegerFormattedTextField copies = NabirioTestSupport.find(window, SensibleIntegerFormattedTextField.class,
				x -> c("numofbarcodestooltip").equals(NabirioTestSupport.tipOf(x)));
		NabirioTestSupport.onEdt(() -> {
			page.setSelectedItem("A3");
			copies.setValue(10); // una fila piena di etichette
		});
		PdfReader reader = new PdfReader(generate(window, "renderbutton").getPath());
		float[] right = {0};
		new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
			public void renderText(TextRenderInfo info) {
				right[0] = Math.max(right[0], info.getBaseline().getEndPoint().get(Vector.I1));
			}
			public void beginTextBlock() {}
			public void endTextBlock() {}
			public void renderImage(ImageRenderInfo info) {}
		});
		float width = reader.getPageSize(1).getWidth();
		reader.close();
		assertTrue(right[0]+" > "+width, right[0] > 0 && right[0] <= width);
	}

	@Test
	public void xmlHasProductsWithTheirNotesAndItsSchema() throws Exception {
		PdfGenOptionsWindow window = options("genpdfbutton");
		NabirioTestSupport.press(window, c("extendedpdf"));
		NabirioTestSupport.press(window, c("selectallbutton"));
		File folder = generate(window, "xmlrenderbutton");
		File[] xml = folder.listFiles((d, n) -> n.endsWith(".xml"));
		assertEquals(1, xml.length);
		File xsd = new File(xml[0].getPath().replace(".xml", ".xsd"));
		org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml[0]);
		assertEquals("Products", doc.getDocumentElement().getNodeName());
		assertEquals(2, doc.getElementsByTagName("Product").getLength());
		String all = doc.getDocumentElement().getTextContent();
		assertTrue(all, all.contains("Martello da carpentiere") && all.contains("8009876543217"));
		assertEquals(1, doc.getElementsByTagName("Note").getLength());
		assertEquals("Riordinare entro venerdi", doc.getElementsByTagName("NoteText").item(0).getTextContent());
		javax.xml.validation.SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(xsd).newValidator().validate(new javax.xml.transform.stream.StreamSource(xml[0]));
	}

	@Test
	public void emptySelectionOrNoFieldsGiveTheCodesMessages() throws Exception {
		SearchResultsPanel<?> results = productResults();
		NabirioTestSupport.press(results, c("genpdfbutton"));
		NabirioTestSupport.answer(c("havetoselectoneobjectmessage"), c("okdialogbutton"));

		PdfGenOptionsWindow window = options("genpdfbutton");
		NabirioTestSupport.press(window, c("deselectallbutton"));
		NabirioTestSupport.press(window, c("renderbutton"));
		NabirioTestSupport.answer(c("warningattributelistempty"), c("okdialogbutton"));
		NabirioTestSupport.press(window, c("cancelbutton"));
	}
}
