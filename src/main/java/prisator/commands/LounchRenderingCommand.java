package prisator.commands;

import prisator.mediationsystem.ModComponent;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import rendering.LaunchRenderingWorker;
import rendering.PdfGenOptionsWindow;

import run.GenericObject;

/** Avvia la generazione del documento (PDF o CSV) con le scelte della finestra delle opzioni (gemello di ExportInXMLCommand) */
public class LounchRenderingCommand implements ModCommand {
	PdfGenOptionsWindow callerWin;
	boolean csv;
	ArrayList<GenericObject> objects;
	String[] headers;
	HashMap<String, ?> options;
	ResourceBundle lang;
	String catalogType;

	public LounchRenderingCommand(PdfGenOptionsWindow callerWindow, boolean csv) {
		callerWin = callerWindow;
		this.csv = csv;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {}

	@Override
	public void registComponent(ModComponent component) {
		objects = callerWin.getObjectsToRender();
		headers = callerWin.getSelectedFields();
		options = callerWin.getOptions();
		lang = callerWin.getObjLang();
		catalogType = callerWin.getCatalogType();
	}

	@Override
	public boolean isModuleInterestedIn(ModComponent component) {
		return component == callerWin && callerWin.getObjectsToRender().size() > 0;
	}

	@Override
	public boolean confirmInterest(ModComponent comp) {
		return comp == callerWin;
	}

	@Override
	public void run() {
		new LaunchRenderingWorker(callerWin, csv, objects, headers, options, lang, catalogType).execute();
	}
}
