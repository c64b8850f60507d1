/*
 * Opens a bulk-modify window for the rows selected in a search-results table, or shows a message
 * dialog when no row is selected. run maps each selected view row to its model row and takes that
 * row's GenericObject from the GOTableModel. It then passes the list, the panel's object and the
 * table to BulkModifyWindow. actionPerformed and registComponent do nothing, and both interest
 * checks return false.
 */
package prisator.commands;

import prisator.guicomponentsfactory.GOTableModel;
import prisator.mediationsystem.ModComponent;

import evbenor.BulkModifyWindow;
import evbenor.ModPanel;
import evbenor.SearchResultsPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JTable;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;

public class BulkModifyCommand implements ModCommand{
    private ModPanel<?> result;
	private ArrayList<GenericObject> objectList;

	public BulkModifyCommand(ModPanel<?> result){
        this.result=result;

	}

	@Override
	public void actionPerformed(ActionEvent e) {



	}

	@Override
	public void run() {
		// Reset on every run so that an earlier selection is never reused.
		objectList = null;
		if (result instanceof SearchResultsPanel) {
			 JTable searchTable = ((SearchResultsPanel)result).getPanelTable();
			if(searchTable!=null && searchTable.getSelectedRow()!=-1){
				objectList = new ArrayList<GenericObject>();
				int[] selection = searchTable.getSelectedRows();
				for (int i = 0; i < selection.length; i++) {
			           // View indices differ from model indices when the table is sorted or
			           // filtered.
			           int index = searchTable.convertRowIndexToModel(selection[i]);  
			           GenericObject obj = ((GOTableModel) searchTable.getModel()).getObjectAt(index);
					objectList.add(obj);
				}
			}
		}
		if (objectList != null && objectList.size() > 0) {
			new BulkModifyWindow(result.getObject(),objectList,SystemMemory.INSTANCE.getSystemWindow(),((SearchResultsPanel)result).getPanelTable());	

		}
		else{
			new NabirioDialog("listobjectemptymessagebulk", "commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("advertisement.gif"));
		}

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

}
