/*
 * GenericObject is an abstract base for entities whose fields are named in five typed arrays
 * (String, boolean, int, double, long), with values held in matching maps. The constructors add
 * "IdentificationCode" and "CreationDate" and fill both from the current time in milliseconds plus
 * a static counter. Generic access goes through findTypeFromLabel, which picks the typed map for a
 * name before setValue, getValue or getValueInString read or write it. The relations map is built
 * by the subclass hook compileRelationsMap and then filled from the databases that SystemMemory
 * returns under the key objectName+"DB". Equality uses the identification code, and ordering uses
 * the compare attribute with the code breaking ties.
 */
package run;

import prisator.builders.ModDelSaveButtonsPartBuilder;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.mediationsystem.GenericObjectController;

import dbstructure.GenericObjectDB;

import functions.DataConverter;
import functions.StringNormalizer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TreeMap;

/**
 * Identity rests on the IdentificationCode string value, so two instances with equal codes are
 * equal no matter what their other fields hold.
 */
public abstract class GenericObject implements RenmeRa,Comparable<GenericObject>,Serializable,Cloneable{
	
	private static final long serialVersionUID = -1473397125131639039L;

	// Attributi del Modello

	private String [] stringAttributes;
	/**
	 * The constructors store the boolean, int and double name arrays exactly as passed. The string
	 * array always starts with IdentificationCode and the long array with CreationDate.
	 */
	private String [] booleanAttributes;
	private String [] intAttributes;
	private String [] doubleAttributes;
	private String [] longAttributes;
	
	/**
	 * Each constructor and each copy method puts an entry for every listed name, so getters on a
	 * listed name find a value. The primitive getters unbox, so an unlisted name throws
	 * NullPointerException there.
	 */
	private HashMap<String,String> stringValues;
	private HashMap<String,Boolean> booleanValues;
	private HashMap<String,Integer> intValues;
	private HashMap<String,Double> doubleValues;
	private HashMap<String,Long> longValues;
	
	/**
	 * Subclasses set these through the protected setters. compareTo reads compareAttribute from
	 * the other object, and getPrincipalValue reads principalAttribute as a string field.
	 */
	private String principalAttribute;
	private String compareAttribute;
	private String objectName;
	
	/**
	 * The controller is optional. fireModify refreshes it only when it is not null.
	 */
	private GenericObjectController controller;

	
	//Per creazioneIdentificationCode
	private static int increment = 0;
	
	/**
	 * The default answers true. These three methods are overridable checks for add, modify and
	 * delete.
	 */
	public boolean readyToAddInDB(){
		return true;}

	public boolean readyToModifyInDB(){
		return true;}
 
	public boolean readyToDeleteFromDB(){
		return true;}

	// Attributi relativi alle entità relazionate
	 
	private GenericObject entity1,entity2;
	
	// Lista delle relazioni con le altre entità relazionate
	
	private TreeMap<Relation,ArrayList<GenericObject>> relationsMap;
	/**
	 * This flag makes getRelationObjects run populateRelationsMap on its first call only.
	 * rePopulateRelationsMap ignores the flag.
	 */
	private boolean relMapPopulated = false;
		
	/**
	 * The field is assigned before compileRelationsMap runs. Any addRelation call inside the hook
	 * therefore gets this same map back instead of re-entering this branch and compiling again.
	 */
	public synchronized TreeMap<Relation,ArrayList<GenericObject>> getRelationsMap() {
		if(relationsMap == null){
			relationsMap = new TreeMap<Relation,ArrayList<GenericObject>>();
			compileRelationsMap();
		}
		return relationsMap;
	}
	
	/**
	 * Reloads the list of every registered relation from the databases, whatever the state of
	 * relMapPopulated.
	 */
	public synchronized void rePopulateRelationsMap(){
		populateRelationsMap();
	}
	
