package functions;

/**
 * Controlli sui numeri contenuti in una String.
 */
public class IsNumber {

	/**
	 * @return true se la stringa e' un intero valido per Integer.parseInt, false altrimenti (anche se null)
	 */
	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
