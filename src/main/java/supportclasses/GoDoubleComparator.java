package supportclasses;

import java.util.Comparator;

import run.GenericObject;

/**
 * Ordina i GenericObject sul valore double di un attributo in ordine crescente.
 */
public class GoDoubleComparator implements Comparator<GenericObject> {

	private final String attributeName;

	public GoDoubleComparator(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public int compare(GenericObject o1, GenericObject o2) {
		return Double.compare(o1.getDoubleValue(attributeName), o2.getDoubleValue(attributeName));
	}
}
