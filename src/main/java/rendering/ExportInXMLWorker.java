/*
 * Runs XML export of a list of objects off the event thread. doInBackground checks the object list
 * and header array, then waits for a wait-window thread. It then runs an XMLRenderer on its own
 * thread and joins it before reading the saved file path. On success it unregisters and disposes
 * the calling options window, reports the path in a dialog and opens the file with the desktop's
 * default application. done then surfaces any exception from the background work and disposes the
 * wait window.
 */
package rendering;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.SwingWorker;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.WaitWindowThread;

public class ExportInXMLWorker extends SwingWorker<Void, Void>{
	WaitWindowThread waitWindow;
	ArrayList<GenericObject> objects;
	String[] headers;
	HashMap<String, ?> options;
	ResourceBundle lang;
	String catalogType;
	PdfGenOptionsWindow callerWin;
	public ExportInXMLWorker(PdfGenOptionsWindow callerWindow, ArrayList<GenericObject> objectList, String[] headerList, HashMap<String, ?> optionMap, ResourceBundle langBundle, String catalogKind){
		callerWin = callerWindow;
		objects = objectList;
		headers = headerList;
		options = optionMap;
		lang = langBundle;
		catalogType = catalogKind;
	}

	@Override
	protected Void doInBackground() throws Exception {
		// A null or empty list skips everything, shows a warning and closes the caller window; no
		// wait window is created here, so waitWindow stays null.
		if(objects != null && objects.size() > 0){
			waitWindow = new WaitWindowThread("pdfgenerationwaitmessage");
			Thread t = new Thread(waitWindow);
			t.start();
			t.join();
			// With objects but no headers, only a warning is shown; the caller window stays open
			// here, unlike the empty-list case.
			if(headers.length > 0){
					XMLRenderer render = new XMLRenderer(callerWin.getGuiFactory(), objects, headers, callerWin.getRelationsFieldsPanels(), options, lang);
					Thread rendT = new Thread(render);
					rendT.start();
					try {
						// Joining makes the renderer finish before getSavedFilePath is read below.
						rendT.join();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					callerWin.mediator().removeModComponent(callerWin);
					callerWin.dispose();
					
	                new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("documentgenerated")+
	                                    " "+render.getSavedFilePath(), 
	                				NabirioDialog.OK_DIALOG,
	                				SystemMemory.imgSet.getImageIcon("ok.png"));
	                try {
						Desktop.getDesktop().open(new File(render.getSavedFilePath()));
					} catch (Exception e1) {
						e1.printStackTrace();
					}

			}else{
				new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("warningattributelistempty"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
			}
		}else{
			new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("warninglistempty"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
			callerWin.mediator().removeModComponent(callerWin);
			callerWin.dispose();
		}
		return null;
	}

    @Override
    public void done() {
    	try {
			get();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	if(waitWindow != null){
    		waitWindow.dispose();
    	}
    }



}
