import static org.junit.Assert.*;

import evbenor.ModWindow;
import evbenor.Pad;
import evbenor.sensiblecomponents.buttons.KeyboardButton;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.EnvironmentIcon;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import central.ModWindowsRegistry;

import run.SystemMemory;

/** La finestra principale del super-amministratore (accesso senza password) e i pulsanti della sua barra dei menu */
public class StartWindowTest {

	private static ModWindow window;

	@BeforeClass
	public static void start() throws Exception {
		NabirioTestSupport.startLoggedIn();
		window = SystemMemory.INSTANCE.getSystemWindow();
	}

	/** Il pulsante della barra dei menu con il suggerimento indicato */
	private static AbstractButton menuButton(String tooltipKey) {
		String tooltip = NabirioTestSupport.commons(tooltipKey);
		return NabirioTestSupport.find(window.getJMenuBar(), AbstractButton.class, b -> tooltip.equals(((JComponent) b).getToolTipText()));
	}

	private static KeyboardButton keyboardButton() {
		return NabirioTestSupport.find(window.getJMenuBar(), KeyboardButton.class, b -> true);
	}

	@Test
	public void startWindowOpensWithEnvironmentsAndMenuBar() throws Exception {
		assertEquals(ModWindowsRegistry.startWindowName, window.windowName);
		assertEquals("admin", SystemMemory.actualUser().getUserName());
		assertEquals(2, NabirioTestSupport.findAll(window.getJMenuBar(), EnvironmentIcon.class, x -> true).size());
		assertTrue(keyboardButton().isShowing());
		for (String key : new String[] {"optionstooltip", "minimizetooltip", "logouttooltip"}) {
			assertTrue(key, menuButton(key).isShowing());
		}
	}

	@Test
	public void theNotesBoxLiesWhollyOnTheScreen() {
		NabirioTestSupport.onEdt(() -> window.getCentralPanel().setSelectedIndex(0));
		JLabel title = NabirioTestSupport.find(window, JLabel.class, l -> "Note e Scadenze".equals(l.getText().trim()));
		Rectangle box = NabirioTestSupport.onEdt(() -> new Rectangle(title.getParent().getLocationOnScreen(), title.getParent().getSize()));
		assertTrue(box.toString(), new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()).contains(box));
	}

	@Test
	public void minimizeIconifiesTheUsersWindows() {
		AbstractButton minimize = menuButton("minimizetooltip");
		SwingUtilities.invokeLater(minimize::doClick);
		NabirioTestSupport.waitUntil("la finestra ridotta a icona", () -> (window.getExtendedState() & Frame.ICONIFIED) != 0);
		NabirioTestSupport.onEdt(() -> window.setExtendedState(Frame.MAXIMIZED_BOTH));
	}

	@Test
	public void keyboardWritesIntoTheFocusedField() throws Exception {
		// un campo in cui scrivere: l'inserimento di una nota dal menu dell'ambiente
		String add = NabirioTestSupport.commons("addbutton")+" "+NabirioTestSupport.text("velmetia", "Note");
		SwingUtilities.invokeLater(NabirioTestSupport.find(window.getJMenuBar(), AbstractButton.class, b -> add.equals(b.getText()))::doClick);
		NabirioTestSupport.waitUntil("un campo", () -> !NabirioTestSupport.findAll(window, JTextField.class, f -> f.isShowing() && f.isEditable()).isEmpty());
		JTextField field = NabirioTestSupport.find(window, JTextField.class, f -> f.isShowing() && f.isEditable());
		// un clic del mouse sul campo lo seleziona
		Point at = NabirioTestSupport.onEdt(() -> field.getLocationOnScreen());
		Robot robot = new Robot();
		robot.mouseMove(at.x+5, at.y+5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		NabirioTestSupport.waitUntil("il campo selezionato", field::isFocusOwner);
		SwingUtilities.invokeLater(keyboardButton()::doClick);
		Pad pad = NabirioTestSupport.waitWindow(Pad.class, p -> true);
		NabirioTestSupport.press(pad, "N");
		NabirioTestSupport.press(pad, "a");
		NabirioTestSupport.press(pad, "x");
		// i due tasti con la sola icona: cancella e invio
		List<JButton> iconKeys = NabirioTestSupport.findAll(pad, JButton.class, b -> b.getText().isEmpty());
		SwingUtilities.invokeLater(iconKeys.get(0)::doClick);
		SwingUtilities.invokeLater(iconKeys.get(1)::doClick);
		NabirioTestSupport.waitUntil("il testo nel campo", () -> "Na".equals(field.getText()));
		assertFalse(pad.isDisplayable());
	}
}
