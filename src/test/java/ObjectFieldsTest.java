import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import evbenor.AddGenericObjectControlWindow;
import evbenor.AttachmentsWindow;
import evbenor.GenericObjectPanel;
import evbenor.SearchResultsPanel;
import evbenor.sensiblecomponents.GObjectImageListener;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.SensibleBangImageLabel;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.simplecomponents.TitleLabel;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.ClipboardPopupMenu;
import supportclasses.filechooser.ImagePreview;

/** I campi e gli accessori di una scheda: immagine, allegati, data di scadenza, valori ricordati delle caselle, copia e incolla */
public class ObjectFieldsTest extends ObjectJobsSupport {

	@BeforeClass
	public static void start() throws Exception {
		startLoggedIn();
	}

	private static GenericObjectPanel<?> viewProduct(String description) {
		menu("Prodotti", commons("searchallbutton"));
		SearchResultsPanel<?> results = waitTab(SearchResultsPanel.class, commons("searchallbutton")+" Prodotto");
		doubleClickRow(results.getPanelTable(), "Descrizione", description);
		return waitTab(GenericObjectPanel.class, commons("visualize")+" Prodotto "+description);
	}

	/** Il file chooser del programma (modale) appena aperto */
	private static JFileChooser waitFileChooser() {
		JDialog d = waitWindow(JDialog.class, x -> !findAll(x, JFileChooser.class, c -> true).isEmpty());
		return find(d, JFileChooser.class, c -> true);
	}

