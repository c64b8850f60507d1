package prisator.commands;

import prisator.guicomponentsfactory.GOTableModel;
import prisator.mediationsystem.ModComponent;

import evbenor.ModPanel;
import evbenor.SearchResultsPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JTable;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * Elimina dal database gli oggetti selezionati in una tabella dei risultati, o il singolo oggetto di un pannello,
 * poi li toglie dalle tabelle aperte e chiude il pannello dell'oggetto eliminato.
 */
public class DeleteObjectCommand implements ModCommand {

	JTable table;
	GOTableModel<?> model;
	GenericObject object;
	ArrayList<ModPanel<?>> registeredPanels = new ArrayList<ModPanel<?>>();

	public DeleteObjectCommand(JTable table, GOTableModel<GenericObject> model) {
		this.table = table;
		this.model = model;
	}

	public DeleteObjectCommand(GenericObject obj) {
		this.object = obj;
	}

	@Override
	public synchronized void run() {
		ArrayList<GenericObject> objects = new ArrayList<GenericObject>();
		if (object != null) {
			objects.add(object);
		} else {
			for (int row : table.getSelectedRows()) {
				objects.add(model.getObjectAt(table.convertRowIndexToModel(row)));
			}
		}
		ArrayList<ModPanel<?>> panels = new ArrayList<ModPanel<?>>(registeredPanels);
		registeredPanels.clear();
		if (objects.isEmpty()) {
			new NabirioDialog("havetoselectoneobjectmessage", "commons", NabirioDialog.OK_DIALOG,
					SystemMemory.imgSet.getImageIcon("infouser.png"));
			return;
		}
		int choose = new NabirioDialog("reallydeleteobject", "commons", NabirioDialog.OK_CANCEL_DIALOG,
				SystemMemory.imgSet.getImageIcon("warning.png")).choose;
		if (choose != NabirioDialog.OK_CHOOSE) return;
		for (GenericObject obj : objects) {
			if (obj.readyToDeleteFromDB() && obj.removeFromDB()) {
				if (SystemMemory.programConfig.getBooleanValue("LockedResourcesControl")) {
					SystemMemory.INSTANCE.releaseResource(obj.getStringValue("IdentificationCode"));
				}
				for (ModPanel<?> panel : panels) {
					if (panel instanceof SearchResultsPanel) {
						panel.removeObjectFromTable(obj);
					} else if (obj.equals(panel.getObject())) {
						panel.getWindow().getCentralPanel().remove(panel);
						panel.mediator().removeModComponent(panel);
					}
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {}

	@Override
	public void registComponent(ModComponent component) {
		if (confirmInterest(component)) registeredPanels.add((ModPanel<?>) component);
	}

	@Override
	public boolean isModuleInterestedIn(ModComponent component) {
		return component instanceof ModPanel<?>;
	}

	@Override
	public boolean confirmInterest(ModComponent comp) {
		return comp instanceof ModPanel<?>;
	}
}
