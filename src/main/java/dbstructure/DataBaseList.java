package dbstructure;

import central.ModWindowsRegistry;

import functions.FileProcessor;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

import run.GenericObject;
import run.SystemMemory;

import security.Chiper;

import supportclasses.MigrationDBWindow;
import supportclasses.NabirioDialog;

/**
 *
 * This class is for the DataBases loading in the HashMap with every files of a dir
 */
public class DataBaseList extends HashMap<String, GenericObjectDB<?>> implements Runnable{

	private static final long serialVersionUID = 2882140266586600459L;
	static String dbAddress;
	
	/**
	 * Instantiates a new data base list.
	 *
	 * @param dbPath the database path
	 */
	public DataBaseList(String dbPath){
		dbAddress = dbPath;
	}	
	
	/**
	 * Compares each local database's object fields with its table columns; online databases are
	 * skipped. Only missing columns put a database in the result, and extra columns are just
	 * logged: fields [A,B,C] with columns [A,B,D] give [C] plus a log line for D.
	 */
	private HashMap<GenericObjectDB<?>, ArrayList<String>> consistencyCheck() {
		
		HashMap<GenericObjectDB<?>, ArrayList<String>> dbNotConsistent = new HashMap<GenericObjectDB<?>, ArrayList<String>>();
		
		for(GenericObjectDB<?> db : values()){
			
			if(!db.isOnlineDB()){
				
				ArrayList<String> objectFields = db.getPrototypeObject().getAllAttributes();
				ArrayList<String> columnNames = db.columnNames();
				
				ArrayList<String> colToRemove = new ArrayList<String>();
				ArrayList<String> colToInsert = new ArrayList<String>();
				
				for(String objField : objectFields){
					
					if(!columnNames.contains(objField)){
						colToInsert.add(objField);
						System.out.println("Have to insert "+objField.toUpperCase()+" Column in "+db.dbname.toUpperCase()+" Database");
					}
				}
				
				for(String columnName : columnNames){
					
					if(!objectFields.contains(columnName)){
						colToRemove.add(columnName);
						System.out.println("Should to remove "+columnName.toUpperCase()+" Column in "+db.dbname.toUpperCase()+" Database");
					}
				}
				
				if(colToInsert.size()>0){
					dbNotConsistent.put(db, colToInsert);
				}
				
			}
		}
				
		return dbNotConsistent;
	}



	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		
		/*
		 * 
		 * We make an HasMap containing 
		 * all the databases from the
		 * dbs folder.
		 * 
		 * Dynamic Database loading
		 * we add some databases in the DataBaseList;
		 */		
		
		System.out.println("");
		System.out.println("             |---LOADING DATABASES---|");
		System.out.println("");
		System.out.println("");
		System.out.println("making Databases List...");
		File DBClasses = new File(SystemMemory.installPath+"db"+File.separator);
		for(File file : DBClasses.listFiles()){
			
			if(!file.isHidden()){
				
				
				// The file name without its extension becomes a class in package db, and the
				// instance is keyed by its simple class name, which the file checks below use as
				// the file name.
				String fileName = "db."+FileProcessor.getOnlyFileName(file.getName());
				try{
					Class<?> dbClass = Class.forName(fileName);
					Constructor<?> constructor = dbClass.getDeclaredConstructor();		
					GenericObjectDB<?> db = (GenericObjectDB<?>)constructor.newInstance();		
					put(db.getClass().getSimpleName(), db);
					System.out.println("Loaded "+db.getClass().getSimpleName());
				}catch(Exception e){
					e.printStackTrace();
				}
			} else {
				System.out.println("Found hidden file - will not be loaded "+file.getName());
			}
			
			
		}
		
		// The combo database is created here but not put in the map; its files are checked and
		// created separately.
		SystemMemory.comboDb = new ComboDB();
		System.out.println("Loaded ComboDB");
		
		System.out.println("LOADING DATABASES INSTANCE COMPLETED");
		System.out.println("");
		
		
		/*
		 * 
		 * this method do control on dbs dir.
		 */
		boolean unlocked;
		// Creation is only attempted when something is missing, and decryption runs in both
		// branches so encrypted files become readable before any query.
		if(databasesExists()){
			unlocked = unLockDB();
		} else {
			createDataBases();
			unlocked = unLockDB();
		}
		if(!unlocked) // un archivio cifrato non si e' potuto decifrare e resta illeggibile
			new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("databaseerror") + dbAddress, NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
		
		// The combo cache is loaded only after decryption, since it reads the whole table.
		SystemMemory.comboDb.populateMemory();
		
		SystemMemory.INSTANCE.SystemIntServiceDBScan = SystemMemory.INSTANCE.getDB(
				"SystemIntServiceDB").searchAll(
						SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject());
		
