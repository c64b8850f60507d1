/*
 * Wraps another resource bundle and passes key listing and string lookups through to it, keeping a
 * module name that is used only in warnings.
 */
package run;

import java.util.Enumeration;
import java.util.ResourceBundle;

import supportclasses.NabirioDialog;

public class LangMod extends ResourceBundle {
	ResourceBundle subject;
	String modName;
	public LangMod(ResourceBundle sub, String modName) {
		subject = sub;
		this.modName = modName;
	}
	public Enumeration<String> getKeys() {
		return subject.getKeys();
	}
	@Override
	protected Object handleGetObject(String key){
		String tranVal;
		try {
			tranVal = subject.getString(key);
		} catch (Exception e) {
			// Any failure in the lookup, a missing key included, opens a warning dialog naming the
			// module and key, and the key is then returned as the value.
			new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("missingtranslatemessage") + "\n" + modName + " : " + key,NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
			tranVal = key; // in mancanza di traduzione si usa la chiave stessa
			e.printStackTrace();
		}
		return tranVal;
	}

}
