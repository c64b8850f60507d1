/*
 * Copies the rows, selected fields, options, language bundle and catalog type from the options
 * window when registered, then hands them to an export worker when run. registComponent must come
 * before run, or the worker gets null fields.
 */
package rendering;

import prisator.commands.ModCommand;
import prisator.mediationsystem.ModComponent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import run.GenericObject;

public class ExportInXMLCommand implements ModCommand {
	PdfGenOptionsWindow callerWin;
	ArrayList<GenericObject> objects;
	String[] headers;
	HashMap<String, ?> options;
	ResourceBundle lang;
		String catalogType;
	public ExportInXMLCommand(PdfGenOptionsWindow callWindow) {
		callerWin=callWindow;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {}

	@Override
	public void registComponent(ModComponent component) {
	objects = callerWin.getObjectsToRender();
	headers = callerWin.getSelectedFields();
	options = callerWin.getOptions();
	lang=callerWin.getObjLang();
	catalogType = callerWin.getCatalogType();
	}

	@Override
	public boolean isModuleInterestedIn(ModComponent component) {
		// Reads the window's current object list on every call rather than the copy taken at
		// registration.
		if(callerWin.getObjectsToRender().size()>0)
		return true;
		else
		return false;
	}

	@Override
	public boolean confirmInterest(ModComponent comp) {
		// Always declines confirmation, whatever the component.
		return false;
	}

	@Override
	public void run() {
		// Uses the values captured at registration, so later edits in the window are not seen.
		ExportInXMLWorker lw = new ExportInXMLWorker(callerWin, objects,headers,options,lang,catalogType);
		lw.execute();
	}
}
