import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import evbenor.BulkModifyWindow;
import evbenor.LittleJCheckBoxMenuItem;
import evbenor.SearchGenericObjectWindow;
import evbenor.SearchResultsPanel;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;

import run.GenericObject;
import run.SystemMemory;

/** Ricerca per campo (ultimo campo ricordato), elenco completo con la scelta delle colonne per utente, modifica multipla */
public class SearchObjectTest extends ObjectJobsSupport {

	@BeforeClass
	public static void start() throws Exception {
		startLoggedIn();
	}

	private static SensibleComboBox searchForCombo(SearchGenericObjectWindow w) {
		return find(w, SensibleComboBox.class, c -> ((DefaultComboBoxModel<?>) c.getModel()).getIndexOf("Descrizione") >= 0);
	}

	private static List<String> columnNames(JTable table) {
		return onEdt(() -> {
			List<String> names = new ArrayList<String>();
			for (int c = 0; c < table.getColumnCount(); c++) names.add(table.getColumnName(c));
			return names;
		});
	}

	@Test
	public void searchByAFieldAndRememberTheField() {
		newProduct("", "Rondella piana", "");
		newProduct("", "Rondella grower", "");
		newProduct("", "Chiodo", "Rondella");
		menu("Prodotti", "Cerca Prodotto");
		SearchGenericObjectWindow w = waitWindow(SearchGenericObjectWindow.class, x -> true);
		onEdt(() -> searchForCombo(w).setSelectedItem("Descrizione"));
		JTextComponent value = find(w, JTextComponent.class, c -> c.isShowing() && c.isEditable());
		type(value, "Rondella");
		press(w, commons("searchbutton"));
		SearchResultsPanel<?> tab = waitTab(SearchResultsPanel.class, commons("search")+" Prodotto : Rondella");
		List<String> found = values(tab.getPanelTable(), "Descrizione");
		assertEquals(2, found.size());
		assertTrue(found.containsAll(List.of("Rondella piana", "Rondella grower")));
		assertEquals("Description", SystemMemory.INSTANCE.getDB("SystemIntServiceDB").find("000lastsearchProduct").getStringValue("String0"));
		menu("Prodotti", "Cerca Prodotto");
		SearchGenericObjectWindow again = waitWindow(SearchGenericObjectWindow.class, x -> x != w);
		assertEquals("Descrizione", onEdt(() -> searchForCombo(again).getSelectedItem()));
		press(again, commons("cancelbutton"));
	}

	@Test
	public void listAllAndKeepTheChosenColumnsForTheUser() throws Exception {
		newProduct("8001234500111", "Tassello", "Fissaggi");
		menu("Prodotti", commons("searchallbutton"));
		SearchResultsPanel<?> tab = waitTab(SearchResultsPanel.class, commons("searchallbutton")+" Prodotto");
		assertTrue(values(tab.getPanelTable(), "Descrizione").contains("Tassello"));
		assertEquals(List.of("Codice a barre", "Descrizione", "Categoria"), columnNames(tab.getPanelTable()));
		// il pulsante Colonne apre il menu sotto il mouse
		SensibleLittleButton columns = find(tab, SensibleLittleButton.class, b -> commons("choosecolumnsbutton").equals(b.getText()));
		Point p = onEdt(() -> columns.getLocationOnScreen());
		new Robot().mouseMove(p.x+5, p.y+5);
		waitUntil("il mouse sul pulsante", () -> onEdt(() -> columns.getMousePosition() != null));
		press(tab, commons("choosecolumnsbutton"));
		click(find(waitPopup(), LittleJCheckBoxMenuItem.class, i -> "Barcode1".equals(i.getKey())));
		waitUntil("la colonna tolta", () -> columnNames(tab.getPanelTable()).equals(List.of("Descrizione", "Categoria")));
		press(tab, commons("closetabbutton"));
		answer(commons("savemodifiedcolumnspref"), commons("okdialogbutton"));
		waitUntil("la chiusura della scheda", () -> !isTabOpen(tab));
		GenericObject pref = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").find("Product0admin0preferredcol");
		assertEquals("Description;Category", pref.getStringValue("String0"));
		menu("Prodotti", commons("searchallbutton"));
		SearchResultsPanel<?> again = waitTab(SearchResultsPanel.class, commons("searchallbutton")+" Prodotto");
		assertNotSame(tab, again);
		assertEquals(List.of("Descrizione", "Categoria"), columnNames(again.getPanelTable()));
	}

	/** L'archivio dei prodotti sparito mentre il programma gira: l'elenco completo lo dice con il messaggio di errore del database */
	@Test
	public void aMissingDatabaseFileIsReported() throws Exception {
		newProduct("", "Grano", "");
		Path file = Paths.get(SystemMemory.programConfig.getStringValue("dbdir"), "ProductDB");
		byte[] saved = Files.readAllBytes(file);
		Files.delete(file);
		try {
			menu("Prodotti", commons("searchallbutton"));
			answer(commons("databaseerror")+"ProductDB", commons("okdialogbutton"));
			SearchResultsPanel<?> tab = waitTab(SearchResultsPanel.class, commons("searchallbutton")+" Prodotto");
			assertTrue(values(tab.getPanelTable(), "Descrizione").isEmpty());
			press(tab, commons("closetabbutton"));
			waitUntil("la chiusura della scheda", () -> !isTabOpen(tab));
		} finally {
			Files.write(file, saved);
		}
	}

