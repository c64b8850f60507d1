package central;

import java.util.HashMap;

import run.SystemMemory;

import security.Users;

/**
 * Modello dell'utente del programma: valori testuali e booleani salvati in UM.lib.
 * Uguaglianza, ordinamento e hash si basano sul solo UserName.
 */
public class User implements Users, Comparable<User>, Cloneable {

	private static final long serialVersionUID = 5017362934556211470L;

	private static String[] stringvalues = new String[] {"UserName","PassWord","Name","Surname","MailAddress","Language","Theme","HomeBox2","HomeBox3"};
	// IsEditor e' l'ultimo attributo aggiunto: la sua assenza indica un UM.lib del modello precedente (Main)
	private static String[] booleanvalues = new String[] {"IsAdmin","IsSuperAdmin","CanVisualizeEconomic","IsEditor"};

	private HashMap<String,String> stringValues;
	private HashMap<String,Boolean> booleanValues;

	public User(HashMap<String,String> stringValues, HashMap<String,Boolean> booleanValues) {
		this.stringValues = new HashMap<String,String>(stringValues);
		this.booleanValues = new HashMap<String,Boolean>(booleanValues);
	}

	public static String[] getStringvalues() {
		return stringvalues;
	}

	public static String[] getBooleanvalues() {
		return booleanvalues;
	}

	/** L'amministratore di default (admin / admin), scritto in UM.lib quando manca e sostituito dal wizard di installazione */
	public static User getAdmin() {
		HashMap<String,String> strings = new HashMap<String,String>();
		for (String key : stringvalues) strings.put(key, "");
		strings.put("UserName", "admin");
		strings.put("PassWord", "admin");
		strings.put("Name", "Amministratore");
		strings.put("Surname", "Amministratore");
		strings.put("Language", SystemMemory.programConfig.getStringValue("lang"));
		strings.put("Theme", SystemMemory.programConfig.getStringValue("theme"));
		strings.put("HomeBox2", "Prodotti in Scadenza");
		strings.put("HomeBox3", "Scarsita'Prodotti");
		HashMap<String,Boolean> booleans = new HashMap<String,Boolean>();
		for (String key : booleanvalues) booleans.put(key, true);
		return new User(strings, booleans);
	}

	public String getStringValue(String key) {
		return stringValues.get(key);
	}

	public Boolean getBooleanValue(String key) {
		return booleanValues.get(key);
	}

	@Override
	public String getUserName() {
		return getStringValue("UserName");
	}

	@Override
	public String getPassword() {
		return getStringValue("PassWord");
	}

	@Override
	public String getMailAddress() {
		return getStringValue("MailAddress");
	}

	public String getLanguage() {
		return getStringValue("Language");
	}

	public String getTheme() {
		return getStringValue("Theme");
	}

	public String getBox2() {
		return getStringValue("HomeBox2");
	}

	public String getBox3() {
		return getStringValue("HomeBox3");
	}

	public boolean isAdmin() {
		return Boolean.TRUE.equals(getBooleanValue("IsAdmin"));
	}

	public boolean isSuperAdmin() {
		return Boolean.TRUE.equals(getBooleanValue("IsSuperAdmin"));
	}

	public boolean isEditor() {
		return Boolean.TRUE.equals(getBooleanValue("IsEditor"));
	}

	@Override
	public User clone() {
		return new User(stringValues, booleanValues);
	}

	@Override
	public int compareTo(User o) {
		return String.valueOf(getUserName()).compareTo(String.valueOf(o.getUserName()));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof User && compareTo((User) o) == 0;
	}

	@Override
	public int hashCode() {
		return String.valueOf(getUserName()).hashCode();
	}

	@Override
	public String toString() {
		return getUserName();
	}
}
