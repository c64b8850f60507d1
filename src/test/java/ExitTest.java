import static org.junit.Assert.*;

import evbenor.ModWindow;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import run.SystemMemory;

/** L'uscita: chiudere la finestra principale toglie il client dal contatore e termina il programma */
public class ExitTest {

	@After
	@SuppressWarnings("removal")
	public void releaseExit() {
		System.setSecurityManager(null);
	}

	private static int connectedClients() {
		return SystemMemory.INSTANCE.getDB("SystemIntServiceDB").find("connectedclients").getIntValue("Integer0");
	}

	@Test
	public void closingTheStartWindowLowersTheClientsCounterAndExits() throws Exception {
		NabirioTestSupport.startLoggedIn();
		ModWindow window = SystemMemory.INSTANCE.getSystemWindow();
		assertEquals(1, connectedClients());
		NabirioTestSupport.trapExit();
		SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		NabirioTestSupport.waitUntil("l'uscita", () -> NabirioTestSupport.exitStatus.get() != null);
		assertEquals(Integer.valueOf(0), NabirioTestSupport.exitStatus.get());
		assertEquals(0, connectedClients());
		assertFalse(window.isDisplayable());
	}
}
