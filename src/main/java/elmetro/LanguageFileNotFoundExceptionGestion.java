package elmetro;

/**class that catch the exceptions that may occurs when the system try to upload a pre-existent language file
 */

public class LanguageFileNotFoundExceptionGestion {	
	public LanguageFileNotFoundExceptionGestion (Exception e) {
	}

}
