/*
 * Lists every stored object of one type in a new tab: the background step shows a wait window,
 * loads all records from the database named after the object type, then builds a search-results
 * panel and adds it to the central tab area on the event dispatch thread. The type comes either
 * from a dock bar's prototype or from a given object, and done() closes the wait window
 * afterwards.
 */
package prisator.commands;

import prisator.directors.SearchResultsPanelBuilderDirector;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import evbenor.ModPanel;
import evbenor.ModWindowDockBar;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.WaitWindowThread;

public class SearchAllCommand extends SwingWorker<Void, Void>{

	WaitWindowThread wait;
	ModWindowDockBar dock;
	private GenericObject ob;
	
	public SearchAllCommand(ModWindowDockBar dock) {
		super();
		this.dock=dock;
	}

	/**
	 * This constructor leaves dock null, so doInBackground takes the object branch.
	 */
	public SearchAllCommand(GenericObject ob) {
		this.ob=ob;
	}

	@Override
	protected Void doInBackground() throws Exception {
		wait = new WaitWindowThread();
		wait.run();
		
		ArrayList<GenericObject> objList;
		

		// The dock source wins whenever one was given.
		if (dock != null) {

			// The database name is the object name plus "DB", so a prototype named "Book" is
			// searched in "BookDB".
			objList = SystemMemory.INSTANCE.getDB(dock.getPrototype().getObjectName() + "DB")
					.searchAll(dock.getPrototype().clone());

			// il pannello dei risultati si costruisce e si aggiunge nell'event dispatch thread
			SwingUtilities.invokeAndWait(() -> {
			SearchResultsPanelBuilderDirector<GenericObject> director = new SearchResultsPanelBuilderDirector<GenericObject>(
					dock.getPrototype().clone(), objList, dock.getWindow(), dock.getTransl(), dock.getGuiFactory()
							.clone());

			// Total-index panels are the ones the save command later matches by object name and
			// appends newly saved objects to.
			director.markResultAsTotalIndex();
			director.build();
			ModPanel<?> spanel = director.getResult();

			String objName = new String(dock.getPrototype().getObjectName());

			dock.getWindow().addTabToCentralPanel(
					SystemMemory.getUserCommonLangMod().getString("searchallbutton") + " " + dock.getPrototype().getTransl().getString(objName), spanel);
			});
		} else {
			objList = SystemMemory.INSTANCE.getDB(ob.getObjectName() + "DB").searchAll(ob.clone());

			SwingUtilities.invokeAndWait(() -> {
			SearchResultsPanelBuilderDirector<GenericObject> director = new SearchResultsPanelBuilderDirector<GenericObject>(
					ob.clone(), objList, SystemMemory.INSTANCE.getSystemWindow(), ob.getTransl(), (GuiComponentAbstractFactory<GenericObject>) ob.getGuiFactory().clone());

			director.markResultAsTotalIndex();
			director.build();
			ModPanel<?> spanel = director.getResult();

			String objName = new String(ob.getObjectName());

			SystemMemory.INSTANCE.getSystemWindow().addTabToCentralPanel(
					SystemMemory.getUserCommonLangMod().getString("searchallbutton") + " " + ob.getTransl().getString(objName), spanel);
			});
		}
		
		
		return null;
	}
	
	
	@Override
	public void done(){
		// wait is still null if doInBackground never ran, for example when the worker was
		// cancelled first.
		if(wait!=null)
			wait.dispose();
	}
	
	
}
