package supportclasses;

import central.ModWindowsRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import run.GenericObject;
import run.SystemMemory;

/**
 * Background thread run at startup: it shows server messages, applies license locks, then offers
 * an update. It reads everything from the properties file the server publishes.
 */
public class NewUpdater extends Thread{

	// il file di properties letto dall'updater.
	private PropertyResourceBundle pp;

	public NewUpdater(PropertyResourceBundle _pp) {

		pp=_pp;
		
	}

	public void run()
	{
		controlUpdates();

	}

	/**
	 * controlla se ci sono aggiornamenti sul server. Se ne trova qualcuno li scarica.
	 *
	 */
	private void controlUpdates() {

		messageControl();

		licenseblockControl();

		// The order is messages, then license lock, then version. A lock sets "lock", and that
		// flag changes which messages a later check shows.
		String lastVersionNumber= pp.getString("LastVersionNumber");

		// An update is offered when the server version differs from the installed one, not only
		// when it is newer. The value "test" turns updates off.
		if(!lastVersionNumber.equals("test")&&!SystemMemory.licenseConfig.getStringValue("version").equals(lastVersionNumber))
		{

			String backupFilePosition = SystemMemory.sysInfo.homedir;
			if(SystemMemory.programConfig.isStringFieldDeclared("backupfileposition"))
			{
				// A configured backup folder is used only if it exists and is writable. Otherwise
				// the backup goes to the home directory.
				File savedPos=new File(SystemMemory.programConfig.getStringValue("backupfileposition"));
				if(savedPos.isDirectory()&&savedPos.exists()&&savedPos.canWrite())
					backupFilePosition=SystemMemory.programConfig.getStringValue("backupfileposition");
			}


			String updateText = SystemMemory.getUserCommonLangMod().getString("softwareupdateavailable");
			updateText+="\n\n"+SystemMemory.getUserCommonLangMod().getString("Changelog")+lastVersionNumber+"\n"+pp.getString("Changelog");

			if(!isInExcludedList())
			{

				//C'è un aggiornamento disponibile, lo installea a tutti
				int choose = new NabirioDialog(updateText, NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("updates.png")).choose;
				if(choose==NabirioDialog.OK_CHOOSE)
				{
					//Backup nella posizione configurata. Default home.
					BackUpWorker back = new BackUpWorker(backupFilePosition, false);
					// The update starts only after the backup has finished, so the files being
					// replaced have already been saved.
					back.execute();
					while(!back.isDone());
					//attende che finisca di fare il backup
					System.out.println("BACK UP EFFETTUATO");


					UpdateWorker up=new UpdateWorker();
					up.execute();

					try {
						downloadUpdateFile(false);
					} catch (IOException e) {
						e.printStackTrace();
						//senza il pacchetto non si installa nulla: lo dice e il programma continua
						up.closeWin();
						new NabirioDialog("updateerrormessage", "commons", NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
						return;
					}

					try {
						// An installer failure is only logged. The program still exits below,
						// unlike a failed download, which returns and lets the program run on.
						executeUpdateInstaller(false);
					} catch (IOException e) {
						e.printStackTrace();
					}	

					up.closeWin();

					// Exits after any accepted update attempt so the extracted files take effect
					// on the next start.
					System.exit(-1);
				} 

			}
			else
			{
				//controlla se esiste una versione speciale. Se esiste fa l'update
				if(existADownloadFor())
				{
					//C'è un aggiornamento disponibile per questa licenza
					int choose = new NabirioDialog(updateText, NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("updates.png")).choose;
					if(choose==NabirioDialog.OK_CHOOSE)
					{
						//Backup nella posizione configurata. Default home.
						BackUpWorker back = new BackUpWorker(backupFilePosition, false);
						back.execute();
						while(!back.isDone());
						//attende che finisca di fare il backup
						System.out.println("BACK UP EFFETTUATO");

						UpdateWorker up=new UpdateWorker();
						up.execute();

						try {
							downloadUpdateFile(true);
						} catch (IOException e) {
							e.printStackTrace();
							//senza il pacchetto non si installa nulla: lo dice e il programma continua
							up.closeWin();
							new NabirioDialog("updateerrormessage", "commons", NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
							return;
						}

						try {
							executeUpdateInstaller(true);
						} catch (IOException e) {
							e.printStackTrace();
						}	

						up.closeWin();

						System.exit(-1);
					} 
				}
			}
		}

		System.out.println("UPDATE FILE VERSION TEST OR EQUAL VERSION");
	}

	/**
	 * L'updater lavora anche come mezzo di INFORMAZIONE
	 * controlla se è stato lasciato un messaggio, se il messaggio è per lui lo esegue lo mette nella cronologia delle eseguite e lo mette nelle Note.
	 */
	private void messageControl() {
		//SE C'è un messaggio controlla se ne ha già eseguito.

		GenericObject messages = SystemMemory.messagesfromnabirio;
		if(messages==null)
		{
			messages=SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject();
			messages.setStringValue("IdentificationCode", "messagesfromnabirio");
			messages.addToDB();	
			SystemMemory.messagesfromnabirio=messages;
		}

		// String0 holds the codes of messages already shown, separated by spaces. A message is new
		// when its code is not found there.
		String alreadypresentmessages =new String(messages.getStringValue("String0"));

		String codestoadd="";

		//messagetoall
		String all=null;
		//messagetotrials
		String trials=null;
		//messagetocustomers
		String customers=null;
		//messagetoalllessid
		String alllessid=null;
		//directmessagetoid
		String directmessage=null;

		if(pp.containsKey("messagetoall"))
		{

			if(!alreadypresentmessages.contains(getOnlyCode(pp.getString("messagetoall"))))
			{
				codestoadd+=getOnlyCode(pp.getString("messagetoall"));

				all=getOnlyMessage(pp.getString("messagetoall"));
			}

		}
		if(pp.containsKey("messagetotrials"))
		{

			if(!alreadypresentmessages.contains(getOnlyCode(pp.getString("messagetotrials"))))
			{
				codestoadd+=getOnlyCode(pp.getString("messagetotrials"));

				trials=getOnlyMessage(pp.getString("messagetotrials"));
			}
		}
		if(pp.containsKey("messagetocustomers"))
		{

			if(!alreadypresentmessages.contains(getOnlyCode(pp.getString("messagetocustomers"))))
			{
				codestoadd+=getOnlyCode(pp.getString("messagetocustomers"));

				customers=getOnlyMessage(pp.getString("messagetocustomers"));
			}
		}
		if(pp.containsKey("messagetoalllessid"))
		{

			if(!alreadypresentmessages.contains(getOnlyCode(pp.getString("messagetoalllessid"))))
			{
				codestoadd+=getOnlyCode(pp.getString("messagetoalllessid"));

				alllessid=getOnlyMessage(pp.getString("messagetoalllessid"));
			}
		}
		if(pp.containsKey("directmessagetoid"+SystemMemory.licenseConfig.getStringValue("IdentificationCode")))
		{

			if(!alreadypresentmessages.contains(getOnlyCode(pp.getString("directmessagetoid"+SystemMemory.licenseConfig.getStringValue("IdentificationCode")))))
			{

				codestoadd+=getOnlyCode(pp.getString("directmessagetoid"+SystemMemory.licenseConfig.getStringValue("IdentificationCode")));

				directmessage=getOnlyMessage(pp.getString("directmessagetoid"+SystemMemory.licenseConfig.getStringValue("IdentificationCode")));
			}
		}

		//Ora controlla i messaggi nuovi, se esistono li prepara e li aggiunge alce NOTE
		//Poi scrive la message chain nel record.

		String message="";

		// Locked (trial) licenses see only the all and trials messages. Direct and customer
		// messages are never shown to them.
		if(SystemMemory.licenseConfig.getBooleanValue("lock"))
		{
			if(all!=null)
				message+="\n"+all+"\n\n";

			if(trials!=null)
				message+="\n"+trials+"\n\n";

		}
		else
		{
			if(all!=null)
				message+="\n"+all+"\n\n";

			if(customers!=null)
				message+="\n"+customers+"\n\n";

			if(alllessid!=null)
			{
				// messagetoalllessid goes to every unlocked license except the codes listed in
				// messagetoalllessidcodes.
				if(!isIn("messagetoalllessidcodes",SystemMemory.licenseConfig.getStringValue("IdentificationCode")))
					message+="\n"+alllessid+"\n\n";
			}

			if(directmessage!=null)
			{
				message+="\n"+directmessage+"\n\n";
			}

		}

		if(!message.equals(""))
		{
			new NabirioDialog(message, NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("nal.gif"));

			if(SystemMemory.INSTANCE.getDB("NoteDB")!=null)
			{
				GenericObject notemessage = SystemMemory.INSTANCE.getDB("NoteDB").getPrototypeObject().clone();
				notemessage.setStringValue("NoteText", message);
				// The note expires on its own creation date, so it appears at once among the due
				// notes.
				notemessage.setLongValue("ExpirationDate", notemessage.getLongValue("CreationDate"));
				notemessage.addToDB();
				SystemMemory.INSTANCE.getSystemWindow().updateSubPanel("Note e Scadenze");
			}

			messages.setStringValue("String0", alreadypresentmessages+" "+codestoadd);

			messages.saveModifyToDB();
		}
	}

	/**
	 * controlla se esiste la riga di scaricamento
	 */
	private boolean existADownloadFor() {

		String osprefix = new String(getOsPrefix());

		// For example, code 123 on Linux gives the key "123LinuxUpdateURL". downloadUpdateFile
		// builds the same key when addLicenseBefore is true.
		String thisdownload =SystemMemory.licenseConfig.getStringValue("IdentificationCode")+osprefix+"UpdateURL";

		Iterator iterator = pp.keySet().iterator(); 

		while(iterator.hasNext()) { 
			String control = (String)iterator.next(); 

			if(control.equals(thisdownload))
				return true;
		} 

		return false;
	}

	/**
	 * Controlla che sistema operativo è.
	 */
	private String getOsPrefix() {

		String osvers =new String(SystemMemory.sysInfo.os+SystemMemory.sysInfo.osversion);
		
		// Any system that matches neither Linux nor Windows is treated as Mac.
		if(osvers.contains("linux")|osvers.contains("Linux"))
			return "Linux";
		else if(osvers.contains("windows")|osvers.contains("Windows")|osvers.contains("Win")|osvers.contains("win"))
			return "Win";
		else
			return "Mac";
	}

	/**
	 * controlla se è in lista di esclusione.
	 */
	private boolean isInExcludedList() {

		String exclist = new String(pp.getString("ExcludedLN"));

		// The delimiter set is space and comma, so "A, B C" yields A, B and C.
		StringTokenizer st = new StringTokenizer(exclist," , ");
		while(st.hasMoreElements())
		{
			String control=st.nextToken();
			if(control.equals(SystemMemory.licenseConfig.getStringValue("IdentificationCode")))
				return true;
		}
		
		return false;
	}

	/**
	 * controlla se è in quella lista.
	 */
	private boolean isIn(String key,String match) {
		
		String exclist = new String(pp.getString(key));

		StringTokenizer st = new StringTokenizer(exclist," , ");
		while(st.hasMoreElements())
		{
			String control=st.nextToken();
			if(control.equals(match))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Server messages are "code#text". For "m12#Hello" this returns "m12".
	 */
	private String getOnlyCode(String text) {

		StringTokenizer st = new StringTokenizer(text,"#" ,false);
		
		if(st.hasMoreTokens())
			return st.nextToken();
		return "";
	}
	
	/**
	 * For "m12#Hello" this returns "Hello".
	 */
	private String getOnlyMessage(String text) {

		StringTokenizer st = new StringTokenizer(text,"#" ,false);
		
		if(st.hasMoreTokens())
		{
			st.nextToken();//Salto
			return st.nextToken();
		}
		
		return "";
	}

	/**
	 * Controlla se questo ha lalicenza da bloccare.
	 */
	private void licenseblockControl() {

		if(isIn("LockedLicenses",SystemMemory.licenseConfig.getStringValue("IdentificationCode")))
			licenseBlock();

	}

	/**
	 * Overwrites the license holder fields and sets lock, then saves. After this the license is
	 * handled as a trial.
	 */
	public static void licenseBlock() {
		//cambia tutti i valori alle stringhe
		SystemMemory.licenseConfig.setStringValue("salername","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("sname","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("ssurname","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("saleraddress","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("salercity","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("salerzipcode","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("salerdistrict","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("salertel","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("salercompanyregistration","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("modules","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("saleremail","LOCKED - TRIAL VERSION");
		SystemMemory.licenseConfig.setStringValue("salerfiscalcode","LOCKED - TRIAL VERSION");

		SystemMemory.licenseConfig.setStringValue("salervatcode","LOCKED - TRIAL VERSION");
		
		SystemMemory.licenseConfig.setBooleanValue("lock", true);
		SystemMemory.licenseConfig.saveModifyToDB();
		new NabirioHtmlDialog("updatefilenotlinearwithlicense", "commons", ModWindowsRegistry.getBuySoftwareURL(), NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
	}

	/**
	 * scarica il file dall'url.
	 * @throws IOException 
	 */
	private void downloadUpdateFile(boolean addLicenseBefore) throws IOException {

		String osprefix = new String(getOsPrefix());

		String destdir= new String(SystemMemory.sysInfo.homedir+SystemMemory.sysInfo.separator+"UpdateNabirioInstaller");
		File destdirf = new File(destdir);
		// Creates the folder first so the output stream below can create the zip inside it.
		destdirf.mkdirs();

		String	keyfordown="";

		if(addLicenseBefore)
			keyfordown+=SystemMemory.licenseConfig.getStringValue("IdentificationCode");

		keyfordown+=osprefix+"UpdateURL";

		URL website = new URL(pp.getString(keyfordown));
		ReadableByteChannel rbc = Channels.newChannel(website.openStream());
		FileOutputStream fos = new FileOutputStream(getDestFileName());
		fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
		fos.flush();
		fos.close();
		rbc.close();
	}

	/**
	 * trova il nome del file
	 */
	public String getDestFileName() {

		// The download and the extraction both use this path, so the file name depends only on the
		// latest version number.
		String zipFile = new String(SystemMemory.sysInfo.homedir+SystemMemory.sysInfo.separator+"UpdateNabirioInstaller"+SystemMemory.sysInfo.separator+ModWindowsRegistry.startWindowName+" "+pp.getString("LastVersionNumber")+".zip");
		return zipFile;
	}

	/**
	 * Esegue l'installazione con l'installeer di questa versione.
	 * @throws IOException 
	 */
	private void executeUpdateInstaller(boolean addLicenseBefore) throws IOException {

		new NabirioDialog("informationaboutupdates", "commons", NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("updates.png"));

		//Faccio l'estrazione.
		String extracturl = SystemMemory.servicePath;
		// Extracts into the program's service folder, over the installed files.
		if(!unZipIt(getDestFileName(), extracturl))
		{
			new NabirioDialog("updateerrormessage", "commons", NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
			return;
		}

		System.out.println("Aggiornamento Completato.");

		new NabirioDialog("updateextractedsuccessfulltext", "commons", NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("updates.png"));


	}

	/**
	 * Estrae il file nella directori creando le sottodir; le voci che uscirebbero dalla directory (../) si saltano.
	 * @param zipFile
	 * @param outputFolder
	 * @return false se il file manca, non e' uno zip o e' danneggiato
	 */
	public boolean unZipIt(String zipFile, String outputFolder) {

		// Returns true only if the file had at least one entry. Directory entries are not written,
		// because each file creates its own parent folders.
		byte[] buffer = new byte[1024];

		try{
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry ze = zis.getNextEntry();
			//un file che non e' uno zip non ha voci
			boolean found = ze!=null;
			while(ze!=null){

				String fileName = ze.getName();

				System.out.println(fileName);


				File newFile = new File(outputFolder + File.separator + fileName);


				System.out.println("file unzip : "+ newFile.getAbsoluteFile());

				// Entries whose normalized path falls outside outputFolder are skipped and not
				// written.
				if(!ze.isDirectory()&&newFile.toPath().normalize().startsWith(new File(outputFolder).toPath().normalize()))
				{
					//create all non exists folders
					//else you will hit FileNotFoundException for compressed folder
					new File(newFile.getParent()).mkdirs();

					FileOutputStream fos=new FileOutputStream(newFile);             

					int len;
					while ((len = zis.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}

					fos.close();
				}
				ze = zis.getNextEntry();

			}

			zis.closeEntry();
			zis.close();

			System.out.println("Done");
			return found;

		}catch(IOException ex){
			ex.printStackTrace(); 
			return false;
		}
	}
}
