package run;

import central.LicenseConfig;
import central.ModWindowsRegistry;
import central.User;

import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponentsMediator;
import prisator.mediationsystem.SystemMediator;

import dbstructure.ComboDB;
import dbstructure.DataBaseList;
import dbstructure.GenericObjectDB;
import dbstructure.KeyValueDB;

import functions.FileProcessor;

import evbenor.AbstractPanel;
import evbenor.ModWindow;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import obmezo.Extensions;

import obp.OptionsFrame;

import supportclasses.PreferencesObject;

/**This class represents the system memory used to manage all the resources used by the system. 
 * It's a singleton class so only one instance is allowed.*/

public enum SystemMemory {
	INSTANCE;
	//BACKGROUND STRUCTURAL INFORMATIONS
	public static String installPath, servicePath;
	public static Layout layout;
	//SYSTEM CONFIGURATIONS
	public static Config config;
	public static central.ProgramConfig programConfig;
	public static LicenseConfig licenseConfig;
	public static SystemInfo sysInfo = new SystemInfo();
	//INTERNAL CONNECTION RESOURCES
	public static GenericObject connectedClients;
	public static GenericObject lastbackup;
	//IMAGES GETTER
	public static ImgLoader imgSet;
	//USER RESOURCES
	private static User actualUser;
	public static Extensions extensions;
	//DATABASES
	public static ComboDB comboDb;
	/**
	 * Set only by accessToSystem, so getDB fails before that call.
	 */
	public DataBaseList dbList;
	//GRAPHIC PREFERENCES
	private static HashMap<String,PreferencesObject> preferredTableColumns,preferredBoxTableColumns;
	private static HashMap<String,String> preferredSearchValues;
	//KEY VALUE DBS LIST
	public static HashMap<String,KeyValueDB> kvDbList;
	//MEDIATOR RESOURCE
	public Mediator sysMediator;
	//INTERNAL SYSTEM RESOURCES
	public ArrayList<GenericObject> SystemIntServiceDBScan;
	//LOAD NOT IMPLICITLY SAVED SYSTEM OBJECTS
	private String[] optionsToSaveInRepairDB;
	//LANGUAGES HANDLERS
	public static TreeMap<String,ResourceBundle> userLangModList;
	//STARTING OPERATION OBJECT
	public static GenericObject messagesfromnabirio;
	
	/**
	 * Discards the old ComboDB and loads a fresh one into memory.
	 */
	public static void updateComboDB(){
		comboDb = new ComboDB();
		comboDb.populateMemory();
	}
	/**
	 * Construct internal memory of the system - it contains all support resources as layout, system configurations, images, 
	 * addresses of all databases and correlated resources.
	 * @param installPath - the installation path
	 * @param servicePath - service databases and configuration files folder
	 */
	public void build(String installPath,String servicePath){
		SystemMemory.installPath = installPath;
		SystemMemory.servicePath = servicePath;
		sysMediator = SystemMediator.INSTANCE;
		try{
			// Loads the SQLite JDBC driver. A missing driver is only printed, and build goes on.
			Class.forName("org.sqlite.JDBC");
		}
		catch(ClassNotFoundException e){e.printStackTrace();}
		//create configurations
		config = new Config(installPath+"config.dat");
		programConfig = (central.ProgramConfig)config.get("programconfig");
		licenseConfig = (LicenseConfig)(Object)config.get("licenseconfig");
		//start layout
		layout = new Layout(programConfig.getStringValue("theme"));
		System.out.println("");
		System.out.println("Nabirio Protecion System - testing system and folder BIN integrity...");
		System.out.println("System BIN and folder integrity - OK!");
		System.out.println("");
		//get images
		imgSet = new ImgLoader();
		//start extension system
		extensions = new Extensions();
		extensions.loadExtensions();
	}	
	/**
	 *Add object to addlist to add at the software start to the repair notes database. 
	 *Options have tos be added before the system is started using SystemMemory after SystemMemory build operation. 
	 */
	public void addObjectToAddInDBAfterLounch(String[] options){
		// Replaces any earlier list, so only the last call before saveObjectsAfterLounch counts.
		optionsToSaveInRepairDB = options;
	}

