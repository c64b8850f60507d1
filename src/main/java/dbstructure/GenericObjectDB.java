/*
 * Persists one kind of GenericObject in one database table, named after the object, turning each
 * row into an object and each object into a row. Every operation follows the same cycle:
 * prepareStatement opens a new connection and stores it and the statement in shared fields, the
 * operation binds parameters and runs, and a finally block calls closeStatementAndConnection.
 * Because connection and ps are shared instance fields, most operations are synchronized so that
 * two cycles do not overwrite each other's statement. Rows are read and written by walking the
 * object's attribute lists in a fixed order: strings, booleans, ints, doubles, longs. Subclasses
 * switch the backend through isOnlineDB and protect data through isVirtual.
 */
package dbstructure;

import functions.DataConverter;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * Base class for one table per object type; a subclass passes the prototype that fixes both the
 * table name and the set of columns.
 */
public abstract class GenericObjectDB<T extends GenericObject> {
	/**
	 * Read once, when the class loads. It is concatenated directly in front of dbname, so it must
	 * already end with a path separator for the SQLite file to land inside that directory.
	 */
	public static String dbdir = SystemMemory.programConfig
			.getStringValue("dbdir");
	/**
	 * Built from the object name, so an object named "Customer" is stored in a SQLite file called
	 * "CustomerDB".
	 */
	public String dbname; // nome del database
	public String table;
	/**
	 * Template whose clone is filled for find. It also answers type lookups by column label in
	 * addColumn and in the multi-value searches, whatever prototype the caller passes there.
	 */
	private T objectPrototype;
	/**
	 * Replaced on every prepareStatement call and closed after every operation, so it never
	 * outlives one call.
	 */
	public Connection connection;
	/**
	 * Holds the statement of the operation in progress; callers bind parameters to it right after
	 * prepareStatement returns.
	 */
	public PreparedStatement ps;
	public synchronized T getPrototypeObject()
	{
		return objectPrototype;
	}
	
	/**
	 * Wraps a column name in backticks and doubles any backtick inside it, so a`b becomes `a``b`;
	 * both SQLite and MySQL accept this quoting. Only the methods that call it quote their column
	 * names, while the others insert attribute names as they are.
	 */
	private static String quoteIdentifier(String name)
	{
		return "`" + name.replace("`", "``") + "`";
	}
	
	/**
	 * Table and database file names both come from the prototype's object name, so two subclasses
	 * built on the same object name share one table.
	 */
	public GenericObjectDB(T objectPrototype) {
		this.objectPrototype = objectPrototype;
		dbname = objectPrototype.getObjectName() + "DB";
		table = objectPrototype.getObjectName();
	}
	
