/*
 * Builds the editable form for one generic object inside its parent panel. buildPart creates a
 * five-column fields panel and a controller. It then lays out one input per attribute, either by
 * attribute type or by the key list the GUI factory supplies. Each input is registered with the
 * controller as a listener and stored in the fields panel's typed maps. For add or modify
 * strategies it then appends a save button bound to F3 and hands the finished panel to the parent.
 * The caller setters and setHaveToAddRel must be called before buildPart, because it reads them
 * only once.
 */
package prisator.builders;

import prisator.commands.SaveCommandLauncher;
import prisator.mediationsystem.GenericObjectController;
import prisator.representationstrategy.AddNewStrategy;
import prisator.representationstrategy.ModifyStrategy;

import evbenor.GenericObjectFieldsPanel;
import evbenor.GenericObjectPanel;
import evbenor.NormalPanel;
import evbenor.RelationsPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.Relation;
import run.SystemMemory;

/**
 * Also listens to its own save button, so a click or an F3 press disables the button.
 */
public class GenericObjectFieldsPanelBuilder <T extends GenericObject> extends PanelPartBuilder implements ActionListener{
	
	/**
	 * Supplies the window, translator, object, representation strategy and GUI factory, and
	 * receives the finished fields panel and every relations panel built here.
	 */
	GenericObjectPanel<T> parentPanel;
	
	/**
	 * Created in buildPart before any inputs exist; it becomes the item, focus or "value" property
	 * listener of each registered input.
	 */
	GenericObjectController controller;
	
	/**
	 * Stays null unless the strategy is AddNewStrategy or ModifyStrategy; the F3 action reads this
	 * field when it fires, not when it is bound.
	 */
	SensibleNormalButton saveButton;
	
	private GenericObjectFieldsPanel <T> fieldsPanel;
	
	/**
	 * The same object the parent panel returns; the build methods ask it for attribute names and
	 * types.
	 */
	private GenericObject obj;
	
	public GenericObjectFieldsPanel<T> getFieldsPanel() {
		return fieldsPanel;
	}

	public void setFieldsPanel(GenericObjectFieldsPanel<T> fieldsPanel) {
		this.fieldsPanel = fieldsPanel;
	}

	/**
	 * When true, ordered builds skip RELATION_ keys, and in add mode the save launcher is told to
	 * add a relation to the caller after saving.
	 */
	private boolean haveToAddRel = false;
	
	/**
	 * Kept equal to the column count of the "wrap 5" layout created in buildPart.
	 */
	int colN;
	
	/**
	 * Passed to the save launcher only in add mode with haveToAddRel set; otherwise it is never
	 * read.
	 */
	private GenericObject callerObject;
	
	private RelationsPanel callerRelation;

	public boolean haveToAddRel() {
		return haveToAddRel;
	}

	public void setHaveToAddRel(boolean haveToAddRel) {
		this.haveToAddRel = haveToAddRel;
	}

	/**
	 * Keeps a typed reference to the same panel the superclass receives, so the generic panel's
	 * own methods can be used.
	 */
	public GenericObjectFieldsPanelBuilder(GenericObjectPanel<T> result){
		super(result);
		this.parentPanel = result;
	}
	
	
	
	public GenericObject getCallerObject() {
		return callerObject;
	}

	public RelationsPanel getCallerRelation() {
		return callerRelation;
	}

