import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import obp.OptionsFrame;

import org.junit.Test;

import run.PersonalLayout;
import run.SystemMemory;

import security.LayoutWindow;
import security.SecurUtil;
import security.SelectedUserPanel;

/** Temi personali: dal profilo dell'utente si crea un tema, lo si sceglie e lo si elimina (goimgdir/layouts.dat) */
public class LayoutTest extends NabirioTestSupport {

	private static LayoutWindow openLayoutWindow(SelectedUserPanel panel) {
		mouseClick(find(panel, JLabel.class, x -> text("login", "addlayoutbuttontooltip").equals(tipOf(x))));
		return waitWindow(LayoutWindow.class, x -> true);
	}

	@SuppressWarnings("unchecked")
	private static JComboBox<Object> themeCombo(SelectedUserPanel panel) {
		return fieldAfter(panel, text("login", "Theme"), JComboBox.class);
	}

	@Test
	public void personalThemeIsSavedChosenAndDeleted() throws Exception {
		String dir = startLoggedIn();
		OptionsFrame options = openOptions();
		SelectedUserPanel panel = find(options, SelectedUserPanel.class, x -> true);

		// nuovo tema "Mio" con la dimensione normale a 40
		LayoutWindow window = openLayoutWindow(panel);
		onEdt(() -> fieldAfter(window, text("login", "profilenamecombo"), JComboBox.class).setSelectedItem("Mio"));
		onEdt(() -> fieldAfter(window, text("login", "NormalDimension"), JTextComponent.class).setText("40"));
		press(window, text("login", "savelayoutbutton"));
		answer(text("login", "layoutsavedmessage"), commons("okdialogbutton"));
		assertTrue(new File(dir+"/GOIMGDIR/layouts.dat").isFile());
		assertEquals(Integer.valueOf(40), PersonalLayout.getPersonalLayouts(true).get("Mio").getDim("NormalDimension"));

		// scelto nel profilo: UM.lib e il tema in uso
		onEdt(() -> themeCombo(panel).setSelectedItem("Mio"));
		press(panel, text("login", "savebutton"));
		answer(text("login", "usersavedsuccessfull"), commons("okdialogbutton"));
		assertEquals("Mio", SecurUtil.readUM().iterator().next().getTheme());
		waitUntil("il tema Mio in uso", () -> SystemMemory.layout.NormalDimension.width == 40);

		// eliminato: sparisce da layouts.dat e dai temi del profilo
		SelectedUserPanel rebuilt = find(waitWindow(OptionsFrame.class, x -> x != options), SelectedUserPanel.class, x -> true);
		LayoutWindow again = openLayoutWindow(rebuilt);
		pressTip(again, text("login", "deletelayoutbuttontooltip"));
		answer(text("login", "reallydeletelayoutmessage"), commons("okdialogbutton"));
		waitUntil("la chiusura della finestra dei temi", () -> !again.isShowing());
		assertFalse(PersonalLayout.getPersonalLayouts(true).containsKey("Mio"));
		assertEquals(-1, onEdt(() -> ((javax.swing.DefaultComboBoxModel<Object>) themeCombo(rebuilt).getModel()).getIndexOf("Mio")).intValue());
	}
}
