/*
 * Keeps combo-box entries as key/value rows in the combodb table and mirrors them in a static
 * in-memory list so reads avoid the database. Writes go to both the table, through the KeyValueDB
 * superclass, and the list, while searchSecondCol reads only the list. populateMemory builds the
 * list from a full table scan and must run before the other methods, because the list is first
 * created there.
 */
package dbstructure;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * 
 * This class is used by the program in order 
 * to develop combo boxes. Expose object methods
 * and also some other methods that improve the speed in the use of data.
 *
 */
public class ComboDB extends KeyValueDB {
	
	/**
	 * Shared by every ComboDB instance, so a reload through any instance is seen by all; lookups
	 * in it rely on ComboDBObject.equals.
	 */
	private static ArrayList<ComboDBObject> combomemory;
	
	/**
	 * Instantiates a new combo DB.
	 */
	public ComboDB(){
		dbname = "combodb";
		table = "combotable";
		firstcol = "comboname";
		secondcol = "combovalue";
	}

	/* (non-Javadoc)
	 * @see dbstructure.KeyValueDB#createDB()
	 */
	public void createDB() {
		super.createDB();
	}
	
	
	/* (non-Javadoc)
	 * @see dbstructure.KeyValueDB#deleteAllFirstCol(java.lang.String)
	 */
	public synchronized void deleteAllFirstCol(String firstColValue) {
		// Rebuilds the list without the given key, so every value under that key leaves memory
		// before the rows are deleted from the table.
		ArrayList<ComboDBObject> newComboMemory = new ArrayList<ComboDBObject>();
		for(ComboDBObject com : combomemory){
			if(!com.getKey().equals(firstColValue)){
				newComboMemory.add(com);
			}
			combomemory = newComboMemory;
		}
		super.deleteAllFirstCol(firstColValue);
	}
	
	/**
	 * Execute personalized query function.
	 *
	 * @param query the query
	 */
	public void executePersonalizedQuery(String query){
		prepareStatement(query);
		try{
			ps.executeUpdate();
		}catch(SQLException e){
			e.printStackTrace();
		}
		finally{
			closeStatementAndConnection();
		}
	}

	/* (non-Javadoc)
	 * @see dbstructure.KeyValueDB#exist(java.lang.String, java.lang.String)
	 */
	public synchronized boolean exist(String firstColValue, String secondColValue) {
		
		ComboDBObject com = new ComboDBObject(firstColValue, secondColValue);
		if(combomemory.contains(com)){
			return true;
		} else if(super.exist(firstColValue, secondColValue)){
			populateMemory();
			return true;
		} else {
			return false;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see dbstructure.KeyValueDB#modifySecondCol(java.lang.String, java.lang.String, java.lang.String)
	 */
	public synchronized void modifySecondCol(String firstColValue,
			String secondColValue, String secondColNewValue) {
		// The table is updated first; then each cached pair equal to the old key and value is
		// changed in place.
		super.modifySecondCol(firstColValue, secondColValue, secondColNewValue);
		ComboDBObject com = new ComboDBObject(firstColValue, secondColValue);
		for(ComboDBObject com2 : combomemory){
			if(com2.equals(com)){
				com2.setValue(secondColNewValue);
			}
		}
	}

	/* (non-Javadoc)
	 * @see dbstructure.KeyValueDB#add(java.lang.String, java.lang.String)
	 */
	public void add(String firstcolvalue, String secondcolvalue) {
		
		ComboDBObject com = new ComboDBObject(firstcolvalue, secondcolvalue);
		// Blank values are skipped, so "  " is never stored, and a pair already cached is not
		// inserted again in memory or in the table.
		if(!secondcolvalue.trim().equals("") && !combomemory.contains(com)){
			combomemory.add(new ComboDBObject(firstcolvalue, secondcolvalue));
			super.add(firstcolvalue, secondcolvalue);
		}
	}


	/* (non-Javadoc)
	 * @see dbstructure.KeyValueDB#searchSecondCol(java.lang.String)
	 */
	public synchronized String[] searchSecondCol(String firstColValue) {

		Vector<String> vector = new Vector<String>();
		
		for(ComboDBObject ob : combomemory){
			if(ob.getKey().equals(firstColValue)){
				vector.add(ob.getValue());
			}
		}
		String[] array = new String[0];
		// Values come back in natural String order, so cached "b","a" yield ["a","b"]; an unknown
		// key yields an empty array.
		Collections.sort(vector);
		return vector.toArray(array);
	}
	
	/**
	 * Populate memory.
	 */
	public synchronized void populateMemory(){
		// The list is replaced before the query runs, so a failing query leaves it empty rather
		// than stale.
		combomemory = new ArrayList<ComboDBObject>();
		prepareStatement("SELECT * FROM "+table+";");
		try {
		ResultSet rs = ps.executeQuery();
			while(rs.next()){
				ComboDBObject com = new ComboDBObject(rs.getString(1),rs.getString(2));
				combomemory.add(com);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			closeStatementAndConnection();
		}
	}

}
