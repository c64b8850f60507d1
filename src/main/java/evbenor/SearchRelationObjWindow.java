/*
 * A search dialog that lets the user find objects of a relation's entity type and link them to a
 * caller object. The constructor builds the form from the entity's GUI factory, fills the table
 * with the filtered result of searchFirst20, and shows the window before it returns.
 * actionPerformed dispatches on the event source. Search replaces searchTableModel.data in place,
 * a combo change rebuilds the value fields in fixed layout cells, ok builds relation objects from
 * the selected rows, visualize opens tabs, and add starts creating a new entity. Pressing Enter in
 * any value field is routed to the search branch.
 */
package evbenor;

import prisator.directors.GenericObjectPanelBuilderDirector;
import prisator.guicomponentsfactory.GOTableModel;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.mediationsystem.Mediator;
import prisator.representationstrategy.AddNewStrategy;
import prisator.representationstrategy.ModifyStrategy;
import prisator.representationstrategy.VisualizationStrategy;

import functions.DataConverter;

import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.Relation;
import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * The window listens to its own buttons, its combo box and every value field it creates, so one
 * actionPerformed and one keyPressed handle all of its input.
 */
public class SearchRelationObjWindow extends TooltipedWindow implements ActionListener,KeyListener{
	GOTableModel<?> callerTableModel;
	/**
	 * Supplies the entity template, the relation-object template and the relation type that ok and
	 * add branch on.
	 */
	Relation relation;
	/**
	 * The object that owns the relations panel; it filters every result list and becomes entity1
	 * of each new relation object.
	 */
	GenericObject callerObject;
	Mediator mediator;
	GenericObject entityObject;
	protected SensibleNormalButton searchbutton;
	protected SensibleNormalButton cancel;
	protected SensibleNormalButton ok;
	protected SensibleLittleButton visualize;
	protected SensibleLittleButton add;
	protected SensibleComboBox searchfield;
	/**
	 * Holds the single search value, or the "from" value for date ranges; it is replaced on every
	 * combo change, so it must always be read from the field, never cached.
	 */
	protected JComponent searchvaluefield;
	/**
	 * Created only for date-range labels, so it stays null until such a label has been shown.
	 */
	protected JComponent searchToField;
	private static ResourceBundle commonTransl=SystemMemory.getUserCommonLangMod();
	protected TitleLabel title;
	/**
	 * Raw labels in the same order as the combo items, so the combo's selected index indexes this
	 * array directly.
	 */
	protected String[] searchlabels;
	private NormalPanel panel;
	GOTableModel<?> searchTableModel;
	private RelationsPanel relationPanel;
	JTable table; 
	/**
	 * Upper limit on rows accepted by ok; zero or a negative value means no limit.
	 */
	private int maxSelectable;
	private static final long serialVersionUID = 1140521998252251441L;
	private SensibleNormalLabel searchvlabel;
	private SensibleNormalLabel searchToLabel;

