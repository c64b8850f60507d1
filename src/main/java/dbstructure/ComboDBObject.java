package dbstructure;

import java.util.Objects;

/**
 * Riga in memoria di ComboDB: nome della combo (chiave) e valore.
 * Due oggetti sono uguali se hanno la stessa chiave e lo stesso valore.
 */
public class ComboDBObject {

	private final String key;
	private String value;

	public ComboDBObject(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ComboDBObject))
			return false;
		ComboDBObject other = (ComboDBObject) o;
		return Objects.equals(key, other.key) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, value);
	}
}