	//METHODS OF THE SYSTEM MEMORY
	/**Test the add list and if not null add them into the repair DB - if RepairDB addList is not settable it creates it - allow the software to save abstractobject installation data important for the start.*/
	public void saveObjectsAfterLounch(){
		if(optionsToSaveInRepairDB != null){
			// Only the first RepairNotesDB record is updated. With none, the prototype is filled
			// and added as a new record.
			GenericObject repairObject = INSTANCE.getDB("RepairNotesDB").getPrototypeObject();
			ArrayList<GenericObject> dbObjL = INSTANCE.getDB("RepairNotesDB").searchAll(repairObject);
			if(dbObjL.size() > 0){
				repairObject = dbObjL.get(0);
			}
			// Keys are only ever set to true here.
			for(String key : optionsToSaveInRepairDB){
				repairObject.setBooleanValue(key, true);
			}
			if(dbObjL.size() > 0)repairObject.saveModifyToDB();
			else repairObject.addToDB();
		}
	}
	/** Accede al sistema. Dopo questa operazione il gestore generale di database è operativo.*/
	public void accessToSystem(User user){
		// The user is set first because layout and language bundles are rebuilt from it.
		// programConfig and installPath come from build, which must run earlier.
		setActualUser(user);
		//Controllo cartella database
		System.out.println("Nabirio Protecion System - DATABASE FOLDER integrity...");
		String standardDatabaseFilePath = installPath+"DBDIR"+File.separator;
		System.out.println("IL DATABASE ADDRESS E':"+programConfig.getStringValue("dbdir"));
		System.out.println("LO STANDARD DATABASE ADDRESS E':"+standardDatabaseFilePath);
		// "-" means the installation's DBDIR folder. Any other path must exist and be a readable,
		// writable directory, or the process exits after the dialog.
		if(!programConfig.getStringValue("dbdir").equals(standardDatabaseFilePath) && !programConfig.getStringValue("dbdir").equals("-")){
			File databaseextdir = new File(programConfig.getStringValue("dbdir"));
			if(!databaseextdir.exists() || !databaseextdir.canWrite() || !databaseextdir.canRead() || !databaseextdir.isDirectory()){
				JOptionPane.showMessageDialog(new JFrame(), "Nabirio Protecion System - testing DATABASE folder integrity...\n\n"
						+ "              !Warning! \n"
						+ "Nabirio Protection System found that the Database Directory is not reachable.\n"
						+ programConfig.getStringValue("dbdir")+"\n"
						+ "This can be caused by network problems, by write permissions on the shared network folder or because Network Folder is not mounted.\n"
						+ "To solve the problem mount the database folder with the letter previously assigned and check its write permissions\n"
						+ "\nSystem and folder integrity - ERROR!\n\nIt is not possible to run the software under these conditions.",
						" - Nabirio Protection System - ", JOptionPane.ERROR_MESSAGE);
				System.exit(-1);
			}
		}
		// Rewriting "-" to the real path lets later readers of dbdir get a usable folder.
		if(programConfig.getStringValue("dbdir").equals("-")) {
			programConfig.setStringValue("dbdir", standardDatabaseFilePath); // "-": la cartella DBDIR dell'installazione, per chi legge dbdir
			dbList = new DataBaseList(installPath+"DBDIR");
			dbList.run();
		}
		else{
			dbList = new DataBaseList(programConfig.getStringValue("dbdir"));
			dbList.run();
		}
	}
	/**
	 * 
	 * @param obName
	 * @param type "searchtable" "boxtable"
	 * @return a list of column names to set in search table -> null if not found in memory
	 */
	public String[] getPreferredColNames(String obName,String type){
		// Returns null for an unknown type, before preferences are loaded, or for an object with
		// no saved entry.
		if(type.equals("searchtable")){
			if(preferredTableColumns != null){
				if(preferredTableColumns.containsKey(obName)) return preferredTableColumns.get(obName).getColNames(); else return null;
			}
			else return null;
		}
		else if(type.equals("boxtable")){
			if(preferredBoxTableColumns != null){
				if(preferredBoxTableColumns.containsKey(obName)) return preferredBoxTableColumns.get(obName).getColNames(); else return null;
			}
			else return null;
		}
		else return null;
	}
	/**
	 * Get the user's preferred column widths as loaded in memory
	 * @param obName GenericObject type
	 * @param type "searchtable" "boxtable"
	 * @return int[] with the widths -> null if not found in memory
	 */
	public int[] getPreferredColDimensions(String obName,String type){		
		if(type.equals("searchtable")){
			if(preferredTableColumns != null){
				if(preferredTableColumns.containsKey(obName)) return preferredTableColumns.get(obName).getColDimensions(); else return null;
			}
			else return null;
		}
		else if(type.equals("boxtable")){
			if(preferredBoxTableColumns != null){
				if(preferredBoxTableColumns.containsKey(obName)) return preferredBoxTableColumns.get(obName).getColDimensions(); else return null;
			}
			else return null;
		}
		else return null;
	}
	/**
	 * Save on database prefeseces of columns for a table
	 * @param obName GenericObject type identification
	 * @param ob PreferencesObject to be saved
	 * @param type "searchtable", "boxtable"
	 */
	public void saveGuiPreferencesForOb(String obName,PreferencesObject ob,String type){
		String names = "";
		String dims = "";
		// Joins with ";" and no trailing separator, e.g. names {"Code","Date"} with widths
		// {80,120} give "Code;Date" and "80;120". A name containing ";" splits into two on reload.
		for(int i=0;i<ob.getColNames().length;i++){
			if(i==ob.getColNames().length-1){
				names = names + ob.getColNames()[i];
				dims = dims + ob.getColDimensions()[i];
			}
			else{
				names = names + ob.getColNames()[i] + ";";
				dims = dims + ob.getColDimensions()[i] + ";";
			}
		}
		//communicate with database
		if(type.equals("searchtable")){
			//AGGIORNAMENTO O INSERIMENTO NEL DATABASE
			GenericObject prefob = INSTANCE.getDB("SystemIntServiceDB").find(obName+"0"+SystemMemory.actualUser().getUserName()+"0preferredcol");
			if(prefob != null){
				prefob.setStringValue("String0", names);
				prefob.setStringValue("String1", dims);
				prefob.saveModifyToDB();
			}
			else {
				prefob = INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
				prefob.setStringValue("IdentificationCode", obName+"0"+SystemMemory.actualUser().getUserName()+"0preferredcol");
				prefob.setStringValue("String0", names);
				prefob.setStringValue("String1", dims);
				prefob.addToDB();
			}
			//CARICAMENTO IN MEMORIA
			if(preferredTableColumns != null){
				if(preferredTableColumns.containsKey(obName)){
					// The map keeps the caller's PreferencesObject instance.
					preferredTableColumns.remove(obName);
					preferredTableColumns.put(obName, ob);
				}
				else preferredTableColumns.put(obName, ob);
			}
			else{
				preferredTableColumns = new HashMap<String,PreferencesObject>();
				preferredTableColumns.put(obName, ob);
			}
		}
		else if(type.equals("boxtable")){
			//AGGIORNAMENTO O INSERIMENTO NEL DATABASE
			GenericObject prefob = INSTANCE.getDB("SystemIntServiceDB").find(obName+"0"+SystemMemory.actualUser().getUserName()+"0preferredcol");
			if(prefob != null){
				prefob.setStringValue("String2", names);
				prefob.setStringValue("String3", dims);
				prefob.saveModifyToDB();
			}
			else {
				prefob = INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
				prefob.setStringValue("IdentificationCode", obName+"0"+SystemMemory.actualUser().getUserName()+"0preferredcol");
				prefob.setStringValue("String2", names);
				prefob.setStringValue("String3", dims);
				prefob.addToDB();
			}
			//CARICAMENTO IN MEMORIA
			if(preferredBoxTableColumns != null){
				if(preferredBoxTableColumns.containsKey(obName)){
					preferredBoxTableColumns.remove(obName);
					preferredBoxTableColumns.put(obName, ob);
				}
				else preferredBoxTableColumns.put(obName, ob);
			}
			else{
				preferredBoxTableColumns = new HashMap<String,PreferencesObject>();
				preferredBoxTableColumns.put(obName, ob);
			}
		}
	}
	/**
	 * Create preferred table columns in memory - use the table preferences stored in the SystemIntServiceDB scan list
	 */
	public void createPreferredTableColumns(){
		GenericObject prefob = null;
		HashMap<String, PreferencesObject> prefMap = new HashMap<String,PreferencesObject>();
		//OTTENGO LE CLASSI DEGLI OGGETTI REGISTRATI
        ArrayList<String> objects = new ArrayList<String>();
        //LOAD OBJECT NAMES FROM THE RENMERA FOLDER
        File GOClasses = new File(SystemMemory.installPath+"renmera"+File.separator);
        // If the renmera folder is missing, listFiles returns null and this loop throws.
        for(File file : GOClasses.listFiles()){
        	if(!file.isHidden()){
        		// Each file is taken as the class "renmera.<name without extension>" with a
        		// no-argument constructor. Classes that fail to load are printed and skipped.
        		String fileName = "renmera."+FileProcessor.getOnlyFileName(file.getName());
                try{
                	GenericObject ob = (GenericObject) Class.forName(fileName).getDeclaredConstructor().newInstance();
                	objects.add(ob.getObjectName());
                }
                catch(Exception e){
                	e.printStackTrace();
                }
        	}
        	else System.out.println("Found hidden file - will not be loaded "+file.getName());
        }
        preferredSearchValues = new HashMap<String,String>();
        // SystemIntServiceDBScan must already be filled and the user set. Last-search keys carry
        // no user name, so they are shared by all users.
        for(GenericObject ob : SystemIntServiceDBScan) {
        	if(ob.getStringValue("IdentificationCode").startsWith("000lastsearch")){
        		preferredSearchValues.put(ob.getStringValue("IdentificationCode"), ob.getStringValue("String0"));
        		System.out.println("Loaded Last Search Preferences For: "+ob.getStringValue("IdentificationCode"));
        	}
        }
        // The box map is replaced before the loop, while the search map is replaced only at the
        // end with prefMap.
        preferredBoxTableColumns = new HashMap<String,PreferencesObject>();
        for(String obName : objects) {
        	prefob = null;
        	// No break, so if several records match, the last one in the scan list wins.
        	for(GenericObject ob : SystemIntServiceDBScan) {
        		if(ob.getStringValue("IdentificationCode").equals(obName+"0"+SystemMemory.actualUser().getUserName()+"0preferredcol")){
        			prefob = ob;
        		}
        	}	
        	//Searchtable dims lists
			if(prefob != null){
				if(prefob.isStringFieldDeclared("String0")) {
					StringTokenizer namesTokens = new StringTokenizer(prefob.getStringValue("String0"), ";", false);
					StringTokenizer dimsTokens = new StringTokenizer(prefob.getStringValue("String1"), ";", false);
					// Each array is sized from its own token count, and the loop stops at the
					// shorter list. With names "a;b;c" and dims "80;120", the third name slot
					// stays null. A non-numeric width throws NumberFormatException, which ends the
					// whole load.
					int[] dims = new int[dimsTokens.countTokens()];
					String[] colnms = new String[namesTokens.countTokens()];
					int i = 0;
					while(namesTokens.hasMoreTokens() && dimsTokens.hasMoreTokens()){
						colnms[i] = namesTokens.nextToken();
						dims[i] = Integer.parseInt(dimsTokens.nextToken());
						i++;
					}
					prefMap.put(obName, new PreferencesObject(colnms, dims));
					System.out.println("Loaded Graphical Preferences for: "+obName);
				}
				if(prefob.isStringFieldDeclared("String2")) {
					StringTokenizer boxNamesTokens = new StringTokenizer(prefob.getStringValue("String2"), ";", false);
					StringTokenizer boxDimsTokens = new StringTokenizer(prefob.getStringValue("String3"), ";", false);
					int[] boxDims = new int[boxDimsTokens.countTokens()];
					String[] boxNames = new String[boxNamesTokens.countTokens()];
					int boxIndex=0;
					while(boxNamesTokens.hasMoreTokens() && boxDimsTokens.hasMoreTokens()){
						boxNames[boxIndex] = boxNamesTokens.nextToken();
						boxDims[boxIndex] = Integer.parseInt(boxDimsTokens.nextToken());
						boxIndex++;
					}
					preferredBoxTableColumns.put(obName, new PreferencesObject(boxNames, boxDims));
					System.out.println("Loaded Graphical Preferences for BOX of: "+obName);
				}
			}
		}
		preferredTableColumns = prefMap;
	}
	/**Chiama la finestra degli oggetti.*/
	public void lounchNabirioPanel(){
		//Save object after each lounch
		this.saveObjectsAfterLounch();
		//Set systemoptions pane start options
		Mediator modMediator = new ModComponentsMediator();
		// Every module mediator is chained to the single system mediator.
		modMediator.setSuperiorMediator(INSTANCE.sysMediator);
		ModWindow modWindow = ModWindowsRegistry.startWindow(modMediator);
		UserWindowsList.add(modWindow);
		// Closing from the frame button does nothing by itself.
		modWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// ModWindow is run as a Runnable on the Swing event thread.
		SwingUtilities.invokeLater(modWindow);
	}
	/**
	 * Get the DataBase
	 * @param String dbClassName 
	 * @return 
	 */
	public GenericObjectDB<?> getDB(String dbClassName){
		return dbList.get(dbClassName);
	}
	/**
	 * Modifica utente corrente
	 * @param user
	 */
	public static void modifyActualUser(User user){
		setActualUser(user);
		for(Component window : UserWindowsList.userWindowList(actualUser())){
			// OptionsFrame is disposed and recreated so it picks up the new user's layout and
			// language. Other windows are only repainted.
			if(window instanceof OptionsFrame){
				((Window)window).dispose();
				UserWindowsList.remove((WindowUser)window);
				OptionsFrame newwindow = new OptionsFrame();
				newwindow.repaint();
				SwingUtilities.invokeLater(newwindow);
				UserWindowsList.add(newwindow);
				UserWindowsList.repaintAll(SystemMemory.actualUser());
			}
			window.repaint();
		}
	}
	/**
	 * Set actual user
	 * @param user
	 */
	
