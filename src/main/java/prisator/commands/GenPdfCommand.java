package prisator.commands;

import prisator.mediationsystem.ModComponent;

import evbenor.ModPanel;
import evbenor.SearchResultsPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import rendering.PdfGenOptionsWindow;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * Apre la finestra delle opzioni di esportazione (PDF, CSV, XML, codici a barre ed etichette)
 * per le righe selezionate di una tabella dei risultati o per l'oggetto del pannello.
 */
public class GenPdfCommand implements ModCommand {

	ModPanel<?> panel;
	boolean barcode;

	public GenPdfCommand(ModPanel<?> panel, boolean barcode) {
		this.panel = panel;
		this.barcode = barcode;
	}

	@Override
	public void run() {
		ArrayList<GenericObject> objects = new ArrayList<GenericObject>();
		if (panel instanceof SearchResultsPanel) {
			JTable table = ((SearchResultsPanel) panel).getPanelTable();
			for (int row : table.getSelectedRows()) {
				objects.add(((SearchResultsPanel) panel).getTableModel().getObjectAt(table.convertRowIndexToModel(row)));
			}
		} else {
			objects.add(panel.getObject());
		}
		if (objects.isEmpty()) {
			new NabirioDialog("havetoselectoneobjectmessage", "commons", NabirioDialog.OK_DIALOG,
					SystemMemory.imgSet.getImageIcon("infouser.png"));
			return;
		}
		PdfGenOptionsWindow window = new PdfGenOptionsWindow(objects, panel, barcode);
		panel.mediator().addModComponent(window);
		SwingUtilities.invokeLater(window);
	}

	@Override
	public void actionPerformed(ActionEvent e) {}

	@Override
	public void registComponent(ModComponent component) {}

	@Override
	public boolean isModuleInterestedIn(ModComponent component) {
		return false;
	}

	@Override
	public boolean confirmInterest(ModComponent comp) {
		return comp == panel;
	}
}
