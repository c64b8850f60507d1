package dbstructure;

import run.GenericObject;

/**
 *
 * This Class is for the creation of queries string for
 * the jdbc Connection, from the GenericObject entries.
 */
public class GenericObjectDbStringCreator {
	
	/**
	 * Adds the generic object string.
	 *
	 * @param genericObject the generic object
	 * @param table the table
	 * @return the string
	 */
	public static String addGenericObjectString(GenericObject genericObject, String table){
		
		// Columns are listed as strings, booleans, ints, doubles, then longs; parameters must be
		// bound in the same order. One string "Name" and one long "Stamp" on table t give "insert
		// into t (Name,Stamp) VALUES (?,?);".
		StringBuffer string = new StringBuffer();
		
		// Table and labels are concatenated unquoted, so they must be valid SQL identifiers.
		string.append("insert into " + table + " (");
		
		StringBuffer values = new StringBuffer();
		values.append("VALUES (");
		
		for (String label : genericObject.getStringAttributes()) {
			
				string.append(label + ",");
				values.append("?,");
		}
		for (String label : genericObject.getBooleanAttributes()) {
			
				string.append(label + ",");
				values.append("?,");
		}		
		for (String label : genericObject.getIntAttributes()) {
			
				string.append(label + ",");
				values.append("?,");
		}
		for (String label : genericObject.getDoubleAttributes()) {
			
				string.append(label + ",");
				values.append("?,");
		}
		// The closing parenthesis and semicolon come only with the last long attribute, so at
		// least one long attribute is required.
		for (int i=0; i<genericObject.getLongAttributes().length ; i++) {
			String label = genericObject.getLongAttributes()[i];
			if(i == genericObject.getLongAttributes().length-1){
				string.append(label + ") ");
				values.append("?);");
			} else {
				string.append(label + ",");
				values.append("?,");
			}
				
		}
		
		string.append(values);
		
		return string.toString();
	}
	
	
	/**
	 * Creates the table DB string.
	 *
	 * @param genericObject the generic object
	 * @param table the table
	 * @return the string
	 */
	public static String createTableDBString(GenericObject genericObject, String table){
		
		StringBuffer string = new StringBuffer();
		
		// Columns get no declared type; only IdentificationCode is made the primary key.
		string.append("create table if not exists " + table + " (");	

		
		for (String label : genericObject.getStringAttributes()) {
			
			if(label.equals("IdentificationCode")){
				string.append(label + " PRIMARY KEY,");
			} else {
				string.append(label + ",");
			}
		}
		for (String label : genericObject.getBooleanAttributes()) {
				string.append(label + ",");
		}		
		for (String label : genericObject.getIntAttributes()) {
				string.append(label + ",");
		}
		for (String label : genericObject.getDoubleAttributes()) {
				string.append(label + ",");
		}
		for (int i=0; i<genericObject.getLongAttributes().length ; i++) {
			String label = genericObject.getLongAttributes()[i];
			if(i == genericObject.getLongAttributes().length-1){
				string.append(label + "); ");
			} else {
				string.append(label + ",");
			}
		}
		return string.toString();
	}
	
	
	/**
	 * Modify generic object DB string.
	 *
	 * @param genericObject the generic object
	 * @param table the table
	 * @param idcamp the idcamp
	 * @return the string
	 */
	public static String modifyGenericObjectDbString(GenericObject genericObject, String table, String idcamp){
		
		StringBuffer string = new StringBuffer();
		
		// Placeholders follow the same type order as the insert, with one extra last parameter for
		// the WHERE value.
		string.append("UPDATE " + table + " SET ");
				
		
		for (String label : genericObject.getStringAttributes()) {
		
			string.append(label + "=?,");

		}
		for (String label : genericObject.getBooleanAttributes()) {
				string.append(label + "=?,");

		}		
		for (String label : genericObject.getIntAttributes()) {
				string.append(label + "=?,");
				
		}
		for (String label : genericObject.getDoubleAttributes()) {
				string.append(label + "=?,");
				
		}
		for (int i=0; i<genericObject.getLongAttributes().length ; i++) {
			String label = genericObject.getLongAttributes()[i];
			if(i == genericObject.getLongAttributes().length-1){
				// The idcamp condition is attached to the last long attribute, so without long
				// attributes no WHERE clause is written.
				string.append(label + "=? WHERE "+idcamp+"=?;");
			} else {
				string.append(label + "=?,");
			}
				
		}
		
		return string.toString();
	}
	
	/**
	 * Creates the table DB string mysql.
	 *
	 * @param genericObject the generic object
	 * @param table the table
	 * @return the string
	 */
	public static String createTableDBStringMysql(GenericObject genericObject, String table){
		
		StringBuffer string = new StringBuffer();
		
		// Every attribute, whatever its type, becomes varchar(900), and no primary key is
		// declared.
		string.append("CREATE TABLE IF NOT EXISTS " + table + " (");	

		
		for (String label : genericObject.getStringAttributes()) {
			
			string.append(label+" varchar(900),");
		}
		for (String label : genericObject.getBooleanAttributes()) {
			
			string.append(label+" varchar(900),");
		}		
		for (String label : genericObject.getIntAttributes()) {
			
			string.append(label+" varchar(900),");
		}
		for (String label : genericObject.getDoubleAttributes()) {
				string.append(label+" varchar(900),");
		}
		for (int i=0; i<genericObject.getLongAttributes().length ; i++) {
			String label = genericObject.getLongAttributes()[i];
			if(i == genericObject.getLongAttributes().length-1){
				string.append(label+" varchar(900)); ");
			} else {
				string.append(label+" varchar(900),");
			}
		}
		return string.toString();
	}

}
