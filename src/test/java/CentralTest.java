import static org.junit.Assert.*;

import central.LicenseConfig;
import central.ProgramConfig;
import central.User;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

import org.junit.Test;

/** Le regole delle classi central su cui poggiano UM.lib, l'elenco delle finestre per utente, config.dat e i controlli di licenza */
public class CentralTest {

	private static User user(String name, String password) {
		HashMap<String,String> strings = new HashMap<String,String>();
		strings.put("UserName", name);
		strings.put("PassWord", password);
		HashMap<String,Boolean> booleans = new HashMap<String,Boolean>();
		booleans.put("IsEditor", false);
		return new User(strings, booleans);
	}

	@Test
	public void usersAreTheSameByUserNameAndOrderedByIt() {
		User a = user("mario", "x"), sameName = user("mario", "y"), b = user("anna", "x");
		assertEquals(a, sameName);
		assertEquals(a.hashCode(), sameName.hashCode());
		TreeMap<User,String> windows = new TreeMap<User,String>();
		windows.put(a, "finestre");
		assertEquals("finestre", windows.get(sameName));
		assertTrue(b.compareTo(a) < 0);
		assertNotEquals(a, b);
	}

	@Test
	public void missingUserFlagsReadAsNullAndNotGranted() {
		User u = user("mario", "x");
		assertNull(u.getBooleanValue("IsAdmin"));
		assertFalse(u.isAdmin());
		assertFalse(u.isSuperAdmin());
		assertFalse(u.isEditor());
	}

	@Test
	public void programConfigDefaultsPointAtTheStandardDatabaseFolder() {
		ProgramConfig config = ProgramConfig.genProgramConfig("/opt/nab/app/", "/opt/nab/");
		assertEquals("/opt/nab/app/DBDIR"+File.separator, config.getStringValue("dbdir"));
		assertEquals("/opt/nab/app/", config.getStringValue("installdir"));
		assertEquals(new ProgramConfig().getAllAttributes(), config.getAllAttributes());
		assertFalse(config.getStringValue("version").isEmpty());
	}

	@Test
	public void freshLicenseIsTheUnlicensedTrial() {
		LicenseConfig license = new LicenseConfig();
		assertEquals("0000000000", license.getStringValue("IdentificationCode"));
		assertEquals("0000000000", license.getStringValue("salervatcode"));
		assertTrue(license.getBooleanValue("lock"));
		assertEquals("", license.getStringValue("modules"));
		assertEquals("", license.getStringValue("equipment"));
		assertEquals(0L, license.getLongValue("UntilDate"));
		assertTrue(license.getAllAttributes().containsAll(new obp.LoadLi().getAllAttributes()));
	}
}