	/**
	 * Reloads one relation's list. It uses the same three branches as populateRelationsMap:
	 * DIRECT, row-stored (MANY_TO_MANY_WITH_COPY or MONO), and resolved through the entity's
	 * database.
	 */
	public synchronized void rePopulateRelationsMap(Relation relation) {

		GenericObject relOb = relation.getRelationObject();
		if(relation.getRelationType() == Relation.DIRECT){   // Direct Copy (non vi è relazione DB-DB)
			
			// Each row of the returned matrix is a {column, value} pair. The default
			// implementation returns null, so a DIRECT relation needs a subclass override or
			// .length below throws.
			String[][] singleInterestedMap = getDirectRelationCopyAttributes(relOb);
			String[] searchCol = new String[singleInterestedMap.length];
			String[] searchVal = new String[singleInterestedMap.length];
			
			// Splits the pairs into parallel arrays. For example, {{"Code","A1"},{"City","Rome"}}
			// gives searchCol ["Code","City"] and searchVal ["A1","Rome"].
			for(int i = 0; i < singleInterestedMap.length; i++){
				searchCol[i] = singleInterestedMap[i][0];
				searchVal[i] = singleInterestedMap[i][1];
			}
			
			ArrayList<GenericObject> relObList = relOb.getDB().searchExactMultipleValue(relOb,searchCol,searchVal);
			getRelationsMap().put(relation,relObList);

			return;
		}
		
		// Gli altri tipi di relazione prevedono la ricerca dell'oggetto dalla tabella
		
		String[] searchCol = new String[]{this.getObjectName()+"IdentificationCode"};
		// Non-direct relations look in the relation object's table for rows whose column "<this
		// objectName>IdentificationCode" equals this object's code. An object named "Customer"
		// searches the column "CustomerIdentificationCode".
		String[] searchVal = new String[]{this.getEqualsValue()}; 
		
		ArrayList<GenericObject> relObList = relOb.getDB().searchExactMultipleValue(relOb,searchCol,searchVal);
		
		// The non-short-circuit | evaluates both comparisons and gives the same result as ||. For
		// these two types, the matching relation rows themselves are the stored list.
		if(relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY | relation.getRelationType() == Relation.MONO){
			
			getRelationsMap().put(relation,relObList);
			return;
		}else{
			
			// For any other type, each relation row holds the linked entity's code in "<entity
			// objectName>IdentificationCode". That code is looked up in the entity's database, and
			// rows whose entity is not found are skipped.
			ArrayList<GenericObject> entityObList = new ArrayList<GenericObject>();
			
			for(GenericObject relationob : relObList){
			
				GenericObject entityToadd = relation.getEntityObject().getDB().find(relationob.getStringValue(relation.getEntityObject().getObjectName()+"IdentificationCode"));
			
				if(entityToadd != null){
					
					entityObList.add(entityToadd);
				}
			}
			
			getRelationsMap().put(relation,entityObList);
			return;
		}
	}
	
	/**
	 * Applies the same branch logic to every key in the map. put on an existing TreeMap key only
	 * replaces the value and does not change the structure, so the keySet iteration keeps going.
	 */
	private synchronized void populateRelationsMap(){
		
		for(Relation relation : getRelationsMap().keySet()){
			
			GenericObject relOb = relation.getRelationObject();

			if(relation.getRelationType() == Relation.DIRECT){    // Direct Copy (non vi è relazione DB-DB)
				
				String[][] singleInterestedMap = getDirectRelationCopyAttributes(relOb);
				String[] searchCol = new String[singleInterestedMap.length];
				String[] searchVal = new String[singleInterestedMap.length];
			
				for(int i = 0; i < singleInterestedMap.length; i++){
					searchCol[i] = singleInterestedMap[i][0];
					searchVal[i] = singleInterestedMap[i][1];
				}
				
				ArrayList<GenericObject> relObList = relOb.getDB().searchExactMultipleValue(relOb,searchCol,searchVal);
				getRelationsMap().put(relation,relObList);

				continue;
			}
			
			// Gli altri tipi di relazione prevedono la ricerca dell'oggetto dalla tabella
			
			String[] searchCol = new String[]{this.getObjectName()+"IdentificationCode"};
			String[] searchVal = new String[]{this.getEqualsValue()}; 
			
			ArrayList<GenericObject> relObList = relOb.getDB().searchExactMultipleValue(relOb,searchCol,searchVal);
			
			if(relation.getRelationType() == Relation.MANY_TO_MANY_WITH_COPY | relation.getRelationType() == Relation.MONO){
			
				getRelationsMap().put(relation,relObList);
				continue;
			}else{
				
				ArrayList<GenericObject> entityObList = new ArrayList<GenericObject>();
				
				for(GenericObject relationob : relObList){
				
					GenericObject entityToadd = relation.getEntityObject().getDB().find(relationob.getStringValue(relation.getEntityObject().getObjectName()+"IdentificationCode"));
				
					if(entityToadd != null){
						
						entityObList.add(entityToadd);
					}
				}
				
				getRelationsMap().put(relation,entityObList);
			}
		}
		
	}
	
	/**
	 * Supplies the column/value pairs for DIRECT relations. The default null suits only classes
	 * that have no DIRECT relation.
	 */
	public String[][] getDirectRelationCopyAttributes(GenericObject obj) {
		return null;
	}

	public abstract ResourceBundle getTransl();

	public abstract void setTransl(ResourceBundle transl);

	/**
	 * compile reads this map with the entity's attribute name as key and the receiving relation
	 * object's attribute name as value.
	 */
	public abstract HashMap<String,String> getRelationCopyAttributes(GenericObject ob);
	
	public abstract ArrayList<String> getRelationInterestedAttributes(GenericObject ob);
	public abstract int [] getRelationInterestedAttributesColDimensions(GenericObject ob);
	
	/**
	 * Registers a relation with an empty list, which populateRelationsMap or
	 * rePopulateRelationsMap later replaces with the loaded objects.
	 */
	protected synchronized void addRelation(Relation relation){
		getRelationsMap().put(relation,new ArrayList<GenericObject>());
		return;
	}
	
