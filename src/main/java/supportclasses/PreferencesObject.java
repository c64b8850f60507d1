/*
 * Holds column names and column dimensions as two arrays set by the constructor or setters; the
 * arrays are stored and returned by reference, not copied.
 */
package supportclasses;

public class PreferencesObject {
	
	private String [] colNames;
	private int[] colDimensions;
	
	public PreferencesObject(String [] colNames,int[] colDimensions){
		this.setColNames(colNames);
		this.setColDimensions(colDimensions);
	}

	public String[] getColNames() {
		return colNames;
	}

	public void setColNames(String[] colNames) {
		this.colNames = colNames;
	}

	public int[] getColDimensions() {
		return colDimensions;
	}

	public void setColDimensions(int[] colDimensions) {
		this.colDimensions = colDimensions;
	}
	
	
	
	

}
