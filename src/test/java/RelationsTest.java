import static org.junit.Assert.*;

import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import evbenor.GenericObjectPanel;
import evbenor.RelationsPanel;
import evbenor.SearchRelationObjWindow;
import evbenor.SearchResultsPanel;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.SensibleBangImageLabel;

import renmera.NoteForProduct;

import run.GenericObject;
import run.SystemMemory;

/** Le note di un prodotto (relazione NoteForProduct): aggiunta, visualizzazione, eliminazione; pannello nascosto e ricordato */
public class RelationsTest extends ObjectJobsSupport {

	@BeforeClass
	public static void start() throws Exception {
		startLoggedIn();
	}

	/** Apre in modifica il prodotto dall'elenco completo e restituisce il pannello delle sue note */
	private static GenericObjectPanel<?> modifyProduct(String description) {
		menu("Prodotti", commons("searchallbutton"));
		SearchResultsPanel<?> results = waitTab(SearchResultsPanel.class, commons("searchallbutton")+" Prodotto");
		selectRow(results.getPanelTable(), "Descrizione", description);
		pressExactly(window(), commons("modify"));
		return waitTab(GenericObjectPanel.class, commons("modify")+" Prodotto "+description);
	}

	private static RelationsPanel notesPanel(GenericObjectPanel<?> tab) {
		return onEdt(() -> tab.getRelationPanels().first());
	}

	/** I pulsanti del pannello, nell'ordine: aggiungi, visualizza, elimina, nascondi */
	private static SensibleBangImageLabel button(RelationsPanel panel, int index) {
		return findAll(panel, SensibleBangImageLabel.class, x -> true).get(index);
	}

	private static List<GenericObject> links(GenericObject product) {
		return SystemMemory.INSTANCE.getDB("NoteForProductDB").searchExactMultipleValue(new NoteForProduct(),
				new String[] {"ProductIdentificationCode"}, new String[] {product.getStringValue("IdentificationCode")});
	}

	@Test
	public void addViewAndDeleteANoteOfAProduct() {
		GenericObject product = newProduct("", "Trapano", "");
		GenericObject note = newNote("Controllare le spazzole");
		GenericObjectPanel<?> tab = modifyProduct("Trapano");
		RelationsPanel notes = notesPanel(tab);
		click(button(notes, 0));
		SearchRelationObjWindow search = waitWindow(SearchRelationObjWindow.class, x -> true);
		JTable found = find(search, JTable.class, x -> true);
		selectRow(found, "Testo della nota", "Controllare le spazzole");
		press(search, commons("createrelation"));
		waitUntil("il collegamento salvato", () -> links(product).size() == 1);
		assertEquals(note.getStringValue("IdentificationCode"), links(product).get(0).getStringValue("NoteIdentificationCode"));
		waitUntil("la nota nel pannello", () -> onEdt(() -> notes.getTable().getRowCount() == 1));
		assertEquals("Controllare le spazzole", onEdt(() -> notes.getTable().getValueAt(0, 0)));

		onEdt(() -> notes.getTable().setRowSelectionInterval(0, 0));
		click(button(notes, 1));
		GenericObjectPanel<?> noteTab = waitTab(GenericObjectPanel.class, commons("visualizetab")+" Nota Controllare le spazzole");
		assertEquals(note, noteTab.getObject());

		onEdt(() -> window().getCentralPanel().setSelectedComponent(tab));
		onEdt(() -> notes.getTable().setRowSelectionInterval(0, 0));
		click(button(notes, 2));
		answer(commons("reallydeleterelation"), commons("okdialogbutton"));
		waitUntil("il collegamento eliminato", () -> links(product).isEmpty());
		waitUntil("il pannello vuoto", () -> onEdt(() -> notes.getTable().getRowCount() == 0));
		assertEquals(1, notes("Controllare le spazzole").size());
	}

	@Test
	public void aReopenedProductListsTheNotesLinkedBefore() {
		GenericObject product = newProduct("", "Smerigliatrice", "");
		for (String text : new String[] {"Cambiare il disco", "Pulire le prese d'aria"}) {
			GenericObject link = new NoteForProduct();
			link.setStringValue("ProductIdentificationCode", product.getStringValue("IdentificationCode"));
			link.setStringValue("NoteIdentificationCode", newNote(text).getStringValue("IdentificationCode"));
			assertTrue(link.addToDB());
		}
		RelationsPanel notes = notesPanel(modifyProduct("Smerigliatrice"));
		assertEquals(2, (int) onEdt(() -> notes.getTable().getRowCount()));
	}

	@Test
	public void hideAndShowTheNotesPanelAndRememberIt() {
		newProduct("", "Avvitatore", "");
		GenericObjectPanel<?> tab = modifyProduct("Avvitatore");
		RelationsPanel notes = notesPanel(tab);
		assertTrue(notes.isScrollvis());
		click(button(notes, 3));
		answer(commons("RelationsPanelHideShowInfoMessage"), commons("okdialogbutton"));
		waitUntil("il pannello nascosto", () -> onEdt(() -> !notes.isScrollvis() && !notes.getTable().isShowing()));
		pressF3(tab);
		waitUntil("la preferenza salvata", () -> hiddenPreference() == Boolean.FALSE);

		GenericObjectPanel<?> again = modifyProduct("Avvitatore");
		RelationsPanel hidden = notesPanel(again);
		assertFalse(onEdt(() -> hidden.isScrollvis()));
		click(button(hidden, 0));
		answer(commons("RelationsPanelHideShowInfoMessage"), commons("okdialogbutton"));
		waitUntil("il pannello di nuovo visibile", () -> onEdt(() -> hidden.isScrollvis() && hidden.getTable().isShowing()));
		pressF3(again);
		waitUntil("la preferenza salvata", () -> hiddenPreference() == Boolean.TRUE);
	}

	/** Boolean0 della preferenza del pannello delle note (true: visibile), null se non salvata */
	private static Boolean hiddenPreference() {
		GenericObject pref = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").find("HIDEProductNoteNoteForProductRELATIONPANEL");
		return pref == null ? null : pref.getBooleanValue("Boolean0");
	}
}
