import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import evbenor.GenericObjectPanel;
import evbenor.ModPanel;
import evbenor.ModWindow;
import evbenor.sensiblecomponents.buttons.SensibleNormalMenuItem;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.EnvironmentIcon;

import renmera.Note;
import renmera.Product;

import run.GenericObject;
import run.SystemMemory;

/** Strumenti dei test sugli oggetti Prodotto e Nota: voci dei menu degli ambienti, schede, campi, righe del database */
public class ObjectJobsSupport extends NabirioTestSupport {

	public static ModWindow window() {
		return SystemMemory.INSTANCE.getSystemWindow();
	}

	/** Clic sulla voce di menu di un ambiente della finestra principale (es. "Prodotti", "Aggiungi Prodotto") */
	public static void menu(String environment, String text) {
		EnvironmentIcon env = find(window().getJMenuBar(), EnvironmentIcon.class, x -> x.getText().trim().equals(environment));
		SensibleNormalMenuItem item = find(env, SensibleNormalMenuItem.class, x -> text.equals(x.getText()));
		SwingUtilities.invokeLater(item::doClick);
	}

	/** le schede gia' restituite da waitTab: ogni attesa vuole una scheda nuova */
	private static final Set<Component> seenTabs = Collections.newSetFromMap(new IdentityHashMap<Component,Boolean>());

	/** La nuova scheda selezionata della finestra principale, appena e' del tipo indicato e ha il titolo che comincia con title */
	public static <T extends ModPanel<?>> T waitTab(Class<T> type, String title) {
		waitUntil("la scheda "+title, () -> onEdt(() -> {
			int i = window().getCentralPanel().getSelectedIndex();
			Component tab = window().getCentralPanel().getSelectedComponent();
			return type.isInstance(tab) && !seenTabs.contains(tab) && window().getCentralPanel().getTitleAt(i).startsWith(title);
		}));
		T tab = type.cast(onEdt(() -> window().getCentralPanel().getSelectedComponent()));
		seenTabs.add(tab);
		return tab;
	}

	public static boolean isTabOpen(Component tab) {
		return onEdt(() -> window().getCentralPanel().indexOfComponent(tab) >= 0);
	}

	public static JComponent field(GenericObjectPanel<?> panel, String key) {
		JComponent c = panel.getFieldsPanel().getStringComponent(key);
		return c != null ? c : panel.getFieldsPanel().getLongComponent(key);
	}

	/** Scrive il testo nel campo e poi lo lascia (perdita del fuoco), come chi passa al campo successivo */
	public static void type(JTextComponent c, String text) {
		onEdt(() -> {
			c.setText(text);
			// l'evento che l'AWT consegna ai listener quando il fuoco passa al campo successivo
			FocusEvent lost = new FocusEvent(c, FocusEvent.FOCUS_LOST);
			for (FocusListener l : c.getFocusListeners()) l.focusLost(lost);
		});
	}

	/** Il tasto F3 della scheda: l'azione che il pannello associa al tasto */
	public static void pressF3(JComponent panel) {
		SwingUtilities.invokeLater(() -> panel.getActionMap().get(panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("F3")))
				.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "F3")));
	}

	/** Clic (pressione, rilascio, clic) del tasto sinistro nel punto indicato del componente, inviato sull'EDT */
	public static void click(Component c, Point p, int clicks) {
		SwingUtilities.invokeLater(() -> {
			for (int n = 1; n <= clicks; n++) {
				for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
					c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
							p.x, p.y, n, false, MouseEvent.BUTTON1));
				}
			}
		});
	}

	/** Clic con il tasto destro (apre il menu contestuale del componente) */
	public static void rightClick(Component c) {
		SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK,
				3, 3, 1, true, MouseEvent.BUTTON3)));
	}

	public static void click(Component c) {
		click(c, new Point(2, 2), 1);
	}

	/** Pressione di un tasto inviata al componente sull'EDT */
	public static void key(Component c, int keyCode) {
		SwingUtilities.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Clic sul pulsante che ha esattamente il testo indicato */
	public static void pressExactly(Container root, String text) {
		AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing());
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Indice della colonna con l'intestazione indicata */
	public static int column(JTable table, String header) {
		return onEdt(() -> {
			for (int c = 0; c < table.getColumnCount(); c++) if (header.equals(table.getColumnName(c))) return c;
			throw new AssertionError("Colonna non trovata: "+header);
		});
	}

	/** I valori mostrati nella colonna con l'intestazione indicata */
	public static List<String> values(JTable table, String header) {
		int col = column(table, header);
		return onEdt(() -> {
			List<String> values = new ArrayList<String>();
			for (int r = 0; r < table.getRowCount(); r++) values.add(String.valueOf(table.getValueAt(r, col)));
			return values;
		});
	}

	private static int row(JTable table, String header, String value) {
		int row = values(table, header).indexOf(value);
		if (row < 0) throw new AssertionError("Riga non trovata: "+value);
		return row;
	}

	/** Doppio clic sulla riga della tabella che mostra il valore nella colonna indicata */
	public static void doubleClickRow(JTable table, String header, String value) {
		int row = row(table, header, value);
		Rectangle cell = onEdt(() -> table.getCellRect(row, column(table, header), true));
		click(table, new Point(cell.x+3, cell.y+3), 2);
	}

	public static void selectRow(JTable table, String header, String value) {
		int row = row(table, header, value);
		onEdt(() -> table.setRowSelectionInterval(row, row));
	}

	/** Il menu a comparsa visibile */
	public static JPopupMenu waitPopup() {
		AtomicReference<JPopupMenu> popup = new AtomicReference<JPopupMenu>();
		waitUntil("un menu a comparsa", () -> {
			for (Window w : Window.getWindows()) {
				for (JPopupMenu m : findAll(w, JPopupMenu.class, JPopupMenu::isShowing)) {
					popup.set(m);
					return true;
				}
			}
			return false;
		});
		return popup.get();
	}

	public static ArrayList<GenericObject> products(String column, String value) {
		return SystemMemory.INSTANCE.getDB("ProductDB").searchExactMultipleValue(new Product(), new String[] {column}, new String[] {value});
	}

	public static ArrayList<GenericObject> notes(String text) {
		return SystemMemory.INSTANCE.getDB("NoteDB").searchExactMultipleValue(new Note(), new String[] {"NoteText"}, new String[] {text});
	}

	public static GenericObject newProduct(String barcode, String description, String category) {
		GenericObject p = new Product();
		p.setStringValue("Barcode1", barcode);
		p.setStringValue("Description", description);
		p.setStringValue("Category", category);
		assertTrue(p.addToDB());
		return p;
	}

	public static GenericObject newNote(String text) {
		GenericObject n = new Note();
		n.setStringValue("NoteText", text);
		assertTrue(n.addToDB());
		return n;
	}
}
