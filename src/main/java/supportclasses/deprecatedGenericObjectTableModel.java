/*
 * Adapts a list of GenericObject rows to a read-only Swing table whose columns come from two
 * parallel arrays. In headers, each entry is both the field name read from each object and the
 * translation key for the column title. In types, each entry selects the typed getter that reads
 * that field. getValueAt turns doubles into percent or currency text and treats any unrecognized
 * type as a long date. The data list is public and kept by reference, so outside changes need
 * table events to refresh the view.
 */
package supportclasses;

import functions.DataConverter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import run.GenericObject;
import run.SystemMemory;

/**
 * 
 * 
 * This class is a table model that can manage the display of data in JTables
 * 
 * 
 * 
 */

public class deprecatedGenericObjectTableModel<T  extends GenericObject> extends AbstractTableModel {

	private static final long serialVersionUID = -3555545055872763988L;

	/**
	 * Must line up index by index with headers; getColumnCount uses headers.length, so a shorter
	 * types array throws inside getValueAt.
	 */
	private String[] types;

	private String[] headers;

	public ArrayList<T> data;

	ResourceBundle transl;

	public deprecatedGenericObjectTableModel(String[] types, String[] headers, ArrayList<T> data,
			String translationname) {
		this.data = data;
		transl = SystemMemory.getUserLangMod(translationname);
		this.headers = headers;
		this.types = types;

	}

	public int getColumnCount() {
		return headers.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int columnIndex) {

		return transl.getString(headers[columnIndex]);
	}

	public boolean isCellEditable(int rowIndex, int colIndex) {
		return false;
	}

	/**
	 * Takes the class from row 0, so each column must yield the same type on every row; an empty
	 * table reports String.
	 */
	public Class<?> getColumnClass(int colIndex) {
		if (data.size() == 0)
			return String.class;
		return (getValueAt(0, colIndex)).getClass();
	}

	/**
	 * Removes the row from the shared list and notifies listeners of that single row; rowIndex
	 * must be in range.
	 */
	public void deleteRow(int rowIndex) {

		data.remove(rowIndex);

		fireTableRowsDeleted(rowIndex, rowIndex);
	}

	public Object getValueAt(int row, int col) {

		if (types[col].equalsIgnoreCase("string")) {
			return data.get(row).getStringValue(headers[col]);

		} else if (types[col].equalsIgnoreCase("boolean")) {

			return data.get(row).getBooleanValue(headers[col]);
		} else if (types[col].equalsIgnoreCase("int")) {
			return data.get(row).getIntValue(headers[col]);

		} else if (types[col].equalsIgnoreCase("double")) {
			
			// Vat, SupplierVat, SupplierDiscount and AgentDiscount hold fractions: 0.22 formats as
			// 22% in an English locale. Every other double column is formatted as currency.
			if(headers[col].equalsIgnoreCase("Vat")){
				
				NumberFormat nf = NumberFormat.getPercentInstance();
				
				return nf.format(data.get(row).getDoubleValue(headers[col]));
				
				
			}else if(headers[col].equalsIgnoreCase("SupplierVat")){
				
				NumberFormat nf = NumberFormat.getPercentInstance();
				return nf.format(data.get(row).getDoubleValue(headers[col]));
				
				
			
				
			}else if(headers[col].equalsIgnoreCase("SupplierDiscount")){
				
				NumberFormat nf = NumberFormat.getPercentInstance();
				return nf.format(data.get(row).getDoubleValue(headers[col]));
				
			
				
			}else if(headers[col].equalsIgnoreCase("AgentDiscount")){
				
				NumberFormat nf = NumberFormat.getPercentInstance();
				return nf.format(data.get(row).getDoubleValue(headers[col]));
				
			}else{

			NumberFormat nf = NumberFormat.getCurrencyInstance();
			
			return nf.format(data.get(row).getDoubleValue(headers[col]));
			}
		} else {
			// Any type other than string, boolean, int or double lands here, reading a long and
			// converting it to a date value.
			long date = data.get(row).getLongValue(headers[col]);
			return DataConverter.convertDateFromLong(date);
		}
	}

	public T getObjectAt(int row) {

		return data.get(row);
	}

	public String getObjectPrincipalId(int row) {
		return data.get(row).getPrincipalValue();

	}

	public String getObjectEqualsId(int row) {
		return data.get(row).getEqualsValue();
	}

	public String getObjectCompareId(int row) {
		return data.get(row).getCompareValue();
	}

	public String getObjectStringValue(int row, String value) {
		return data.get(row).getStringValue(value);
	}
}
