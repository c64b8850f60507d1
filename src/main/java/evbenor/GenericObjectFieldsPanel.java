/*
 * Swing panel that shows one GenericObject's typed attributes in editing components, kept in five
 * maps keyed by attribute label: string, boolean, int, double and long. Components are registered
 * through the put methods; refreshFields then walks each attribute list of a given object and
 * writes its values into the matching components. Relation panels passed to add are remembered
 * only when the GUI factory asks for all relations to be updated on a relation event, and
 * refreshFields updates those first. findComponentType works the other way, from a component back
 * to its type name and label.
 */
package evbenor;

import prisator.builders.GenericObjectFieldsHideShowPanelBuilder;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.AbstractRepresentationStrategy;

import functions.DataConverter;

import evbenor.sensiblecomponents.SensibleCheckBox;

import java.awt.LayoutManager;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;

public class GenericObjectFieldsPanel<T extends GenericObject> extends ModPanel<T>implements GOFieldsPanel
{
	/**
	 * Stays null until add stores the first panel, so getRelationPanel needs at least one stored
	 * panel.
	 */
	ArrayList<RelationsPanel> relcontainer;
	private static final long serialVersionUID = -3825307060311101936L;
	public GenericObjectFieldsPanel(LayoutManager layout, ModWindow window,
			ResourceBundle trans, GenericObject obj,ArrayList<GenericObject>objList,AbstractRepresentationStrategy representationStrategy,GuiComponentAbstractFactory<T> guiFactory) {
		super(layout, window, trans,objList,representationStrategy,guiFactory);
		this.object = obj;
		((MigLayout)layout).setRowConstraints("[]0[]");
	}
	
	public void add(RelationsPanel rel,String s )
	{
		super.add(rel,s);
		// The panel is always laid out, but it is kept for later refreshes only when a factory
		// exists and asks for all relations to be updated.
		if(this.getGuiFactory() != null && (this.getGuiFactory().haveToUpdateAllRelsAtRelEvent()))
		{
			if(this.relcontainer==null)
				this.relcontainer = new ArrayList<RelationsPanel>();
			this.relcontainer.add(rel);
		}
	}
	public GenericObject object;	
	
	/**
	 * Each map holds one component per label; putting the same label again replaces the old
	 * component and returns it.
	 */
	public HashMap<String,JComponent> stringComponentsMap = new HashMap<String,JComponent>();
	public HashMap<String,SensibleCheckBox> booleanComponentsMap = new HashMap<String,SensibleCheckBox>();
	public HashMap<String,JComponent> intComponentsMap = new HashMap<String,JComponent>();
	public HashMap<String,JComponent> doubleComponentsMap = new HashMap<String,JComponent>();
	public HashMap<String,JComponent> longComponentsMap = new HashMap<String,JComponent>();
	ArrayList<GenericObjectFieldsHideShowPanelBuilder> hideshowboxref;
	public JComponent getStringComponent(String s)
	{
		return stringComponentsMap.get(s);
	}
	public SensibleCheckBox  getBooleanComponent(String s)
	{
		return booleanComponentsMap.get(s);
	}
	public JComponent getIntComponent(String s)
	{
		return intComponentsMap.get(s);
	}
	public JComponent getDoubleComponent(String s)
	{
		return doubleComponentsMap.get(s);
	}
	public JComponent getLongComponent(String s)
	{
		return longComponentsMap.get(s);
	}
	public JComponent putStringComponent(String s,JComponent jtc)
	{
		return stringComponentsMap.put(s, jtc);
	}
	public SensibleCheckBox putBooleanComponent(String s,SensibleCheckBox checkbox)
	{
		return booleanComponentsMap.put(s, checkbox);
	}
	public JComponent putIntComponent(String s,JComponent jic)
	{
		return intComponentsMap.put(s, jic);
	}
	public JComponent putDoubleComponent(String s,JComponent jdc)
	{
		return doubleComponentsMap.put(s, jdc);
	}
	public JComponent putLongComponent(String s,JComponent comp)
	{
		return longComponentsMap.put(s, comp);
	}
	
	public void removeObjectFromTable( GenericObject  id) {}
	
	
	/**
	 * Returns {type name, label} for the first map holding this exact instance (== comparison),
	 * searched in the order String, Boolean, Integer, Double, Long. For example, a checkbox stored
	 * under "active" gives {"Boolean", "active"}, and an unregistered component gives {"Null",
	 * "Null"}.
	 */
	public String[] findComponentType(JComponent comp)
	{
		String[] info = new String[2];
		for(String l:stringComponentsMap.keySet())
		{
			if(stringComponentsMap.get(l)==comp)
			{
				info[0]="String";
				info[1]=l;
				return info;
			}
		}
		for(String l:booleanComponentsMap.keySet())
		{
			if(booleanComponentsMap.get(l)==comp)
			{
				info[0]="Boolean";
				info[1]=l;
				return info;
			}
		}
		for(String l:intComponentsMap.keySet())
		{
			if(intComponentsMap.get(l)==comp)
			{
				info[0]="Integer";
				info[1]=l;
				return info;
			}
		}
		for(String l:doubleComponentsMap.keySet())
		{
			if(doubleComponentsMap.get(l)==comp)
			{
				info[0]="Double";
				info[1]=l;
				return info;
			}
		}
		for(String l:longComponentsMap.keySet())
		{
			if(longComponentsMap.get(l)==comp)
			{
				info[0]="Long";
				info[1]=l;
				return info;
			}
		}
		info[0]="Null";
		info[1]="Null";
		return info;
	}
	