	private static File picture(String name, Color color) throws Exception {
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, color.getRGB());
		File f = Files.createTempDirectory("img").resolve(name).toFile();
		ImageIO.write(img, "png", f);
		return f;
	}

	/** Le immagini della scheda che rispondono al clic (GObjectImageListener): c'e' solo quella di un oggetto che ha un'immagine */
	private static List<SensibleBangImageLabel> objectImages(GenericObjectPanel<?> tab) {
		return findAll(tab, SensibleBangImageLabel.class, l -> Arrays.stream(l.getMouseListeners()).anyMatch(m -> m instanceof GObjectImageListener));
	}

	@Test
	public void pictureOfAProductWithItsPreview() throws Exception {
		GenericObject product = newProduct("", "Sega", "");
		GenericObjectPanel<?> tab = viewProduct("Sega");
		assertTrue(objectImages(tab).isEmpty());
		press(tab, commons("openimgbutton"));
		JFileChooser chooser = waitFileChooser();
		File red = picture("rossa.png", Color.RED);
		ImagePreview preview = (ImagePreview) chooser.getAccessory();
		onEdt(() -> chooser.setSelectedFile(red));
		waitUntil("l'anteprima", () -> onEdt(() -> {
			BufferedImage shown = new BufferedImage(preview.getWidth(), preview.getHeight(), BufferedImage.TYPE_INT_RGB);
			preview.paint(shown.getGraphics());
			return shown.getRGB(preview.getWidth()/2, preview.getHeight()/2) == Color.RED.getRGB();
		}));
		onEdt(() -> chooser.approveSelection());
		String folder = SystemMemory.programConfig.getStringValue("goimgdir")+"Product"+File.separator;
		String id = product.getStringValue("IdentificationCode");
		waitUntil("l'immagine copiata", () -> new File(folder+id+".png").isFile());
		waitUntil("l'immagine nella scheda", () -> objectImages(tab).size() == 1);

		press(tab, commons("openimgbutton"));
		JFileChooser second = waitFileChooser();
		File blue = picture("blu.png", Color.BLUE);
		onEdt(() -> second.setSelectedFile(blue));
		onEdt(() -> second.approveSelection());
		waitUntil("la seconda immagine", () -> new File(folder+id+"-00.png").isFile());
		// con due immagini il clic sull'immagine le propone in un menu
		click(objectImages(tab).get(0));
		JPopupMenu images = waitPopup();
		List<String> offered = findAll(images, JMenuItem.class, x -> true).stream().map(JMenuItem::getText).sorted().toList();
		assertEquals(List.of(id+"-00.png", id+".png"), offered);
		onEdt(() -> images.setVisible(false));
	}

	@Test
	public void attachmentsOfAProductAddOpenAndDelete() throws Exception {
		GenericObject product = newProduct("", "Livella", "");
		GenericObjectPanel<?> tab = viewProduct("Livella");
		press(tab, commons("openattachmentswindowbutton"));
		AttachmentsWindow attachments = waitWindow(AttachmentsWindow.class, x -> true);
		press(attachments, commons("addattachmentbutton"));
		JFileChooser chooser = waitFileChooser();
		File manual = Files.createTempDirectory("doc").resolve("manuale.txt").toFile();
		Files.writeString(manual.toPath(), "Istruzioni della livella");
		onEdt(() -> chooser.setSelectedFile(manual));
		onEdt(() -> chooser.approveSelection());
		File copy = new File(SystemMemory.programConfig.getStringValue("docdir")+File.separator+"Allegati"+File.separator+"Product"
				+File.separator+product.getStringValue("IdentificationCode")+File.separator+"manuale.txt");
		waitUntil("l'allegato copiato", copy::isFile);
		// la finestra lo elenca a copia finita
		waitUntil("l'allegato nella finestra", () -> texts(attachments).contains("manuale.txt"));
		assertEquals("Istruzioni della livella", Files.readString(copy.toPath()));
		// apertura con il programma di sistema (Desktop.open, che sotto Xvfb non trova un programma): la finestra resta
		click(find(attachments, TitleLabel.class, l -> l.getIcon() != null));
		sleep(500);
		assertTrue(attachments.isShowing());
		SensibleLittleButton delete = find(attachments, SensibleLittleButton.class, b -> copy.equals(b.getFile()));
		SwingUtilities.invokeLater(delete::doClick);
		answer(commons("reallydeleteattachmentmsg"), commons("okdialogbutton"));
		waitUntil("l'allegato eliminato", () -> !copy.exists());
		waitUntil("la finestra senza l'allegato", () -> !texts(attachments).contains("manuale.txt"));
		onEdt(() -> attachments.dispose());
	}

	@Test
	public void pickTheExpirationDateOfANoteFromTheCalendar() {
		menu("Scadenze", "Aggiungi Nota");
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Nota");
		type((JTextComponent) field(tab, "NoteText"), "Rinnovare l'assicurazione");
		JTextComponent expiration = (JTextComponent) field(tab, "ExpirationDate");
		click(expiration);
		JPopupMenu calendar = waitPopup();
		SwingUtilities.invokeLater(find(calendar, JButton.class, b -> ">".equals(b.getText()))::doClick);
		Calendar next = Calendar.getInstance();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		next.set(Calendar.DAY_OF_MONTH, 15);
		String day = new SimpleDateFormat("dd/MM/yyyy").format(next.getTime());
		waitUntil("il mese successivo", () -> texts(calendar).contains(new SimpleDateFormat("MMMM yyyy").format(next.getTime())));
		SwingUtilities.invokeLater(find(calendar, JButton.class, b -> "15".equals(b.getText()))::doClick);
		waitUntil("la data nel campo", () -> onEdt(() -> expiration.getText().startsWith(day)));
		waitUntil("il calendario chiuso", () -> onEdt(() -> !calendar.isShowing()));
		pressF3(tab);
		waitUntil("la nota salvata", () -> notes("Rinnovare l'assicurazione").size() == 1);
		long saved = notes("Rinnovare l'assicurazione").get(0).getLongValue("ExpirationDate");
		assertEquals(day, new SimpleDateFormat("dd/MM/yyyy").format(new Date(saved)));
	}

	/** Una data vuota senza l'ora (gg/mm/aaaa), salvata con F3 senza lasciare il campo: il salvataggio si interrompe, l'utente lo sa e puo' salvare di nuovo */
	@Test
	public void aSaveThatStopsIsToldAndCanBeDoneAgain() {
		menu("Scadenze", "Aggiungi Nota");
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Nota");
		type((JTextComponent) field(tab, "NoteText"), "Cambiare il filtro");
		JTextComponent expiration = (JTextComponent) field(tab, "ExpirationDate");
		onEdt(() -> expiration.setText("gg/mm/aaaa"));
		pressF3(tab);
		answer(commons("saveobjecterror"), commons("okdialogbutton"));
		JButton save = find(tab, JButton.class, b -> b.getText() != null && b.getText().startsWith(commons("addtodbbutton")));
		waitUntil("il pulsante di salvataggio di nuovo attivo", () -> onEdt(() -> save.isEnabled()));
		assertTrue(isTabOpen(tab));
		assertTrue(notes("Cambiare il filtro").isEmpty());
		type(expiration, "gg/mm/aaaa hh:mm");
		pressF3(tab);
		waitUntil("la nota salvata", () -> notes("Cambiare il filtro").size() == 1);
	}

	@Test
	public void aDateWithLettersInTheYearIsRefusedWithTheDateMessage() {
		menu("Scadenze", "Aggiungi Nota");
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Nota");
		type((JTextComponent) field(tab, "NoteText"), "Chiamare il fornitore");
		JTextComponent expiration = (JTextComponent) field(tab, "ExpirationDate");
		onEdt(() -> expiration.setText("15/06/20x5")); // scritta nel campo e salvata con F3 senza lasciarlo
		pressF3(tab);
		answer(commons("errordate"), commons("okdialogbutton"));
		assertTrue(notes("Chiamare il fornitore").isEmpty());
	}

	@Test
	public void aRememberedCategoryIsOfferedAndF8DeletesIt() {
		menu("Prodotti", "Aggiungi Prodotto");
		AddGenericObjectControlWindow add = waitWindow(AddGenericObjectControlWindow.class, x -> true);
		type(findAll(add, SensibleTextField.class, x -> true).get(1), "Pennello");
		press(add, commons("addbutton"));
		GenericObjectPanel<?> tab = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Prodotto Pennello");
		onEdt(() -> ((JComboBox<?>) field(tab, "Category")).setSelectedItem("Vernici"));
		pressF3(tab);
		waitUntil("il prodotto salvato", () -> products("Description", "Pennello").size() == 1);
		assertTrue(Arrays.asList(SystemMemory.comboDb.searchSecondCol("Category")).contains("Vernici"));

		menu("Prodotti", "Aggiungi Prodotto");
		AddGenericObjectControlWindow again = waitWindow(AddGenericObjectControlWindow.class, x -> x != add);
		type(findAll(again, SensibleTextField.class, x -> true).get(1), "Rullo");
		press(again, commons("addbutton"));
		GenericObjectPanel<?> next = waitTab(GenericObjectPanel.class, commons("addnewtab")+" Prodotto Rullo");
		JComboBox<?> category = (JComboBox<?>) field(next, "Category");
		assertTrue(onEdt(() -> ((DefaultComboBoxModel<?>) category.getModel()).getIndexOf("Vernici") >= 0));
		onEdt(() -> category.setSelectedItem("Vernici"));
		key(category.getEditor().getEditorComponent(), KeyEvent.VK_F8);
		answer(commons("deletecomboboxvalue"), commons("okdialogbutton"));
		waitUntil("il valore tolto dalla casella", () -> onEdt(() -> ((DefaultComboBoxModel<?>) category.getModel()).getIndexOf("Vernici") < 0));
		assertFalse(Arrays.asList(SystemMemory.comboDb.searchSecondCol("Category")).contains("Vernici"));
	}

	@Test
	public void copyFromAProductAndPasteIntoTheAddWindow() {
		newProduct("", "Metro a nastro", "");
		GenericObjectPanel<?> tab = viewProduct("Metro a nastro");
		JTextComponent description = (JTextComponent) field(tab, "Description");
		onEdt(() -> description.selectAll());
		rightClick(description);
		JPopupMenu menu = waitPopup();
		assertTrue(menu instanceof ClipboardPopupMenu);
		click(find(menu, JMenuItem.class, i -> commons("copybutton").equals(i.getText())));
		waitUntil("il menu chiuso", () -> onEdt(() -> !menu.isShowing()));

		menu("Prodotti", "Aggiungi Prodotto");
		AddGenericObjectControlWindow add = waitWindow(AddGenericObjectControlWindow.class, x -> true);
		SensibleTextField target = findAll(add, SensibleTextField.class, x -> true).get(1);
		rightClick(target);
		JPopupMenu paste = waitPopup();
		click(find(paste, JMenuItem.class, i -> commons("pastebutton").equals(i.getText())));
		waitUntil("il testo incollato", () -> onEdt(() -> target.getText().equals("Metro a nastro") && !paste.isShowing()));
		press(add, commons("cancelbutton"));
	}
}