	/**
	 * Opens a fresh connection for every query: MySQL when isOnlineDB is true, otherwise the
	 * SQLite file dbdir + dbname. Errors are printed and, for connection or driver failures,
	 * reported in a dialog; nothing is rethrown, so the caller only finds out when it uses ps.
	 */
	public synchronized void prepareStatement(String query)
	{
		try{
			if(isOnlineDB()) {
				String driver = "com.mysql.jdbc.Driver";
				// Loads and instantiates the MySQL driver class by reflection before asking
				// DriverManager for a connection; the reflective call is why the extra exception
				// types are caught below.
				Class.forName(driver).getDeclaredConstructor().newInstance();				
				connection = DriverManager.getConnection("jdbc:mysql://sql11.freesqldatabase.com/DB_NAME","DB_USER", "DB_PASSWORD"); 
			}
			else
				connection = DriverManager.getConnection("jdbc:sqlite:" + dbdir + dbname); // nome del database										
			// The statement is prepared, not executed; execution is left to the caller after it
			// binds its parameters.
			ps = connection.prepareStatement(query); // faccio la query
			
		} catch (SQLException | InstantiationException | IllegalAccessException
				| ClassNotFoundException e) { e.printStackTrace();
			// avviso senza attendere: chi chiama puo' essere un thread su cui l'EDT aspetta (uscita)
			SwingUtilities.invokeLater(() -> new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("databaseerror") + dbname, NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png")));
		} catch (IllegalArgumentException e) { e.printStackTrace();
		} catch (InvocationTargetException e) { e.printStackTrace();
		} catch (NoSuchMethodException e) { e.printStackTrace();
		} catch (SecurityException e) {	e.printStackTrace();
		}		
	}
	
	/**
	 * Closes the statement before its connection. In local mode it skips anything that is null or
	 * already closed and ignores close errors. In online mode it closes only the connection, which
	 * under JDBC also closes the statements created on it.
	 */
	public synchronized void closeStatementAndConnection(){
		if(!isOnlineDB()){
			try { 
				if(ps!=null && !ps.isClosed()) ps.close();
				if(connection!=null && !connection.isClosed())	connection.close();
			} catch (SQLException e1) {}
		} else {
			try {
				connection.close();
			} catch (SQLException e) { e.printStackTrace(); }			
		}
	}
	
	// crea la tabella nel database
	public void createDB() {
		
		// The DDL string differs by backend, so the SQLite or MySQL variant is chosen with the
		// same isOnlineDB test that prepareStatement uses.
		if(!isOnlineDB())
			prepareStatement(GenericObjectDbStringCreator.createTableDBString(objectPrototype,table));	
		 else 
		 	prepareStatement(GenericObjectDbStringCreator.createTableDBStringMysql(objectPrototype,table));
		
		try {
			ps.executeUpdate();

		} catch (SQLException e) { 
			e.printStackTrace();
		} finally { closeStatementAndConnection(); }
	}
	
	/**
	 * Inserts one row. Placeholders are filled attribute by attribute in type order, so the INSERT
	 * text from addGenericObjectString must list its columns in that same order. Returns false
	 * only when an SQLException is raised; the connection is closed either way.
	 */
	public synchronized boolean add(GenericObject object) {
		String query = GenericObjectDbStringCreator.addGenericObjectString(object, table);
		prepareStatement(query);
		try {
			// JDBC parameters count from 1. For an object with two string attributes and one
			// boolean, the strings go to 1 and 2 and the boolean to 3, and the index carries on
			// across the following loops.
			int parameterIndex = 1;
			for(String attributeName : object.getStringAttributes())
			{
				ps.setString(parameterIndex, object.getStringValue(attributeName));
				++parameterIndex;
			}
			for(String attributeName : object.getBooleanAttributes())
			{
				ps.setBoolean(parameterIndex,object.getBooleanValue(attributeName));
				++parameterIndex;
			}
			for(String attributeName : object.getIntAttributes())
			{
				ps.setInt(parameterIndex, object.getIntValue(attributeName));
				++parameterIndex;
			}
			for(String attributeName : object.getDoubleAttributes())
			{
				ps.setDouble(parameterIndex,object.getDoubleValue(attributeName));
				++parameterIndex;
			}
			for(String attributeName : object.getLongAttributes())
			{
				ps.setLong(parameterIndex, object.getLongValue(attributeName));
				++parameterIndex;
			}
					
			ps.executeUpdate();
			
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally { closeStatementAndConnection(); }
		return true;		
	}
	
	/**
	 * Returns every row whose quoted column contains value. The text is wrapped as %value%, so
	 * "ab" matches "cabin". The exact words true and false, in any case, are instead bound as a
	 * boolean. The model's gui factory is cleared before it is cloned.
	 */
	public synchronized ArrayList<GenericObject> searchLike(GenericObject model, String column, String value) {
		model.setGuiFactory(null);
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		prepareStatement("SELECT * FROM " + table +" WHERE " + quoteIdentifier(column) +
				" LIKE ?;");		
		try {
			if(value.equalsIgnoreCase("true")
				| value.equalsIgnoreCase("false"))
				ps.setBoolean(1, Boolean.valueOf(value));
			else
				ps.setString(1, "%"+ value +"%");
			ResultSet rs = ps.executeQuery();

			// Columns are read by attribute label rather than by position, so every attribute name
			// of the model must exist as a column in the result.
			while (rs.next()) {
				// costruisco l'oggetto
				GenericObject copy = model.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}				
				// aggiungo alla collezione l'oggetto
				contenitore.add(copy);
			}
			
		} catch (SQLException e1) { 
			// Unlike the connection error in prepareStatement, this dialog is built directly on
			// the calling thread.
			new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("databaseerror") + dbname + "\n " + e1.getStackTrace(), NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
			e1.printStackTrace(); 
		} finally { closeStatementAndConnection();	}
		return contenitore;		
	}

	// estrae tutte le righe della tabella
	public  synchronized ArrayList<GenericObject> searchAll(GenericObject model) {
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		prepareStatement("SELECT * FROM " + table + " ORDER BY IdentificationCode DESC;");
		model.setGuiFactory(null);
		try {
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				// costruisco l'oggetto
				GenericObject copy = model.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}				
				// aggiungo alla collezione l'oggetto
				contenitore.add(copy);
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}
		return contenitore;
	}
	

	
	// stampa su console il contenuto grezzo della tabella
	public  synchronized ArrayList<GenericObject> printRawDB() {
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		prepareStatement("SELECT * FROM " + table + " ORDER BY IdentificationCode DESC;");
		try {
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
		    // Result-set columns are numbered from 1, hence the inclusive upper bound.
		    for ( int i = 1; i <= columnCount; i++ )  
		    {
		      System.out.print(rsmd.getColumnName(i) + " - ");
		    }
		    System.out.println("------------------------------------------------------------------");
			while (rs.next()) {
				for(int i=1;i<=columnCount;i++)
				{
					System.out.print(rs.getString(i) + " - ");
				}
				System.out.println();
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}
		return contenitore;
	}

	// estrae al massimo 30 righe in ordine decrescente
	public synchronized ArrayList<GenericObject> searchFirst20(GenericObject model) {
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();		
		prepareStatement("SELECT * FROM " + table +
				" ORDER BY IdentificationCode DESC LIMIT 30;");		
		try {
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				// costruisco l'oggetto
				GenericObject copy = model.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}				
				// aggiungo alla collezione l'oggetto
				contenitore.add(copy);
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}
		return contenitore;
	}

