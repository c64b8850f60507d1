package central;

import prisator.guicomponentsfactory.GOTableModel;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.mediationsystem.Mediator;

import evbenor.ModWindow;
import evbenor.ModWindowDockBar;
import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.StandardGODockBar;
import evbenor.WelcomePanel;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.simplecomponents.TitleLabel;

import gdpr.GdprWindow;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import net.miginfocom.swing.MigLayout;

import renmera.Note;
import renmera.Product;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.BackUpWorker;
import supportclasses.MemoryMaps;
import supportclasses.TempLicenseControlThread;
import supportclasses.UpdatesLouncher;

/**
 * Registro delle finestre dei moduli del prodotto (la finestra principale con i suoi ambienti)
 * e delle costanti del prodotto: nomi dei file di backup, cartella degli errori, indirizzi del fornitore, testi GDPR.
 */
public final class ModWindowsRegistry {

	public static String startWindowName = "Nabirio";

	/** le attivita' di avvio (aggiornamenti, backup automatico) partono una sola volta per esecuzione */
	private static boolean startTasksLaunched = false;

	private ModWindowsRegistry() {}

	/** Costruisce la finestra principale dell'utente corrente: chi la chiama la registra e la mostra */
	public static ModWindow startWindow(Mediator m) {
		ModWindow window = new StartWindow(m);
		boolean startTasks = !startTasksLaunched;
		if (startTasks) {
			startTasksLaunched = true;
			automaticBackUp();
		}
		// gli aggiornamenti dopo l'avviso della licenza temporanea: i dialoghi Nimbus costruiti da due thread insieme si rompono
		SwingUtilities.invokeLater(() -> new Thread(() -> {
			new TempLicenseControlThread().run();
			if (startTasks) new UpdatesLouncher(SystemMemory.sysInfo.homedir+File.separator+"UpdateNabirioInstaller",
					System.getProperty("nabirio.updatesurl", "https://www.softhouse.example/aggiornamenti/nabirio.properties")).start();
		}).start());
		return window;
	}

	public static void launchModWindow(String windowName, Mediator m) throws Exception {
		ModWindow window = getModWindow(windowName, m);
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		SwingUtilities.invokeLater(window);
	}

	public static ModWindow getModWindow(String windowName, Mediator m) {
		if (windowName.equals(startWindowName)) return startWindow(m);
		throw new IllegalArgumentException("Finestra sconosciuta: "+windowName);
	}

	/** Un modulo e' disponibile nella versione di prova (lock), con l'equipaggiamento Premium o se la licenza lo comprende */
	public static boolean isModuleLicensed(String module) {
		return SystemMemory.licenseConfig.getBooleanValue("lock")
				|| SystemMemory.licenseConfig.getStringValue("equipment").equals("Premium")
				|| SystemMemory.licenseConfig.getStringValue("modules").contains(module);
	}

