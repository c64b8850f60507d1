package run;

import java.io.File;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class Language {

	/**
	 * Computed once, when the class is first loaded, from the lang value set at that time.
	 */
	final static String tempBundleString = "resources.languages."+SystemMemory.programConfig.getStringValue("lang")+"."+SystemMemory.programConfig.getStringValue("lang")+"_";
	
	public static TreeMap<String, ResourceBundle> createUserLangModList(String startDir, String userLanguage) {
		
		
		String modPathString = "resources/languages/" + userLanguage + "/"; // nome del bundle: "/" su ogni sistema (vale anche come percorso)
		TreeMap<String, ResourceBundle> userLangModList = new TreeMap<String, ResourceBundle>();
		File modPath = new File(startDir +modPathString);
		System.out.println("---BUILDING LANGUAGE FILES MODULES---");
		System.out.println("MODULES PATH: " + modPath.toString());
		// The directory must exist, or listFiles returns null. Each file name must look like
		// "en_supportdialog.properties": the text between the first underscore and the next
		// underscore or dot becomes the key, here "supportdialog".
		for (File mod: modPath.listFiles()) {
			
			StringTokenizer st = new StringTokenizer(mod.getName(),".",false);
			String modName = st.nextToken();

			StringTokenizer st2 = new StringTokenizer(modName,"_",false);
			st2.nextToken(); // salto il prefisso della lingua
			String cleanModName = st2.nextToken(); // nome del modulo senza lingua
			
			userLangModList.put(cleanModName, getMod(modPathString + modName));
		}
		return userLangModList;
	}
	

	/*
	 * @param sysLang
	 * 
	 * @param module
	 * @return - a ResourceBundle object
	 * 
	 * returns a specific language module ("supportdialog" for example) for a
	 * language code
	 */
	public static ResourceBundle getSystemLangMod(String module,String sysLang) {
		ResourceBundle lang = null;
		
		
		String modPathString = "resources/languages/" + sysLang + "/"; // nome del bundle: "/" su ogni sistema
		
		try {
			lang = ResourceBundle.getBundle(modPathString+sysLang+"_"+module);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new LangMod(lang, module);
	}

	/*
	 * @return - ResourceBundle
	 * 
	 * module is the bundle path, from the classpath, of the module
	 */
	private static ResourceBundle getMod(String module) {
		ResourceBundle lang = null;
		try {
			lang = ResourceBundle.getBundle(module);
			System.out.println("Loaded Module: " + module);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A LangMod is returned even when loading failed, wrapping a null bundle.
		return new LangMod(lang, module);
	}

	
	/**
	 * Returns every entry in the languages directory, files included, or null if the directory is
	 * missing.
	 */
	public static String[] availableLanguages() {

		// prende un'istantanea dei linguaggi installati su disco
		return new File(SystemMemory.installPath+"resources" + File.separator + "languages" + File.separator).list();
	}

}