	// estrae al massimo 30 righe in ordine decrescente
	public synchronized ArrayList<GenericObject> searchLast10(GenericObject model) {
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		prepareStatement("SELECT * FROM " + table +" ORDER BY IdentificationCode DESC LIMIT 30;");
		try {
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				// costruisco l'oggetto
				GenericObject copy = model.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}				
				// aggiungo alla collezione l'oggetto
				contenitore.add(copy);
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}

		return contenitore;		
	}

	// cerca in tutti i campi con questo valore
	public synchronized ArrayList<GenericObject> searchLikeInAll(GenericObject prototype,String value) {
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		String query = "SELECT * FROM " + table +" WHERE ";
		String[] columnswith = prototype.getStringAttributes();
		// The copy drops index 0, so the new array has one slot fewer than the prototype's string
		// attribute list.
		String[] columns= new String[columnswith.length-1];
		for(int i=1;i<columnswith.length;i++)
		{
			columns[i-1]=columnswith[i];
		}

			for(int i=0;i<columns.length;i++)
			{
				query=query+columns[i]+" LIKE ? ";
				if(i==columns.length-1)
					query=query+";";
				else
					query=query+"OR ";
			}
		prepareStatement(query);		
		try {
			for(int i=0;i<columns.length;i++)
			{
				ps.setString(i+1, "%"+ value +"%");
			}			
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				// costruisco l'oggetto
				GenericObject copy = prototype.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}				
				// aggiungo alla collezione l'oggetto
				contenitore.add(copy);
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}		
		return contenitore;		
	}
	
	// cerca le righe con i valori esatti nelle colonne indicate
	public synchronized ArrayList<GenericObject> searchExactMultipleValue(GenericObject prototype,String[] columns, String[] values) {
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		String query;
		
		// controllo se la ricerca è di una data è se si allora utilizzo il between
		if(columns.length==2 && objectPrototype.findTypeFromLabel(columns[0]).equalsIgnoreCase("long") && columns[0].contains("Date")){
			// Both bounds are parsed as date-hour strings into longs, the same representation used
			// for long attributes elsewhere in this class.
			Long from = DataConverter.convertDateHourFromString(values[0]);
			Long to = DataConverter.convertDateHourFromString(values[1]);
			
			query="SELECT * FROM " + table + " WHERE " + quoteIdentifier(columns[0]) + " BETWEEN ? AND ?;";
			
			prepareStatement(query);
			try {
				// add Date converted in long
				ps.setLong(1, from);
				ps.setLong(2, to);
				
				// Only this date branch clears the gui factory before cloning; the equality branch
				// below leaves it as it is.
				prototype.setGuiFactory(null);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					// costruisco l'oggetto
					GenericObject copy = prototype.clone();				
					for(String label : copy.getStringAttributes())
					{
						copy.setStringValue(label, rs.getString(label));
					}
					for(String label : copy.getBooleanAttributes())
					{
						copy.setBooleanValue(label, rs.getBoolean(label));
					}
					for(String label : copy.getIntAttributes())
					{
						copy.setIntValue(label, rs.getInt(label));
					}
					for(String label : copy.getDoubleAttributes())
					{
						copy.setDoubleValue(label, rs.getDouble(label));
					}
					for(String label : copy.getLongAttributes())
					{
						copy.setLongValue(label, rs.getLong(label));
					}				
					contenitore.add(copy);
				}
			} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}	
			
		} else {		
			// For columns [a, b] this builds "SELECT * FROM t WHERE `a` = ? AND `b` = ? ;".
			query = "SELECT * FROM " + table +" WHERE ";
			for(int i=0;i<columns.length;i++)
			{
				query=query+quoteIdentifier(columns[i])+" = ? ";
				if(i==columns.length-1)
					query=query+";";
				else
					query=query+"AND ";
			}
			prepareStatement(query);		
			try {
				// Binds one placeholder per value, so values must be as long as columns. True and
				// false, in any case, are bound as booleans; anything else is bound as text.
				for(int i=0;i<values.length;i++)
				{
					if(values[i].equalsIgnoreCase("true")
						| values[i].equalsIgnoreCase("false"))
						ps.setBoolean(i+1, Boolean.valueOf(values[i]));
					else
						ps.setString(i+1, values[i]); 
				}			
				ResultSet rs = ps.executeQuery();
	
				while (rs.next()) {
					// costruisco l'oggetto
					GenericObject copy = prototype.clone();				
					for(String label : copy.getStringAttributes())
					{
						copy.setStringValue(label, rs.getString(label));
					}
					for(String label : copy.getBooleanAttributes())
					{
						copy.setBooleanValue(label, rs.getBoolean(label));
					}
					for(String label : copy.getIntAttributes())
					{
						copy.setIntValue(label, rs.getInt(label));
					}
					for(String label : copy.getDoubleAttributes())
					{
						copy.setDoubleValue(label, rs.getDouble(label));
					}
					for(String label : copy.getLongAttributes())
					{
						copy.setLongValue(label, rs.getLong(label));
					}				
					// aggiungo alla collezione l'oggetto
					contenitore.add(copy);
				}
				
			} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}		
		}
		return contenitore;		
	}

	/**
	 * Deletes every row but keeps the table. It is not synchronized, and it does nothing when the
	 * subclass reports itself as virtual.
	 */
	public void eraseDB() {
		if(isVirtual()) return;
		try {
			System.out.println("TRY TO DELETE "+ this.getClass().getName());
			prepareStatement("DELETE FROM "+ table +";");
			ps.executeUpdate();
		} catch (SQLException e) { 	e.printStackTrace();
		} finally { closeStatementAndConnection(); }		
	}

	/**
	 * Looks up rows by the object's principal attribute, then repeats the comparison with
	 * String.equals. A row therefore counts only if its stored text matches exactly, case
	 * included, whatever collation the database used. Returning from inside the try still runs the
	 * finally block, so the connection is closed.
	 */
	public synchronized boolean existsByPrincipalValue(GenericObject obj,String principalvalue) {
		prepareStatement("SELECT * FROM " + table +" WHERE " + obj.getPrincipalAttribute()+ "=?;");
		try {								
			ps.setString(1, principalvalue);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) { 
				if(rs.getString(obj.getPrincipalAttribute()).equals(principalvalue))
					return true;				 
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}
		return false;
	}
	
	/**
	 * Adds a column whose SQL default is derived from the column's type in the prototype. Booleans
	 * become "1" or "0". Integer and double text is parsed first, so bad input throws
	 * NumberFormatException before any SQL runs. Long text is parsed as a date-hour. Any other
	 * type is used as given.
	 */
	public synchronized void addColumn(String columnName, String defValue) {
		String attributeType = getPrototypeObject().findTypeFromLabel(columnName);
		Object defaultValue;
		if(attributeType.equalsIgnoreCase("boolean"))
		{
			defaultValue = Boolean.valueOf(defValue);
			// Boolean.equals compares against the boxed true, so "TRUE" gives "1" and anything not
			// equal to "true", ignoring case, gives "0".
			if(defaultValue.equals(true)) defaultValue="1";
			else defaultValue="0"; 
			
		} else 
		if(attributeType.equalsIgnoreCase("integer"))
		{
			defaultValue = Integer.valueOf(defValue);
		} else 
		if(attributeType.equalsIgnoreCase("double"))
		{
			defaultValue= Double.valueOf(defValue);
		} else
		if(attributeType.equalsIgnoreCase("long"))
		{
			defaultValue= DataConverter.convertDateHourFromString(defValue);
		} else defaultValue = defValue;

		// The default is embedded in the SQL text rather than bound. Single quotes are doubled, so
		// O'Brien becomes O''Brien, and for MySQL backslashes are doubled as well.
		String defaultLiteral = defaultValue.toString();
		if(isOnlineDB()) defaultLiteral = defaultLiteral.replace("\\", "\\\\");
		defaultLiteral = defaultLiteral.replace("'", "''");
		// The column is added with a DEFAULT only and no declared type.
		prepareStatement("ALTER TABLE "+ table +" ADD "+ quoteIdentifier(columnName) +" DEFAULT '"+ defaultLiteral +"';");
		try {			
			ps.executeUpdate();			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally { closeStatementAndConnection();}

	}	
	

	/**
	 * Runs a LIKE '%1%' query on IdentificationCode only to obtain its metadata. The rows are
	 * never read; the column names come from the metadata. Returns null when the query fails, and
	 * a non-null list otherwise.
	 */
	public synchronized ArrayList<String> columnNames() {
		try {
			
			System.out.println("PRENDO COLONNE DI:"+dbname);
			prepareStatement("SELECT * FROM " + table +" WHERE IdentificationCode" + " LIKE ?;");
			ps.setString(1, "%1%");
			ResultSet rs = ps.executeQuery();
			
			int columnCount = rs.getMetaData().getColumnCount();
			ArrayList<String> columnNames = new ArrayList<String>(columnCount);
			
			for(int i=0;i<columnCount;i++)
			{
				// Metadata columns are numbered from 1, so list slot i holds column i+1.
				columnNames.add(i, rs.getMetaData().getColumnName(i+1));
			}
			System.out.println("OK CON:"+dbname);
			return columnNames;
		} catch (SQLException e) {
			System.out.println("NABIRIO ERROR MESSAGE - DURING GET COLUMN NAMES OF DATABASE:"+dbname);
			e.printStackTrace();
		} finally { closeStatementAndConnection();	}
		return null;
	}
	
	/**
	 * Same lookup as the two-argument overload, but the value searched for is the object's own
	 * principal attribute value.
	 */
	public synchronized boolean existsByPrincipalValue(GenericObject object) {
		prepareStatement("SELECT * FROM " + table +" WHERE " + object.getPrincipalAttribute()+ "=?;");
		try {								
			ps.setString(1, object.getStringValue(object.getPrincipalAttribute()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) { 
				if(rs.getString(object.getPrincipalAttribute()).equals(object.getStringValue(object.getPrincipalAttribute())))
					return true;				
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}
		return false;
	}	
	
	/**
	 * Despite returning objects, this is an exact AND search. Columns the prototype types as Long
	 * are bound with setLong, so their values must be Long instances or the cast throws
	 * ClassCastException; every other value is bound through toString.
	 */
	public synchronized ArrayList<GenericObject> existsByExactMultipleValue(GenericObject prototype,String[] columns, Object[] values) {
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		String query = "SELECT * FROM " + table +" WHERE ";
			for(int i=0;i<columns.length;i++)
			{
				query=query+quoteIdentifier(columns[i])+" = ? ";
				if(i==columns.length-1)
					query=query+";";
				else
					query=query+"AND ";
			}
			prepareStatement(query);		
			try {
				for(int i=0;i<values.length;i++)
				{
					// controllo se il tipo è Long
					if(objectPrototype.findTypeFromLabel(columns[i]).equalsIgnoreCase("Long"))
						ps.setLong(i+1, (Long) values[i]);
					else 
						ps.setString(i+1, values[i].toString());
				}				
				ResultSet rs = ps.executeQuery();
	
				while (rs.next()) {
					// costruisco l'oggetto
					GenericObject copy = prototype.clone();				
					for(String label : copy.getStringAttributes())
					{
						copy.setStringValue(label, rs.getString(label));
					}
					for(String label : copy.getBooleanAttributes())
					{
						copy.setBooleanValue(label, rs.getBoolean(label));
					}
					for(String label : copy.getIntAttributes())
					{
						copy.setIntValue(label, rs.getInt(label));
					}
					for(String label : copy.getDoubleAttributes())
					{
						copy.setDoubleValue(label, rs.getDouble(label));
					}
					for(String label : copy.getLongAttributes())
					{
						copy.setLongValue(label, rs.getLong(label));
					}				
					// aggiungo alla collezione l'oggetto
					contenitore.add(copy);
				}
			} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}		
		return contenitore;		
	}

	/**
	 * Same lookup and case-sensitive re-check as existsByPrincipalValue, but on the object's
	 * equals attribute.
	 */
	public synchronized boolean existsByEquals(GenericObject obj,String equalsvalue) {
		prepareStatement("SELECT * FROM " + table +" WHERE " + obj.getEqualsAttribute()+ "=?;");
		try {								
			ps.setString(1, equalsvalue);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) { 
				if(rs.getString(obj.getEqualsAttribute())
						.equals(equalsvalue))
					return true;				 
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}
		return false;
	}
	
	/**
	 * Uses the object's own equals attribute value as the key to look for.
	 */
	public synchronized boolean existsByEquals(GenericObject obj) {
		prepareStatement("SELECT * FROM " + table +" WHERE " + obj.getEqualsAttribute()+ "=?;");
		try {								
			ps.setString(1, obj.getStringValue(obj.getEqualsAttribute()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) { 
				if(rs.getString(obj.getEqualsAttribute())
						.equals(obj.getStringValue(obj.getEqualsAttribute())))
					return true;				 
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}
		return false;
	}
		
	//modifica il generic object con questo equals attribute value
	public synchronized boolean modify(GenericObject obj) {
		String query = GenericObjectDbStringCreator.modifyGenericObjectDbString(obj, table, obj.getEqualsAttribute());
		prepareStatement(query);
		try {
			int parameterIndex = 1;
			for(String attributeName : obj.getStringAttributes())
			{
				ps.setString(parameterIndex, obj.getStringValue(attributeName));
				++parameterIndex;
			}
			for(String attributeName : obj.getBooleanAttributes())
			{
				ps.setBoolean(parameterIndex,obj.getBooleanValue(attributeName));
				++parameterIndex;				
			}
			for(String attributeName : obj.getIntAttributes())
			{
				ps.setInt(parameterIndex, obj.getIntValue(attributeName));
				++parameterIndex;
			}
			for(String attributeName : obj.getDoubleAttributes())
			{
				ps.setDouble(parameterIndex,obj.getDoubleValue(attributeName));
				++parameterIndex;
			}
			for(String attributeName : obj.getLongAttributes())
			{
				ps.setLong(parameterIndex, obj.getLongValue(attributeName));
				++parameterIndex;
			}
			// The key must come last, so the WHERE placeholder in the text from
			// modifyGenericObjectDbString has to follow all SET placeholders.
			ps.setString(parameterIndex, obj.getStringValue(obj.getEqualsAttribute()));
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally { closeStatementAndConnection(); }		
		return true;		
	}

	/**
	 * Deletes every row whose quoted column equals value, so a column that is not unique can
	 * remove several rows. It returns true even if nothing matched.
	 */
	public synchronized boolean delete(String equalsId, String value) {
		try {
			prepareStatement("DELETE FROM " + table +" WHERE " + quoteIdentifier(equalsId)+ "=?;");
			ps.setString(1, value);
			ps.executeUpdate();
		} catch (SQLException e1) {
			e1.printStackTrace(); return false;
		} finally { closeStatementAndConnection(); }
		return true;
	}
	
	// ricerca un oggetto con un determinato equalsId = equalsValue
	public synchronized GenericObject find(String equalsValue) {
		prepareStatement("SELECT * FROM " + table + " WHERE " + 
				objectPrototype.getEqualsAttribute() + "=?;");		
		try {
			// regola l'equals value
			ps.setString(1, equalsValue);
			ResultSet rs = ps.executeQuery();
			if(rs.next()) {			
				GenericObject copy = objectPrototype.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}				
				return copy;
			}
		} catch (SQLException e1) { e1.printStackTrace();
		} finally { closeStatementAndConnection(); }
		return null;		
	}

	// conteggia le righe di tutta la tabella
	public synchronized int rowsCount() {
		prepareStatement("SELECT count(*) FROM " + table +";");
		try {
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} catch (SQLException e1) { e1.printStackTrace();
		} finally { closeStatementAndConnection();}
		
		return -1;
	}

	// conta le righe con un determinato risultato
	public synchronized int rowsCount(String label, String value) {
		prepareStatement("SELECT COUNT(ALL) FROM "+ table +" WHERE "+ quoteIdentifier(label) +"=?;");
		try {
			ps.setString(1, value);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} catch (SQLException e1) {
			e1.printStackTrace();
		} finally {closeStatementAndConnection(); }		
		return 0;
	}	
		
	/**
	 * Base tables are never virtual; a subclass returns true to make eraseDB do nothing.
	 */
	public boolean isVirtual() {
		return false;
	}
	

	/**
	 * Base tables use SQLite. The same answer is read by prepareStatement,
	 * closeStatementAndConnection, createDB and addColumn, so an override switches all of them
	 * together.
	 */
	public boolean isOnlineDB() {
		return false;
	}
	
	/**
	 * True whenever a count query on the table succeeds, with either backend, because rowsCount is
	 * the only probe.
	 */
	public boolean existsOnline(){
		if(rowsCount()==-1)
			return false;
		return true;
	}

	/**
	 * Mirror of searchLike using NOT LIKE: with value "ab", rows whose column contains "ab" are
	 * left out. It is not synchronized, although it uses the shared connection and statement
	 * fields.
	 */
	public ArrayList<GenericObject> searchNotLike(GenericObject model, String column, String value) {
		model.setGuiFactory(null);
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		prepareStatement("SELECT * FROM " + table +" WHERE " + quoteIdentifier(column) +
				" NOT LIKE ?;");		
		try {
			if(value.equalsIgnoreCase("true")
				| value.equalsIgnoreCase("false"))
				ps.setBoolean(1, Boolean.valueOf(value));
			else
				ps.setString(1, "%"+ value +"%");
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				// costruisco l'oggetto
				GenericObject copy = model.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}				
				// aggiungo alla collezione l'oggetto
				contenitore.add(copy);
			}
			
		} catch (SQLException e1) { 
			new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("databaseerror") + dbname + "\n " + e1.getStackTrace(), NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
			e1.printStackTrace(); 
		} finally { closeStatementAndConnection();	}
		return contenitore;		
	}

	/**
	 * Mirror of searchLikeInAll that joins the conditions with AND. A row is returned only if none
	 * of the string columns after the first contains value, which is the complement of the OR
	 * search.
	 */
	public ArrayList<GenericObject> searchNotLikeInAll(GenericObject prototype, String value) {
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		String query = "SELECT * FROM " + table +" WHERE ";
		String[] columnswith = prototype.getStringAttributes();
		String[] columns= new String[columnswith.length-1];
		for(int i=1;i<columnswith.length;i++)
		{
			columns[i-1]=columnswith[i];
		}

			for(int i=0;i<columns.length;i++)
			{
				query=query+columns[i]+" NOT LIKE ? ";
				if(i==columns.length-1)
					query=query+";";
				else
					query=query+"AND ";
			}
		prepareStatement(query);		
		try {
			for(int i=0;i<columns.length;i++)
			{
				ps.setString(i+1, "%"+ value +"%");
			}			
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				// costruisco l'oggetto
				GenericObject copy = prototype.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}				
				// aggiungo alla collezione l'oggetto
				contenitore.add(copy);
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}		
		return contenitore;		
	}

	/**
	 * Flexible search: like chooses LIKE instead of =, and and chooses AND instead of OR. Values
	 * are bound as given, with no % added, so a partial match needs wildcards from the caller.
	 * With like true, and false and columns [a, b], the query is "`a` LIKE ? OR `b` LIKE ? ;". The
	 * two-column date case behaves as in searchExactMultipleValue.
	 */
	public synchronized ArrayList<GenericObject> searchLikeExactAndOrMultipleValue(GenericObject prototype, String[] columns,
			String[] values, boolean like,boolean and) 
	{		
		ArrayList<GenericObject> contenitore = new ArrayList<GenericObject>();
		String query;
		
		// controllo se la ricerca è di una data è se si allora utilizzo il between
		if(columns.length==2 && objectPrototype.findTypeFromLabel(columns[0]).equalsIgnoreCase("long") && columns[0].contains("Date")){
			Long from = DataConverter.convertDateHourFromString(values[0]);
			Long to = DataConverter.convertDateHourFromString(values[1]);
			
			query="SELECT * FROM " + table + " WHERE " + quoteIdentifier(columns[0]) + " BETWEEN ? AND ?;";
			
			prepareStatement(query);
			try {
				// add Date converted in long
				ps.setLong(1, from);
				ps.setLong(2, to);
				
				prototype.setGuiFactory(null);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					// costruisco l'oggetto
					GenericObject copy = prototype.clone();				
					for(String label : copy.getStringAttributes())
					{
						copy.setStringValue(label, rs.getString(label));
					}
					for(String label : copy.getBooleanAttributes())
					{
						copy.setBooleanValue(label, rs.getBoolean(label));
					}
					for(String label : copy.getIntAttributes())
					{
						copy.setIntValue(label, rs.getInt(label));
					}
					for(String label : copy.getDoubleAttributes())
					{
						copy.setDoubleValue(label, rs.getDouble(label));
					}
					for(String label : copy.getLongAttributes())
					{
						copy.setLongValue(label, rs.getLong(label));
					}				
					contenitore.add(copy);
				}
			} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}	
			
		} else {				
		
			// Defaults are OR and equality, so both flags false gives an exact match on any one of
			// the columns.
			String intand="OR ";
			String intlike=" = ? ";
			if(and)
				intand="AND ";
			if(like)
				intlike=" LIKE ? ";
							
		query="SELECT * FROM " + table +" WHERE ";
		for(int i=0;i<columns.length;i++)
		{
			query=query+quoteIdentifier(columns[i])+intlike;
			if(i==columns.length-1)
				query=query+";";
			else
				query=query+intand;
		}
		prepareStatement(query);		
		try {
			// True and false, in any case, are bound as booleans even under LIKE; every other
			// value is bound as text.
			for(int i=0;i<values.length;i++)
			{
				if(values[i].equalsIgnoreCase("true")
					| values[i].equalsIgnoreCase("false"))
					ps.setBoolean(i+1, Boolean.valueOf(values[i]));
				else
					ps.setString(i+1, values[i]); 
			}			
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				// costruisco l'oggetto
				GenericObject copy = prototype.clone();				
				for(String label : copy.getStringAttributes())
				{
					copy.setStringValue(label, rs.getString(label));
				}
				for(String label : copy.getBooleanAttributes())
				{
					copy.setBooleanValue(label, rs.getBoolean(label));
				}
				for(String label : copy.getIntAttributes())
				{
					copy.setIntValue(label, rs.getInt(label));
				}
				for(String label : copy.getDoubleAttributes())
				{
					copy.setDoubleValue(label, rs.getDouble(label));
				}
				for(String label : copy.getLongAttributes())
				{
					copy.setLongValue(label, rs.getLong(label));
				}
				// aggiungo alla collezione l'oggetto
				contenitore.add(copy);
			}
		} catch (SQLException e1) { e1.printStackTrace(); } finally { closeStatementAndConnection();	}
		}
		return contenitore;		
	}




}
