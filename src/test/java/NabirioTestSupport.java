import central.ModWindowsRegistry;
import central.User;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import evbenor.ModWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import evbenor.sensiblecomponents.SensibleComponentListener;

import obp.OptionsFrame;

import run.SystemMemory;
import run.UserWindowsList;

import security.LoginFrame;
import security.SecurUtil;

/**
 * Strumenti dei test: una cartella di installazione nuova (copia di quella costruita da Maven),
 * l'avvio del programma tramite Main, la ricerca di finestre, dialoghi e componenti, i clic sull'EDT.
 * Ogni classe di test gira in una JVM propria (surefire reuseForks=false).
 */
public class NabirioTestSupport {

	public static final long TIMEOUT = 30000;

	/**
	 * Copia in una cartella temporanea .../nabirio cio' che la build assembla nella cartella di installazione
	 * (le lingue e le icone in resources/, db/, renmera/, le cartelle di GOIMGDIR/ e i file di src/main/install),
	 * non cio' che il programma vi scrive quando si avvia da li' (config.dat, UM.lib, DBDIR/, DOCDIR/, errors/, le immagini)
	 */
	public static String newInstallDir() throws IOException {
		Path source = Paths.get(System.getProperty("nabirio.installdir", "target/nabirio"));
		Path target = Files.createTempDirectory("nabirio").resolve("nabirio");
		List<String> assembled = Arrays.asList("", "resources", "db", "renmera");
		try (Stream<Path> files = Files.walk(source)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path relative = source.relativize(p);
				if (!assembled.contains(relative.getName(0).toString()) && !Files.exists(Paths.get("src/main/install").resolve(relative))
						&& !(Files.isDirectory(p) && relative.startsWith("GOIMGDIR"))) continue;
				Path dest = target.resolve(relative.toString());
				if (Files.isDirectory(p)) Files.createDirectories(dest);
				else Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return target.toString();
	}

	/** Una installazione gia' fatta: config.dat con la richiesta della password impostata e UM.lib con l'amministratore di default */
	public static String installedDir(boolean passwordRequest) throws Exception {
		String dir = newInstallDir();
		SystemMemory.INSTANCE.build(dir+File.separator, new File(dir).getParent()+File.separator);
		SystemMemory.programConfig.setBooleanValue("passwordrequest", passwordRequest);
		SystemMemory.programConfig.saveModifyToDB();
		SecurUtil.createUM(User.getAdmin());
		return dir;
	}

	/** Un utente (non super-amministratore) che puo' modificare le schede */
	public static User user(String userName, String password, boolean admin) {
		HashMap<String,String> strings = new HashMap<String,String>();
		for (String key : User.getStringvalues()) strings.put(key, userName);
		strings.put("PassWord", password);
		strings.put("Language", "it");
		strings.put("Theme", "Standard");
		strings.put("HomeBox2", "Prodotti in Scadenza");
		strings.put("HomeBox3", "Scarsita'Prodotti");
		HashMap<String,Boolean> booleans = new HashMap<String,Boolean>();
		for (String key : User.getBooleanvalues()) booleans.put(key, false);
		booleans.put("IsAdmin", admin);
		booleans.put("IsEditor", true);
		return new User(strings, booleans);
	}

	/** Avvia il programma come il super-amministratore (senza password) e attende la finestra principale; chiude l'avviso della licenza temporanea */
	public static String startLoggedIn(User... otherUsers) throws Exception {
		String dir = installedDir(false);
		for (User u : otherUsers) SecurUtil.addUser(u);
		new Main(dir);
		waitStartWindow();
		press(waitDialog(commons("templicensealertmessage")), commons("okdialogbutton"));
		return dir;
	}

	/** Avvia il programma su un'installazione con la richiesta della password e accede dalla finestra di login */
	public static void startWithLogin(String dir, String userName, String password) throws Exception {
		new Main(dir);
		login(userName, password);
		waitStartWindow();
		press(waitDialog(commons("templicensealertmessage")), commons("okdialogbutton"));
	}

	/** Il pulsante delle opzioni della finestra principale (senza richiesta della password) */
	public static OptionsFrame openOptions() {
		pressTip(SystemMemory.INSTANCE.getSystemWindow().getJMenuBar(), commons("optionstooltip"));
		return waitWindow(OptionsFrame.class, x -> true);
	}

	/** Il pulsante di uscita delle opzioni: torna alla finestra principale */
	public static void closeOptions(OptionsFrame options) {
		pressTip(options, text("panel", "exitbuttontooltip"));
		waitUntil("la chiusura delle opzioni", () -> !options.isShowing() && SystemMemory.INSTANCE.getSystemWindow().isShowing());
	}

	public static ModWindow waitStartWindow() {
		return waitWindow(ModWindow.class, w -> ModWindowsRegistry.startWindowName.equals(w.windowName));
	}

	/** Attende il LoginFrame, vi scrive utente e password e preme il pulsante di accesso */
	public static LoginFrame login(String user, String password) {
		LoginFrame frame = waitWindow(LoginFrame.class, w -> true);
		onEdt(() -> {
			find(frame, JTextField.class, x -> !(x instanceof JPasswordField)).setText(user);
			find(frame, JPasswordField.class, x -> true).setText(password);
		});
		press(frame, SystemMemory.getSystemLangMod("login").getString("login"));
		return frame;
	}

	public static String commons(String key) {
		return SystemMemory.getUserCommonLangMod().getString(key);
	}

	public static String text(String module, String key) {
		return SystemMemory.getUserLangMod(module).getString(key);
	}

	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis()+TIMEOUT;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("Tempo scaduto in attesa di: "+what);
			sleep(100);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static void onEdt(Runnable r) {
		try {
			if (SwingUtilities.isEventDispatchThread()) r.run();
			else SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T onEdt(Callable<T> c) {
		AtomicReference<T> result = new AtomicReference<T>();
		onEdt(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	/** Tutti i testi visibili in un contenitore (etichette, campi, pulsanti) */
	public static String texts(Container root) {
		StringBuilder sb = new StringBuilder();
		for (Component c : findAll(root, Component.class, x -> true)) {
			if (c instanceof JLabel) sb.append(((JLabel) c).getText()).append('\n');
			else if (c instanceof JTextComponent) sb.append(((JTextComponent) c).getText()).append('\n');
			else if (c instanceof AbstractButton) sb.append(((AbstractButton) c).getText()).append('\n');
		}
		return sb.toString();
	}

	public static <T extends Window> T waitWindow(Class<T> type, Predicate<T> p) {
		AtomicReference<T> found = new AtomicReference<T>();
		waitUntil("una finestra "+type.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && onEdt(() -> p.test(type.cast(w)))) {
					found.set(type.cast(w));
					return true;
				}
			}
			return false;
		});
		return found.get();
	}

	/** Attende un dialogo visibile che contiene il testo indicato */
	public static JDialog waitDialog(String fragment) {
		return waitWindow(JDialog.class, d -> texts(d).contains(fragment.trim()));
	}

	/** Attende un dialogo con il testo, lo conferma con il pulsante indicato */
	public static void answer(String fragment, String buttonText) {
		press(waitDialog(fragment), buttonText);
	}

	public static boolean isDialogShowing(String fragment) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && texts((JDialog) w).contains(fragment.trim())) return true;
		}
		return false;
	}

	/** Clic (asincrono sull'EDT, perche' puo' aprire dialoghi modali) sul pulsante il cui testo comincia con buttonText */
	public static void press(Container root, String buttonText) {
		AbstractButton b = waitFor(root, AbstractButton.class, x -> x.getText() != null && x.getText().startsWith(buttonText));
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Clic (asincrono sull'EDT) sul pulsante a sola icona che ha il suggerimento indicato */
	public static void pressTip(Container root, String tooltip) {
		AbstractButton b = waitFor(root, AbstractButton.class, x -> tooltip.equals(tipOf(x)));
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Il suggerimento di un componente: quello di Swing o quello che i componenti Sensible mostrano nella finestra */
	public static String tipOf(Component c) {
		if (c instanceof JComponent && ((JComponent) c).getToolTipText() != null) return ((JComponent) c).getToolTipText();
		for (Object l : c.getMouseListeners()) {
			if (l instanceof SensibleComponentListener) {
				try {
					Field f = SensibleComponentListener.class.getDeclaredField("objecttooltip");
					f.setAccessible(true);
					return (String) f.get(l);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}

	/** Clic del mouse (pressione, rilascio, clic; asincrono sull'EDT) per i componenti che ascoltano il mouse */
	public static void mouseClick(Component c) {
		SwingUtilities.invokeLater(() -> {
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** Il campo che segue l'etichetta con il testo indicato (i pannelli mettono etichetta e campo in coppia) */
	public static <T> T fieldAfter(Container root, String label, Class<T> type) {
		return beside(root, label, type, 1);
	}

	/** La casella che precede l'etichetta (i permessi dell'utente: casella, poi etichetta) */
	public static JCheckBox checkBefore(Container root, String label) {
		return beside(root, label, JCheckBox.class, -1);
	}

	private static <T> T beside(Container root, String label, Class<T> type, int step) {
		JLabel l = waitFor(root, JLabel.class, x -> x.getText() != null && label.equals(x.getText().trim()));
		return onEdt(() -> {
			Component[] siblings = l.getParent().getComponents();
			for (int i = Arrays.asList(siblings).indexOf(l)+step; i >= 0 && i < siblings.length; i += step)
				if (type.isInstance(siblings[i])) return type.cast(siblings[i]);
			throw new AssertionError("Nessun "+type.getSimpleName()+" accanto a "+label);
		});
	}

	/** Sceglie il file nel dialogo (modale) di scelta file aperto dal programma, come con il pulsante Apri */
	public static void chooseFile(File file) {
		JDialog dialog = waitWindow(JDialog.class, d -> !findAll(d, JFileChooser.class, x -> true).isEmpty());
		JFileChooser chooser = find(dialog, JFileChooser.class, x -> true);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Attende che nel contenitore compaia un componente visibile del tipo indicato */
	public static <T extends Component> T waitFor(Container root, Class<T> type, Predicate<T> p) {
		waitUntil("un "+type.getSimpleName(), () -> !findAll(root, type, x -> x.isShowing() && p.test(x)).isEmpty());
		return find(root, type, x -> x.isShowing() && p.test(x));
	}

	public static <T> T find(Container root, Class<T> type, Predicate<T> p) {
		List<T> all = findAll(root, type, p);
		if (all.isEmpty()) throw new AssertionError("Componente "+type.getSimpleName()+" non trovato");
		return all.get(0);
	}

	public static <T> List<T> findAll(Container root, Class<T> type, Predicate<T> p) {
		List<T> found = new ArrayList<T>();
		onEdt(() -> collect(root, type, p, found));
		return found;
	}

	private static <T> void collect(Component c, Class<T> type, Predicate<T> p, List<T> found) {
		if (type.isInstance(c) && p.test(type.cast(c))) found.add(type.cast(c));
		if (c instanceof javax.swing.JMenu) {
			for (Component m : ((javax.swing.JMenu) c).getMenuComponents()) collect(m, type, p, found);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) collect(child, type, p, found);
		}
	}

	/** Il testo di tutte le pagine di un PDF, letto con iText */
	public static String pdfText(File pdf) throws IOException {
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= reader.getNumberOfPages(); i++) sb.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
		reader.close();
		return sb.toString();
	}

	/** Apre Opzioni dalla finestra principale (se non e' gia' aperta) e ne mostra la scheda della configurazione del programma */
	public static obp.ProgramConfigPanel openProgramConfig() {
		obp.OptionsFrame options = SystemMemory.INSTANCE.getSystemWindow().isShowing() ? openOptions() : waitWindow(obp.OptionsFrame.class, f -> true);
		javax.swing.JTabbedPane tabs = find(options, javax.swing.JTabbedPane.class, t -> true);
		onEdt(() -> tabs.setSelectedIndex(tabs.indexOfTab(text("panel", "programconfig"))));
		return find(options, obp.ProgramConfigPanel.class, p -> p.isShowing());
	}

	/** Clic asincrono sul primo pulsante visibile che soddisfa il predicato (per i pulsanti con la sola icona) */
	public static <T extends AbstractButton> void press(Container root, Class<T> type, Predicate<T> p) {
		T b = waitFor(root, type, p);
		SwingUtilities.invokeLater(b::doClick);
	}

	/**
	 * Home in una cartella temporanea (SystemInfo la legge al caricamento: va chiamato prima di toccare SystemMemory)
	 * e controllo degli aggiornamenti puntato su una variante dello stand-in stubs/updates: le sue proprieta',
	 * gli URL del pacchetto "Nabirio 2.zip" dello stand-in e le righe indicate ("chiave=valore").
	 */
	public static Path homeAndUpdates(String... lines) throws IOException {
		Path home = Files.createTempDirectory("home");
		System.setProperty("user.home", home.toString());
		java.net.URL stub = new java.net.URL(System.getProperty("nabirio.updatesurl"));
		java.util.Properties props = new java.util.Properties();
		try (java.io.InputStream in = stub.openStream()) {
			props.load(in);
		}
		for (String os : new String[] {"Linux", "Win", "Mac"}) props.setProperty(os+"UpdateURL", new java.net.URL(stub, "Nabirio%202.zip").toString());
		for (String line : lines) props.setProperty(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=')+1));
		Path file = home.resolve("nabirio.properties");
		try (java.io.OutputStream out = Files.newOutputStream(file)) {
			props.store(out, "variante dello stand-in stubs/updates");
		}
		System.setProperty("nabirio.updatesurl", file.toUri().toString());
		return home;
	}

	/** Attende la fine del controllo degli aggiornamenti (NewUpdater crea il record messagesfromnabirio all'inizio) */
	public static void waitUpdateCheckEnded() {
		waitUntil("la fine del controllo degli aggiornamenti", () -> SystemMemory.messagesfromnabirio != null
				&& Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
						.anyMatch(f -> f.getClassName().startsWith("supportclasses.NewUpdater") || f.getClassName().startsWith("supportclasses.UpdatesLouncher"))));
	}

	/** Intercetta System.exit: il codice di uscita finisce in exitStatus e l'uscita non avviene */
	public static final AtomicReference<Integer> exitStatus = new AtomicReference<Integer>();

	@SuppressWarnings("removal")
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// la JVM di surefire deve poter terminare a fine classe
				StackTraceElement[] stack = new Throwable().getStackTrace();
				for (int i = 1; i < stack.length; i++) {
					if (stack[i-1].getClassName().equals("java.lang.System") && stack[i].getClassName().startsWith("org.apache.maven.surefire")) return;
				}
				exitStatus.set(status);
				throw new SecurityException("System.exit("+status+") intercettata dal test");
			}

			@Override
			public void checkPermission(Permission perm) {}
		});
	}
}