	public static void setActualUser(User user){
		actualUser = user;
		// user must be non-null. installPath must already be set for the language lookup.
		System.out.println("LAYOUT SELEZIONATO:"+actualUser().getTheme());
		setLayout(actualUser().getTheme());
		userLangModList = Language.createUserLangModList(SystemMemory.installPath, actualUser().getLanguage());
	}
	/**Get user corrente.*/
	public static User actualUser(){
		return actualUser;
	}
	/**Set layout (light, dark)
	 * @param theme
	 */
	
	public static void setLayout(String theme){
		layout = new Layout(theme);
	}
	/**Get modulations ResourceBundles
	 * @param mod
	 * @return
	 */
	public static ResourceBundle getUserLangMod(String mod){
		// TreeMap.get returns null for a module with no bundle. setActualUser must have run first.
		return userLangModList.get(mod);
	}
	/**
	 * Get user commons language modulation
	 * @return
	 */
	public static ResourceBundle getUserCommonLangMod(){
		return userLangModList.get("commons");
	}
	/**
	 * Get system commons language modulation - set on system configured language (programConfig)
	 * @return
	 */
	public static ResourceBundle getSystemCommonLangMod(){
		return getSystemLangMod("commons");
	}
	/**
	 * "Get ResourceBundle system language modulation - set on system language"
	 * @param mod
	 * @return
	 */
	public static ResourceBundle getSystemLangMod(String mod){
		return Language.getSystemLangMod(mod, programConfig.getStringValue("lang"));
	}
	/**
	 * Open a Module of the System, besise the system can operate even from other BOX
	 * @param windowName -> name of the window to obtain
	 */
	public static void openModWindow(String windowName){
		// An open window is maximized and brought to the front instead of being opened twice.
		// Launch failures are printed, not thrown.
		if(UserWindowsList.isAlreadyOpen(windowName)){
			UserWindowsList.getModWindow(windowName).setExtendedState(JFrame.MAXIMIZED_BOTH);
			UserWindowsList.getModWindow(windowName).toFront();
		}
		else {
			//Set systemoptions pane start options
			Mediator modMediator = new ModComponentsMediator();
			modMediator.setSuperiorMediator(INSTANCE.sysMediator);
			try{
				ModWindowsRegistry.launchModWindow(windowName, modMediator);
			}
			catch(Exception e){
				e.printStackTrace();
			}			
		}
	}
	/**
	 * Get SystemWindow - the central module window for the running user
	 * @return ModWindow or null if system window is already closed
	 */
	public ModWindow getSystemWindow(){
		if(UserWindowsList.isAlreadyOpen(ModWindowsRegistry.startWindowName)){
			return UserWindowsList.getModWindow(ModWindowsRegistry.startWindowName);
		}
		else return null;
	}
	/**
	 * Get a mod window - open it if not present for user
	 * @param windowName
	 * @return 
	 */
	public ModWindow getModWindow(String windowName){
		if(UserWindowsList.isAlreadyOpen(windowName)){
			return UserWindowsList.getModWindow(windowName);
		}
		else {
			//Set systemoptions pane start options
			Mediator modMediator = new ModComponentsMediator();
			modMediator.setSuperiorMediator(INSTANCE.sysMediator);
			return ModWindowsRegistry.getModWindow(windowName, modMediator);
		}
	}
	/**
	 * Add a new tab to a window - open the window if necessary
	 * @param windowName
	 * @param tabName 
	 * @param tabPanel
	 */
	public static void addTabToModWindow(String windowName,String tabName,AbstractPanel tabPanel){
		if(UserWindowsList.isAlreadyOpen(windowName)){
			UserWindowsList.getModWindow(windowName).addTabToCentralPanel(tabName,tabPanel);
		}
		else {
			try{
				// Any exception from opening or setting up the window is printed, and the tab is
				// not added.
				openModWindow(windowName);
				ModWindow modWindow = UserWindowsList.getModWindow(windowName);
				modWindow.addCentralTabbedPanel();
				modWindow.setDefEnv();
				modWindow.addTabToCentralPanel(tabName, tabPanel);
			}
			catch(Exception e){
				e.printStackTrace();
			}			
		}
	}
	/**Add a connected client to SystemMemory connected clients list*/
	public void addConnectedClient(){
		GenericObject obj = connectedClients;
		// The first call creates the record with count 1. Later calls increment the cached object,
		// without rereading the database.
		if(obj == null){
			obj = INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
			obj.setStringValue("IdentificationCode", "connectedclients");
			obj.setIntValue("Integer0", 1);//SET VALUE 1!
			obj.addToDB();
			connectedClients = obj;
		}
		else {
			obj.setIntValue("Integer0", obj.getIntValue("Integer0")+1);
			obj.saveModifyToDB();
			connectedClients = obj;
		}
	}
	/**Remove a connected client from SystemMemory connected clients list, or decreases value on database*/
	public void removeConnectedClient(){
		GenericObject obj = connectedClients;
		// Does nothing before the first addConnectedClient, and the count is not kept from going
		// below zero.
		if(obj != null){
			obj.setIntValue("Integer0", obj.getIntValue("Integer0")-1);
			obj.saveModifyToDB();
		}
	}
	/**Get number of connected clients as counted by SystemMemory*/
	public int getNumberOfConnectedClients(){
		GenericObject obj = connectedClients;
		if(obj != null) return obj.getIntValue("Integer0");
		else return 0;
	}
	/**
	 * Save last table search label
	 * @param objectName - classname type
	 * @param searchLabel - last search label
	 */
	public void saveLastSearchLabel(String objectName,String searchLabel){
		// preferredSearchValues is created by createPreferredTableColumns, which must run first.
		// An unchanged label writes nothing.
		if(preferredSearchValues.containsKey("000lastsearch"+objectName)){
			if(!preferredSearchValues.get("000lastsearch"+objectName).equals(searchLabel)){
				preferredSearchValues.remove("000lastsearch"+objectName);
				preferredSearchValues.put("000lastsearch"+objectName, searchLabel);
				//save new value
				GenericObject obj = INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
				obj.setStringValue("IdentificationCode", "000lastsearch"+objectName);
				obj.setStringValue("String0", searchLabel);
				obj.saveModifyToDB();
			}
		}
		else {
			preferredSearchValues.put("000lastsearch"+objectName, searchLabel);
			GenericObject obj = INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
			obj = INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
			obj.setStringValue("IdentificationCode", "000lastsearch"+objectName);
			obj.setStringValue("String0", searchLabel);
			obj.addToDB();
		}
	}
	/**
	 * return last search label if present in memory - null if not present in memory or database
	 * @param objectName
	 * @return label or null
	 */
	public String getLastSearchLabel(String objectName){
		if(preferredSearchValues.containsKey("000lastsearch"+objectName)){
			return preferredSearchValues.get("000lastsearch"+objectName);
		}
		else return null;
	}
	
