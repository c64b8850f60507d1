/*
 * Holds the program's installation settings as a GenericObject whose attributes are declared by
 * name in typed arrays passed to the superclass constructor, and then set and read through the
 * inherited typed setters. genProgramConfig builds a default instance from an installation path.
 * It derives the data, image and document folders by appending a folder name and File.separator to
 * that path, so the path must already end with a separator. Saving goes through saveModifyToDB,
 * which hands the whole object to SystemMemory.config.updateConfig under the "programconfig" key.
 * addToDB reports false, and the translation, GUI-factory and relation hooks return null or do
 * nothing.
 */
package central;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;
import run.SystemMemory;

public class ProgramConfig extends GenericObject implements Serializable  {

	private static final long serialVersionUID = 2242300142122051335L;
	
	/**
	 * Each array lists the attribute names of one value type, and the constructor hands them to
	 * GenericObject in the order string, boolean, int, double, long.
	 */
	public static String[] stringAttributes = new String[] {"version","installdir","dbdir","goimgdir","docdir","doclogo","lang","theme",
		"backupfileposition","backupinterval","preferpaymentmethod","zerovatnotes"}; 
	private static String[] booleanAttributes = new String[] {"securitysystem","passwordrequest","LockedResourcesControl","normalizationactive",
		"opensystemprinterwindow","showextensionspanels","showtouchbuttons","addcustomercontrol","barcodereaderpresent","billofmaterial","FindOnlyActiveProductsInBSW"};
	private static String[] intAttributes = new String[] {"fractiondigits","vatfractiondigits","messageoperationsnumber"};
	private static String[] doubleAttributes = new String[] {}; 	
	private static String[] longAttributes = new String[] {};
	
	public ProgramConfig() {
		super("ProgramConfig",stringAttributes,booleanAttributes,intAttributes,doubleAttributes,longAttributes);
		setPrincipalAttribute("IdentificationCode");
		setCompareAttribute("IdentificationCode");
	}
	
	/**
	 * Configurazione di default di una installazione
	 * @param installPath cartella di installazione (con separatore finale)
	 * @param servicePath cartella superiore, dove si scompattano gli aggiornamenti
	 */
	public static ProgramConfig genProgramConfig(String installPath, String servicePath) {
		ProgramConfig config = new ProgramConfig();
		// versione dello schema: va incrementata quando cambiano gli attributi
		config.setStringValue("version", "1");
		config.setStringValue("installdir", installPath);
		// For example, installPath "/opt/app/" on a Unix-like system gives dbdir
		// "/opt/app/DBDIR/"; without the trailing separator the folder name would be joined to the
		// last path segment.
		config.setStringValue("dbdir", installPath+"DBDIR"+File.separator);
		config.setStringValue("goimgdir", installPath+"GOIMGDIR"+File.separator);
		config.setStringValue("docdir", installPath+"DOCDIR"+File.separator);
		config.setStringValue("lang", "it");
		config.setStringValue("theme", "Black&White");
		config.setStringValue("backupinterval", "giorno");
		config.setStringValue("preferpaymentmethod", "Contanti");
		config.setBooleanValue("passwordrequest", true);
		config.setIntValue("fractiondigits", 2);
		return config;
	}

	@Override
	public boolean addToDB(){
		// Returns false without writing anything, so this object is stored only by updating the
		// existing entry through saveModifyToDB.
		return false;
	}

	@Override
	public boolean saveModifyToDB() {
		// The boolean from updateConfig is passed back unchanged as the success flag.
		return SystemMemory.config.updateConfig("programconfig", this);
	}

	@Override
	public ResourceBundle getTransl() {
		return null;
	}

	@Override
	public void setTransl(ResourceBundle transl) {}

	@Override
	public GuiComponentAbstractFactory<?> getGuiFactory() {
		return null;
	}

	@Override
	public void setGuiFactory(GuiComponentAbstractFactory<?> guiFactory) {
	}
	
	@Override
	public int[] getRelationInterestedAttributesColDimensions(GenericObject relObject){
		return null;
	}

	@Override
	public void compileRelationsMap() {
		
	}

	@Override
	public HashMap<String, String> getRelationCopyAttributes(GenericObject relObj) {
		return null;
	}

	@Override
	public ArrayList<String> getRelationInterestedAttributes(GenericObject relObj) {
		return null;
	}
}
