import static org.junit.Assert.*;

import central.LicenseConfig;

import org.junit.Test;

import run.Config;
import run.SystemMemory;

/** Licenza nell'elenco LockedLicenses dello stand-in: i dati di NewUpdater.licenseBlock() */
public class LockedLicenseTest {

	@Test
	public void aLockedLicenceGetsTheTrialDataOfLicenseBlock() throws Exception {
		NabirioTestSupport.homeAndUpdates("LockedLicenses=0000000000");
		String dir = NabirioTestSupport.startLoggedIn();
		NabirioTestSupport.answer(NabirioTestSupport.commons("updatefilenotlinearwithlicense"), NabirioTestSupport.commons("canceldialogbutton"));
		NabirioTestSupport.waitUpdateCheckEnded();
		LicenseConfig saved = (LicenseConfig) new Config(dir+java.io.File.separator+"config.dat").get("licenseconfig");
		for (String field : new String[] {"salername", "sname", "modules", "salervatcode"})
			assertEquals("LOCKED - TRIAL VERSION", saved.getStringValue(field));
		assertTrue(saved.getBooleanValue("lock"));
		assertEquals("LOCKED - TRIAL VERSION", SystemMemory.licenseConfig.getStringValue("salername"));
	}
}
