/*
 * Thread that opens an OK dialog with the license icon when both the IdentificationCode and
 * salervatcode license values equal one fixed code.
 */
package supportclasses;

import run.SystemMemory;

public class TempLicenseControlThread extends Thread {
	public void run()
	{
		if(SystemMemory.licenseConfig.getStringValue("IdentificationCode").equals("0000000000")
				&& SystemMemory.licenseConfig.getStringValue("salervatcode").equals("0000000000")){

			new NabirioDialog("templicensealertmessage", "commons", NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("license.png"));

		}

	}
}