	public SearchRelationObjWindow (Relation rel, GenericObject callerOb, RelationsPanel pan, int maxSelectable){
		super("SearchRelationObjWindow",commonTransl);
		this.relation=rel;
		this.callerObject=callerOb;
		this.maxSelectable=maxSelectable;
		relationPanel=pan;
		// Must be non-empty, because index 0 is selected below and decides the initial layout.
		searchlabels=relation.getEntityObject().getGuiFactory().getSearchForLabels();
		this.entityObject=relation.getEntityObject();
		entityObject.getGuiFactory().setGuiFactoryProperties(this, entityObject.getTransl(), entityObject,null,new ModifyStrategy());
		this.setIconImage(SystemMemory.imgSet.getImage("find.png"));
		this.setTitle(commonTransl.getString("search")+" "+entityObject.getTransl().getString(entityObject.getObjectName())+" ");
		title=new TitleLabel(commonTransl.getString("search")+" "+entityObject.getTransl().getString(entityObject.getObjectName())+" ",SystemMemory.imgSet.getImageIcon("find.png"));
		this.setBackground(SystemMemory.layout.background);
		this.setResizable(false);
		panel= new NormalPanel(new MigLayout());	
		searchfield=new SensibleComboBox(commonTransl.getString("searchforlabeltooltip"), this);

		for(String field:searchlabels){
			// CreationDate always gets the range suffix; other labels get it only when their type
			// is "long" and the name contains "Date", the same test used everywhere a date range
			// is chosen.
			if (field.equals("CreationDate")==true){
				searchfield.addItem(commonTransl.getString("CreationDate")+" "+commonTransl.getString("fromto"));
			}
			else if (entityObject.findTypeFromLabel(field).equalsIgnoreCase("long") && field.contains("Date")){
				searchfield.addItem(entityObject.getTransl().getString(field)+" "+commonTransl.getString("fromto"));
			}else{
				searchfield.addItem(entityObject.getTransl().getString(field));
			}
		}
		searchfield.setEditable(false);
		// Selecting index 0 here fires no rebuild, because this window is only added as the
		// combo's listener further down.
		searchfield.setSelectedIndex(0);
		JSeparator sep= new JSeparator();
		sep.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width/5),3));
		SensibleNormalLabel searchforlabel=new SensibleNormalLabel(commonTransl.getString("searchforlabel"), commonTransl.getString("searchforlabeltooltip"), this);
		// The initial fields follow label 0, which matches the selection just made; a date label
		// gets a from/to pair, anything else gets one field.
		if (entityObject.findTypeFromLabel(searchlabels[0]).equalsIgnoreCase("long") && searchlabels[0].contains("Date")){
			searchvlabel=new SensibleNormalLabel(commonTransl.getString("searchfromlabel"), commonTransl.getString("searchfromlabeltooltip"), this);
			searchvaluefield=entityObject.getGuiFactory().createGraphicComponent(searchlabels[searchfield.getSelectedIndex()]);
			searchvaluefield.addKeyListener(this);
			searchToLabel=new SensibleNormalLabel(commonTransl.getString("searchtolabel"), commonTransl.getString("searchtolabeltooltip"), this);
			searchToField=entityObject.getGuiFactory().createGraphicComponent(searchlabels[searchfield.getSelectedIndex()]);
			searchToField.addKeyListener(this);
		}else{
			searchvlabel=new SensibleNormalLabel(commonTransl.getString("searchvlabel"), commonTransl.getString("searchvlabeltooltip"), this);
			searchvaluefield=entityObject.getGuiFactory().createGraphicComponent(searchlabels[searchfield.getSelectedIndex()]);
			searchvaluefield.addKeyListener(this);
		}
		searchbutton=new SensibleNormalButton(commonTransl.getString("searchbutton"), SystemMemory.imgSet.getImageIcon("find.png"), commonTransl.getString("searchbuttontooltip"),this);
		searchbutton.setActionCommand("searchbutton");
		cancel=new SensibleNormalButton(commonTransl.getString("cancelbutton"), SystemMemory.imgSet.getImageIcon("cancel.png"), commonTransl.getString("cancelbuttontooltip"),this);
		searchbutton.addActionListener(this);
		cancel.addActionListener(this);
		ok=new SensibleNormalButton(commonTransl.getString("createrelation"), SystemMemory.imgSet.getImageIcon("ok.png"), commonTransl.getString("createrelationtooltip"),this);
		ok.addActionListener(this);
		// The table opens with the searchFirst20 result, passed through callerObject's filter
		// before it becomes the model data.
		ArrayList<GenericObject> total=entityObject.getDB().searchFirst20(entityObject);
		searchfield.addActionListener(this);
		searchTableModel=entityObject.getGuiFactory().createTableModel(callerObject.filterSearchOfObjectsForRelation(total));
		table=entityObject.getGuiFactory().createTable(searchTableModel);
		ScrollPanel tablesp= new ScrollPanel(table);
		// Sized from the screen, for example 1920x1080 gives 1920*10/18 = 1066 by 1080/4 = 270
		// pixels with integer division.
		tablesp.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width*10/18),(SystemMemory.sysInfo.screenresolution.height/4)));
		visualize=new SensibleLittleButton(commonTransl.getString("visualize"), SystemMemory.imgSet.getImageIcon("visualize.png"), commonTransl.getString("visualizetooltip"), this);
		visualize.addActionListener(this);
		add=new SensibleLittleButton(commonTransl.getString("new"), SystemMemory.imgSet.getImageIcon("add.png"), commonTransl.getString("addtooltip")+" "+entityObject.getTransl().getString(entityObject.getObjectName()), this);
		add.addActionListener(this);
		// Rows 3 and 4 hold the value fields; actionPerformed removes and re-adds components in
		// those exact cells, so the grid positions must stay in step with it.
		panel.add(title,"cell 0 0 3 1");
		panel.add(sep, "cell 0 1 3 1");
		panel.add(searchforlabel, "cell 0 2 1 1");
		panel.add(searchfield,"cell 1 2 2 1");
		panel.add(searchvlabel,"cell 0 3 1 1");
		panel.add(searchvaluefield, "cell 1 3 1 1");
		panel.add(searchbutton, "cell 2 3 1 1");
		if (entityObject.findTypeFromLabel(searchlabels[0]).equalsIgnoreCase("long") && searchlabels[0].contains("Date")){
			panel.add(searchToLabel,"cell 0 4 1 1");
			panel.add(searchToField, "cell 1 4 1 1");
		}
		panel.add(tablesp, "cell 0 5 4 1");
		panel.add(add,"cell 2 8 1 1");
		panel.add(visualize, "cell 3 8 1 1");
		panel.add(cancel, "cell 1 9 1 1");
		panel.add(ok, "cell 1 9 1 1");
		// The tooltip component is inherited from TooltipedWindow and spans the full width of the
		// last row.
		panel.add(tooltip, "cell 0 10 4 1");
		panel.validate();
		panel.repaint();
		this.setContentPane(panel);
		pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
		searchvaluefield.requestFocusInWindow();
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		// Builds a synthetic event whose source is searchbutton, so Enter runs the same search
		// branch as a click.
		if (event.getKeyCode()==KeyEvent.VK_ENTER){
		  this.actionPerformed(new ActionEvent(searchbutton, ActionEvent.ACTION_PERFORMED, "searchbutton"));
		}		
	}
	@Override
	public void keyReleased(KeyEvent event) {}
	@Override
	public void keyTyped(KeyEvent event) {}
	
	/**
	 * The unchecked warning comes from casting the table model to GOTableModel<GenericObject> in
	 * the ok branch.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==searchbutton){
			// The special label searches every field through the DB looked up by name (objectName
			// + "DB"); unlike the plain branch, this one runs even when the value is empty.
			if(searchlabels[searchfield.getSelectedIndex()].equalsIgnoreCase("newsearchforallfields")){
				String value=entityObject.getGuiFactory().getValueOfComponent(searchvaluefield);
				ArrayList<GenericObject> objList=SystemMemory.INSTANCE.getDB(entityObject.getObjectName()+"DB").searchLikeInAll(entityObject, value);
				searchTableModel.data=callerObject.filterSearchOfObjectsForRelation(objList);
				searchTableModel.fireTableDataChanged();
			}else if (entityObject.findTypeFromLabel(searchlabels[searchfield.getSelectedIndex()]).equalsIgnoreCase("long") && searchlabels[searchfield.getSelectedIndex()].contains("Date")){
				String from=entityObject.getGuiFactory().getValueOfComponent(searchvaluefield);
				String to=entityObject.getGuiFactory().getValueOfComponent(searchToField);
				if (DataConverter.dateHourFormatControl(from) && DataConverter.dateHourFormatControl(to)){
					// The same column is passed twice, paired with the from and to values.
					String[] columns={searchlabels[searchfield.getSelectedIndex()],searchlabels[searchfield.getSelectedIndex()]};
					String[] values={from,to};
					ArrayList<GenericObject> objList=SystemMemory.INSTANCE.getDB(entityObject.getObjectName()+"DB").searchExactMultipleValue(entityObject, columns, values);
					searchTableModel.data=callerObject.filterSearchOfObjectsForRelation(objList);
					searchTableModel.fireTableDataChanged();
				}
				else{
					// When either date fails the format check, only a warning appears and the
					// table keeps its previous rows.
					new NabirioDialog("errordate", "commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
			else{
				String value=entityObject.getGuiFactory().getValueOfComponent(searchvaluefield);
				// An empty or null value starts no search, so the previous results stay visible.
				if (value!=null && !value.equals("")){
					ArrayList<GenericObject> objList=entityObject.getDB().searchLike(entityObject, searchlabels[searchfield.getSelectedIndex()], value);
					searchTableModel.data=callerObject.filterSearchOfObjectsForRelation(objList);
					searchTableModel.fireTableDataChanged();
				}
			}
			// The label is saved after every search attempt, including one rejected for a bad
			// date.
			SystemMemory.INSTANCE.saveLastSearchLabel(entityObject.getObjectName(), searchlabels[searchfield.getSelectedIndex()]);
		}else if (e.getSource()==searchfield){
			String selected=searchlabels[searchfield.getSelectedIndex()];
			if (entityObject.findTypeFromLabel(selected).equalsIgnoreCase("long") && selected.contains("Date")){
				// The null checks cover switching to a date label when no range components have
				// been created yet.
				if (searchToLabel!=null){
					panel.remove(searchToLabel);
				}
				if (searchToField!=null){
					panel.remove(searchToField);
				}
				panel.remove(searchvlabel);
				panel.remove(searchvaluefield);
				// New components are created instead of reused, so the Enter key listener must be
				// attached to each new field again.
				searchvlabel=new SensibleNormalLabel(commonTransl.getString("searchfromlabel"), commonTransl.getString("searchfromlabeltooltip"), this);
				searchvaluefield=entityObject.getGuiFactory().createGraphicComponent(searchlabels[searchfield.getSelectedIndex()]);
				searchvaluefield.addKeyListener(this);
				searchToLabel=new SensibleNormalLabel(commonTransl.getString("searchtolabel"), commonTransl.getString("searchtolabeltooltip"), this);
				searchToField=entityObject.getGuiFactory().createGraphicComponent(searchlabels[searchfield.getSelectedIndex()]);
				searchToField.addKeyListener(this);
				panel.add(searchvlabel,"cell 0 3 1 1");
				panel.add(searchvaluefield, "cell 1 3 1 1");
				panel.add(searchToLabel, "cell 0 4 1 1");
				panel.add(searchToField, "cell 1 4 1 1");
				panel.validate();
				panel.repaint();
				// pack resizes the window for the added or removed fourth row.
				this.pack();
				this.repaint();
				searchvaluefield.requestFocusInWindow();
			}else{
				// Removing range components that were never created can throw, and the catch
				// absorbs that. searchToField keeps its old reference afterwards, but the date
				// branch recreates it before reading it.
				try{
					panel.remove(searchToLabel);
					panel.remove(searchToField);		
				}catch(Exception e1){
				}
				panel.remove(searchvlabel);				
				panel.remove(searchvaluefield);
				searchvlabel=new SensibleNormalLabel(commonTransl.getString("searchvlabel"), commonTransl.getString("searchvlabeltooltip"), this);
				searchvaluefield=entityObject.getGuiFactory().createGraphicComponent(selected);
				searchvaluefield.addKeyListener(this);
				panel.add(searchvlabel,"cell 0 3 1 1");
				panel.add(searchvaluefield, "cell 1 3 1 1");
				panel.validate();
				panel.repaint();
				this.pack();
				this.repaint();
				searchvaluefield.requestFocusInWindow();
			}
			
		}else if (e.getSource()==cancel){
			// Closes the dialog without touching the relations panel.
			this.dispose();
		}
		else if (e.getSource()==ok){
			// With no selected row, ok does nothing at all.
			if (table.getSelectedRow()!=-1){
				int[] selectionofOk=table.getSelectedRows();
				// For example, with maxSelectable 2 and three selected rows, the warning shows the
				// limit 2 and no relation is created.
				if (maxSelectable<=0 || selectionofOk.length<=maxSelectable){
					for (int i=0;i<selectionofOk.length;i++){
						// View indices are converted to model indices, so the right object is
						// taken even when the table is sorted.
						int index=table.convertRowIndexToModel(selectionofOk[i]);
						GenericObject obj=((GOTableModel<GenericObject>)table.getModel()).getObjectAt(index);
						// Counts this object's existing relation records by matching objectName +
						// "IdentificationCode" against its equals value.
						String[] columns={obj.getObjectName()+"IdentificationCode"};
						String[] values={obj.getEqualsValue()};
						ArrayList<GenericObject> existentRelationsOfOppositeObject=relation.getRelationObject().getDB().searchExactMultipleValue(relation.getRelationObject(), columns, values);
						int number=0;
						// number ends as the multiplicity of the last relation on obj whose entity
						// has the caller's object name; it stays 0 when none matches, and 0 means
						// no limit.
						for (Relation entRel:obj.getRelationsMap().keySet()){
							if (entRel.getEntityObject().getObjectName().equals(callerObject.getObjectName())==true){
								number=entRel.getMolteplicity();
							}
						}
						// For example, with number 1 and one existing record, a warning is shown
						// and this object is skipped while the loop continues.
						if ((number!=0) && (existentRelationsOfOppositeObject.size()>=number)){
							new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("objectalreadyhasitsnumberofrelations"),NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
						}else{
							// Works on a clone of the template, so the relation definition itself
							// is never modified.
							GenericObject relationObject=relation.getRelationObject().clone();//RELATION OBJECT == relazione
							relationObject.setEntity1(callerObject);
							relationObject.setEntity2(obj);
							relationObject.compile();
							// A many-to-many link goes straight to the relations panel; other
							// types open CompileRelationWindow on the event thread so the user can
							// fill in the relation's own fields.
							if (relation.getRelationType()==Relation.MANY_TO_MANY){
								this.dispose();
								relationPanel.addRelationObject(relationObject,obj);
							}else{
								SwingUtilities.invokeLater(new CompileRelationWindow(relationObject,CompileRelationWindow.ADD_NEW_MASK,relationPanel));
								this.dispose();
							}
						}
					}
				}else{//error number of selection
					new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("maxnumberofrelationswarning")+" "+maxSelectable,
							NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
		}else if (e.getSource()==visualize){
			if (table.getSelectedRowCount()>0){
				int[] selection=table.getSelectedRows();
				// The set opens an object that was selected more than once only once.
				HashSet<GenericObject> objectsToVisualizeModify=new HashSet<GenericObject>();
				for (int i=0;i<selection.length;i++){
					int index=table.convertRowIndexToModel(selection[i]);
					GenericObject obj=searchTableModel.getObjectAt(index);
					objectsToVisualizeModify.add(obj);
				}
				for (GenericObject obj:objectsToVisualizeModify){
					// Each object gets a panel built with VisualizationStrategy inside the caller
					// panel's window, and it is added there as a tab titled with the object's
					// principal value.
					GenericObjectPanelBuilderDirector<GenericObject> pbd=new GenericObjectPanelBuilderDirector(obj,relationPanel.callerPanel.getWindow(),obj.getTransl(), new VisualizationStrategy(),obj.getGuiFactory());
					pbd.build();
					GenericObjectPanel<?> np=pbd.getResult();
					relationPanel.callerPanel.getWindow().addTabToCentralPanel(commonTransl.getString("modify")+" "+obj.getTransl().getString(obj.getObjectName())+" "+np.getObject().getPrincipalValue(),np);
				}
				this.dispose();
			}
		}else if (e.getSource()==add){	
			// entity2 is a fresh clone of the entity template, so the relation points at a new,
			// empty object.
			GenericObject relationObject=relation.getRelationObject().clone();//RELATION OBJECT == relazione
			relationObject.setEntity1(callerObject);//faccio riferimento all'oggetto al quale appartiene il pannello delle relazioni
			relationObject.setEntity2(relation.getEntityObject().clone());
			relationObject.compile();
			if (relation.getRelationType()==Relation.MANY_TO_MANY){
				this.dispose();
				// With no adding control fields (null or a first entry that is empty), the add-new
				// panel opens directly as a tab. Otherwise AddGenericObjectControlWindow asks for
				// those fields first. Both receive setHaveToAddRelationAfterSave(true),
				// callerObject and relationPanel.
				if ((relation.getEntityObject().getGuiFactory().getAddingControlFields()==null)||(relation.getEntityObject().getGuiFactory().getAddingControlFields()[0].equals(""))){
					GenericObjectPanelBuilderDirector<GenericObject> pbd = new GenericObjectPanelBuilderDirector(relation.getEntityObject().clone(),relationPanel.callerPanel.getWindow(),relationPanel.callerPanel.getWindow().getTransl(1), new AddNewStrategy(),relation.getEntityObject().getGuiFactory());
					pbd.setHaveToAddRelationAfterSave(true);
					pbd.setCallerObj(callerObject);
					pbd.setCallerRel(relationPanel);
					pbd.build();
					GenericObjectPanel<?> np=pbd.getResult();
					relationPanel.callerPanel.getWindow().addTabToCentralPanel(commonTransl.getString("addnewtab")+" "+relation.getEntityObject().getTransl().getString(relation.getEntityObject().getObjectName()), np);
				}else{
					AddGenericObjectControlWindow gb=new AddGenericObjectControlWindow(
							relation.getEntityObject().clone(),
							(GuiComponentAbstractFactory) relation.getEntityObject().getGuiFactory(), 
							relation.getEntityObject().getGuiFactory().getAddingControlFields(),
							relationPanel.callerPanel.getWindow());
					gb.setHaveToAddRelationAfterSave(true);
					gb.setCallerObj(callerObject);
					gb.setCallerRel(relationPanel);
				}																
			}
			else{
				// Relation types other than many-to-many use ADD_NEW_RWC_MASK here, unlike the
				// ADD_NEW_MASK used for existing objects in the ok branch.
				SwingUtilities.invokeLater(new CompileRelationWindow(relationObject,CompileRelationWindow.ADD_NEW_RWC_MASK,relationPanel));
				this.dispose();
			}
		}
	}
}
