/*
 * Describes a named link between an entity object and a related GenericObject, with a
 * multiplicity, a type code and display settings for add, view and delete buttons. The constructor
 * makes all three buttons visible and leaves fixed dimension and hide-by-default off. Button names
 * stay null until they are set, and until then the getters fall back to default keys. Identity
 * rests only on the name: equals compares names, and compareTo orders relations by name in
 * reverse.
 */
package run;

public class Relation implements Comparable<Relation> {
	
	int molteplicity;
	public static final int MANY_TO_MANY_WITH_COPY = 1;
	public static final int MANY_TO_MANY = 0;
	public static final int DIRECT = 2;
	public static final int MONO = 3;
	
	GenericObject entityObject;
	GenericObject relationObject;
	private int relationType;
	private String name;
	private String addButtonName;
	private String visualizeButtonName;
	private String delButtonName;
	private boolean addButtonVisible;
	private boolean visualizeButtonVisible;
	private boolean delButtonVisible;
	private boolean isFixedDimension;
	private boolean isHideByDefault;
	
	public boolean isFixedDimension()
	{
		return isFixedDimension;	
	}

	public void setFixedDimension(boolean isFixedDimension) {
		this.isFixedDimension = isFixedDimension;
	}

	public boolean isDelButtonVisible() {
		return delButtonVisible;
	}

	public void setDelButtonVisible(boolean delButtonVisible) {
		this.delButtonVisible = delButtonVisible;
	}

	public boolean isVisualizeButtonVisible() {
		return visualizeButtonVisible;
	}

	public void setVisualizeButtonVisible(boolean visualizeButtonVisible) {
		this.visualizeButtonVisible = visualizeButtonVisible;
	}

	public boolean isAddButtonVisible() {
		return addButtonVisible;
	}

	public void setAddButtonVisible(boolean addButtonVisible) {
		this.addButtonVisible = addButtonVisible;
	}
	
	public String getDelButtonName() {
		// Falls back to "delete" when no name has been set, and passing null to the setter brings
		// this default back.
		if(delButtonName==null) return "delete"; else return delButtonName;
	}

	public void setDelButtonName(String delButtonName) {
		this.delButtonName = delButtonName;
	}


	public String getVisualizeButtonName() {
		if(visualizeButtonName==null) return "visualizemodifybutton"; else return visualizeButtonName;
	}

	public void setVisualizeButtonName(String visualizeButtonName) {
		this.visualizeButtonName = visualizeButtonName;
	}

	public String getAddButtonName() {
		if(addButtonName==null){
			// With no name set, a multiplicity of 1 gives "selectbutton" and any other value, such
			// as 0 or 2, gives "addbutton".
			if(getMolteplicity()!=1){
				return "addbutton";
			}
			else{
				return "selectbutton";
			}
		}
		else{
			return addButtonName;
		}
	}

	public void setAddButtonName(String addButtonName) {
		this.addButtonName = addButtonName;
	}
	
		
	public boolean equals(Object o){
		if(o instanceof Relation){
			// Two relations with the same name are equal whatever their objects, type or
			// multiplicity; a relation built with a null name throws NullPointerException here.
			return name.equals(((Relation)o).getRelationName());
		}
		else return false;
	}
	
	public String getRelationName() {
		return name;
	}
	
	public int getRelationType(){
		return relationType;
	}
	
	public Relation(String name,int molteplicity,int relationType,GenericObject entityObject, GenericObject relationObject){
		 this.name = name;
		 this.molteplicity = molteplicity;
		 this.entityObject = entityObject;
		 this.relationObject = relationObject;
		 this.relationType = relationType;
		 this.addButtonVisible = true;
		 this.visualizeButtonVisible = true;
		 this.delButtonVisible = true;
		 isFixedDimension = false;
		 isHideByDefault = false;
		}
	
	public int getMolteplicity(){
		return molteplicity;
	}
	
	public GenericObject getEntityObject(){
		return entityObject;
	}
	
	public GenericObject getRelationObject(){
		return relationObject;
	}
	
	/**
	 * Returns 0 for equal names and otherwise reverses natural name order: with this "a" and obj
	 * "b", "b".compareTo("a") is positive, so "a" sorts after "b".
	 */
	public int compareTo(Relation obj){
		if(obj.equals(this)) return 0;
		else return obj.name.compareTo(this.name);
	}

	
	public boolean isHideByDefault() {
		return isHideByDefault;
	}

	public void setHideByDefault(boolean hide) {
		this.isHideByDefault=hide;
	}
}
