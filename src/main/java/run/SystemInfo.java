/*
 * Collects the host's OS, user, home directory, Java feature version and usable screen size into
 * public fields at construction, and is serializable so the snapshot keeps its values.
 */
package run;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.io.Serializable;

public class SystemInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String separator = System.getProperty("file.separator"); 
		
	public String os;
	public String homedir;
	
	public String username;
	
	public String osversion;
	
	public int jvmversion;

	public Dimension screenresolution;
    
	public int getJvmversion(){
		return jvmversion;	
	}
	
	public SystemInfo(){
		os = System.getProperty("os.name");
		homedir = System.getProperty("user.home");
		
		username = System.getProperty("user.name");

		osversion = System.getProperty("os.version");
	
		String version = java.lang.System.getProperty("java.version");
		if (!version.startsWith("1.")) { // dalla 9 la versione comincia con il numero della release (9, 11, 17...)
			jvmversion = Runtime.version().feature();
		}
		else {
			// Any "1."-prefixed version, such as "1.8.0_292", gives 8, while "17.0.2" takes the
			// branch above and gives 17.
			jvmversion = 8;
		}

		// Maximum window bounds leave out areas such as taskbars, and a headless environment makes
		// this call throw HeadlessException.
		screenresolution = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize();
	}
}
