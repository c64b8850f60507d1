package supportclasses;

import java.util.Comparator;

import run.GenericObject;

/**
 * Ordina i GenericObject sul valore boolean di un attributo (prima false, poi true).
 */
public class GoBooleanComparator implements Comparator<GenericObject> {

	private final String attributeName;

	public GoBooleanComparator(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public int compare(GenericObject o1, GenericObject o2) {
		return Boolean.compare(o1.getBooleanValue(attributeName), o2.getBooleanValue(attributeName));
	}
}
