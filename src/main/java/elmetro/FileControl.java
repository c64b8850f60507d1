package elmetro;

import java.io.File;

/**class that handles the exception related to the files stored into the application
 */

public class FileControl {	
	
	/**returned when file is not readable*/
	         	public static int FILE_NOT_READABLE = 0;
	         	
	         	/**returned when file is not existent*/
	         	public static int FILE_NOT_EXISTENT = 1;
	         	
	         	/**file is not writable*/
				public static int FILE_NOT_WRITABLE = 2;
	         	
	         	/**returned when file existent is readable but not writable*/
	         	public static int FILE_EXISTENT_READABLE_NOTWRITABLE = 3;
	         	
	         	/**returned when file existent is readable and writable*/
	         	public static int FILE_EXISTENT_READABLE_WRITABLE = 4;

	         	
	         	/**It filePermissionControl checks whether the file is readable or writable 
	         	 * @param filename is the file that may contains errors	
	         	 */

	         	public static int filePermissionControl(String filename) {
	         		File file = new File (filename);
	         		if (file.exists() == false)
	         			return FILE_NOT_EXISTENT;
	         		else {
	         			if (file.canRead() == false) 
	         				return FILE_NOT_READABLE;
	         			else if (file.canWrite() == true) 
	         				return FILE_EXISTENT_READABLE_WRITABLE;
	         			else //file.canWrite() == false
	         				return FILE_EXISTENT_READABLE_NOTWRITABLE;
	         		}

	         	}

}