	/**
	 * The order of steps matters: the fields panel and controller must exist before either build
	 * method runs, because both methods add to the panel and register the controller on every
	 * input.
	 */
	public void buildPart(){
		// With "wrap 5", every fifth added component ends a row unless a "wrap" or "span"
		// constraint changes the flow.
		MigLayout mig = new MigLayout("wrap 5, fillx");
		this.colN = 5;
		fieldsPanel = new GenericObjectFieldsPanel<T>(
				mig, 
				parentPanel.getWindow(), 
				parentPanel.getTransl(), 
				parentPanel.getObject(), 
				null, 
				parentPanel.getRepresentationStrategy(), 
				parentPanel.getGuiFactory());
		// Cached here because both build methods query the object for types and attribute lists.
		obj = parentPanel.getObject();
		controller = new GenericObjectController(parentPanel.getObject(), fieldsPanel);
		// Registered before the build, so the factory already holds the new panel when its create
		// methods are called.
		parentPanel.getGuiFactory().setFieldsPanel(fieldsPanel);
		
			//no display order defined: use the attribute type grouping
			if(parentPanel.getGuiFactory().getOrderedAttributesAndRelations() == null)
				this.oldFieldsPanelBuild();
			//display order defined by the gui factory
			else
				this.newOrderedFieldsPanelBuild();
		
		// Reset so that a strategy other than add or modify leaves no button and no F3 binding.
		saveButton = null;
		if (parentPanel.getRepresentationStrategy() instanceof AddNewStrategy){
			//if the user requested a add operation the button
			//must have the label "Add to Database"
			saveButton = new SensibleNormalButton(SystemMemory.getUserCommonLangMod().getString("addtodbbutton"), 
					SystemMemory.imgSet.getImageIcon("save.png"), 
					SystemMemory.getUserCommonLangMod().getString("addtodbbuttontooltip"),
					parentPanel.getWindow());
			SaveCommandLauncher sv = new SaveCommandLauncher(parentPanel, saveButton);
			// Caller data reaches the launcher only here; the modify branch below never passes it
			// on.
			if (this.haveToAddRel() ){
				sv.setHaveToAddRelationAfterSave(true);
				sv.setCallerObj(this.getCallerObject());
				sv.setCallerRel(this.getCallerRelation());
			}
			saveButton.addCommand(sv);
			fieldsPanel.add(saveButton, "align right");
		}
		
		if (parentPanel.getRepresentationStrategy() instanceof ModifyStrategy){
			//if the user requested a modify operation the button
			//must have the label "Modify in Database"
			saveButton = new SensibleNormalButton(SystemMemory.getUserCommonLangMod().getString("modifyindbbutton"), 
					SystemMemory.imgSet.getImageIcon("save.png"), 
					SystemMemory.getUserCommonLangMod().getString("modifyindbbuttontooltip"),
					parentPanel.getWindow());
			saveButton.addCommand(new SaveCommandLauncher(parentPanel, saveButton));
			fieldsPanel.add(saveButton, "align right");
		}
		
		//shortcut: pressing F3 clicks the save button
		if (saveButton != null){
			saveButton.addActionListener(this);
			saveButton.setText(saveButton.getText()+" (F3)");
			
			// WHEN_IN_FOCUSED_WINDOW makes F3 work while any component in the parent's window has
			// focus, not only the parent panel itself.
			parentPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "saveAction");
		    parentPanel.getActionMap().put("saveAction", new AbstractAction()
		    {
				private static final long serialVersionUID = -6702834094453051381L;

				public void actionPerformed(ActionEvent e)
		        {
		        	// doClick notifies every action listener, including this builder's
		        	// actionPerformed, which disables the button just as a mouse click would.
		        	if(saveButton!=null)
		        		saveButton.doClick();
		        }
		    });
		}
		// Done last, so the parent gets the panel with all inputs and the save button already
		// added.
		parentPanel.setFieldsPanel(fieldsPanel);
	}
	
	public SensibleNormalButton getSaveButton() {
		return saveButton;
	}


	/**
	 * Each key is matched against the prefixes in the order written, and the first match wins. For
	 * example "SPAN2_Name" yields the attribute "Name" in a two-column cell, and an unprefixed
	 * "Name" yields it in a single cell.
	 */
	private synchronized void newOrderedFieldsPanelBuild(){
		for (String key: parentPanel.getGuiFactory().getOrderedAttributesAndRelations()){
			
			if (key.startsWith("RELATION_")){
				
				// While a relation is being added for a caller, relation panels are left out of
				// this form entirely.
				if (!this.haveToAddRel()){
					// An empty label with zero maximum height plus "wrap" ends the current row, so
					// the relations panel starts on a fresh one.
					JLabel l = new JLabel("");
					l.setMaximumSize(new Dimension(l.getPreferredSize().width, 0));
					fieldsPanel.add(l, "wrap");
					// For example "RELATION_Owners" gives the relation name "Owners".
					String relationName = new String(key.substring(9));//9 is the len of "RELATION_"
					
					RelationsPanel relPanel = parentPanel.getGuiFactory().
							createRelationsPanelComponent(relationName, controller, parentPanel);
					fieldsPanel.add(relPanel, "span");
					// The instanceof test is true for any non-null panel, so only a null result is
					// skipped.
					if (relPanel instanceof RelationsPanel)
						parentPanel.addRelationsPanel(relPanel);
				}
			}
			
			else if (key.startsWith("HIDESHOWCOMPLIST_")){
				// The helper receives this builder and the whole key, prefix included, and adds
				// its own components.
				GenericObjectFieldsHideShowPanelBuilder hideComp = new GenericObjectFieldsHideShowPanelBuilder(this, key);
				hideComp.addComponents();
			}
			
			else if (key.startsWith("IMGSEPARATOR_")){
				fieldsPanel.add(new JLabel(""), "wrap");
				// 13 is the length of "IMGSEPARATOR_"; the rest of the key is the icon name looked
				// up in the image set.
				String imgiconname = new String(key.substring(13));
				JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
			    sep.setOpaque(true);
			    // The width is two thirds of the screen width in integer arithmetic, so a 1920
			    // pixel screen gives 1280.
			    sep.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*2/3, 2));
			    
			    TitleLabel ll =
						new TitleLabel("");
				ll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(imgiconname), SystemMemory.layout.LittleDimension);
				
				NormalPanel np = new NormalPanel();
				np.add(ll, "cell 0 0");
				np.add(sep, "cell 1 0");
				fieldsPanel.add(np, "span");
			}
			
			else if (key.startsWith("HALFIMGSEPARATOR_")){
				// 17 is the length of "HALFIMGSEPARATOR_". Unlike the full separator, no row break
				// comes first and the result spans only two cells.
				String imgiconname = new String(key.substring(17));
				JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
			    sep.setOpaque(true);
			    // The width is one fifth of the screen width, so 1920 gives 384.
			    sep.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*1/5, 2));
			    
			    TitleLabel ll =
						new TitleLabel("");
				ll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(imgiconname), SystemMemory.layout.LittleDimension);
				
				NormalPanel np = new NormalPanel();
				np.add(ll, "cell 0 0");
				np.add(sep, "cell 1 0");
				fieldsPanel.add(np, "span 2");
			}
			
			else if (key.startsWith("WRAPLINE_")){
				// An empty label with "wrap" forces the next key onto a new row.
				fieldsPanel.add(new JLabel(""), "wrap");
			}
			
			else if (key.startsWith("BLANK_")){
				// Takes up exactly one layout cell, shifting later components one column right.
				fieldsPanel.add(new JLabel(" "));
			}
			else if (key.startsWith("BIGBLANK_")){
				fieldsPanel.add(new JLabel("                                "));
			}
			
			else if (key.startsWith(":")){
				// Keys starting with ":" create and register an input without adding it to the
				// panel. The value is tracked by the controller and the fields panel but is not
				// shown here.
				String newKey = new String(key.substring(1));
				// The type name from the object is compared case-insensitively with the simple
				// class names; a type matching none of the five creates nothing.
				if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(String.class.getSimpleName())){
					
					JComponent jtc = parentPanel.getGuiFactory().createTextComponent(newKey);
					// Combo boxes report through item events and text components through focus
					// events; a component of any other kind is neither listened to nor stored.
					if (jtc instanceof JComboBox){
						((JComboBox) jtc).addItemListener(controller);
						fieldsPanel.putStringComponent(newKey, jtc);
					}
					else if(jtc instanceof JTextComponent){
						jtc.addFocusListener(controller);
						fieldsPanel.putStringComponent(newKey, jtc);
					}
					
				}
				
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(Boolean.class.getSimpleName())){
					
					SensibleCheckBox scb = parentPanel.getGuiFactory().createCheckBoxComponent(newKey);
					scb.addFocusListener(controller);
					fieldsPanel.putBooleanComponent(newKey, scb);
					
				}
				
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(Integer.class.getSimpleName())){
					JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(newKey);
					if (jic instanceof JComboBox){
						((JComboBox) jic).addItemListener(controller);
					}
					else if(jic instanceof JFormattedTextField)
						jic.addPropertyChangeListener("value", controller);
					fieldsPanel.putIntComponent(newKey, jic);
				}
				
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(Double.class.getSimpleName())){
					JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(newKey);
					if (jdc instanceof JComboBox)
						((JComboBox) jdc).addItemListener(controller);
					else if(jdc instanceof JFormattedTextField)
						jdc.addPropertyChangeListener("value", controller);
					fieldsPanel.putDoubleComponent(newKey, jdc);
				}
				
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(Long.class.getSimpleName())){
					JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(newKey);
					jlc.addFocusListener(controller);
					fieldsPanel.putLongComponent(newKey, jlc);
				}
			}
			
			else if (key.startsWith("SPAN2_")){
				// 6 is the length of "SPAN2_"; the rest of the key is the attribute label.
				String newKey = new String(key.substring(6));//6 is the len of "SPAN2_"
				if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(String.class.getSimpleName())){
					
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jtc = parentPanel.getGuiFactory().createTextComponent(newKey);
					if (jtc instanceof JComboBox){
						((JComboBox) jtc).addItemListener(controller);
						fieldsPanel.putStringComponent(newKey, jtc);
					}
					else if(jtc instanceof JTextComponent){
						jtc.addFocusListener(controller);
						fieldsPanel.putStringComponent(newKey, jtc);
					}

					// IdentificationCode is still registered above, so its value stays tracked,
					// but no label or input is shown for it.
					if (!newKey.equals("IdentificationCode")){
						normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
						
						// A text area goes inside a scroll panel so long text scrolls instead of
						// growing the form.
						if (jtc instanceof JTextArea){
							normlittle.add(new ScrollPanel(jtc));
							fieldsPanel.add(normlittle, "span 2");
						}
						else{
							normlittle.add(jtc);
							fieldsPanel.add(normlittle, "span 2");
						}
					}
				}
				
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(Boolean.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					
					SensibleCheckBox scb = parentPanel.getGuiFactory().createCheckBoxComponent(newKey);
					scb.addFocusListener(controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(scb);
					
					fieldsPanel.add(normlittle, "span 2");
					
					fieldsPanel.putBooleanComponent(newKey, scb);
				}
				
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(Integer.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					
					JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(newKey);
					if (jic instanceof JComboBox)
						((JComboBox) jic).addItemListener(controller);
					else if(jic instanceof JFormattedTextField)
						jic.addPropertyChangeListener("value", controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jic);
					
					fieldsPanel.add(normlittle, "span 2");
					fieldsPanel.putIntComponent(newKey, jic);
				}
				
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(Double.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					
					JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(newKey);
					if (jdc instanceof JComboBox)
						((JComboBox) jdc).addItemListener(controller);
					else if(jdc instanceof JFormattedTextField)
						jdc.addPropertyChangeListener("value", controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jdc);
					
					fieldsPanel.add(normlittle, "span 2");
					fieldsPanel.putDoubleComponent(newKey, jdc);
				}
				
				else if (obj.findTypeFromLabel(newKey).equalsIgnoreCase(Long.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					
					JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(newKey);
					jlc.addFocusListener(controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(newKey));
					normlittle.add(jlc);
					
					fieldsPanel.add(normlittle, "span 2");
					fieldsPanel.putLongComponent(newKey, jlc);
				}
			}
			
			else{
				// Plain keys put the label above the input in a small single-column panel that
				// fills one cell of the five-column grid.
				if (obj.findTypeFromLabel(key).equalsIgnoreCase(String.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jtc = parentPanel.getGuiFactory().createTextComponent(key);
					if (jtc instanceof JComboBox){
						((JComboBox) jtc).addItemListener(controller);
						fieldsPanel.putStringComponent(key, jtc);
					}
					else if(jtc instanceof JTextComponent){
						jtc.addFocusListener(controller);
						fieldsPanel.putStringComponent(key, jtc);
					}
					
					// The same rule as above: the identification code is registered but never
					// displayed.
					if (!key.equals("IdentificationCode")){
						normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
						
						if (jtc instanceof JTextArea){
							normlittle.add(new ScrollPanel(jtc));
							fieldsPanel.add(normlittle);
						}
						else{
							normlittle.add(jtc);
							fieldsPanel.add(normlittle);
						}
						
					}
				}
				
				else if (obj.findTypeFromLabel(key).equalsIgnoreCase(Boolean.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					SensibleCheckBox scb = parentPanel.getGuiFactory().createCheckBoxComponent(key);
					scb.addFocusListener(controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
					normlittle.add(scb);
					
					fieldsPanel.add(normlittle);
					fieldsPanel.putBooleanComponent(key, scb);
				}
				
				else if (obj.findTypeFromLabel(key).equalsIgnoreCase(Integer.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(key);
					if (jic instanceof JComboBox){
						((JComboBox) jic).addItemListener(controller);
					}
					else if(jic instanceof JFormattedTextField)
						jic.addPropertyChangeListener("value", controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
					normlittle.add(jic);
					
					fieldsPanel.add(normlittle);
					fieldsPanel.putIntComponent(key, jic);
				}
				
				else if (obj.findTypeFromLabel(key).equalsIgnoreCase(Double.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(key);
					if (jdc instanceof JComboBox)
						((JComboBox) jdc).addItemListener(controller);
					else if(jdc instanceof JFormattedTextField)
						jdc.addPropertyChangeListener("value", controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
					normlittle.add(jdc);
					
					fieldsPanel.add(normlittle);
					fieldsPanel.putDoubleComponent(key, jdc);
				}
				
				else if (obj.findTypeFromLabel(key).equalsIgnoreCase(Long.class.getSimpleName())){
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(key);
					jlc.addFocusListener(controller);
					
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
					normlittle.add(jlc);
					
					fieldsPanel.add(normlittle);
					fieldsPanel.putLongComponent(key, jlc);
				}
				
				else{
					NormalPanel normlittle = new NormalPanel(new MigLayout("wrap"));
					JComponent jlc = parentPanel.getGuiFactory().createTextComponent(key);
					normlittle.add(parentPanel.getGuiFactory().createLabelComponent(key));
					normlittle.add(jlc);
					fieldsPanel.add(normlittle);
				}
			}
		}
	}
	
	/**
	 * Adds inputs in a fixed order: strings, a row break, relation panels, booleans, integers,
	 * doubles, longs. Each label and each input takes its own cell, so a pair can be split across
	 * a row end of the five-column grid.
	 */
	private synchronized void oldFieldsPanelBuild(){

		for (String key: obj.getStringAttributes()){
			JComponent jtc = parentPanel.getGuiFactory().createTextComponent(key);
			if (jtc instanceof JComboBox){
				((JComboBox) jtc).addItemListener(controller);
				fieldsPanel.putStringComponent(key, jtc);
			}
			else if(jtc instanceof JTextComponent){
				jtc.addFocusListener(controller);
				fieldsPanel.putStringComponent(key, jtc);
			}
			
			// The identification code input is stored for the controller but neither it nor its
			// label is added.
			if (!key.equals("IdentificationCode")){
				fieldsPanel.add(parentPanel.getGuiFactory().createLabelComponent(key));
				
				if (jtc instanceof JTextArea)
					fieldsPanel.add(new ScrollPanel(jtc));
				else
					fieldsPanel.add(jtc);
			}
		}
		// Ends the row of string fields so the relation panels start on a new line.
		fieldsPanel.add(new JLabel(""), "wrap");
		
		// Unlike the ordered build, relation panels are added here even when haveToAddRel is set.
		if(obj.getRelationsMap().keySet().size()>0){
			for (Relation relation: obj.getRelationsMap().keySet()){
				RelationsPanel relPanel = new RelationsPanel(obj, controller, 
						obj.getRelationObjects(relation),
						relation, parentPanel);
				// "span" makes each relations panel take the whole row.
				fieldsPanel.add(relPanel,"span");
				parentPanel.addRelationsPanel(relPanel);
			}
		}
		
		for (String key: obj.getBooleanAttributes()){
			SensibleCheckBox scb = parentPanel.getGuiFactory().createCheckBoxComponent(key);
			scb.addFocusListener(controller);
			fieldsPanel.add(parentPanel.getGuiFactory().createLabelComponent(key));
			fieldsPanel.add(scb);
			fieldsPanel.putBooleanComponent(key, scb);
		}
		
		for (String key: obj.getIntAttributes()){
			JComponent jic = parentPanel.getGuiFactory().createIntegerTextComponent(key);
			if (jic instanceof JComboBox){
				((JComboBox) jic).addItemListener(controller);
			}
			else if(jic instanceof JFormattedTextField)
				jic.addPropertyChangeListener("value", controller);
			
			fieldsPanel.add(parentPanel.getGuiFactory().createLabelComponent(key));
			fieldsPanel.add(jic);
			fieldsPanel.putIntComponent(key, jic);
		}
		
		for (String key: obj.getDoubleAttributes()){
			JComponent jdc = parentPanel.getGuiFactory().createDoubleTextComponent(key);
			if (jdc instanceof JComboBox)
				((JComboBox) jdc).addItemListener(controller);
			else if(jdc instanceof JFormattedTextField)
				jdc.addPropertyChangeListener("value", controller);
			fieldsPanel.add(parentPanel.getGuiFactory().createLabelComponent(key));
			fieldsPanel.add(jdc);
			fieldsPanel.putDoubleComponent(key, jdc);
		}
		
		for (String key: obj.getLongAttributes()){
			JComponent jlc = parentPanel.getGuiFactory().createLongTextComponent(key);
			jlc.addFocusListener(controller);
			fieldsPanel.add(parentPanel.getGuiFactory().createLabelComponent(key));
			fieldsPanel.add(jlc);
			fieldsPanel.putLongComponent(key, jlc);
		}
	}

	/**
	 * Read only during buildPart, so it must be set before buildPart is called.
	 */
	public void setCallerObj(GenericObject callerObj) {
		this.callerObject = callerObj;
		
	}

	/**
	 * Read only during buildPart in add mode with haveToAddRel set, and passed to the save
	 * launcher.
	 */
	public void setCallerRel(RelationsPanel callerRel) {
		this.callerRelation = callerRel;
	}

	/**
	 * Moving focus to the button first makes any focused field lose focus, which runs the focus
	 * listeners those fields carry. The button is then disabled, so a repeated click or F3 press
	 * does not fire it again.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == saveButton){
			saveButton.requestFocusInWindow();
			saveButton.setEnabled(false);
		}
	}

}
