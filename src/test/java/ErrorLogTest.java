import static org.junit.Assert.*;

import central.ModWindowsRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import security.LoginFrame;

/** Le eccezioni non gestite finiscono, tramite PersonalHandler ed ExHN, in un file della cartella degli errori */
public class ErrorLogTest {

	private static void throwUncaught(String message) throws InterruptedException {
		Thread t = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		t.start();
		t.join();
	}

	/** Il file di errore che contiene il testo indicato */
	private static String errorLog(String fragment) {
		File dir = new File(ModWindowsRegistry.getErrorDirName());
		StringBuilder found = new StringBuilder();
		NabirioTestSupport.waitUntil("il file di errore con "+fragment, () -> {
			for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
				try {
					String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
					if (text.contains(fragment)) {
						found.append(text);
						return true;
					}
				} catch (Exception e) {
					// file ancora in scrittura
				}
			}
			return false;
		});
		return found.toString();
	}

	@Test
	public void uncaughtExceptionsAreWrittenToTheErrorFolderAtLoginAndInTheSession() throws Exception {
		String dir = NabirioTestSupport.installedDir(true);
		new Main(dir);
		NabirioTestSupport.waitWindow(LoginFrame.class, w -> true);
		assertEquals(dir+File.separator+"errors"+File.separator, ModWindowsRegistry.getErrorDirName());
		throwUncaught("errore di prova al login");
		assertTrue(errorLog("errore di prova al login").contains("java.lang.IllegalStateException"));

		NabirioTestSupport.login("admin", "admin");
		NabirioTestSupport.waitStartWindow();
		throwUncaught("errore di prova nella sessione");
		assertTrue(errorLog("errore di prova nella sessione").contains(" "+ModWindowsRegistry.startWindowName+" - "));
	}
}
