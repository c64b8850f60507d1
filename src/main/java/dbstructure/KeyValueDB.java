package dbstructure;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.SwingUtilities;

import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * KeyValueDB is the abstract class from which, hierarchically, 
 * all the single two columns Tables will inherit from.
 * They make possible for the user to create, to query, to update and to use the Table, as the user wishes
 */


public abstract class KeyValueDB {

	/**Stores the path of the database*/
	public static String dbdir = SystemMemory.programConfig.getStringValue("dbdir");
	/**contains the file name of the database that will be used inside each 
	 * subnote database*/
	protected String dbname;
	/**stores the table name*/
	protected String table;
	/**stores the first columne of the table*/
	protected String firstcol;
	/**stores the second column of the table*/
	protected String secondcol;
	/**stores the connection to the database*/
	protected Connection connection;
	/**stores the prepared statement*/
	protected PreparedStatement ps;

	/**
	 * Opens the connection to the database and prepares the statement
	 * @param query is the query that will be done 
	 */

	public synchronized void prepareStatement(String query) {
		// The synchronized callers hold this lock from prepare through close, and the lock is
		// reentrant, so their own call to this method does not block.
		try {
			// Each call opens a fresh connection to the SQLite file dbdir + separator + dbname and
			// overwrites the shared connection and ps fields, so each call must be paired with
			// closeStatementAndConnection before the next one.
			connection = DriverManager.getConnection( "jdbc:sqlite:" + dbdir + SystemMemory.sysInfo.separator + dbname );
			ps = connection.prepareStatement(query);
		} catch (SQLException e) {
			e.printStackTrace();
			// avviso senza attendere: chi chiama puo' essere un thread su cui l'EDT aspetta (uscita)
			SwingUtilities.invokeLater(() -> new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("databaseerror") + dbname, NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png")));
		}
	}

	/**
	 * Closes the statement and the corresponding connection at the end of the query
	 */
	public synchronized void closeStatementAndConnection() {
		try {
			// The null checks cover a close before any statement was ever prepared; the fields
			// keep the closed objects until the next prepareStatement replaces them.
			if (ps != null) ps.close();
			if (connection != null) connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**Creates the Table in the database
	 */	

	public void createDB() {
		// "if not exists" makes repeated calls harmless; the columns get no declared type, so
		// SQLite keeps each value as it was bound.
		prepareStatement("create table if not exists " + table + " (" + firstcol + "," + secondcol + ");");
		try {
			ps.executeUpdate();				// Query
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
	}

	/**add a new couple of string to the database
	 * @param firstColValue is stores the String to be added in the first column*/
	public synchronized void add(String firstColValue, String secondColValue) {
		// Only the values go through ? placeholders; table and column names are spliced into the
		// SQL text, so they must be valid identifiers. No constraint is declared, so the same pair
		// can be inserted more than once.
		prepareStatement("insert into " + table + " (" + firstcol + "," + secondcol + ") VALUES (?,?);");
		try {
			ps.setString(1, firstColValue);
			ps.setString(2, secondColValue);
			ps.executeUpdate();			// Query
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
	}
	
	/**modifyFirstCol
	 * 
	 * @param firstColOldValue is the String that has to be modified in the first column of the table
	 * @param secondColValue is the String stored in the same record of the firstColValue
	 * @param firstColNewValue is the String to be set as the new value of the firstColOldValue */
	public synchronized void modifyFirstCol(String firstColOldValue, String secondColValue, String firstColNewValue  ) {
		// The second column is written back with its own value, so only the first column changes,
		// on every row holding the old pair, duplicates included. Parameters in order: new first
		// value, unchanged second, old first, same second.
		prepareStatement("UPDATE " + table + " SET "+ firstcol + "=? , "+
				secondcol + "=?  WHERE " + firstcol + "=? AND " + secondcol +"=? ;");
		try {
			ps.setString(1, firstColNewValue);
			ps.setString(2, secondColValue);
			ps.setString(3, firstColOldValue);
			ps.setString(4, secondColValue);
			ps.executeUpdate();			// Query
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
	}
	/**modifySecondCol
	 * 
	 * @param firstColValue is the String stored in the first column
	 * @param secondColValue is the String that has to be modified in the second column
	 * @param secondColNewValue is the String that will become the new string stored int the second 
	 *  column
	 */
	public synchronized void modifySecondCol(String firstColValue, String secondColValue, String secondColNewValue  ) {
		// Mirror of modifyFirstCol: the first column is rewritten with itself and only the second
		// changes, on every row holding the old pair.
		prepareStatement("UPDATE " + table + " SET " + firstcol + "=? ," + secondcol + "=? WHERE " + 
				firstcol + "=? AND " + secondcol +"=? ;");
		try {
			ps.setString(1, firstColValue);
			ps.setString(2, secondColNewValue);
			ps.setString(3, firstColValue);
			ps.setString(4, secondColValue);
			ps.executeUpdate();					// Query
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
	}

	/** printDB
	 * prints the database*/
	
	public void printDB() {
		// SELECT * returns the columns in creation order, so index 1 is firstcol and index 2 is
		// secondcol.
		prepareStatement("SELECT * FROM " + table + " ORDER BY " + secondcol + ";");
		try {
			ResultSet rs=ps.executeQuery();  		//importo query e la inserisco nel result set e prendo in considerazione i risultati
			while(rs.next()){  
				System.out.println("firstcol=" + rs.getString(1) + "  - " + secondcol + "=" + rs.getString(2));
				
			}
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
	}
	
	/**exist
	 * returns true if a couple of Strings firstColValue and secondColValue exist in the database*/

	public synchronized boolean exist(String firstColValue,String secondColValue) {
		// A null argument matches no row, because SQL '=' against NULL is never true, so the
		// answer is false.
		prepareStatement("SELECT * FROM " + table+ " WHERE "+ firstcol + "=? AND " +secondcol + "=? ;");
		try {
			ps.setString(1, firstColValue);
			ps.setString(2, secondColValue);
			ResultSet rs=ps.executeQuery();  		//importo query e la inserisco nel result set e prendo in considerazione i risultati
			while(rs.next()){  
				// Returning from inside the loop still runs the finally block, so the connection
				// is closed on the true path too.
				if(rs.getString(1).equals(firstColValue) && (rs.getString(2).equals(secondColValue)))
					return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
		return false;
	}

	/**delete
	 *  removes the records whose value of the first column is firstColValue
	 *  and whose value of the second column is secondColValue*/

	public synchronized void delete(String firstColValue, String secondColValue) {
		// Removes every row holding the pair, so duplicates created by add go all at once.
		prepareStatement("DELETE FROM " + table +  " WHERE " + firstcol + "=? AND " + secondcol + "=? ;");
		try {
			ps.setString(1, firstColValue);
			ps.setString(2, secondColValue);
			ps.executeUpdate();			// Query
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
	}
	
	/**deleteAllFirstCol
	 *  removes all the record whose value of the first column is firstColValue*/

	public synchronized void deleteAllFirstCol(String firstColValue) {
		prepareStatement("DELETE FROM " + table +  " WHERE " + firstcol + "=? ;");
		try {
			ps.setString(1, firstColValue);
			ps.executeUpdate();			// Query
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
	}

	/**deleteAllSecondCol
	 *  removes all the record whose value of the second column is secondColValue*/

	public synchronized void deleteAllSecondCol(String secondColValue) {
		prepareStatement("DELETE FROM " + table +  " WHERE " + secondcol + "=? ;");
		try {
			ps.setString(1, secondColValue);
			ps.executeUpdate();			// Query
		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
	}
	/**returns the first column of the database for which the value that corresponds to the value of the second
	 * column is equal to secondColValue
	 * @param secondColValue is the value searched in the second column */
	
	public synchronized String[] searchFirstCol (String secondColValue) {
		Vector<String> vector=new Vector<String>();
		// Rows come sorted by firstcol, and repeated values are kept.
		prepareStatement("SELECT " + firstcol + " FROM " + table +
				" WHERE " + secondcol + "= ?" + " ORDER BY " + firstcol + ";");
		try {
			ps.setString(1, secondColValue);
			ResultSet rs=ps.executeQuery();  		// importing query inside result set and analyzing the results
			while( rs.next() ) {  
				vector.add(rs.getString(1));	// adding in the scanning vector
			}

			String [] vectorarray = new String[0];

			// No match gives a zero-length array; null is returned only when the query fails with
			// an SQLException.
			return (vector.toArray(vectorarray)); //returns the found values as an array

		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
		return null;
	}

	/**returns the second column of the database for which the value that corresponds to the value of the first
	 * column is equal to firstColValue
	 * @param firstColValue is the value searched in the first column */
	
	public synchronized String[] searchSecondCol (String firstColValue) {
		Vector<String> vector=new Vector<String>();
		// Same contract as searchFirstCol with the columns swapped: sorted by secondcol, an empty
		// array when nothing matches, null on SQLException.
		prepareStatement("SELECT " + secondcol + " FROM " + table + " WHERE " + firstcol + 
				"=? ORDER BY " + secondcol + " ;");
		try {
			ps.setString(1, firstColValue);
			ResultSet rs=ps.executeQuery();  		// importing query inside result set and analyzing the results
			while( rs.next() ) {
				vector.add(rs.getString(1));	// adding in the scanning vector
			}

			String [] vectorarray = new String[0];

			return (vector.toArray(vectorarray)); //returns the found values as an array

		} catch (SQLException e) {
			e.printStackTrace();

			// Close resultset,statement and connection
		} finally {
			closeStatementAndConnection();
		}
		return null;
	}
}
