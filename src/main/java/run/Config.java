/*
 * Loads the program's settings as a serialized TreeMap from the file path given to the
 * constructor, and the constructor ends the program if nothing can be loaded. When the file is
 * missing or unreadable, readConfig flags an installation and writes a default map built by the
 * static genConfig. Each save rewrites the whole file and reloads the map from disk.
 */
package run;

import central.LicenseConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TreeMap;

import javax.swing.JOptionPane;

public class Config {

	
	/**
	 * Stays null until a read succeeds.
	 */
	TreeMap<String,GenericObject> configlist;
	String configfilestring;
	
	/**
	 * Becomes true only when readConfig finds no readable file and writes the defaults.
	 */
	private boolean installation = false;
	
	public Config (String configFileString) {
		this.configfilestring = configFileString;
		System.out.println();
		System.out.println("---CONFIG---");
		System.out.println("Config File Address: " + configfilestring);
		configlist = this.readConfig();
		if (configlist == null) { // config.dat danneggiato, di un'altra versione o non scrivibile: senza configurazione il programma non puo' partire
			JOptionPane.showMessageDialog(null, "Impossibile leggere il file di configurazione:\n" + configfilestring + "\n\nNabirio non puo' partire.", " - Nabirio - ", JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}
	}
	
	public GenericObject get(String key) {
		return configlist.get(key);
	}


	/**
	 * Replaces the file, then reloads this.configlist through readConfig, so the field holds the
	 * copy read back from disk. On IOException it returns false and the field keeps its old value.
	 */
	public boolean genConfig(TreeMap<String,GenericObject> configlist) {
		File configfile = new File(configfilestring);
		if (configfile.exists())
			configfile.delete();
		
		ObjectOutputStream os = null;

			try {
				os = new ObjectOutputStream(new FileOutputStream(configfilestring));
				os.writeObject(configlist);
				os.flush();
				os.close();
				this.configlist = readConfig();
				return true;
			} catch (IOException e) {
				System.out.println("Si e'verificato un errore durante la generazione del file Config");
				e.printStackTrace();
				return false;
			} finally {
				try {
					if (os != null)
						os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		
	}
	
	public TreeMap<String,GenericObject> readConfig () {
		TreeMap<String,GenericObject> configlist = null;
		File configfile = new File(configfilestring);
		
		if (configfile.exists() && configfile.canRead()) {
			ObjectInputStream os = null;
			try {
				os= new ObjectInputStream(new FileInputStream(configfile));
				configlist = (TreeMap<String,GenericObject>)os.readObject();
				return configlist;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally  {
			    try
			    {
				    if (os != null)
				        os.close();
			    }
			    catch(IOException e)
			    {
			        e.printStackTrace();
			    }
			}
			
		}
		else {
			setInstallation(true);
			// genConfig writes the defaults and calls readConfig again, which now finds the file
			// and fills this.configlist.
			genConfig(genConfig(SystemMemory.installPath, SystemMemory.servicePath));
		}
		// Reached after a failed read or after writing defaults; a failed read during construction
		// leaves this null, which makes the constructor exit.
		return this.configlist;
	}
	
	
	public boolean updateConfig(String configobjectname,GenericObject newobject) {
		
		// The entry goes into memory first, so a failed write leaves it in memory but not on disk.
		configlist.put(configobjectname,newobject);
		
		if (genConfig(configlist)) {
			return true;
		}
		
		return false;
	}

	public boolean isInstallation() {
		return installation;
	}
	
	public void setInstallation(boolean installation) {
		this.installation = installation;
	}

	/**
	 * Builds the default map with two entries: "programconfig" and "licenseconfig".
	 */
	public static TreeMap<String,GenericObject> genConfig(String installpath, String servicepath)
	{
		TreeMap<String,GenericObject> configlist = new TreeMap<String,GenericObject>();
		configlist.put("programconfig", central.ProgramConfig.genProgramConfig(installpath, servicepath));
		configlist.put("licenseconfig", new LicenseConfig());
		return configlist;
	}

	
	
}
