/*
 * Adds a table to a search-results panel: the panel's GUI factory creates a table model and table,
 * which are then handed to the panel.
 */
package prisator.builders;

import evbenor.ModPanel;
import evbenor.SearchResultsPanel;

public class SearchTablePanelBuilder extends PanelPartBuilder{

	public SearchTablePanelBuilder(ModPanel<?> resultPanel) {
		super(resultPanel);
		
	}

	@Override
	public void buildPart() {
		getResult().getGuiFactory().createTableModel();
		getResult().getGuiFactory().createTable();
		((SearchResultsPanel)getResult()).setTableModel(getResult().getGuiFactory().getTableModel());
		((SearchResultsPanel)getResult()).setPanelTable(getResult().getGuiFactory().getTable());
	}
}