	@Test
	public void bulkModifyOneFieldOnTheSelectedRows() {
		newProduct("", "Staffa corta", "");
		newProduct("", "Staffa lunga", "");
		menu("Prodotti", "Cerca Prodotto");
		SearchGenericObjectWindow w = waitWindow(SearchGenericObjectWindow.class, x -> true);
		onEdt(() -> searchForCombo(w).setSelectedItem("Descrizione"));
		type(find(w, JTextComponent.class, c -> c.isShowing() && c.isEditable()), "Staffa");
		press(w, commons("searchbutton"));
		SearchResultsPanel<?> tab = waitTab(SearchResultsPanel.class, commons("search")+" Prodotto : Staffa");
		onEdt(() -> tab.getPanelTable().selectAll());
		press(tab, commons("bulkmodifybutton"));
		BulkModifyWindow bulk = waitWindow(BulkModifyWindow.class, x -> true);
		onEdt(() -> find(bulk, SensibleComboBox.class, c -> ((DefaultComboBoxModel<?>) c.getModel()).getIndexOf("Categoria") >= 0).setSelectedItem("Categoria"));
		onEdt(() -> find(bulk, SensibleComboBox.class, c -> c.isEditable()).setSelectedItem("Supporti"));
		press(bulk, commons("okbulkmodifybutton"));
		waitUntil("la categoria impostata su tutti", () -> products("Category", "Supporti").size() == 2);
		assertEquals(List.of("Supporti", "Supporti"), values(tab.getPanelTable(), "Categoria"));

		// di nuovo, senza righe selezionate: il messaggio, e nessun oggetto modificato
		onEdt(() -> tab.getPanelTable().clearSelection());
		press(tab, commons("bulkmodifybutton"));
		answer(commons("listobjectemptymessagebulk"), commons("okdialogbutton"));
		assertEquals(2, products("Category", "Supporti").size());
	}

	@Test
	public void keepTheWindowOpenAfterASearchOnTheCategory() {
		newProduct("", "Vite autofilettante", "Minuteria");
		menu("Prodotti", "Cerca Prodotto");
		SearchGenericObjectWindow w = waitWindow(SearchGenericObjectWindow.class, x -> true);
		onEdt(() -> searchForCombo(w).setSelectedItem("Categoria"));
		onEdt(() -> find(w, JCheckBox.class, c -> true).setSelected(true));
		SensibleComboBox category = waitFor(w, SensibleComboBox.class, c -> c.isEditable());
		JTextComponent value = (JTextComponent) category.getEditor().getEditorComponent();
		type(value, "Minuteria");
		press(w, commons("searchbutton"));
		SearchResultsPanel<?> tab = waitTab(SearchResultsPanel.class, commons("search")+" Prodotto : Minuteria");
		assertEquals(List.of("Vite autofilettante"), values(tab.getPanelTable(), "Descrizione"));
		try {
			// la finestra resta aperta, pronta per un'altra ricerca
			waitUntil("il campo svuotato", () -> onEdt(() -> value.getText().isEmpty()));
			assertTrue(w.isShowing());
			// chiusa la scheda, la ricerca seguente ne apre una nuova
			press(tab, commons("closetabbutton"));
			waitUntil("la chiusura della scheda", () -> !isTabOpen(tab));
			type(value, "Minuteria");
			press(w, commons("searchbutton"));
			SearchResultsPanel<?> again = waitTab(SearchResultsPanel.class, commons("search")+" Prodotto : Minuteria");
			assertEquals(List.of("Vite autofilettante"), values(again.getPanelTable(), "Descrizione"));
		} finally {
			press(w, commons("cancelbutton"));
		}
	}

	/**
	 * I valori della modifica multipla di un campo numerico: il segno meno resta; un intero con i decimali, un campo senza cifre
	 * e un numero reale in un formato non accettato (virgola senza percentuale) non danno nessun valore (non 0 per tutti gli oggetti scelti)
	 */
	@Test
	public void bulkModifyNumbersKeepTheSignAndRefuseWhatDoesNotParse() {
		assertEquals(-5, (int) BulkModifyWindow.convertiInIntero("-5"));
		assertNull(BulkModifyWindow.convertiInIntero("2.5"));
		assertNull(BulkModifyWindow.convertiInIntero(""));
		assertNull(BulkModifyWindow.convertiStringainDouble("3,5"));
	}

	/** La scheda dell'elenco completo entra nella finestra dall'event dispatch thread, come ogni modifica dei componenti Swing */
	@Test
	public void theCompleteListTabIsAddedOnTheEventThread() {
		newProduct("", "Cacciavite", "");
		List<Boolean> onEventThread = new CopyOnWriteArrayList<Boolean>();
		ContainerListener listener = new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) {
				onEventThread.add(SwingUtilities.isEventDispatchThread());
			}
		};
		onEdt(() -> window().getCentralPanel().addContainerListener(listener));
		menu("Prodotti", commons("searchallbutton"));
		SearchResultsPanel<?> tab = waitTab(SearchResultsPanel.class, commons("searchallbutton")+" Prodotto");
		onEdt(() -> window().getCentralPanel().removeContainerListener(listener));
		assertTrue(values(tab.getPanelTable(), "Descrizione").contains("Cacciavite"));
		assertEquals(List.of(true), onEventThread);
	}
}
