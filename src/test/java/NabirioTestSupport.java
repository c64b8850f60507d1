import central.ModWindowsRegistry;
import central.User;

import evbenor.ModWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import run.SystemMemory;

import security.LoginFrame;
import security.SecurUtil;

/**
 * Strumenti dei test: una cartella di installazione nuova (copia di quella costruita da Maven),
 * l'avvio del programma tramite Main, la ricerca di finestre, dialoghi e componenti, i clic sull'EDT.
 * Ogni classe di test gira in una JVM propria (surefire reuseForks=false).
 */
public class NabirioTestSupport {

	public static final long TIMEOUT = 30000;

	/** Copia la cartella di installazione costruita dalla build in una cartella temporanea .../nabirio */
	public static String newInstallDir() throws IOException {
		Path source = Paths.get(System.getProperty("nabirio.installdir", "target/nabirio"));
		Path target = Files.createTempDirectory("nabirio").resolve("nabirio");
		try (Stream<Path> files = Files.walk(source)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path dest = target.resolve(source.relativize(p).toString());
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

	/** Avvia il programma come il super-amministratore (senza password) e attende la finestra principale; chiude l'avviso della licenza temporanea */
	public static String startLoggedIn() throws Exception {
		String dir = installedDir(false);
		new Main(dir);
		waitStartWindow();
		press(waitDialog(commons("templicensealertmessage")), commons("okdialogbutton"));
		return dir;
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
		AbstractButton b = find(root, AbstractButton.class, x -> x.getText() != null && x.getText().startsWith(buttonText) && x.isShowing());
		SwingUtilities.invokeLater(b::doClick);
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

	/** Intercetta System.exit: il codice di uscita finisce in exitStatus e l'uscita non avviene */
	public static final AtomicReference<Integer> exitStatus = new AtomicReference<Integer>();

	@SuppressWarnings("removal")
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				exitStatus.set(status);
				throw new SecurityException("System.exit("+status+") intercettata dal test");
			}

			@Override
			public void checkPermission(Permission perm) {}
		});
	}
}
