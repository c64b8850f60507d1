import static org.junit.Assert.*;

import central.ModWindowsRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import run.SystemMemory;

import supportclasses.UpdatesLouncher;

/**
 * Aggiornamenti all'avvio: una versione piu' recente, confermata, viene installata dopo un backup.
 * Gli altri casi rifanno il controllo sul programma gia' avviato (l'avvio e' uno per JVM): vengono dopo il primo.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateNewVersionTest {

	@Test
	public void newerVersionWithOkIsBackedUpDownloadedUnpackedAndTheProgramEnds() throws Exception {
		Path home = NabirioTestSupport.homeAndUpdates("LastVersionNumber=2", "Changelog=Correzioni al magazzino");
		NabirioTestSupport.trapExit();
		String dir = NabirioTestSupport.startLoggedIn();
		String ok = NabirioTestSupport.commons("okdialogbutton");
		NabirioTestSupport.answer("Correzioni al magazzino", ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("informationaboutupdates"), ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("updateextractedsuccessfulltext"), ok);
		NabirioTestSupport.waitUntil("l'uscita", () -> Integer.valueOf(-1).equals(NabirioTestSupport.exitStatus.get()));

		assertTrue(new File(dir, "LEGGIMI-2.txt").isFile()); // la voce nabirio/ del pacchetto, scompattato nella cartella di servizio
		assertTrue(home.resolve("UpdateNabirioInstaller").resolve(ModWindowsRegistry.startWindowName+" 2.zip").toFile().isFile());
		assertEquals(1, home.toFile().list((d, name) -> name.startsWith(ModWindowsRegistry.getBackUpFileName())).length);
	}

	/**
	 * Un nuovo controllo degli aggiornamenti, lanciato come fa la finestra principale, sulle proprieta' date (righe in quest'ordine):
	 * sul programma avviato dal test precedente oppure, se manca, avviato qui sullo stand-in della stessa versione
	 */
	private static void checkUpdatesAgain(String... lines) throws Exception {
		if (SystemMemory.messagesfromnabirio == null) {
			NabirioTestSupport.homeAndUpdates();
			NabirioTestSupport.trapExit();
			NabirioTestSupport.startLoggedIn();
		}
		NabirioTestSupport.waitUpdateCheckEnded();
		NabirioTestSupport.exitStatus.set(null);
		Path properties = Files.createTempDirectory("server").resolve("nabirio.properties");
		Files.write(properties, Arrays.asList(lines), StandardCharsets.ISO_8859_1);
		new UpdatesLouncher(SystemMemory.sysInfo.homedir+File.separator+"UpdateNabirioInstaller", properties.toUri().toString()).start();
	}

	/** Le proprieta' del server per la versione 3: il pacchetto all'indirizzo indicato e le novita' */
	private static String[] version3(String packageUrl, String changelog) {
		return new String[] {"LastVersionNumber=3", "Changelog="+changelog, "ExcludedLN=", "LockedLicenses=",
				"LinuxOldUpdate=false", "WinOldUpdate=false", "MacOldUpdate=false",
				"LinuxUpdateURL="+packageUrl, "WinUpdateURL="+packageUrl, "MacUpdateURL="+packageUrl};
	}

	@Test
	public void packageThatCannotBeDownloadedIsReportedAndTheProgramGoesOn() throws Exception {
		File missing = Files.createTempDirectory("server").resolve("Nabirio 3.zip").toFile();
		checkUpdatesAgain(version3(missing.toURI().toString(), "Nuovo magazzino"));
		String ok = NabirioTestSupport.commons("okdialogbutton");
		NabirioTestSupport.answer("Nuovo magazzino", ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("updateerrormessage"), ok);
		NabirioTestSupport.waitUpdateCheckEnded();
		assertNull(NabirioTestSupport.exitStatus.get());
	}

	@Test
	public void truncatedPackageIsReportedAndNotAsInstalled() throws Exception {
		byte[] zip = Files.readAllBytes(Paths.get("stubs/updates/Nabirio 2.zip"));
		File truncated = Files.createTempDirectory("server").resolve("Nabirio 3.zip").toFile();
		Files.write(truncated.toPath(), Arrays.copyOf(zip, zip.length/3)); // un download interrotto
		checkUpdatesAgain(version3(truncated.toURI().toString(), "Nuovo listino"));
		String ok = NabirioTestSupport.commons("okdialogbutton");
		NabirioTestSupport.answer("Nuovo listino", ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("informationaboutupdates"), ok);
		NabirioTestSupport.answer(NabirioTestSupport.commons("updateerrormessage"), ok);
		NabirioTestSupport.waitUpdateCheckEnded();
	}

	@Test
	public void updatePropertiesLongerThanTwentyThousandBytesAreReadWhole() throws Exception {
		StringBuilder changelog = new StringBuilder();
		for (int i = 1; i <= 400; i++) changelog.append("Correzione ").append(i).append(" al calcolo delle scorte di magazzino. ");
		changelog.append("Fine delle novita'");
		checkUpdatesAgain(version3(Paths.get("stubs/updates/Nabirio 2.zip").toUri().toString(), changelog.toString()));
		NabirioTestSupport.answer("Fine delle novita'", NabirioTestSupport.commons("canceldialogbutton"));
		NabirioTestSupport.waitUpdateCheckEnded();
		assertNull(NabirioTestSupport.exitStatus.get());
	}
}
