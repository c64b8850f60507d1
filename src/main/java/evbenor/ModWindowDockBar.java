/*
 * Holds one module entity's prototype object and its GUI factory, and builds menu items to add,
 * search or list that entity inside the owning ModWindow. The ModWindow later moves these items
 * onto the matching environment icon. Item clicks reach actionPerformed, which works on clones of
 * the prototype and factory so each opened panel or window gets its own copies. A locked bar
 * answers any click with the purchase dialog instead.
 */
package evbenor;

import central.ModWindowsRegistry;

import prisator.commands.SearchAllCommand;
import prisator.directors.GenericObjectPanelBuilderDirector;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.AddNewStrategy;

import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JMenu;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.NabirioHtmlDialog;

public abstract class ModWindowDockBar extends JMenu implements GuiComponent, ActionListener {
	private static final long serialVersionUID = 7388989108013709054L;
	private ResourceBundle transl;
	/*translatinos for the current modules.
	 * The generic wrld is composed by translations in the commonTransl
	 * while the additional Modules have specific translations
	 *  
	 */

	private ResourceBundle commonTransl=SystemMemory.getUserCommonLangMod();

	private ModWindow window; //the window containing this bar
	
	protected SensibleNormalMenuItem addbutton;
	protected SensibleNormalMenuItem searchbutton;
	protected SensibleNormalMenuItem searchallbutton;
	private GenericObject prototype; //the prototype for this module
	private GuiComponentAbstractFactory<GenericObject> guiFactory;
	/**
	 * Captured from the factory by addCreateObjectButton and handed to the control window when the
	 * add item is used.
	 */
	private String[] addForLabels;
	private String objName;

	/**
	 * Reads the labels from the GUI factory, so it needs the constructor that takes a prototype.
	 */
	public String[] getSearchForLabels() {
		return getGuiFactory().getSearchForLabels();
	}

	/**
	 * When true, every action on this bar shows the purchase message instead of acting.
	 */
	private boolean lock=false;
	private String addButtonText;

	public boolean isLocked(){
		return lock;
	}
	public void setLocked(boolean lo){
		this.lock=lo;
	}

	public String getAddButtonText() {
		return addButtonText;
	}

	public void setAddButtonText(String addButtonText) {
		this.addButtonText = addButtonText;
	}

	/**
	 * The window is set first because the module bundle comes from its index 1; the factory comes
	 * from the prototype. Only the search-all item is added here, while add and search items need
	 * explicit calls.
	 */
	public ModWindowDockBar(ModWindow modWindow,
			GenericObject proObj) {
		setWindow(modWindow);
		setTransl(getWindow().getTransl(1));
		setPrototype(proObj);
		setGuiFactory((GuiComponentAbstractFactory<GenericObject>) getPrototype().getGuiFactory());
		objName = new String(getPrototype().getObjectName());
		addSearchAllButton();
	}

	/**
	 * Sets only the window and the bundle: no prototype, factory or menu items.
	 */
	public ModWindowDockBar(ModWindow modWindow) {
		setWindow(modWindow);
		setTransl(getWindow().getTransl(1));
	}
	

	public void actionPerformed(ActionEvent e) {
		if(isLocked()){
			NabirioHtmlDialog messageDialog=new NabirioHtmlDialog(
					"functionnotavailableinthisversion","commons",
				ModWindowsRegistry.getBuyAdditionalModulesURL(),NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("question.png"));
		}
		else if (e.getSource()==addbutton) {
			// With no adding control fields, or an empty first one, the add panel is built
			// directly with AddNewStrategy; otherwise a control window asks for those fields
			// first.
			if (getGuiFactory().getAddingControlFields()==null||getGuiFactory().getAddingControlFields()[0].equals("")) {
				CursorToolkit.startWaitCursor();
				GenericObjectPanelBuilderDirector<GenericObject> pbd =
						new GenericObjectPanelBuilderDirector<GenericObject>(getPrototype().clone(), getWindow(),
									getWindow().getTransl(1),  new AddNewStrategy(),
									getGuiFactory().clone());
			pbd.build();
			GenericObjectPanel<?> np = pbd.getResult();

				// The tab title joins the common "addnewtab" text, a space, and the object name
				// translated by the prototype's own bundle.
				getWindow().addTabToCentralPanel(
						new StringBuilder(commonTransl.getString("addnewtab")).append(" ").
						append(getPrototype().getTransl().getString(objName)).toString(), np);
				CursorToolkit.stopWaitCursor();
			} else {
				CursorToolkit.startWaitCursor();
				new AddGenericObjectControlWindow(getPrototype().clone(), getGuiFactory().clone(),
								addForLabels, getWindow());
				CursorToolkit.stopWaitCursor();
			}
		} else if (e.getSource() == searchbutton) {
			new SearchGenericObjectWindow(getSearchForLabels(), getPrototype().clone(), 
					getGuiFactory().clone(), getWindow());
		}
		else if (e.getSource()==dbstressTestButton){
			// Clones the prototype 1001 times and stores each clone through addToDB.
			for(int i=0; i<1001;i++){
				GenericObject go=getPrototype().clone();
				go.addToDB();
			}
			return;
		}
		else if (e.getSource()==searchallbutton) {
			new SearchAllCommand(this).execute();
		}
	}
	