	/**
	 * Called once, from getRelationsMap, right after the map is created.
	 */
	protected abstract void compileRelationsMap();	
	
	/**
	 * Matches by the relation object's objectName, not by Relation identity. The first key in
	 * TreeMap order whose object name matches wins, and null is returned when none matches.
	 */
	public synchronized ArrayList<GenericObject> getRelationObjects(Relation rel){
		
		if(!relMapPopulated){
			relMapPopulated = true;
			populateRelationsMap();
		}
		
		for(Relation thisrel : getRelationsMap().keySet()){
			if(rel.getRelationObject().getObjectName().equals(thisrel.getRelationObject().getObjectName())){
				
				return getRelationsMap().get(thisrel);
			}
		}
	
		return null;
	}
	
	/**
	 * Needs both entity1 and entity2 set, because the copy-attribute getters dereference them.
	 * Each copied value goes through setValue, so unknown target names are ignored and every real
	 * change fires fireModify.
	 */
	public synchronized void compile(){
	
		for(String entity1Attribute : getEntity1CopyAttributes().keySet()){
			setValue(getEntity1CopyAttributes().get(entity1Attribute),getEntity1().getValue(entity1Attribute));
		}
		
		for(String entity2Attribute : getEntity2CopyAttributes().keySet()){
			setValue(getEntity2CopyAttributes().get(entity2Attribute),getEntity2().getValue(entity2Attribute));
		}
	}

	public synchronized GenericObject getEntity1() {
		return entity1;
	}

	public synchronized GenericObject getEntity2() {
		return entity2;
	}

	public synchronized void setEntity1(GenericObject obj1) {
		this.entity1 = obj1;
	}

	public synchronized void setEntity2(GenericObject obj2) {
		this.entity2 = obj2;
	}
	
	public synchronized HashMap<String,String> getEntity1CopyAttributes(){
		return this.entity1.getRelationCopyAttributes(this);
	}
	
	public synchronized HashMap<String,String> getEntity2CopyAttributes(){
		return this.entity2.getRelationCopyAttributes(this);
	}
	
	
	
	//Attributi di visualizzazione e funzionamento dell'oggetto
		
	public abstract GuiComponentAbstractFactory<?> getGuiFactory();
	public abstract void setGuiFactory(GuiComponentAbstractFactory<?> guiFact);

	
	/**
	 * Replaces the name array as given, without adding IdentificationCode in front. The string
	 * value map is not changed.
	 */
	protected void setStringAttributes(String [] stringAtt) {
		this.stringAttributes = stringAtt;
	}

	/**
	 * getIconName reads the string value under this name. Copies keep the same name.
	 */
	private String iconAttribute = "IdentificationCode";
	
	/**
	 * Normalizes the value with StringNormalizer whatever field it belongs to. fieldName is not
	 * consulted here.
	 */
	public String applyAutoCorrectiontoAttribute(String fieldName,String value){
		
		return StringNormalizer.normalizePhrase(value);
		
	}
	
	public String getIconAttribute() {
		return iconAttribute;
	}	
	
	protected void setPrincipalAttribute(String principalAtt) {
		this.principalAttribute = principalAtt;
	}

	protected void setCompareAttribute(String compAtt) {
		this.compareAttribute = compAtt;
	}
	
	/**
	 * A null result means "no custom list", and getExportAttributes then falls back to all
	 * attributes.
	 */
	protected ArrayList<String> intExpAttr(){
		return null;
		}

	
	public ArrayList<String> getExportAttributes(){
		ArrayList<String> exportAttributes = this.intExpAttr();
		if(exportAttributes == null){
			
			return getAllAttributes();			
		}else{
			return exportAttributes;
		}
	}
	
	/**
	 * Names come out in type order: string, boolean, int, double, long. With string ["Name"], long
	 * ["Due"] and no other names, the result is [IdentificationCode, Name, CreationDate, Due].
	 */
	public ArrayList<String> getAllAttributes(){
		
		ArrayList<String> attributes = new ArrayList<String>();
		
		for(String attribute : this.getStringAttributes()){
			attributes.add(attribute);
		}
		
		for(String attribute : this.getBooleanAttributes()){
			attributes.add(attribute);
		}
		
		for(String attribute : this.getIntAttributes()){
			attributes.add(attribute);
		}
		
		for(String attribute : this.getDoubleAttributes()){
			attributes.add(attribute);
		}
		
		for(String attribute : this.getLongAttributes()){
			attributes.add(attribute);
		}
		
		return attributes;
		
	}
	
