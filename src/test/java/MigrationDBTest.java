import static org.junit.Assert.*;

import db.ProductDB;

import dbstructure.GenericObjectDB;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;

import javax.swing.text.JTextComponent;

import org.junit.Test;

import renmera.Product;

import run.SystemMemory;

import supportclasses.MigrationDBWindow;

/** Migrazione dei database all'avvio con il segnalino dbceck nella cartella di installazione */
public class MigrationDBTest {

	@Test
	public void aDatabaseMissingAColumnGetsItWithTheDefaultTypedIn() throws Exception {
		String dir = NabirioTestSupport.installedDir(false);
		// il database dei prodotti di una versione precedente, senza la colonna Description
		new File(dir, "DBDIR").mkdirs();
		ProductDB db = new ProductDB();
		db.createDB();
		Product old = new Product();
		old.setStringValue("Barcode1", "8001234567890");
		assertTrue(db.add(old));
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:"+GenericObjectDB.dbdir+"ProductDB")) {
			c.createStatement().execute("ALTER TABLE Product DROP COLUMN Description");
		}
		assertTrue(new File(dir, "dbceck").exists());

		new Main(dir);
		MigrationDBWindow window = NabirioTestSupport.waitWindow(MigrationDBWindow.class, w -> true);
		JTextComponent field = NabirioTestSupport.find(window, JTextComponent.class, f -> f.isEditable());
		NabirioTestSupport.onEdt(() -> field.setText("Senza descrizione"));
		NabirioTestSupport.press(window, NabirioTestSupport.commons("okdialogbutton"));
		NabirioTestSupport.waitStartWindow();

		assertTrue(db.columnNames().contains("Description"));
		assertEquals("Senza descrizione", db.searchAll(new Product()).get(0).getStringValue("Description"));
		assertFalse(new File(dir, "dbceck").exists());
		assertTrue(Arrays.asList(SystemMemory.comboDb.searchSecondCol("PaymentType")).contains("Contanti"));
	}
}
