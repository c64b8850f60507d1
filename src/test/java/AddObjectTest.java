import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import evbenor.AddGenericObjectControlWindow;
import evbenor.GenericObjectPanel;
import evbenor.sensiblecomponents.SensibleTextField;

import db.ProductDB;

import run.GenericObject;
import run.SystemMemory;

/** Inserimento di un prodotto dalla finestra principale: controllo dei campi, doppioni, codice EAN-13, salvataggio (F3), chiusura della scheda */
public class AddObjectTest extends ObjectJobsSupport {

	@BeforeClass
	public static void start() throws Exception {
		startLoggedIn();
	}

	/** La finestra di controllo dell'inserimento del prodotto, con i campi Codice a barre e Descrizione */
	private static List<SensibleTextField> openAddProduct() {
		menu("Prodotti", "Aggiungi Prodotto");
		AddGenericObjectControlWindow w = waitWindow(AddGenericObjectControlWindow.class, x -> true);
		List<SensibleTextField> fields = findAll(w, SensibleTextField.class, x -> true);
		assertEquals(2, fields.size());
		return fields;
	}

	private static AddGenericObjectControlWindow addWindow() {
		return waitWindow(AddGenericObjectControlWindow.class, x -> true);
	}

	@Test
	public void addProductAndSaveWithF3() {
		List<SensibleTextField> fields = openAddProduct();
		type(fields.get(0), "8001234500012");
		type(fields.get(1), "Vite M6");
		press(addWindow(), commons("addbutton"));
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Prodotto Vite M6");
		assertEquals("8001234500012", ((JTextComponent) field(tab, "Barcode1")).getText());
		JComboBox<?> category = (JComboBox<?>) field(tab, "Category");
		onEdt(() -> category.setSelectedItem("Ferramenta"));
		pressF3(tab);
		waitUntil("il prodotto salvato", () -> products("Description", "Vite M6").size() == 1);
		GenericObject saved = products("Description", "Vite M6").get(0);
		assertEquals("8001234500012", saved.getStringValue("Barcode1"));
		assertEquals("Ferramenta", saved.getStringValue("Category"));
		waitUntil("la chiusura della scheda salvata", () -> !isTabOpen(tab));
	}

	@Test
	public void addWindowRefusesAnEmptyFieldAndOffersTheDuplicate() {
		GenericObject existing = newProduct("8001234500029", "Dado M8", "");
		List<SensibleTextField> fields = openAddProduct();
		type(fields.get(0), "8001234500029");
		press(addWindow(), commons("addbutton"));
		answer(commons("textfieldsinserterror"), commons("okdialogbutton"));
		type(fields.get(1), "Dado M8");
		press(addWindow(), commons("addbutton"));
		answer(commons("alreadypresentindb"), commons("okdialogbutton"));
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("visualizetab")+" Prodotto Dado M8");
		assertEquals(existing, tab.getObject());
		assertEquals(1, products("Description", "Dado M8").size());
		// senza codice a barre il prodotto non e' controllato: si apre l'inserimento
		List<SensibleTextField> noBarcode = openAddProduct();
		type(noBarcode.get(1), "Dado M8");
		press(addWindow(), commons("addbutton"));
		GenericObjectPanel<?> added = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Prodotto Dado M8");
		assertNotEquals(existing, added.getObject());
	}

	/** L'archivio dei prodotti bloccato da un'altra postazione: il salvataggio non riesce e non passa per riuscito; la scheda resta e si salva dopo */
	@Test
	public void aSaveRefusedByTheDatabaseKeepsTheTab() throws Exception {
		List<SensibleTextField> fields = openAddProduct();
		type(fields.get(1), "Chiave inglese");
		press(addWindow(), commons("addbutton"));
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Prodotto Chiave inglese");
		JButton save = find(tab, JButton.class, b -> b.getText() != null && b.getText().startsWith(commons("addtodbbutton")));
		try (Connection otherStation = DriverManager.getConnection("jdbc:sqlite:"+SystemMemory.programConfig.getStringValue("dbdir")+"ProductDB")) {
			otherStation.createStatement().execute("BEGIN EXCLUSIVE");
			pressF3(tab);
			// l'archivio che non risponde, poi il salvataggio non riuscito
			answer(commons("databaseerror")+"ProductDB", commons("okdialogbutton"));
			waitUntil("la chiusura del primo messaggio", () -> !isDialogShowing(commons("databaseerror")+"ProductDB"));
			answer(commons("databaseerror"), commons("okdialogbutton"));
			otherStation.createStatement().execute("ROLLBACK");
		}
		waitUntil("il pulsante di salvataggio di nuovo attivo", () -> onEdt(() -> save.isEnabled()));
		assertTrue(isTabOpen(tab));
		assertTrue(products("Description", "Chiave inglese").isEmpty());
		pressF3(tab);
		waitUntil("il prodotto salvato", () -> products("Description", "Chiave inglese").size() == 1);
		waitUntil("la chiusura della scheda salvata", () -> !isTabOpen(tab));
	}

	@Test
	public void generateEan13InTheAddWindow() {
		List<SensibleTextField> fields = openAddProduct();
		press(addWindow(), commons("genBarcodeButton"));
		waitUntil("il codice generato", () -> onEdt(() -> !fields.get(0).getText().isEmpty()));
		assertValidEan13(onEdt(() -> fields.get(0).getText()));
		press(addWindow(), commons("cancelbutton"));
	}

	@Test
	public void closingAnUnsavedTabAsksFirst() {
		List<SensibleTextField> fields = openAddProduct();
		type(fields.get(1), "Bullone M10");
		press(addWindow(), commons("addbutton"));
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Prodotto Bullone M10");
		press(tab, commons("closetabbutton"));
		answer(commons("notsavedwarningmessagedialog"), commons("canceldialogbutton"));
		sleep(500);
		assertTrue(isTabOpen(tab));
		press(tab, commons("closetabbutton"));
		answer(commons("notsavedwarningmessagedialog"), commons("okdialogbutton"));
		waitUntil("la chiusura della scheda", () -> !isTabOpen(tab));
		assertTrue(products("Description", "Bullone M10").isEmpty());
	}

	/** EAN-13 a uso interno: cifra di controllo giusta e nessun prodotto in archivio con lo stesso codice */
	@Test
	public void ean13HasItsCheckDigitAndIsNotHeldByAnyProduct() throws Exception {
		ProductDB db = (ProductDB) SystemMemory.INSTANCE.getDB("ProductDB");
		Field random = ProductDB.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(null, new Random(7));
		String first = db.generateUniqueEAN13();
		assertValidEan13(first);
		newProduct(first, "Codice gia' usato", "");
		random.set(null, new Random(7));
		String second = db.generateUniqueEAN13();
		assertValidEan13(second);
		assertNotEquals(first, second);
		assertTrue(products("Barcode1", second).isEmpty());
	}

	private static void assertValidEan13(String code) {
		assertTrue(code, code.matches("\\d{13}"));
		int sum = 0;
		for (int i = 0; i < 13; i++) sum += (code.charAt(i)-'0')*(i % 2 == 0 ? 1 : 3);
		assertEquals(code, 0, sum % 10);
	}
}
