package elmetro;

/**It creates an instance of the exception class which handles database not found errors*/

public class DataBaseNotFoundExceptionGestion {
	/**DataBaseNotFoundExceptionGestion handles the case of database not found; the exception is currently ignored
	 * @param e is the exception that may occurs
	 */
	public DataBaseNotFoundExceptionGestion (Exception e) {
	}

}