	/**
	 * A custom text key K uses the common bundle keys K and K followed by "tooltip"; otherwise the
	 * text is the common "addbutton" text, a space, and the object name translated by the module
	 * bundle.
	 */
	public void addCreateObjectButton() {
		this.addForLabels = getGuiFactory().getAddingControlFields();
		String txtbtn,txtbtntooltip;
		if(getAddButtonText()!=null){
			txtbtn=commonTransl.getString(getAddButtonText());
			txtbtntooltip=commonTransl.getString(getAddButtonText()+"tooltip");
		}else{
			txtbtn=new StringBuilder(commonTransl.getString("addbutton")).append(" ").
					append(getTransl().getString(objName)).toString();
			txtbtntooltip=commonTransl.getString("addbuttontooltip");
		}
			addbutton = new SensibleNormalMenuItem(txtbtn,SystemMemory.imgSet.getImageIcon("add.png"),txtbtntooltip,getWindow());
		addbutton.addActionListener(this);
		add(addbutton);
	}
	
	/**
	 * Label and tooltip both end with the object name translated by the module bundle, after a
	 * space.
	 */
	public void addSearchObjectButton() {
		
		searchbutton = new SensibleNormalMenuItem(new StringBuilder(commonTransl.getString("searchbutton")).append(" ").
				append(getTransl().getString(objName)).toString(),SystemMemory.imgSet.getImageIcon("find.png"),
						new StringBuilder(commonTransl.getString("searchbuttontooltip")).append(" ").
						append(getTransl().getString(objName)).toString(),getWindow());
		searchbutton.addActionListener(this);
		
		add(searchbutton);

	}
	public void addSearchAllButton() {
		
		searchallbutton = new SensibleNormalMenuItem(commonTransl.getString("searchallbutton"),SystemMemory.imgSet.getImageIcon("findall.png"),
				commonTransl.getString("searchallbuttontooltip"),getWindow());
		searchallbutton.addActionListener(this);
			
		add(searchallbutton);
	}
	SensibleNormalButton dbstressTestButton;
	/**
	 * Its text and tooltip both use the common "dbstress" key, and its clicks reach
	 * actionPerformed like the menu items.
	 */
	public void  addDBStressTestButton(){
		dbstressTestButton=new SensibleNormalButton(commonTransl.getString("dbstress"),
				SystemMemory.imgSet.getImageIcon("ok.png"),commonTransl.getString("dbstress"),getWindow());
		dbstressTestButton.addActionListener(this);
		add(dbstressTestButton);
	}
	/*
	 * Getters and Setters methods
	 */
	public GenericObject getPrototype() {
		return prototype;
	}

	private void setPrototype(GenericObject prototype) {
		this.prototype = prototype;
	}

	public ModWindow getWindow() {
		return window;
	}

	private void setWindow(ModWindow window) {
		this.window = window;
	}

	public ResourceBundle getTransl() {
		return transl;
	}

	private void setTransl(ResourceBundle transl) {
		this.transl = transl;
	}

	public GuiComponentAbstractFactory<GenericObject> getGuiFactory() {
		return guiFactory;
	}

	private void setGuiFactory(GuiComponentAbstractFactory<GenericObject> guiFactory) {
		this.guiFactory = guiFactory;
	}
}