	/** Backup automatico all'avvio quando e' trascorso l'intervallo configurato dall'ultimo backup */
	private static void automaticBackUp() {
		GenericObject last = SystemMemory.lastbackup;
		if (last == null) {
			last = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
			last.setStringValue("IdentificationCode", "lastbackupdate");
			last.setStringValue("String0", Long.toString(System.currentTimeMillis()));
			last.addToDB();
			SystemMemory.lastbackup = last;
			return;
		}
		String interval = SystemMemory.programConfig.getStringValue("backupinterval");
		int days = interval.equals("giorno") ? 1 : Integer.parseInt(interval.substring(0, 1));
		if (System.currentTimeMillis()-Long.parseLong(last.getStringValue("String0")) < days*86400000L) return;
		final GenericObject lastbackup = last;
		new BackUpWorker(BackUpWorker.configuredPosition(), false) {
			@Override
			protected void done() {
				try {
					get();
					lastbackup.setStringValue("String0", Long.toString(System.currentTimeMillis()));
					lastbackup.saveModifyToDB();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	public static String getErrorDirName() {
		return SystemMemory.installPath+"errors"+File.separator;
	}

	public static String getBackUpFileName() {
		return "NabirioBackUp";
	}

	public static String getTransferDataFileName() {
		return "NabirioTransferData";
	}

	/** Valori predefiniti delle caselle combinate: i tipi di pagamento */
	public static void addDefaultsValuesToComboDB() {
		for (String paymentType : MemoryMaps.getTipiPagamento().keySet()) {
			SystemMemory.comboDb.add("PaymentType", paymentType);
		}
	}

	/** Imposta il valore del campo su tutti gli oggetti, li salva e aggiorna la tabella di partenza */
	public static void bulkModifyLouncher(ArrayList<GenericObject> objList, String field, Object value, JTable originTable) {
		for (GenericObject obj : objList) {
			obj.setValue(field, value);
			obj.saveModifyToDB();
		}
		((AbstractTableModel) originTable.getModel()).fireTableDataChanged();
	}

	public static String getBuySoftwareURL() {
		return "https://www.softhouse.example/it/contatti/";
	}

	public static String getBuyAdditionalModulesURL() {
		return "https://www.softhouse.example/it/contatti/";
	}

	public static String copyrightS() {
		return "Nabirio - Softhouse";
	}

	/** Il modello predefinito: il titolare del trattamento e' il licenziatario, con i dati della licenza */
	public static String getDefaultGdprContract() {
		LicenseConfig l = SystemMemory.licenseConfig;
		return "<Titolo1>INFORMATIVA E CONSENSO AL TRATTAMENTO DEI DATI PERSONALI</Titolo1>\n"
				+"<Titolo2>Ai sensi del Regolamento UE 2016/679 (GDPR)</Titolo2>\n"
				+"Titolare del trattamento: "+l.getStringValue("salername")+", "+l.getStringValue("saleraddress")+", "+l.getStringValue("salerzipcode")+" "
				+l.getStringValue("salercity")+", P.IVA "+l.getStringValue("salervatcode")+". "
				+"Il/La sottoscritto/a <NomeCliente> nato/a a <LuogoNascita> il <DataNascita>, codice fiscale <CodFiscale>, residente a <ResidenteA>, "
				+"dichiara di aver ricevuto l'informativa sul trattamento dei dati personali. I dati sono trattati per la gestione del rapporto "
				+"commerciale e per gli adempimenti di legge, con strumenti manuali e informatici, e sono conservati per il tempo previsto dalla legge. "
				+"L'interessato puo' chiedere in ogni momento l'accesso, la rettifica, la cancellazione o la limitazione del trattamento dei propri dati.\n"
				+"<Consenso>\n";
	}

	public static String getDefaultTutorGdprContract() {
		return "<Titolo2>Consenso del genitore o del tutore</Titolo2>\n"
				+"Il/La sottoscritto/a, in qualita' di genitore o tutore dell'interessato minorenne, presta il consenso al trattamento dei dati personali "
				+"secondo l'informativa sopra riportata.\n"
				+"<Consenso>\n";
	}

	/** La finestra principale: gli ambienti Prodotti e Note, il riquadro "Note e Scadenze" e il modello del consenso GDPR */
	static class StartWindow extends ModWindow {

		private static final long serialVersionUID = 2883094713860274611L;

		private NormalPanel notesBox = new NormalPanel(new MigLayout("wrap"));

		StartWindow(Mediator m) {
			super(startWindowName, m, SystemMemory.getUserLangMod("velmetia"));
			addDockBar(0, lockedIfNotLicensed(new StandardGODockBar(this, new Product()), "Prodotti"));
			addEnvIconName(0, "product.png");
			addDockBar(1, lockedIfNotLicensed(new StandardGODockBar(this, new Note()), "Scadenze"));
			addEnvIconName(1, "note.png");
			setTitleIcon("nal.gif");
			WelcomePanel welcome = new WelcomePanel("NabirioVelmetiaLittle.png");
			welcome.add(notesBox, "cell 0 1, center");
			updateSubPanel("Note e Scadenze");
			setWelcomePanel(welcome);
			SensibleLittleButton gdpr = new SensibleLittleButton(SystemMemory.imgSet.getImageIcon("gdprico.png"),
					getTransl(0).getString("gdprwindowtitletooltip"), this);
			gdpr.addActionListener(e -> new GdprWindow());
			addButtonAfterCenterToWindowMenu(gdpr);
			addDecorations();
		}

		private ModWindowDockBar lockedIfNotLicensed(ModWindowDockBar bar, String module) {
			bar.setLocked(!isModuleLicensed(module));
			return bar;
		}

		@Override
		public void updateSubPanel(String s) {
			if (!s.equals("Note e Scadenze")) return;
			Note prototype = new Note();
			ArrayList<GenericObject> notes = SystemMemory.INSTANCE.getDB("NoteDB").searchAll(prototype);
			GuiComponentAbstractFactory<?> factory = prototype.getGuiFactory();
			factory.setGuiFactoryProperties(this, getTransl(1), prototype, notes, null);
			JTable table = factory.createTable(new GOTableModel<GenericObject>(prototype, factory.getHeaders("boxtable"), notes, getTransl(1)), "boxtable");
			ScrollPanel scroll = new ScrollPanel(table);
			scroll.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width/2, SystemMemory.sysInfo.screenresolution.height/4));
			notesBox.removeAll();
			notesBox.add(new TitleLabel(s));
			notesBox.add(scroll);
			notesBox.revalidate();
			notesBox.repaint();
		}
	}
}