	/**
	 * Linear scan comparing relation names; returns null when no stored panel matches.
	 */
	public RelationsPanel getRelationPanel(String relationName)
	{
		for(RelationsPanel pan:relcontainer)
		{
			if(relationName.equals(pan.getRelation().getRelationName()))
				return pan;
		}
		return null;
	}
	@Override
	public synchronized void refreshFields(GenericObject obj)
	{
		 // Tracks the label being handled so the error report below can name it.
		 String errlabellog = "";
		try
		{
			
			// Relation panels are updated before any field values are written.
			if( this.getGuiFactory() != null && (this.getGuiFactory().haveToUpdateAllRelsAtRelEvent()) && relcontainer!=null   )
			{
				for(RelationsPanel pan : relcontainer)
				{
					pan.relationsListUpdateLight();
				}
			}
			for(String label : obj.getStringAttributes())
			{
				 errlabellog = label;
				JComponent component =  stringComponentsMap.get(label);
				// Only combo boxes and text components are handled; any other component type under
				// a string label is left untouched.
				if(component instanceof JComboBox)
				{
					// Setting is skipped when the shown value already equals the object's value.
					if(!((JComboBox)component).getSelectedItem().equals(obj.getStringValue(label)))
						((JComboBox)component).setSelectedItem( obj.getStringValue(label));
				}
				else if(component instanceof JTextComponent)
				{
					if(!((JTextComponent)component).getText().equals(obj.getStringValue(label)))
						((JTextComponent)component).setText(obj.getStringValue(label));
				}
			}
			
			for(String label : obj.getBooleanAttributes())
			{
				
				 errlabellog = label;
				// There is no null check here: a boolean label with no registered checkbox ends in
				// the catch block, and the labels after it are not refreshed.
				booleanComponentsMap.get(label).setSelected(obj.getBooleanValue(label));

			}
			for(String label : obj.getIntAttributes())
			{
				 errlabellog = label;
				JComponent component = intComponentsMap.get(label);
				if(component instanceof JComboBox)
				{
					// The combo box is compared with the boxed int value, but a formatted field is
					// always given the value.
					if(!((JComboBox)component).getSelectedItem().equals(obj.getIntValue(label)))
						((JComboBox)component).setSelectedItem( obj.getIntValue(label));
				}
				else if(component instanceof JFormattedTextField)
				{
					((JFormattedTextField)intComponentsMap.get(label)).setValue(obj.getIntValue(label));
				}
			}
			for(String label : obj.getDoubleAttributes())
			{
				 errlabellog = label;
				JComponent component = doubleComponentsMap.get(label);
				if(component instanceof JComboBox)
				{
					if(!((JComboBox)component).getSelectedItem().equals(obj.getDoubleValue(label)))
						((JComboBox)component).setSelectedItem( obj.getDoubleValue(label));
				}
				else if(component instanceof JFormattedTextField)
				{
					((JFormattedTextField)doubleComponentsMap.get(label)).setValue(obj.getDoubleValue(label));
				}
			}
			for(String label : obj.getLongAttributes())
			{
				 errlabellog = label;
				JComponent component = longComponentsMap.get(label);
				if(component instanceof JComboBox)
				{
					if(!((JComboBox)component).getSelectedItem().equals(obj.getLongValue(label)))
						((JComboBox)component).setSelectedItem( obj.getLongValue(label));
				}
				else
				{
					// A long shown in a non-combo component is taken to be a text component and
					// displays the date-hour string converted from the long, for example a
					// timestamp shown as its formatted date and hour.
					String date=DataConverter.convertDateHourFromLong(obj.getLongValue(label));
					if(!((JTextComponent) component).getText().equals(date))
						((JTextComponent) component).setText(date);
				}
			}
		}
		catch(Exception e)
		{
			// The full stack trace is kept as text so it can be appended to the report.
			StringWriter st = new StringWriter(); e.printStackTrace(new PrintWriter(st));
			String errormessage = st.toString();	
			try 
			{
				String obname = "";
				if(this.object != null)
					obname = this.object.getObjectName();
				// When an object list is present, its first element's name takes the place of
				// this.object's name.
				if(this.objectList!=null && this.objectList.size()>0)
					obname = this.objectList.get(0).getObjectName();
				// The report is thrown and caught at once so that its stack trace, carrying label,
				// object name and original trace, is printed; the caller never sees an exception.
				throw new Exception("THE LABEL THAT CAUSED ERROR IS: "+ errlabellog +"   \n THE OBJECT TYPE IS: "+obname+"\n"+errormessage);
			} 
			catch (Exception e1) 
			{
				e1.printStackTrace();
			}
		}
	}
	public GenericObject getObject() {
		return object;
	}
	public void setObject(GenericObject object) {
		this.object = object;
	}
	/**
	 * This panel has no buttons panel: the setter ignores its argument and the getter returns
	 * null.
	 */
	public void setButtonsPanel(JComponent buttonsPanel) {	}
	@Override
	public JComponent getButtonsPanel() {
		return null;
	}
	public ArrayList<GenericObjectFieldsHideShowPanelBuilder> getHideshowboxref() {
		return hideshowboxref;
	}
	public void setHideshowboxref(
			ArrayList<GenericObjectFieldsHideShowPanelBuilder> hideshowboxref) {
		this.hideshowboxref = hideshowboxref;
	}
	/**
	 * The list is created on first use, so getHideshowboxref returns null until a builder is
	 * added.
	 */
	public void addShowHideBoxRef( GenericObjectFieldsHideShowPanelBuilder genericObjectFieldsHideShowPanelBuilder )
	{
		if(hideshowboxref==null)
			hideshowboxref=new ArrayList<GenericObjectFieldsHideShowPanelBuilder>();
		hideshowboxref.add(genericObjectFieldsHideShowPanelBuilder);
	}
	
}
