/*
 * Sends every panel object in the given list to SystemMemory.INSTANCE through updateServiceObject,
 * in list order, on its own thread once started.
 */
package prisator.commands;

import java.util.ArrayList;

import run.GenericObject;
import run.SystemMemory;

public class saveHidesShowPanelsThread extends Thread{

	ArrayList<GenericObject> panelslist;


	public saveHidesShowPanelsThread(ArrayList<GenericObject> panelslist) {

		this.panelslist=panelslist;
		
	}
	@Override
	public void run() {

		for (GenericObject panel : panelslist) {

			SystemMemory.INSTANCE.updateServiceObject(panel);
		}

	}


}
