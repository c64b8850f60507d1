/*
 * Accepts file names that start with the stored prefix, comparing both in lower case and ignoring
 * the extension.
 */
package evbenor.sensiblecomponents;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFilter implements FilenameFilter{
	String namePart;
	
	public ImageFilter(String firstPartFileName){
		namePart = firstPartFileName;
	}
	
	@Override
	public boolean accept(File dir, String name) {
		return name.toLowerCase().startsWith(namePart.toLowerCase());
	}
}