	/**
	 * Every array argument must be non-null, since each is read for its length or iterated. Listed
	 * names get the defaults "", false, 0, 0.0 and 0L, except the two generated fields.
	 */
	public GenericObject(String objectName,String [] stringAtt,String [] booleanAtt, String [] intAtt,String [] doubleAtt,String [] longAtt) {
		super();
		
		/*
		 * Creazione delle stringhe generiche per tutti gli oggetti
		 */
		
		String[] stringLabelsWithID = new String [stringAtt.length+1];
		String[] longLabelsWithCD = new String [longAtt.length+1];
		
		stringLabelsWithID[0] = "IdentificationCode";
		longLabelsWithCD[0] = "CreationDate";
		
		for(int i = 0; i<stringAtt.length;i++){
			
			stringLabelsWithID[i+1] = new String(stringAtt[i]);
		}
		
		for(int i = 0; i<longAtt.length;i++){
			
			longLabelsWithCD[i+1] = new String(longAtt[i]);
		}
		
		//Imposta oggettName
		this.objectName = objectName;
		
		//Imposta generici dati membro
		this.stringAttributes = stringLabelsWithID;
		this.booleanAttributes = booleanAtt;
		this.intAttributes = intAtt;
		this.doubleAttributes = doubleAtt;
		this.longAttributes = longLabelsWithCD;

		//Imposta variabili costruzione e hashmap valori
		stringValues = new HashMap<String,String>();
		booleanValues = new HashMap<String,Boolean>();
		intValues = new HashMap<String,Integer>();
		doubleValues = new HashMap<String,Double>();
		longValues = new HashMap<String,Long>();
		
		/*
		 * Crea l'IdentificationCode
		 * 
		 * L'Identification Code è uguale alla data di creazione nel formato Long
		 */
		GregorianCalendar gc = new GregorianCalendar();
		// The code is the millisecond time plus the static counter, which then increases. With
		// time 5000 and counter 2, both IdentificationCode and CreationDate become 5000+2=5002 and
		// the counter becomes 3. Two objects made in the same millisecond therefore get different
		// codes.
		Long creationLong =  gc.getTimeInMillis()+increment;
		increment++;
		
		for(String value : stringAttributes){
			if(value.equals("IdentificationCode")){
				stringValues.put(value, creationLong.toString());
			}else{
				stringValues.put(value, "");
			}
		}
		
		for(String value : booleanAttributes){
						
			booleanValues.put(value, false);
		}
		
		for(String value : intAttributes){
			
			intValues.put(value, 0);
		}
		
		for(String value : doubleAttributes){
			
			doubleValues.put(value, 0.0);
		}
		
		for(String value : longAttributes){
			
			if(value.equals("CreationDate")){				
				longValues.put(value, creationLong);
				}
			else{
				longValues.put(value, 0L);
			}
		}	
	}
	
	public void setController(GenericObjectController control){
		
		this.controller = control;
	}
	
	public GenericObjectController getController(){
		
		return this.controller;
	}

	/**
	 * Like the first constructor, but it takes starting values from the five maps, which must be
	 * non-null. Keys in the maps that are not listed names are ignored.
	 */
	public GenericObject(String objectName,String [] stringAtt,String [] booleanAtt, String [] intAtt,String [] doubleAtt,String [] longAtt,
			HashMap<String,String> stringvalues, HashMap<String,Boolean> booleanvalues, HashMap<String,Integer> intvalues, 
			HashMap<String,Double> doublevalues, HashMap<String,Long> longvalues) {
		super();
		
		/*
		 * Creazione delle stringhe generiche per tutti gli oggetti
		 */
		
		String[] stringLabelsWithID = new String [stringAtt.length+1];
		String[] longLabelsWithCD = new String [longAtt.length+1];
		
		stringLabelsWithID[0] = "IdentificationCode";
		longLabelsWithCD[0] = "CreationDate";
		
		for(int i = 0; i<stringAtt.length;i++){
			
			stringLabelsWithID[i+1] = new String(stringAtt[i]);
		}
		
		for(int i = 0; i<longAtt.length;i++){
			
			longLabelsWithCD[i+1] = new String(longAtt[i]);
		}
		
		//Imposta oggettName
		this.objectName = objectName;
		
		//Imposta generici dati membro
		this.stringAttributes = stringLabelsWithID;
		this.booleanAttributes = booleanAtt;
		this.intAttributes = intAtt;
		this.doubleAttributes = doubleAtt;
		this.longAttributes = longLabelsWithCD;

		//Imposta variabili costruzione e hashmap valori
		this.stringValues = new HashMap<String,String>();
		this.booleanValues = new HashMap<String,Boolean>();
		this.intValues = new HashMap<String,Integer>();
		this.doubleValues = new HashMap<String,Double>();
		this.longValues = new HashMap<String,Long>();
		
		/*
		 * Crea l'IdentificationCode
		 * 
		 * L'Identification Code è uguale alla data di creazione nel formato Long
		 */
		GregorianCalendar gc = new GregorianCalendar();
		Long creationLong =  gc.getTimeInMillis()+increment;
		increment++;
		
		// Stringhe
		for(String value : stringAttributes){
			// IdentificationCode and CreationDate are always generated fresh, even when the
			// supplied maps contain them.
			if(value.equals("IdentificationCode")){
				stringValues.put(value, creationLong.toString());
			}else if(stringvalues.containsKey(value)){
				stringValues.put(value, stringvalues.get(value));
			}else{
				stringValues.put(value, "");
			}
		}
		
		// Booleani
		for(String value : booleanAtt){
			if(booleanvalues.containsKey(value)){
				booleanValues.put(value, booleanvalues.get(value));
			}else{
				booleanValues.put(value, false);
			}
		}
		
		// Interi
		for(String value : intAtt){
			if(intvalues.containsKey(value)){
				intValues.put(value, intvalues.get(value));
			}else{
				intValues.put(value, 0);				
			}
		}
		
		// Doubles
		for(String value : doubleAtt){
			if(doublevalues.containsKey(value)){
				doubleValues.put(value, doublevalues.get(value));
			}else{
				doubleValues.put(value, 0.0);				
			}
		}
		
		// Longs
		for(String value : longAttributes){
			if(value.equals("CreationDate")){				
				longValues.put(value, creationLong);
			}else if(longvalues.containsKey(value)){
				longValues.put(value, longvalues.get(value));
			}else{
				longValues.put(value, 0L);				
			}
		}	
	}
		
