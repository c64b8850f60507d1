/*
 * Offers one static method that takes a file name and returns without acting on it.
 */
package elmetro;

public class FilePermissionGestion {

	public static void filePermissionGestion (String filename) {
	}

}
