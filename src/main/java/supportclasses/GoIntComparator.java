package supportclasses;

import java.util.Comparator;

import run.GenericObject;

/**
 * Ordina i GenericObject sul valore intero di un attributo in ordine crescente.
 */
public class GoIntComparator implements Comparator<GenericObject> {

	private final String attributeName;

	public GoIntComparator(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public int compare(GenericObject o1, GenericObject o2) {
		return Integer.compare(o1.getIntValue(attributeName), o2.getIntValue(attributeName));
	}
}
