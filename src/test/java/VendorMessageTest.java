import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.PropertyResourceBundle;

import javax.swing.JTable;

import org.junit.Test;

import renmera.Note;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NewUpdater;

/** Messaggi del fornitore letti con gli aggiornamenti: diventano una nota e non si ripetono */
public class VendorMessageTest {

	@Test
	public void aMessageForAllBecomesANoteOnceOnly() throws Exception {
		Path home = NabirioTestSupport.homeAndUpdates("messagetoall=listino2027#Nuovo listino prezzi disponibile");
		NabirioTestSupport.startLoggedIn();
		NabirioTestSupport.answer("Nuovo listino prezzi disponibile", NabirioTestSupport.commons("okdialogbutton"));
		NabirioTestSupport.waitUpdateCheckEnded();
		ArrayList<GenericObject> notes = SystemMemory.INSTANCE.getDB("NoteDB").searchAll(new Note());
		assertEquals(1, notes.size());
		assertTrue(notes.get(0).getStringValue("NoteText").contains("Nuovo listino prezzi disponibile"));
		assertTrue(SystemMemory.INSTANCE.getDB("SystemIntServiceDB").find("messagesfromnabirio").getStringValue("String0").contains("listino2027"));
		// il riquadro "Note e Scadenze" della finestra principale mostra la nota
		JTable box = NabirioTestSupport.find(SystemMemory.INSTANCE.getSystemWindow(), JTable.class, t -> t.getRowCount() == 1);
		assertTrue(box.getValueAt(0, 0).toString().contains("Nuovo listino prezzi disponibile"));

		// al controllo successivo lo stesso messaggio non viene ripetuto
		NewUpdater again = new NewUpdater(new PropertyResourceBundle(Files.newInputStream(home.resolve("nabirio.properties"))));
		again.start();
		again.join(NabirioTestSupport.TIMEOUT);
		assertFalse("il messaggio e' stato mostrato di nuovo", again.isAlive());
		assertEquals(1, SystemMemory.INSTANCE.getDB("NoteDB").searchAll(new Note()).size());
	}
}
