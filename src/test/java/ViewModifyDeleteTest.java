import static org.junit.Assert.*;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import evbenor.GenericObjectPanel;
import evbenor.SearchResultsPanel;

import run.GenericObject;
import run.SystemMemory;

/** Dall'elenco completo dei prodotti: visualizzazione (doppio clic), modifica con il blocco in ConcurDB, eliminazione */
public class ViewModifyDeleteTest extends ObjectJobsSupport {

	@BeforeClass
	public static void start() throws Exception {
		startLoggedIn();
	}

	private static SearchResultsPanel<?> listAllProducts() {
		menu("Prodotti", commons("searchallbutton"));
		return waitTab(SearchResultsPanel.class, commons("searchallbutton")+" Prodotto");
	}

	private static GenericObject concur(GenericObject obj) {
		return SystemMemory.INSTANCE.getDB("ConcurDB").find(obj.getStringValue("IdentificationCode"));
	}

	@Test
	public void viewAProductWithADoubleClick() {
		newProduct("8001234500210", "Cacciavite", "Utensili");
		doubleClickRow(listAllProducts().getPanelTable(), "Descrizione", "Cacciavite");
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("visualize")+" Prodotto Cacciavite");
		JTextComponent description = (JTextComponent) field(tab, "Description");
		assertEquals("Cacciavite", onEdt(() -> description.getText()));
		assertFalse(onEdt(() -> description.isEditable()));
		assertEquals("8001234500210", onEdt(() -> ((JTextComponent) field(tab, "Barcode1")).getText()));
	}

	@Test
	public void modifyLocksTheProductUntilItIsSaved() {
		GenericObject product = newProduct("", "Pinza", "");
		SystemMemory.programConfig.setBooleanValue("LockedResourcesControl", true);
		try {
			JTable table = listAllProducts().getPanelTable();
			selectRow(table, "Descrizione", "Pinza");
			pressExactly(window(), commons("modify"));
			GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("modify")+" Prodotto Pinza");
			assertEquals(SystemMemory.INSTANCE.getWorkStationID()+"admin", concur(product).getStringValue("ActResName"));
			type((JTextComponent) field(tab, "Description"), "Pinza a becchi");
			pressF3(tab);
			waitUntil("la modifica salvata", () -> products("Description", "Pinza a becchi").size() == 1);
			waitUntil("il blocco rilasciato", () -> concur(product) == null);
			assertEquals(product, products("Description", "Pinza a becchi").get(0));
		} finally {
			SystemMemory.programConfig.setBooleanValue("LockedResourcesControl", false);
		}
	}

	@Test
	public void modifyOfAProductLockedByAnotherWorkstationIsRefused() {
		GenericObject product = newProduct("", "Martello", "");
		GenericObject lock = SystemMemory.INSTANCE.getDB("ConcurDB").getPrototypeObject().clone();
		lock.setStringValue("IdentificationCode", product.getStringValue("IdentificationCode"));
		lock.setStringValue("ActResName", "999999admin");
		assertTrue(lock.addToDB());
		SystemMemory.programConfig.setBooleanValue("LockedResourcesControl", true);
		try {
			SearchResultsPanel<?> results = listAllProducts();
			selectRow(results.getPanelTable(), "Descrizione", "Martello");
			pressExactly(window(), commons("modify"));
			answer(text("panel", "LockedResourceMessage"), commons("canceldialogbutton"));
			sleep(500);
			assertSame(results, onEdt(() -> window().getCentralPanel().getSelectedComponent()));
			assertEquals("999999admin", concur(product).getStringValue("ActResName"));
		} finally {
			SystemMemory.programConfig.setBooleanValue("LockedResourcesControl", false);
		}
	}

	@Test
	public void deleteTheSelectedProduct() {
		newProduct("", "Tenaglia", "");
		JTable table = listAllProducts().getPanelTable();
		selectRow(table, "Descrizione", "Tenaglia");
		pressExactly(window(), commons("delete"));
		answer(commons("reallydeleteobject"), commons("okdialogbutton"));
		waitUntil("l'eliminazione", () -> products("Description", "Tenaglia").isEmpty());
		waitUntil("la riga tolta dalla tabella", () -> !values(table, "Descrizione").contains("Tenaglia"));
	}
}
