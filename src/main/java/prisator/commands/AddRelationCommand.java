/*
 * A command that saves a relation object to the database, then refreshes the calling relations
 * panel's list and notifies the controller.
 */
package prisator.commands;

import prisator.mediationsystem.GenericObjectController;
import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponent;

import evbenor.RelationsPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.WaitWindowThread;

public class AddRelationCommand implements ModCommand, SystemCommand {
WaitWindowThread wait;
ArrayList<RelationsPanel> relPanels = new ArrayList<RelationsPanel>();
GenericObject relation;
RelationsPanel callerPanel;
/**
 * Mediators that have already processed this command; markPass records each one and
 * alreadySubmitted checks membership.
 */
private ArrayList<Mediator> medList;
private GenericObjectController controller;


	public AddRelationCommand(GenericObject obj,GenericObjectController control, RelationsPanel panel) {
		controller=control;
		relation=obj;
		callerPanel=panel;
		medList = new ArrayList<Mediator>();
		
		
		
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		
	}

	@Override
	public boolean alreadySubmitted(Mediator med) {
		if(medList.contains(med))
			return true;
		return false;
	}

	@Override
	public void markPass(Mediator med) {
		medList.add(med);
		
	}

	@Override
	public void registComponent(ModComponent component) {
	
		
	}

	@Override
	public boolean isModuleInterestedIn(ModComponent component) {
		return false;
	}

	@Override
	public boolean confirmInterest(ModComponent comp) {
		return false;
	}

	/**
	 * Synchronized, so concurrent run calls on one instance take turns. If the database add or
	 * either refresh throws, later steps are skipped and a database-error dialog is shown instead.
	 */
	@Override
	public synchronized void run() {
		try{
		relation.addToDB();
		callerPanel.relationsListUpdate();
		controller.relationEvent();
	}catch(Exception e){
		e.printStackTrace();
		new NabirioDialog("databaseerror","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
	}
			
		
		
	}

}
