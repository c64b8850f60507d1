/*
 * Shows search results in a Swing table inside a scroll panel, with a column-chooser button and
 * popup, a result count and a live summary of the selected rows. setPanelTable installs a table,
 * replaces any earlier table's companion components and builds one check item for each selectable
 * header of the prototype's factory. A check item event rebuilds the table model from the checked
 * keys and assigns cell renderers by column type and name. A double click forwards a
 * VisualizeObjectCommand. setPanelTable must run before any action or selection event, because the
 * handlers read panelTable, sb, listch and selected.
 */
package evbenor;

import prisator.commands.VisualizeObjectCommand;
import prisator.guicomponentsfactory.GOTableModel;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.AbstractRepresentationStrategy;

import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.simplecomponents.NormalLabel;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.FormatRenderer;
import supportclasses.NumberRenderer;
import supportclasses.SmartIntDoubleNumberRenderer;

public class SearchResultsPanel<T extends GenericObject> extends ModPanel<T> implements
		ActionListener, MouseListener {

	private AbstractPanel titlePanel;

	private JComponent buttonsPanel;

	private JTable panelTable;

	private GOTableModel<GenericObject> tableModel;

	/**
	 * Passed as the prototype argument when actionPerformed builds a new GOTableModel; getObject
	 * and setObject share this field.
	 */
	public GenericObject object;

	/**
	 * Starts false; setAsTotalIndex can set it, and nothing here sets it back.
	 */
	boolean totalIndex = false;

	SensibleLittleButton sb;

	JPopupMenu jp;

	NormalLabel selected, count, sel;

	/**
	 * Read once when the class loads and used as the fraction digits for the Vat and BuyVat
	 * percent renderers.
	 */
	static int vatfractiondigits = SystemMemory.programConfig
			.getIntValue("vatfractiondigits");

	/**
	 * Set both when the columns are rebuilt and whenever the chooser popup is shown, so it can be
	 * true with the columns unchanged.
	 */
	private boolean hasChangedColumns = false;

	/**
	 * Holds the popup's check items in header order; actionPerformed keeps that order when it
	 * builds the column list.
	 */
	ArrayList<LittleJCheckBoxMenuItem> listch;

	private static final long serialVersionUID = -1723648164087980257L;

	public JTable getPanelTable() {
		return panelTable;
	}

	public boolean hasChangedColumns() {
		return hasChangedColumns;
	}

	public void setAsTotalIndex() {
		totalIndex = true;
	}

	public boolean isTotalIndex() {
		return totalIndex;
	}

	public SearchResultsPanel(LayoutManager layout, ModWindow window,
			ResourceBundle trans, GenericObject object,
			ArrayList<GenericObject> objList,
			AbstractRepresentationStrategy representationStrategy,
			GuiComponentAbstractFactory<T> guiFactory) {
		super(layout, window, trans, objList, representationStrategy,
				guiFactory);
		this.object = object;
	}

	@Override
	public JComponent getButtonsPanel() {
		return buttonsPanel;
	}

	public AbstractPanel getTitlePanel() {
		return titlePanel;
	}

	@Override
	public void setButtonsPanel(JComponent buttonsPanel) {
		this.buttonsPanel = buttonsPanel;
		add(buttonsPanel, "dock west");
	}

	public synchronized void setPanelTable(JTable table) {
		// A first call finds nothing to remove; later calls take out the scroll panel, button and
		// labels added by the previous call so they are not duplicated.
		if (panelTable != null) {
			// la tabella sta nel suo ScrollPanel: si tolgono lui, il pulsante e le etichette aggiunti con lei
			this.remove(SwingUtilities.getAncestorOfClass(ScrollPanel.class, panelTable));
			this.remove(this.sb);
			this.remove(count);
			this.remove(sel);
			this.remove(selected);
		}

		panelTable = table;
		panelTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent event) {
						// Reads the selected field when the event fires, so it updates the label
						// made later in this method.
						selected.setText(table.getSelectedRowCount()
								+ getAdditionalSelectionString());
					}
				});
		panelTable.addMouseListener(this);
		ScrollPanel searchtablepane=new ScrollPanel(panelTable);
		searchtablepane.setPreferredSize(
				new Dimension(SystemMemory.sysInfo.screenresolution.width - 100,
						SystemMemory.sysInfo.screenresolution.height - 100));
		// The count is fixed at install time and is not updated when removeObjectFromTable deletes
		// rows.
		count = new NormalLabel(
				SystemMemory.getUserCommonLangMod().getString("searchresultsnumber")+" "+panelTable.getModel().getRowCount());
		sel = new NormalLabel(SystemMemory
				.getUserCommonLangMod().getString("selected"));
		selected = new NormalLabel("0");
		this.jp = new NabirioPopupMenu();
		this.listch = new ArrayList<LittleJCheckBoxMenuItem>();
		// Each selectable header starts checked only if it is among the current headers; for
		// example, selectable {Name, Vat} with headers {Name} gives Name checked and Vat
		// unchecked.
		for (String header : ((GOTableModel<?>) panelTable.getModel())
				.getPrototype().getGuiFactory().getSelectableHeaders()) {
			boolean found = false;

			for (String headerName : ((GOTableModel<?>) panelTable.getModel())
					.getPrototype().getGuiFactory().getHeaders()) {
				if (headerName.equals(header)) {
					found = true;
					break;
				}
			}

			LittleJCheckBoxMenuItem item = new LittleJCheckBoxMenuItem(header,
					transl.getString(header), found);
			item.addActionListener(this);
			this.jp.add(item);
			this.listch.add(item);
		}
		this.sb = new SensibleLittleButton(SystemMemory.getUserCommonLangMod()
				.getString("choosecolumnsbutton"), SystemMemory
				.getUserCommonLangMod().getString("choosecolumnsbuttontooltip"),
				SystemMemory.INSTANCE.getSystemWindow());
		this.sb.addActionListener(this);

		this.add(this.sb, "cell 0 1 1 1");
		this.add(count, "cell 1 1 1 1");
		// sel and selected share cell 4 1, so the label and the number sit together.
		this.add(sel, "cell 4 1 1 1");
		this.add(selected, "cell 4 1 1 1");
		this.add(searchtablepane, "cell 0 2 15 4");
		this.revalidate();
		this.repaint();
	}

	/**
	 * 
	 * @return a string used to display additional information about selected
	 *         rows in the search results panel
	 */
	protected String getAdditionalSelectionString() {
		String addString = " ";
		ArrayList<GenericObject> selectedObjects = new ArrayList<GenericObject>();
		// Selected rows come in view order and are converted to model indices, because sorting can
		// reorder them; view row 0 may be model row 3.
		int[] selection = panelTable.getSelectedRows();
		for (int i = 0; i < selection.length; i++) {
			int index = panelTable.convertRowIndexToModel(selection[i]);
			GenericObject obj = ((GOTableModel<?>) panelTable.getModel())
					.getObjectAt(index);
			selectedObjects.add(obj);
		}

		// The leading space separates the factory's summary from the selected row count.
		addString += ((GOTableModel<?>) panelTable.getModel()).getPrototype()
				.getGuiFactory().getSelectedRowsResult(selectedObjects);
		return addString;
	}

	public void setTitlePanel(AbstractPanel titlePanel) {
		this.titlePanel = titlePanel;
	}

	public GOTableModel<GenericObject> getTableModel() {
		return tableModel;
	}

	public void setTableModel(GOTableModel<GenericObject> tableModel) {
		this.tableModel = tableModel;
		// objectList now refers to the same list object as the model's data.
		this.objectList = tableModel.data;
	}

	/**
	 * Removes the pointed object from both searchpanel table and objectlist.
	 * 
	 * @param id
	 *            The GenericObject to remove.
	 */
	@Override
	public void removeObjectFromTable(GenericObject id) {
		// Absent objects are ignored; indexOf finds only the first match.
		if (tableModel.data.contains(id)) {
			tableModel.deleteRow(tableModel.data.indexOf(id));
			objectList.remove(id);
		}
	}

	@Override
	public GenericObject getObject() {
		return object;
	}

	@Override
	public void setObject(GenericObject object) {
		this.object = object;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Any source other than the chooser button is treated as a check item.
		if (event.getSource() != sb) {
			ArrayList<String> newCols = new ArrayList<String>();
			for (LittleJCheckBoxMenuItem item : listch) {
				if (item.isSelected()) {
					newCols.add(item.getKey());
				}
			}

			// setModel recreates the table columns, so every column's renderer has to be set again
			// after this.
			GOTableModel<GenericObject> go = new GOTableModel<GenericObject>(
					getObject(), newCols.toArray(new String[0]),
					getObjectList(), getTransl());
			this.setTableModel(go);
			panelTable.setModel(getTableModel());
			TableColumnModel columnModel = panelTable.getColumnModel();
			for (int i = 0; i < go.getColumnCount(); i++) {
				String type = go.getTypes()[i];

				Object formatter = go.getPrototype()
						.getTableFormatterForField(go.getHeaders()[i]);
				// A formatter from the prototype takes priority over any type-based renderer.
				if (formatter != null) {
					columnModel.getColumn(i).setCellRenderer(
							(TableCellRenderer) formatter);
				} else if ((type.equalsIgnoreCase("double"))) {
					String colName = go.getHeaders()[i];
					// Names match regardless of case, but the finer test below is case-sensitive:
					// Vat gets vatfractiondigits digits, while vat gets the zero-digit percent
					// renderer.
					if (colName.equalsIgnoreCase("Vat")
							| colName.equalsIgnoreCase("BuyVat")
							| colName.equalsIgnoreCase("SupplierVat")
							| colName.equalsIgnoreCase("SupplierDiscount")
							| colName.equalsIgnoreCase("PercReload")
							| colName.equalsIgnoreCase("AgentDiscount")
							| colName.equalsIgnoreCase("Discount")
							| colName.equalsIgnoreCase("Discount2")
							| colName.equalsIgnoreCase("PercentFidQuote")
							| colName.equalsIgnoreCase("CustomerPersonalDiscount")) {
						if (colName.equals("Vat")
								| colName.equals("BuyVat")) {
							columnModel.getColumn(i).setCellRenderer(
									NumberRenderer
											.getPercentRenderer(vatfractiondigits));
						} else {
							columnModel.getColumn(i).setCellRenderer(
									NumberRenderer.getPercentRenderer(0));
						}
					} else if (colName.equalsIgnoreCase("CriticalNumber")
							| colName.equalsIgnoreCase("AvailabilityNumber")| colName.equalsIgnoreCase("SaledNumber")|colName.equalsIgnoreCase("Quantity")) {

						// The 1E-09 tolerance is passed to the renderer for these count and
						// quantity columns.
						columnModel.getColumn(i).setCellRenderer(
								new SmartIntDoubleNumberRenderer(Locale
										.getDefault(), 1E-09));

					} else {
						// Any other double column is shown as currency.
						columnModel.getColumn(i).setCellRenderer(
								NumberRenderer.getCurrencyRenderer());
					}

				} else if (type.equalsIgnoreCase("long")) {

					// Long values are rendered as date and time.
					columnModel.getColumn(i).setCellRenderer(
							FormatRenderer.getDateTimeRenderer());
				} else if (type.equalsIgnoreCase("integer")) {

					columnModel.getColumn(i).setCellRenderer(
							NumberRenderer.getIntegerRenderer());
				} else if (type.equalsIgnoreCase("boolean")) {

				}
			}
			panelTable.repaint();
			this.repaint();
			hasChangedColumns = true;

		} else {
			// getMousePosition is null when the pointer is not over the button, for example when
			// it is activated by keyboard, and then no popup is shown.
			if (this.sb.getMousePosition() != null) {
				try {
					this.jp.show(this.sb, this.sb.getMousePosition().x,
							this.sb.getMousePosition().y);
					hasChangedColumns = true;
				} catch (Exception exc) {

				}
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// open the double-clicked object, unless disabled by the factory
		if(!getGuiFactory().isDoubleClicDisabledInSearchTable()){
		// Consuming the event stops the same double click from being handled a second time.
		if (e.getClickCount() == 2) {
			if (!e.isConsumed()) {
				e.consume();
				final VisualizeObjectCommand com = new VisualizeObjectCommand(this);
				SystemMemory.INSTANCE.getSystemWindow().mediator()
						.forwardCommand(com);
			}
		}}
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}
}
