/*
 * Closes the tab of a ModPanel. Panels that are viewing, searching or already saved close at once;
 * a search table whose columns changed first offers to save its column order and widths. Any other
 * panel asks the user to confirm discarding changes. For a new object, this also deletes its
 * many-to-many-with-copy related objects. Resource locks keyed by IdentificationCode are released
 * when locking is enabled. Each close removes the tab and then unregisters the panel from its
 * mediator.
 */
package prisator.commands;

import prisator.guicomponentsfactory.GOTableModel;
import prisator.mediationsystem.ModComponent;
import prisator.representationstrategy.AbstractRepresentationStrategy;
import prisator.representationstrategy.AddNewStrategy;
import prisator.representationstrategy.ModifyStrategy;
import prisator.representationstrategy.SearchingStrategy;
import prisator.representationstrategy.VisualizationStrategy;

import evbenor.ModPanel;
import evbenor.ModWindow;
import evbenor.SearchResultsPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import run.GenericObject;
import run.Relation;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.PreferencesObject;

public class CloseSelectedTabCommand implements ModCommand{
	ModWindow selectedWindow;
	ModPanel<?> selectedPanel;
	/**
	 * Set by registComponent for this command's own panel; run reads the strategy from the panel
	 * directly.
	 */
	AbstractRepresentationStrategy strategy;

	public CloseSelectedTabCommand(ModWindow window, ModPanel<?> selectedPanel){
		this.selectedPanel=selectedPanel;
		selectedWindow=window;
	}

	@Override
	public void run(){
		if(selectedPanel!=null && selectedPanel.isDisplayable()){
			// The non-short-circuit | evaluates all three checks, including isSaved, before
			// combining them.
			if(selectedPanel.getRepresentationStrategy() instanceof VisualizationStrategy | selectedPanel.getRepresentationStrategy() instanceof SearchingStrategy | selectedPanel.isSaved()){
				if(selectedPanel instanceof SearchResultsPanel && ((SearchResultsPanel)selectedPanel).hasChangedColumns() ){
					int choose=new NabirioDialog("savemodifiedcolumnspref", "commons", NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("user.png")).choose;
					if(choose==NabirioDialog.OK_CHOOSE){
						JTable panelTable = ((SearchResultsPanel)selectedPanel).getPanelTable();
						int num = panelTable.getColumnCount();
						String[] hdrs = new String[num];
						int[] cldms = new int[num];
						ResourceBundle transl = ((GOTableModel)panelTable.getModel()).getPrototype().getTransl();
						// For each displayed column, the header key whose translation matches the
						// shown header is recorded. For example, if key name translates to Nome
						// and column 0 shows Nome, hdrs[0] becomes name. A column with no match
						// stays null, and with several matches the last one wins.
						for(int i=0;i<num;i++){
							TableColumn col = panelTable.getColumnModel().getColumn(i);
							for(String oldh:((GOTableModel)panelTable.getModel()).getHeaders()){
								if(transl.getString(oldh).equals(col.getHeaderValue().toString()))
									hdrs[i]=oldh;	
							}
							// Records the current pixel width, so a user-resized column is saved
							// at its new width.
							cldms[i] = col.getWidth();	
						}
						PreferencesObject po = new PreferencesObject(hdrs, cldms);
						// Stored under the prototype's object name with the searchtable key.
						SystemMemory.INSTANCE.saveGuiPreferencesForOb(((GOTableModel)panelTable.getModel()).getPrototype().getObjectName(),po, "searchtable");
					}
				}
				if(SystemMemory.programConfig.getBooleanValue("LockedResourcesControl")){
					SystemMemory.INSTANCE.releaseResource(selectedPanel.getObject().getStringValue("IdentificationCode"));
				}
				selectedWindow.removeSelectedTab();
				selectedPanel.mediator().removeModComponent(selectedPanel);
			}
			else{
				int choose=new NabirioDialog("notsavedwarningmessagedialog", "commons", NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png")).choose;
				if(choose==NabirioDialog.OK_CHOOSE){
					// Only unsaved new objects have their many-to-many-with-copy related objects
					// removed from the database when discarded.
					if(selectedPanel.getRepresentationStrategy() instanceof AddNewStrategy){
						GenericObject relatedObject=selectedPanel.getObject(); 
						for(Relation rel:relatedObject.getRelationsMap().keySet()){
							if(rel.getRelationType()==Relation.MANY_TO_MANY_WITH_COPY){
								for(GenericObject obj:relatedObject.getRelationObjects(rel))
									obj.removeFromDB();
							}
						}
					}
					// In the unsaved branch, the lock is released only for panels in modify mode.
					if(SystemMemory.programConfig.getBooleanValue("LockedResourcesControl") && selectedPanel.getRepresentationStrategy() instanceof ModifyStrategy)
						SystemMemory.INSTANCE.releaseResource(selectedPanel.getObject().getStringValue("IdentificationCode"));
					selectedWindow.removeSelectedTab();
					selectedPanel.mediator().removeModComponent(selectedPanel);
				}
			}
		}
		
	}


	@Override
	public void actionPerformed(ActionEvent e) {

		
	}

	@Override
	public void registComponent(ModComponent component) {
		if (this.confirmInterest(component)) {
		strategy=((ModPanel<?>)component).getRepresentationStrategy();
		}	
	}

	@Override
	public boolean isModuleInterestedIn(ModComponent component) {
		// Any ModPanel counts as a candidate; confirmInterest then narrows this to the panel this
		// command closes.
		if (component instanceof ModPanel<?>) {
			return true;
		}

		else
			return false;
	}

	@Override
	public boolean confirmInterest(ModComponent mod) {
		if(mod.equals(this.selectedPanel)){
			return true;
		}
		return false;
	}

}
