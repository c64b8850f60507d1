package supportclasses;

import java.util.Comparator;

import run.GenericObject;

/**
 * Ordina i GenericObject sul valore long di un attributo in ordine crescente (ad es. le date).
 */
public class GoLongComparator implements Comparator<GenericObject> {

	private final String attributeName;

	public GoLongComparator(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public int compare(GenericObject o1, GenericObject o2) {
		return Long.compare(o1.getLongValue(attributeName), o2.getLongValue(attributeName));
	}
}
