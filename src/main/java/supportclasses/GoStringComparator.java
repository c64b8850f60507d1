package supportclasses;

import java.util.Comparator;

import run.GenericObject;

/**
 * Ordina i GenericObject sul valore String di un attributo,
 * senza distinguere maiuscole e minuscole (valori null in testa).
 */
public class GoStringComparator implements Comparator<GenericObject> {

	private final String attributeName;

	public GoStringComparator(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public int compare(GenericObject o1, GenericObject o2) {
		String s1 = o1.getStringValue(attributeName);
		String s2 = o2.getStringValue(attributeName);
		if (s1 == null)
			return (s2 == null) ? 0 : -1;
		if (s2 == null)
			return 1;
		return s1.compareToIgnoreCase(s2);
	}
}