	//Funzioni utili su oggetti
	
	public boolean equalsByValues(GenericObject obj){
		
		// A null argument fails instanceof and yields false. Only this object's attribute list is
		// walked, and the two generated fields are skipped, so objects created at different times
		// can still match.
		if(obj instanceof GenericObject){
			
			for(String string : this.getAllAttributes()){
				
				if(string.equals("IdentificationCode") || string.equals("CreationDate")){
					continue;
				}
				// A name unknown to obj gives null from obj.getValue, and the comparison is then
				// false.
				if(!this.getValue(string).equals(obj.getValue(string))){
					return false;
				}
			}
			
			return true;
			
		}else {
			
			return false;
			
			}
		
	}	
	
	public boolean isStringFieldDeclared(String field) {
		String sfield = this.getStringValue(field);
		// Blank text and the marker "N.D." count as not filled. For example, "  N.D. " trims to
		// "N.D." and gives false.
		if(sfield != null && !sfield.trim().equals("") && !sfield.trim().equals("N.D.") && sfield.trim().length() > 0){
			return true;
		}else{
			return false;
		}
	}
		
	//Getters e setters
	public String[] getStringAttributes(){
		return stringAttributes;
	}

	public String[] getBooleanAttributes(){
		return booleanAttributes;
	}

	public String[] getIntAttributes(){
		return intAttributes;
	}

	public String[] getDoubleAttributes() {
		return doubleAttributes;
	}

	public String[] getLongAttributes() {
		return longAttributes;
	}

	public String getPrincipalAttribute() {
		return principalAttribute;
	}

	public String getCompareAttribute() {
		return compareAttribute;
	}
	
	/**
	 * Fixed to IdentificationCode. equals, getEqualsValue and removeFromDB all key on this field.
	 */
	public String getEqualsAttribute() {
		return "IdentificationCode";
	}
	
	/**
	 * The typed getters read the maps directly. The primitive ones need the name to be present, as
	 * noted at the map fields.
	 */
	public String getStringValue(String key){
		return stringValues.get(key);
	}

	public boolean getBooleanValue(String key){
		return booleanValues.get(key);
	}

	public int getIntValue(String key){
		return intValues.get(key);
	}

	public double getDoubleValue(String key) {
		return doubleValues.get(key);
	}

	public long getLongValue(String key) {
		return longValues.get(key);
	}
	
	public String getIconName(){
		
		return getStringValue(iconAttribute);
	}

	public void setIconAttribute(String iattr) {
	}
	
	/*
	 * Funzione toString
	 */
	
	public String toString(){
		// Produces "General Object: <class> name=value ..." with the names in type order. Long
		// values appear as raw numbers here, unlike getValueInString.
		StringBuffer print = new StringBuffer();
		print.append("General Object: "+this.getClass().toString()+" ");

		for(String label : stringAttributes){
			print.append(label+"="+getStringValue(label)+" ");
		}

		for(String label : booleanAttributes){
			print.append(label+"="+getBooleanValue(label)+" ");
		}

		for(String label : intAttributes){
			print.append(label+"="+getIntValue(label)+" ");
		}

		for(String label : doubleAttributes){
			print.append(label+"="+getDoubleValue(label)+" ");
		}

		for(String label : longAttributes){
			print.append(label+"="+getLongValue(label)+" ");
		}

		return print.toString();
	}

	/**
	 * The default leaves the buttons builder unchanged.
	 */
	public void personalizeButtonsPanel(ModDelSaveButtonsPartBuilder buttonsBuilder) {
		
	}
	
	/*
	 * Funzioni di Comparazione
	 */

