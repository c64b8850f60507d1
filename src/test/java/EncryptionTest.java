import static org.junit.Assert.*;

import dbstructure.DataBaseList;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Test;

import renmera.Product;

import run.SystemMemory;

import security.DisconnectChangeUserWindow;

/** Con securitysystem attivo i database sono cifrati all'uscita e decifrati all'avvio */
public class EncryptionTest {

	@Test
	public void databasesEncryptedAtExitAreTheSameFilesAfterDecryptionAtStart() throws Exception {
		String dir = NabirioTestSupport.installedDir(false);
		SystemMemory.programConfig.setBooleanValue("securitysystem", true);
		SystemMemory.programConfig.saveModifyToDB();
		new Main(dir);
		NabirioTestSupport.waitStartWindow();
		Product p = new Product();
		p.setStringValue("Barcode1", "8001234567890");
		p.setStringValue("Description", "Vite M4");
		assertTrue(p.addToDB());
		File dbdir = new File(SystemMemory.programConfig.getStringValue("dbdir"));
		byte[] products = Files.readAllBytes(new File(dbdir, "ProductDB").toPath());

		// uscita dal programma: Esci, conferma
		NabirioTestSupport.trapExit();
		NabirioTestSupport.press(SystemMemory.INSTANCE.getSystemWindow(), AbstractButton.class,
				b -> NabirioTestSupport.commons("logouttooltip").equals(b.getToolTipText()));
		NabirioTestSupport.press(NabirioTestSupport.waitWindow(DisconnectChangeUserWindow.class, w -> true), NabirioTestSupport.text("panel", "disconnect"));
		NabirioTestSupport.answer(NabirioTestSupport.text("login", "reallyclosesoftware"), NabirioTestSupport.commons("okdialogbutton"));
		NabirioTestSupport.waitUntil("l'uscita", () -> Integer.valueOf(0).equals(NabirioTestSupport.exitStatus.get()));
		File encrypted = new File(dbdir, "ProductDBa");
		assertTrue(encrypted.exists());
		assertFalse(new File(dbdir, "ProductDB").exists());
		for (File f : dbdir.listFiles()) assertTrue("file in chiaro: "+f, f.getName().endsWith("a"));
		assertFalse(new String(Files.readAllBytes(encrypted.toPath()), "ISO-8859-1").contains("Vite M4"));

		// all'avvio DataBaseList decifra i file "a"
		assertTrue(new DataBaseList(dbdir.toString()).unLockDB());
		assertFalse(encrypted.exists());
		assertArrayEquals(products, Files.readAllBytes(new File(dbdir, "ProductDB").toPath()));
		assertEquals(0, SystemMemory.INSTANCE.getDB("SystemIntServiceDB").find("connectedclients").getIntValue("Integer0"));
		assertEquals("Vite M4", SystemMemory.INSTANCE.getDB("ProductDB").searchAll(new Product()).get(0).getStringValue("Description"));
	}
}
