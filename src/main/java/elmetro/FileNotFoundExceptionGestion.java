package elmetro;

/**FileNotFoundExceptionGestion handles a FileNotFoundException; the exception is currently ignored
 * @param e is the exception that may occurs*/

public class FileNotFoundExceptionGestion {
	
	public FileNotFoundExceptionGestion(Exception e) {
	}
}
