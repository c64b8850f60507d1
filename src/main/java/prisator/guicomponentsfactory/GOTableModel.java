package prisator.guicomponentsfactory;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import run.GenericObject;

/** Questa classe permette di creare un modello di dati con Generic Objects da
 * utilizzare nei JTable */
public class GOTableModel<T extends GenericObject> extends AbstractTableModel {
	private static final long serialVersionUID = -3555545055872763988L;
	
	/** ogni elemento di questo array indica il tipo di dato di ciascuna colonna 
	 * di dati presente nella tabella - quindi considera tutti i dati di una 
	 * intero campo - per identificare le tipologie esistenti può essere usato il
	 * metodo findTypeFromLabel()*/
	private String[] types;
	
	private String[] headers;
	
	/** array di tutti i dati inseriti nella tabella - coincidente con la 
	 * lista di Generic Objects passati nel costruttore */
	public ArrayList<GenericObject> data;
	
	ResourceBundle transl;
	
	public String[] getTypes(){
		return types;
	}
	
	public String[] getHeaders(){
		return headers;
	}
	
	private synchronized void createTypesArray(){
		types=new String[headers.length];
		if(data.size()>0){
			for(int i=0;i<types.length;i++){
				// Types are read once from the first row and then apply to every row. They are not
				// recomputed when rows are deleted.
				types[i]=data.get(0).findTypeFromLabel(headers[i]);
			}
		}else{
			for(int i=0;i<types.length;i++){
				types[i]=prototype.findTypeFromLabel(headers[i]);
			}
		}
		
	}
	
/** 
 * @param protot prototipo del tipo di oggetto di ordinato da questo modello 
 * @param headers array di Stringhe contenenti le etichette per le colonne
 * @param data lista di GenericObject contenuti nella tabella
 * @param transl come al solito, per la traduzione */
	public GOTableModel(GenericObject protot, String[] headers,ArrayList<GenericObject> data, ResourceBundle transl) {
		// A null list becomes an empty one, so the row count is 0. Otherwise the caller's list is
		// kept by reference, and changes made to it directly fire no table events.
		if(data!=null)
		 this.data=data;
		else
		 this.data=new ArrayList<GenericObject>();
		
		prototype=protot;
		this.transl=transl;
		this.headers=headers;
		// Must run after prototype and headers are set. With no rows the column types come from
		// the prototype, so a null prototype would fail here.
		createTypesArray();
	}
	
    private GenericObject prototype;
    
    public GenericObject getPrototype(){
    	return prototype;
    }
	
    /**
     * Returns number of columns
     */
    public int getColumnCount() {
        return headers.length;
    }

    /**
     * Returns number of rows
     */
    public int getRowCount() {
        return data.size();
    }

    /**
     * Returns column name
     */
    public String getColumnName(int columnIndex) {
        // Headers are resource keys; a key missing from the bundle makes getString throw
        // MissingResourceException.
        return transl.getString(headers[columnIndex]);
    }
    
    /**
     * Allows you to know if the cell is editable.
     * Returns false in all cases.
     */
    public boolean isCellEditable(int rowIndex, int colIndex) {
        return false;
    }
    
    /**
     * Returns the type of data stored in a column
     */
    public Class<?> getColumnClass(int colIndex) {
    	// With no rows getValueAt returns null, so an empty table reports String for every column.
    	// The same happens when row 0 holds null in this column.
    	if(getValueAt(0, colIndex)==null)
    		return String.class;
    	/*
    	 * Questa classe attualmente supporta il tipo di dato come stringa e le 
    	 * classi wrapper per i tipi primitivi, ma solo quelli che vengono
    	 * utilizzati nei general object. Al momento, senza levare il tutto, non
    	 * si possono usare tipi involucro come date e numeri decimali impostati ad
    	 * un numero limitato di cifre */
    	if(types[colIndex].equalsIgnoreCase("double"))
    		return Double.class;
    	else if(types[colIndex].equalsIgnoreCase("boolean"))
    		return Boolean.class;
    	else if(types[colIndex].equalsIgnoreCase("integer"))
    		return Integer.class;
    	else if(types[colIndex].equalsIgnoreCase("long"))
    		return Long.class;
    	else
    	return String.class;
    }
    
    /** 
     * Permette di eliminare un oggetto dalla lista dati del table model 
     * */
    public void deleteRow(int rowIndex){
    	data.remove(rowIndex);
    	// Listeners are told after removal so the JTable repaints with the shortened list.
    	fireTableRowsDeleted(rowIndex, rowIndex);
    }


	@Override
    public Object getValueAt(int row, int col) {
    	if(data.size()>0){
    		if(types[col].equalsIgnoreCase("string")){
		    	return data.get(row).getStringValue(headers[col]);
    		}else if(types[col].equalsIgnoreCase("long")){
		    	return data.get(row).getLongValue(headers[col]);
    		}else if(types[col].equalsIgnoreCase("boolean"))
            	return data.get(row).getBooleanValue(headers[col]);
            else if(types[col].equalsIgnoreCase("integer"))
            	return data.get(row).getIntValue(headers[col]);
            else if(types[col].equalsIgnoreCase("double"))
            	return data.get(row).getDoubleValue(headers[col]);
    	}
    	
    	// Reached when the column type matches none of the five names. With rows this throws; with
    	// no rows any cell reads as null.
    	if(data.size()>0)
    	 throw new UnsupportedOperationException("Exception at GoTableModel.getValueAt() requested column "+col+" requested row "+row+" resulting type: "+types[col]);
        else
         return null;
    }
    
    public T getObjectAt(int row) {
        // Unchecked cast: an element that is not a T fails only where the caller uses it as T.
        return (T) data.get(row);
    }
    
    //metti lo stesso per Double, Integer, Boolean, Long.
    public String getObjectPrincipalId(int row) {
        return data.get(row).getPrincipalValue();
    }
    
    //metti lo stesso per Double, Integer, Boolean, Long.
    public String getObjectEqualsId(int row) {
        return data.get(row).getEqualsValue();
    }
    
    //metti lo stesso per Double, Integer, Boolean, Long.
    public String getObjectCompareId(int row) {
        return data.get(row).getCompareValue();
    }
    
    //passa il valore del risultato al tipo corretto!
    public String getObjectStringValue(int row, String value) {
        return data.get(row).getStringValue(value);
    }
}