		// Records from SystemIntServiceDB are matched by IdentificationCode; only the three known
		// codes are bound and other records are ignored.
		for(GenericObject ob : SystemMemory.INSTANCE.SystemIntServiceDBScan){
			
			if(ob.getStringValue("IdentificationCode").equals("connectedclients")){
				SystemMemory.connectedClients = ob;
			} else if(ob.getStringValue("IdentificationCode").equals("lastbackupdate")){
				SystemMemory.lastbackup = ob;
			} else if(ob.getStringValue("IdentificationCode").equals("messagesfromnabirio")){
				
				SystemMemory.messagesfromnabirio = ob;
			}
		}
		
		SystemMemory.INSTANCE.addConnectedClient();
		
		File ceck = new File(SystemMemory.installPath+"dbceck");
		// The marker is deleted only when no migration is needed, so after the migration window
		// the check runs again on the next start.
		if(ceck.exists()){
			ModWindowsRegistry.addDefaultsValuesToComboDB();
			
			HashMap<GenericObjectDB<?>, ArrayList<String>> consistencyCheck = consistencyCheck();
			
			if(consistencyCheck.values().size()>0){
				// The migration window is queued on the Swing event thread, and the main panel is
				// not launched from here.
				SwingUtilities.invokeLater(new MigrationDBWindow(consistencyCheck));
				
			} else {
				SystemMemory.INSTANCE.createPreferredTableColumns();
				SystemMemory.INSTANCE.lounchNabirioPanel();
				if(ceck.exists()){
					ceck.delete();
				}
			}
		} else {
			SystemMemory.INSTANCE.createPreferredTableColumns();
			SystemMemory.INSTANCE.lounchNabirioPanel();
		}

	}
	
	/*
	 * 
	 * This method control the dir contained on dbs folder; and return true
	 * if databases and combo exist else return false;
	 */
	
	/**
	 * Databases exists.
	 *
	 * @return true, if successful
	 */
	public boolean databasesExists(){
		
		System.out.println("Files and Dirs control: "+dbAddress);
		
		for(String dbName : keySet()){
			
			if(get(dbName).isOnlineDB()){
				
				if(!get(dbName).existsOnline()){
					return false;
				}
								
			} else {
							
				// A local database counts as present if either its plain file or the same name
				// with a trailing 'a', the form that unLockDB decrypts, exists; one missing
				// database makes the result false.
				if(
					!(
						new File(SystemMemory.programConfig.getStringValue("dbdir")+dbName).exists()
						
						|
						
						new File(SystemMemory.programConfig.getStringValue("dbdir")+dbName+"a").exists()
					)
				){
						return false;
				}
			}
			
		}
		if(!(
				new File(SystemMemory.programConfig.getStringValue("dbdir")+"combodb").exists()
				|
				new File(SystemMemory.programConfig.getStringValue("dbdir")+"combodba").exists()
			)
		){
				
				return false;
		}

		return true;
	}
	
	
	/*
	 * 
	 * unLock the Databases.
	 */
	/**
	 * Un lock DB.
	 *
	 * @return true, if successful
	 */
	public boolean unLockDB(){
		
		boolean unlocked = true;
		File dbDir = new File(dbAddress);
		for(File dbFile : dbDir.listFiles()){
			String ext = dbFile.toString();
			// Any path whose last character is 'a' is treated as encrypted, for example combodba.
			if(ext.charAt(ext.length()-1) == 'a'){
				try {
					Chiper.decrypt(dbFile.toString());
				} catch (Exception e) {
					e.printStackTrace();
					unlocked = false; // gli altri file si decifrano comunque
				}
			}
			
		}
		
		return unlocked;
	}
	
	
	/*
	 * 
	 * Create DataBases.
	 */
	/**
	 * Create data bases.
	 */
	public void createDataBases(){
		
		if(!new File(SystemMemory.programConfig.getStringValue("dbdir")).exists()){
			
			new File(SystemMemory.programConfig.getStringValue("dbdir")).mkdirs();
		}
		
		for(String dbName : keySet()){
			
			if(get(dbName).isOnlineDB()){
				
				if(!get(dbName).existsOnline()){
					get(dbName).createDB();
				}
				
			} else {
				
				GenericObjectDB<?> db = get(dbName);
				
				// createDB is called only when neither the plain nor the encrypted form of the
				// file exists.
				if(
					!new File(SystemMemory.programConfig.getStringValue("dbdir")+dbName).exists()
					
					&&
					
					!new File(SystemMemory.programConfig.getStringValue("dbdir")+dbName+"a").exists()
				){
					
					db.createDB();
					
					System.out.println("Created File "+db.dbname);
				}
				
			}
			
		}
		
		if(
			!new File(SystemMemory.programConfig.getStringValue("dbdir")+"combodb").exists()
			&&
			!new File(SystemMemory.programConfig.getStringValue("dbdir")+"combodba").exists()
		){
			(new ComboDB()).createDB();
			
			System.out.println("Created File combodb");
		}
	}


}