	public boolean equals(Object obj)
	{
	  // Compares only the two IdentificationCode strings, read through each side's
	  // getEqualsAttribute.
	  if(obj instanceof GenericObject){
		  if(this.getStringValue(getEqualsAttribute()).equals(((GenericObject) obj).getStringValue(((GenericObject) obj).getEqualsAttribute())) ){
			  return true;
		  }else{
			  return false;
		  }
	  }else{
		  return false;
	  }
	}
	
	/**
	 * Returns 0 only for equal codes. Otherwise it never returns 0, so distinct objects with the
	 * same compare value stay apart in sorted collections.
	 */
	public int compareTo(GenericObject obj) {			
			if( equals(obj) ){
				return 0;
			}else{ 
				// Both sides read obj's compareAttribute name, so the argument decides which field
				// is compared.
				int comparison = this.getStringValue(obj.compareAttribute).compareTo(obj.getStringValue(obj.compareAttribute));
				// Ties are broken by comparing codes as strings, which is lexicographic. For
				// example, "99" versus "100" gives a positive result, so the object with code "99"
				// sorts after.
				if(comparison < 0 || (comparison == 0 && this.getEqualsValue().compareTo(obj.getEqualsValue()) < 0)){ // a pari valore decide il codice
					return -1;
				}else{
					return 1;
				}
			}
		}
	    
	/*
	 * Get generici del valore dell'oggetto
	 */
	
	public String getPrincipalValue(){
		return this.getStringValue(this.principalAttribute);
	}
	
	public String getEqualsValue(){
		return this.getStringValue("IdentificationCode");
	}
	
	public String getCompareValue(){
		return this.getStringValue(this.compareAttribute);
	}
	
	
		
	/**
	 * Object.clone copies every field reference first, so entity1, entity2, controller,
	 * relationsMap and relMapPopulated are shared with the original. The arrays and maps are then
	 * replaced, so the copy gets the same names and fresh identity but default values rather than
	 * the original's.
	 */
	public GenericObject clone(){
	    GenericObject copy = null;
		try {
			copy = (GenericObject) super.clone();
			
			//Setta nome dell'oggetto
			copy.setObjectName(this.getObjectName());
			
			//Setta gli attributi principali
			copy.iconAttribute = this.iconAttribute;
			copy.principalAttribute = this.principalAttribute;
			copy.compareAttribute = this.compareAttribute;
			
			//Setta i nomi delle variabili generali
			copy.stringAttributes = this.stringAttributes.clone();
			copy.booleanAttributes = this.booleanAttributes.clone();
			copy.intAttributes = this.intAttributes.clone();
			copy.doubleAttributes = this.doubleAttributes.clone();
			copy.longAttributes = this.longAttributes.clone();
		    
			//Istanzia i valori delle variabili clonate
			copy.stringValues = new HashMap<String,String>();
			copy.booleanValues = new HashMap<String,Boolean>();
			copy.intValues = new HashMap<String,Integer>();
			copy.doubleValues = new HashMap<String,Double>();
			copy.longValues = new HashMap<String,Long>();
			
			/*
			 * Crea l'IdentificationCode
			 * 
			 * L'Identification Code è uguale alla data di creazione nel formato Long
			 */
			
			GregorianCalendar gc = new GregorianCalendar();
			Long creationLong =  gc.getTimeInMillis()+increment;
			increment++;
		    
			for(String value : copy.stringAttributes){
				if(value.equals("IdentificationCode")){
					copy.stringValues.put(value, creationLong.toString());
				}else{
					copy.stringValues.put(value, "");
				}
			}
			
			
			for(String value : copy.booleanAttributes){
							
				copy.booleanValues.put(value, false);
			}
			
			for(String value : copy.intAttributes){
				
				copy.intValues.put(value, 0);
			}
			
			for(String value : copy.doubleAttributes){
				
				copy.doubleValues.put(value, 0.0);
			}
			
			for(String value : copy.longAttributes){
			
				if(value.equals("CreationDate")){				
					copy.longValues.put(value, creationLong);
				}else{
					copy.longValues.put(value, 0L);				
				}
			}	

		} catch (CloneNotSupportedException e) {

			// Because the class implements Cloneable, super.clone does not throw here. If this
			// branch were reached, the method would return null.
			e.printStackTrace();
		
		}

		return copy;    
	  }
	
