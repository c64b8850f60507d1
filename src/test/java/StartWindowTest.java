import static org.junit.Assert.*;

import evbenor.ModWindow;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.EnvironmentIcon;

import org.junit.Test;

import central.ModWindowsRegistry;

import run.SystemMemory;

public class StartWindowTest {

	@Test
	public void startWindowOpensWithEnvironmentsAndMenuBar() throws Exception {
		NabirioTestSupport.startLoggedIn();
		ModWindow window = SystemMemory.INSTANCE.getSystemWindow();
		assertEquals(ModWindowsRegistry.startWindowName, window.windowName);
		assertEquals(2, NabirioTestSupport.findAll(window.getJMenuBar(), EnvironmentIcon.class, x -> true).size());
	}
}