	/**
	 * Get the system memory SystemIntServiceDB object from scan list 
	 * @param obId - the identification code of the object
	 * @param updated - true gets updated objecte from database
	 */	
	public synchronized GenericObject getServiceObject(String obId,boolean updated){
		// When updated is false, only the in-memory scan list is searched and the database is not
		// touched.
		if(!updated){
			GenericObject found = null;
			for(GenericObject ob : SystemIntServiceDBScan){
				if(ob.getStringValue("IdentificationCode").equals(obId)){
					found = ob;
					break;
				}
			}
			return found;
		}
		else{
			GenericObject upob = INSTANCE.getDB("SystemIntServiceDB").find(obId);
			if(upob != null){
				// ArrayList.remove uses GenericObject.equals to drop the older entry before the
				// fresh one is added. If the database has no match, the scan list is left
				// unchanged.
				SystemIntServiceDBScan.remove(upob);//Assicuro che viene cambiato il riferimento nella scan list
				SystemIntServiceDBScan.add(upob);//Rilascio l'oggetto nella SystemIntServiceDBScan
				return upob;
			}
			else return null;
		}
	}
	/**
	 * Modifica un elemento del database, o lo aggiunge se non esiste, e aggiorna la scan list
	 * @param ob
	 */	
	public synchronized boolean updateServiceObject(GenericObject ob){
		boolean res=false;
		//verifica esistenza nel database - se esiste lo aggiorna altrimenti lo crea
		GenericObject upob = INSTANCE.getDB("SystemIntServiceDB").find(ob.getStringValue("IdentificationCode"));
		if(upob != null){
			res = INSTANCE.getDB("SystemIntServiceDB").modify(ob);
		}
		else {
			res = INSTANCE.getDB("SystemIntServiceDB").add(ob);
		}
		// The scan list is refreshed whether the database write succeeded or not.
		SystemIntServiceDBScan.remove(ob);
		SystemIntServiceDBScan.add(ob);
		return res;
	}
	/**Elimina un oggetto dal database intero di sistema dei servizi interni (SystemIntServiceDB)
	 * @param ob the object to delete, matched by identification code
	 * @return
	 */	
	public synchronized boolean deleteSystemIntServiceObject(GenericObject ob){
		boolean deleted = false;
		GenericObject found = null;
		// Matching is done only against the scan list. An object present in the database but
		// absent from the list is not deleted, and the method returns false.
		for(GenericObject intOb : SystemIntServiceDBScan){
			if(intOb.getStringValue("IdentificationCode").equals(ob.getStringValue("IdentificationCode"))){
				found = intOb;
			}
		}
		if(found != null){
			found.removeFromDB();
			SystemIntServiceDBScan.remove(found);
			deleted = true;
		}
		return deleted;
	}
	/**
	 * Repopulate database list with updated informations
	 * @return
	 */	
	public synchronized ArrayList<GenericObject> repopulateSystemIntServiceDBScan(){
		// Replaces the list reference, so anyone holding the old list keeps stale contents.
		SystemIntServiceDBScan = INSTANCE.getDB("SystemIntServiceDB").searchAll(INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject());
		return SystemIntServiceDBScan;
	}
	/**
	 * Tell if an obect with this identification code is put in ConcurrencyResource object on DB database
	 * @param identificationcode
	 * @return boolean
	 */	
	public synchronized boolean isLocked(String identificationcode){
		GenericObject conc = INSTANCE.getDB("ConcurDB").find(identificationcode);
		// Returns false both when no record exists and when the record belongs to this workstation
		// and user.
		if(conc != null) {
			if(isPropertyOfOther(conc)) return true;
		}
		return false;
	}
	public synchronized String getWorkStationID(){
		// The workstation ID is the config "CreationDate" long as text, read once and cached for
		// the process, so build must have loaded programConfig before the first call.
		if(workstationid == null) workstationid = Long.toString(SystemMemory.INSTANCE.programConfig.getLongValue("CreationDate"));
		return workstationid;
	}
	static String workstationid = null;
	/**
	 * Tell if the concurrency object is held by another workstation or user
	 * @param conc
	 * @return 
	 */
	private synchronized boolean isPropertyOfOther(GenericObject conc){
		// The owner string is the workstation ID directly followed by the user name, e.g. "1700"
		// and "u1" give "1700u1". The same user on another workstation therefore counts as another
		// holder.
		if(!conc.getStringValue("ActResName").equals(getWorkStationID()+actualUser().getUserName())){
			return true; 
		}
		else return false; 
	}
	/**
	 * Lock a resource on the database avoiding concurrency on it - want a IDENTIFICATION CODE
	 * @param identificationCode 
	 */
	
	public synchronized void lockResource(String identificationCode){
		GenericObject ob = INSTANCE.getDB("ConcurDB").find(identificationCode);
		// The holder is overwritten whatever it currently is, so exclusion depends on checking
		// isLocked before locking.
		if(ob != null){
			ob.setStringValue("ActResName", getWorkStationID()+actualUser().getUserName());
			ob.saveModifyToDB();
		}
		else{
			GenericObject conc = INSTANCE.getDB("ConcurDB").getPrototypeObject().clone();
			conc.setStringValue("IdentificationCode", identificationCode);
			conc.setStringValue("ActResName", getWorkStationID()+actualUser().getUserName());
			conc.addToDB();
		}
	}
	/**
	 * Release a resource on the database allowing concurrency on it - want the identification CODE
	 * @param identificationCode String	  
	 */
	
	public synchronized void releaseResource(String identificationCode){
		GenericObject ob = INSTANCE.getDB("ConcurDB").find(identificationCode);
		if(ob != null){
			// Only the current workstation and user can delete the record. A lock held by anyone
			// else, or a missing record, is left as it is.
			if(ob.getStringValue("ActResName").equals(getWorkStationID()+actualUser().getUserName())){
				ob.removeFromDB();
			}
		}
	}
	
}
