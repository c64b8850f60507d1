import static org.junit.Assert.*;

import central.ModWindowsRegistry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import obp.ProgramConfigPanel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import renmera.Product;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.filechooser.TransferBackupFileFilter;

/** Backup, esportazione per il trasferimento, ripristino e cancellazione dei database dalla configurazione del programma */
public class BackupRestoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String ok;

	@BeforeClass
	public static void start() throws Exception {
		NabirioTestSupport.trapExit();
		NabirioTestSupport.startLoggedIn();
		ok = NabirioTestSupport.commons("okdialogbutton");
	}

	@Before
	public void noExitYet() {
		NabirioTestSupport.exitStatus.set(null);
	}

	private static void addProduct(String barcode, String description) {
		Product p = new Product();
		p.setStringValue("Barcode1", barcode);
		p.setStringValue("Description", description);
		assertTrue(p.addToDB());
	}

	private static TreeSet<String> descriptions(String dbName, String field) {
		TreeSet<String> values = new TreeSet<String>();
		for (GenericObject o : SystemMemory.INSTANCE.getDB(dbName).searchAll(SystemMemory.INSTANCE.getDB(dbName).getPrototypeObject()))
			values.add(o.getStringValue(field));
		return values;
	}

	private static List<String> entries(File zip) throws Exception {
		List<String> names = new ArrayList<String>();
		try (ZipFile z = new ZipFile(zip)) {
			z.stream().forEach(e -> names.add(e.getName()));
		}
		return names;
	}

	/** Pulsante del pannello, scelta della cartella, messaggio con il percorso: l'archivio creato */
	private File makeArchive(ProgramConfigPanel panel, String buttonKey) throws Exception {
		File folder = tmp.newFolder();
		NabirioTestSupport.press(panel, NabirioTestSupport.text("panel", buttonKey));
		NabirioTestSupport.chooseFile(folder);
		NabirioTestSupport.answer(NabirioTestSupport.commons("backupdonemessage"), ok);
		File[] made = folder.listFiles();
		assertEquals(1, made.length);
		return made[0];
	}

	private void restore(ProgramConfigPanel panel, File archive) {
		NabirioTestSupport.press(panel, NabirioTestSupport.text("panel", "restorebutton"));
		NabirioTestSupport.answer(NabirioTestSupport.commons("reallyrestore"), ok);
		NabirioTestSupport.chooseFile(archive);
	}

	@Test
	public void backupThenRestoreGivesTheSameRowsBack() throws Exception {
		addProduct("8001234567890", "Vite M4");
		addProduct("8001234567891", "Dado M4");
		TreeSet<String> saved = descriptions("ProductDB", "Description");
		ProgramConfigPanel panel = NabirioTestSupport.openProgramConfig();
		File backup = makeArchive(panel, "backupbutton");
		assertTrue(backup.getName().startsWith(ModWindowsRegistry.getBackUpFileName()));
		assertTrue(entries(backup).containsAll(List.of("DBDIR/ProductDB", "DBDIR/combodb", "UM.lib", "config.dat", "GOIMGDIR/doclogo.png")));

		for (GenericObject p : SystemMemory.INSTANCE.getDB("ProductDB").searchAll(new Product())) p.removeFromDB();
		addProduct("8001234567892", "Bullone dopo il backup");
		restore(panel, backup);
		NabirioTestSupport.answer(NabirioTestSupport.commons("reallyrestore2"), ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("restoredonemessage"), ok);
		NabirioTestSupport.waitUntil("l'uscita dopo il ripristino", () -> Integer.valueOf(0).equals(NabirioTestSupport.exitStatus.get()));
		assertEquals(saved, descriptions("ProductDB", "Description"));
		// il backup fatto durante l'esecuzione contava questo client: all'uscita dopo il ripristino non lo conta piu'
		assertEquals(0, SystemMemory.INSTANCE.getDB("SystemIntServiceDB").find("connectedclients").getIntValue("Integer0"));
	}

	@Test
	public void transferExportLeavesOutTheConfigurationAndIsAcceptedForRestore() throws Exception {
		addProduct("8001234567893", "Rondella");
		File transfer = makeArchive(NabirioTestSupport.openProgramConfig(), "transferbutton");
		assertTrue(transfer.getName().startsWith(ModWindowsRegistry.getTransferDataFileName()));
		List<String> names = entries(transfer);
		assertTrue(names.containsAll(List.of("DBDIR/ProductDB", "UM.lib")));
		assertFalse(names.contains("config.dat"));
		assertTrue(new TransferBackupFileFilter().accept(transfer));
	}

	@Test
	public void aFileThatIsNotABackupIsRefused() throws Exception {
		addProduct("8001234567894", "Chiodo");
		TreeSet<String> before = descriptions("ProductDB", "Description");
		ProgramConfigPanel panel = NabirioTestSupport.openProgramConfig();

		File notes = tmp.newFile("appunti.txt");
		assertFalse(new TransferBackupFileFilter().accept(notes));
		restore(panel, notes);
		NabirioTestSupport.answer(NabirioTestSupport.commons("backupfilenotvalid"), ok);

		File empty = tmp.newFile(ModWindowsRegistry.getBackUpFileName()+" vuoto.zip");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(empty.toPath()))) {
			out.putNextEntry(new ZipEntry("altro/appunti.txt"));
			out.write("niente da ripristinare".getBytes());
		}
		restore(panel, empty);
		NabirioTestSupport.answer(NabirioTestSupport.commons("reallyrestore2"), ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("backupfilenotvalid"), ok);
		assertNull(NabirioTestSupport.exitStatus.get());
		assertEquals(before, descriptions("ProductDB", "Description"));
	}

	@Test
	public void eraseAfterTwoConfirmationsEmptiesTheTables() throws Exception {
		addProduct("8001234567895", "Tassello");
		ProgramConfigPanel panel = NabirioTestSupport.openProgramConfig();
		NabirioTestSupport.press(panel, NabirioTestSupport.text("panel", "erasedbbutton"));
		NabirioTestSupport.answer(NabirioTestSupport.commons("erasemessage1"), ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("erasemessage2"), ok);
		NabirioTestSupport.waitUntil("l'uscita dopo la cancellazione", () -> Integer.valueOf(0).equals(NabirioTestSupport.exitStatus.get()));
		for (String db : SystemMemory.INSTANCE.dbList.keySet())
			assertTrue(db, descriptions(db, "IdentificationCode").isEmpty());
	}
}