	/**
	 * Same shallow-copy steps as clone, but every value except IdentificationCode and CreationDate
	 * is copied from this object. The result is a duplicate with a new identity.
	 */
	public GenericObject copyLessId(){
	    GenericObject copy = null;
		try {
			copy = (GenericObject) super.clone();
			
			//Setta nome dell'oggetto
			copy.setObjectName(this.getObjectName());
			
			//Setta gli attributi principali
			copy.iconAttribute = this.iconAttribute;
			copy.principalAttribute = this.principalAttribute;
			copy.compareAttribute = this.compareAttribute;
			
			//Setta i nomi delle variabili generali
			copy.stringAttributes = this.stringAttributes.clone();
			copy.booleanAttributes = this.booleanAttributes.clone();
			copy.intAttributes = this.intAttributes.clone();
			copy.doubleAttributes = this.doubleAttributes.clone();
			copy.longAttributes = this.longAttributes.clone();
		    
			//Istanzia i valori delle variabili clonate
			copy.stringValues = new HashMap<String,String>();
			copy.booleanValues = new HashMap<String,Boolean>();
			copy.intValues = new HashMap<String,Integer>();
			copy.doubleValues = new HashMap<String,Double>();
			copy.longValues = new HashMap<String,Long>();
			
			/*
			 * Crea l'IdentificationCode
			 * 
			 * L'Identification Code è uguale alla data di creazione nel formato Long
			 */
			
			GregorianCalendar gc = new GregorianCalendar();
			Long creationLong =  gc.getTimeInMillis()+increment;
			increment++;
		    
			for(String value : copy.stringAttributes){
				if(value.equals("IdentificationCode")){
					copy.stringValues.put(value, creationLong.toString());
				}else{
					copy.stringValues.put(value, this.getStringValue(value));
				}
			}
			
			
			for(String value : copy.booleanAttributes){
							
				copy.booleanValues.put(value, this.getBooleanValue(value));
			}
			
			for(String value : copy.intAttributes){
				
				copy.intValues.put(value, this.getIntValue(value));
			}
			
			for(String value : copy.doubleAttributes){
				
				copy.doubleValues.put(value, this.getDoubleValue(value));
			}
			
			for(String value : copy.longAttributes){
			
				if(value.equals("CreationDate")){				
					copy.longValues.put(value, creationLong);
				}else{
					copy.longValues.put(value, this.getLongValue(value));
				}
			}
			
		} catch (CloneNotSupportedException e) {

			e.printStackTrace();
		
		}

		return copy;
	  }
			
	// Funzioni per interazione col DB
	
	public synchronized boolean addToDB(){
		// The database comes from SystemMemory under objectName plus "DB". An object named
		// "Customer" uses "CustomerDB".
		return SystemMemory.INSTANCE.getDB(this.getObjectName()+"DB").add(this);
	}
	
	public synchronized boolean saveModifyToDB(){
		return SystemMemory.INSTANCE.getDB(this.getObjectName()+"DB").modify(this);
	}
	
	public synchronized boolean removeFromDB(){
		// Deletes by the equality field and value, that is IdentificationCode and this object's
		// code.
		return SystemMemory.INSTANCE.getDB(this.getObjectName()+"DB").delete(this.getEqualsAttribute(), this.getEqualsValue());
	}
	
	public synchronized GenericObjectDB<?> getDB(){
		return SystemMemory.INSTANCE.getDB(this.getObjectName()+"DB");
	}
	
	public String getObjectName() {
		return objectName;
	}

	/**
	 * The name also forms the database key and the relation column names
	 * "<name>IdentificationCode". Changing it changes which tables these methods use.
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/*
	 * Funzioni di impostazione del valore
	 */
	
	public void setStringValue(String key,String value){
		// The name must already have a value, because the current value is dereferenced. A store
		// and fireModify happen only when the new value differs, so setting the same text triggers
		// no refresh.
		if(!this.getStringValue(key).equals(value)){
			stringValues.put(key,value);
			fireModify();
		}
	}
	
	public void setBooleanValue(String key,boolean bool){
		// The int, double and long setters below follow the same compare-then-store pattern.
		// Unchanged values never reach the controller.
		if(this.getBooleanValue(key) != bool){
			booleanValues.put(key,bool);
			fireModify();
		}
	}
	
	public void setIntValue(String key,int inte){
		if(this.getIntValue(key) !=  inte){
			intValues.put(key,inte);		
			fireModify();
		}
	}
	
	public void setDoubleValue(String key,double doub){
		if(this.getDoubleValue(key) !=  doub){
			doubleValues.put(key,doub);
			fireModify();
		}
	}
	
	public void setLongValue(String key,long lon){
		if(this.getLongValue(key) !=  lon){
			longValues.put(key,lon);
			fireModify();
		}
	}
	
	public void fireModify(){

		// The loops write each listed value back under its own name. The observable effect is the
		// controller refresh at the end.
		for(String label : stringAttributes){
			stringValues.put(label,this.getStringValue(label));
		}

		for(String label : booleanAttributes){
			booleanValues.put(label,this.getBooleanValue(label));
		}

		for(String label : intAttributes){
			intValues.put(label,this.getIntValue(label));
		}

		for(String label : doubleAttributes){
			doubleValues.put(label,this.getDoubleValue(label));
		}

		for(String label : longAttributes){
			longValues.put(label,this.getLongValue(label));
		}
		if(controller != null)controller.refreshPanelFields(this);
	}
	
	
	
	/*
	 * Funzioni generiche di impostazione dei valori dei campi generici
	 */
	
