import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import evbenor.GenericObjectPanel;
import evbenor.RelationsPanel;
import evbenor.SearchRelationObjWindow;
import evbenor.SearchResultsPanel;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.SensibleBangImageLabel;

import prisator.commands.ModCommand;
import prisator.commands.SystemCommand;
import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponent;
import prisator.mediationsystem.ModComponentsMediator;
import prisator.mediationsystem.SystemMediator;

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

	/** Un comando di sistema che chiede ai moduli se li interessa; se ha un freno, si ferma li' (col lock del suo mediatore) finche' non e' tolto */
	private static class SystemProbe implements ModCommand, SystemCommand {
		final CountDownLatch asked = new CountDownLatch(1);
		final CountDownLatch brake;

		SystemProbe(CountDownLatch brake) {
			this.brake = brake;
		}

		public boolean isModuleInterestedIn(ModComponent component) {
			asked.countDown();
			try {
				if (brake != null) brake.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return false;
		}

		public boolean alreadySubmitted(Mediator med) { return false; }
		public void markPass(Mediator med) {}
		public void registComponent(ModComponent component) {}
		public boolean confirmInterest(ModComponent component) { return false; }
		public void actionPerformed(ActionEvent e) {}
		public void run() {}
	}

	private static ModComponentsMediator mediatorWithAModule() {
		ModComponentsMediator mediator = new ModComponentsMediator();
		mediator.addModComponent(new ModComponent() {
			public void forwardCommand(ModCommand com) {}
			public void acceptCommand(ModCommand com) {}
			public void addCommand(ModCommand com) {}
			public void removeCommand(ModCommand com) {}
			public Mediator mediator() { return mediator; }
		});
		return mediator;
	}

	private static Thread forwarding(Mediator mediator, ModCommand command) {
		Thread t = new Thread(() -> mediator.forwardCommand(command));
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Due thread inoltrano comandi di sistema da due mediatori diversi (come il salvataggio di una nota aggiunta da un prodotto,
	 * che inoltra il collegamento dal suo thread, mentre la finestra ne inoltra un altro): entrambi arrivano in fondo
	 */
	@Test
	public void twoThreadsForwardSystemCommandsThroughTwoMediators() throws Exception {
		ModComponentsMediator first = mediatorWithAModule();
		ModComponentsMediator second = mediatorWithAModule();
		CountDownLatch brake = new CountDownLatch(1);
		SystemProbe held = new SystemProbe(brake);
		Thread b = forwarding(second, held);
		assertTrue(held.asked.await(10, TimeUnit.SECONDS));
		// l'altro thread passa dal mediatore di sistema e aspetta il secondo mediatore, ancora occupato
		Thread a = forwarding(first, new SystemProbe(null));
		waitUntil("il primo thread in attesa del secondo mediatore", () -> a.getState() == Thread.State.BLOCKED);
		brake.countDown();
		a.join(10000);
		b.join(10000);
		assertFalse("thread bloccati", a.isAlive() || b.isAlive());
		SystemMediator.INSTANCE.removeMediator(first);
		SystemMediator.INSTANCE.removeMediator(second);
	}
}
