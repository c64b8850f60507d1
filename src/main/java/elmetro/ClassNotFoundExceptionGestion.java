package elmetro;

/**
 *Handles a ClassNotFoundException; the exception is currently ignored
 */

public class ClassNotFoundExceptionGestion {
	
	public ClassNotFoundExceptionGestion (Exception e) {
	}
}