	public String findTypeFromLabel(String inLabel){

		// Each type's value map is consulted when it exists, and the name array otherwise. The
		// order is String, Boolean, Integer, Double, Long, so a name listed in two types resolves
		// to the first one.
		if(this.stringValues == null){
			for(String label : stringAttributes){
				if(label.equals(inLabel)){
					return "String";
				}
			}
		}else{
			if(this.stringValues.containsKey(inLabel)){
				return "String";
			}
		}
			
		if(this.booleanValues == null){
			for(String label : booleanAttributes){
				if(label.equals(inLabel)){
					return "Boolean";
				}
			}
		}else if(this.booleanValues.containsKey(inLabel)){
			return "Boolean";
		}

		if(this.intValues == null){
			for(String label : intAttributes){
				if(label.equals(inLabel)){
					return "Integer";
				}
			}
		}else if(this.intValues.containsKey(inLabel)){
			return "Integer";
		}

		if(this.doubleValues == null){
			for(String label : doubleAttributes){
				if(label.equals(inLabel)){
					return "Double";
				}
			}
	    }else if(this.doubleValues.containsKey(inLabel)){
			return "Double";
		}

		if(this.longValues == null){
			for(String label : longAttributes){
				if(label.equals(inLabel)){
					return "Long";
				}
			}
		}else if(this.longValues.containsKey(inLabel)){
			return "Long";
		}
				
		// The text "Null" marks an unknown name, which setValue ignores and getValue and
		// getValueInString turn into null and "".
		return "Null";

	}
	
	public void setValue(String key, Object newValue) {

		String type = this.findTypeFromLabel(key);
		
		if(type.equals("Null")){
			return;
		}

		switch (type) {

		case "String": {
			// String fields need a String argument. Anything else fails the cast, and null fails
			// in the String constructor.
			String newString = new String((String)newValue);
			this.setStringValue(key,newString);
			break;
		}

		case "Boolean": {

			// The non-string types convert through toString and then parse. For an int field, 42
			// or "42" gives 42, while "4.5" throws NumberFormatException.
			String conversionString = newValue.toString();
			// parseBoolean gives true only for "true" in any letter case, and every other text
			// becomes false.
			Boolean newBoolean = Boolean.parseBoolean(conversionString);
			this.setBooleanValue(key,newBoolean);
			break;
		}

		case "Integer": {

			String conversionString = newValue.toString();
			Integer newInteger = Integer.parseInt(conversionString);
			this.setIntValue(key, newInteger);
			break;
		}

		case "Double": {

			String conversionString = newValue.toString();
			Double newDouble = Double.parseDouble(conversionString);
			this.setDoubleValue(key,newDouble);
			break;
		}

		case "Long": {

			String conversionString = newValue.toString();
			Long newLong = Long.parseLong(conversionString);
			this.setLongValue(key,newLong);
			break;
		}

		default: {
			break;
		}
		}

	}
	
	/**
	 * Returns the stored value boxed to its type, or null for an unknown name.
	 */
	public Object getValue(String key){
		
		String type = this.findTypeFromLabel(key);
		
		if(type.equals("Null")){
			return null;
		}

		switch (type) {

		case "String": {

			return this.getStringValue(key);

		}

		case "Boolean": {

			return this.getBooleanValue(key);

		}

		case "Integer": {

			return this.getIntValue(key);

		}

		case "Double": {

			return this.getDoubleValue(key);

		}

		case "Long": {

			return this.getLongValue(key);

		}

		default: {
			return null;
		}

		}
	}
	
	public String getValueInString(String key){

		String type = this.findTypeFromLabel(key);
		
		if(type.equals("Null")){
			return "";
		}
	
		switch (type) {
				
		case "String": {
			
			return this.getStringValue(key);
			
		}
		
		case "Boolean": {
			
			Boolean bol = this.getBooleanValue(key);
			
			return bol.toString();
		}
		
		case "Integer": {
			
			Integer integ = this.getIntValue(key);
			
			return integ.toString();
		}
		
		case "Double": {
			
			Double doub = this.getDoubleValue(key);
			
			return doub.toString();
		}
		
		case "Long": {
			
			// Every long field is rendered as a date-hour text through DataConverter, not only
			// CreationDate.
			return DataConverter.convertDateHourFromLong(this.getLongValue(key));
		}
		
		default: {
			return "";
		}
			
		}	
	}
	
	/**
	 * The remaining methods are overridable defaults. Objects are modifiable, there is no table
	 * formatter or import field list, the import and copy hooks do nothing, and relations count as
	 * complete.
	 */
	public boolean isModifiable(){
		return true;
	}

	public Object getTableFormatterForField(String string) {
		
		return null;
	}

	public String [] getListOfFieldsToImport(){
		return null;
	}

	public void completeImport() {
				
	}
	
	public void completeCopy() {
		
	}

	public boolean isRelationComplete() {
		return true;
	}
	
	/**
	 * The default keeps every candidate, returning the same list it was given.
	 */
	public ArrayList<GenericObject> filterSearchOfObjectsForRelation(ArrayList<GenericObject> totalList){
		
		return totalList;
	}

}
