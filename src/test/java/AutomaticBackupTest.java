import static org.junit.Assert.*;

import db.SystemIntServiceDB;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import renmera.SystemIntService;

import run.GenericObject;
import run.SystemMemory;

import central.ModWindowsRegistry;

/** Backup automatico all'avvio, trascorso l'intervallo dall'ultimo backup */
public class AutomaticBackupTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void whenTheIntervalHasPassedTheStartBacksUpToTheConfiguredFolder() throws Exception {
		String dir = NabirioTestSupport.installedDir(false);
		File folder = tmp.newFolder();
		SystemMemory.programConfig.setStringValue("backupinterval", "2 giorni");
		SystemMemory.programConfig.setStringValue("backupfileposition", folder.toString()+File.separator);
		SystemMemory.programConfig.saveModifyToDB();
		// l'ultimo backup risale a tre giorni fa
		new File(dir, "DBDIR").mkdirs();
		SystemIntServiceDB db = new SystemIntServiceDB();
		db.createDB();
		long threeDaysAgo = System.currentTimeMillis()-3*86400000L;
		GenericObject last = new SystemIntService();
		last.setStringValue("IdentificationCode", "lastbackupdate");
		last.setStringValue("String0", Long.toString(threeDaysAgo));
		assertTrue(db.add(last));

		new Main(dir);
		NabirioTestSupport.waitUntil("il record dell'ultimo backup aggiornato",
				() -> Long.parseLong(db.find("lastbackupdate").getStringValue("String0")) > threeDaysAgo);
		File[] made = folder.listFiles();
		assertEquals(1, made.length);
		assertTrue(made[0].getName().startsWith(ModWindowsRegistry.getBackUpFileName()));
	}
}
