package prisator.commands;

import prisator.builders.GenericObjectFieldsHideShowPanelBuilder;
import prisator.guicomponentsfactory.GOTableModel;
import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponent;
import prisator.representationstrategy.AddNewStrategy;
import prisator.representationstrategy.ModifyStrategy;

import functions.StringNormalizer;

import evbenor.GenericObjectFieldsPanel;
import evbenor.GenericObjectPanel;
import evbenor.ModPanel;
import evbenor.RelationsPanel;
import evbenor.SearchResultsPanel;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleDoubleFormattedTextField;
import evbenor.sensiblecomponents.SensibleIntegerFormattedTextField;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingWorker;
import javax.swing.text.JTextComponent;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.TextFieldsDateControl;
import supportclasses.WaitWindowThread;

/**
 * Command responsible for saving <code>GenericObject</code>'s in SystemMemory DB and, subsequently do
 * various DBs changes necessary to the system requirements.
 * 
 */
public class SaveGenericObjectInDBCommand<T extends GenericObject> extends SwingWorker<Void, Void>
		implements ModCommand, SystemCommand {

	/**
	 * Created at the start of doInBackground and disposed in done(); the null check there covers a
	 * worker that failed before reaching it.
	 */
	WaitWindowThread wait;
	
	/**
	 * Set only by registComponent when the registered component is savingPanel itself, so
	 * savingPanel must be registered before execute(), or doInBackground fails on a null object.
	 */
	GenericObject savingObject;
	GenericObjectPanel<T> savingPanel;
	/**
	 * Holds every registered component, savingPanel included; after a successful save only the
	 * SearchResultsPanel entries are refreshed.
	 */
	ArrayList<ModPanel<T>> otherPanels;
	/**
	 * Mediators reported through markPass; a plain list, so the same mediator can appear more than
	 * once.
	 */
	private ArrayList<Mediator> medList;
	
	//parameter set to true if a relationObject has to be added to caller RelationsPanel after saving operation is 
	//successfully executed
	boolean saveOk;
	/**
	 * Read only after a successful save; when true, callerRel and callerObj must both be set or
	 * the relation step throws.
	 */
	boolean haveToAddRelationAfterSave=false;
	//useful variables to add relationObject to relationPanel
	GenericObject callerObj;
	RelationsPanel callerRel;
	
	private JButton savingButton;
	

	/**
	 * Service records queued during the save; created lazily by addhideshowpaneltosave, so it
	 * stays null when nothing was queued.
	 */
	ArrayList<GenericObject> hideshowpanelslist;
	
	
	/**
	 * @return the callerObj
	 */
	public GenericObject getCallerObj() {
		return callerObj;
	}


	/**
	 * @param callerObj the callerObj to set
	 */
	public void setCallerObj(GenericObject callerObj) {
		this.callerObj = callerObj;
	}


	/**
	 * @return the callerRel
	 */
	public RelationsPanel getCallerRel() {
		return callerRel;
	}


	/**
	 * @param callerRel the callerRel to set
	 */
	public void setCallerRel(RelationsPanel callerRel) {
		this.callerRel = callerRel;
	}


	/**
	 * @return the haveToAddRelationAfterSave
	 */
	public boolean haveToAddRelationAfterSave() {
		return haveToAddRelationAfterSave;
	}


	/**
	 * @param haveToAddRelationAfterSave the haveToAddRelationAfterSave to set
	 */
	public void setHaveToAddRelationAfterSave(boolean haveToAddRelationAfterSave) {
		this.haveToAddRelationAfterSave = haveToAddRelationAfterSave;
	}


	/**
	 * Default constructor, takes the GenericObjectPanel from which the command retrieve its 
	 * operative components necessary to accomplish the task, and the button that started the saving.
	 * @param panel
	 */
	public SaveGenericObjectInDBCommand(GenericObjectPanel<T> panel, JButton butt) {
		super();
		this.savingPanel=panel;
		this.otherPanels=new ArrayList<ModPanel<T>>();
		this.medList=new ArrayList<Mediator>();
		this.savingButton=butt;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	
	/**
	 * Registers components to be notified by command, depending on their relation with the GenericObjectPanel 
	 * received on construction, as confirmed by confirmInterest() method. <BR>
	 */
	@SuppressWarnings("unchecked")
	public synchronized void registComponent(ModComponent component) {
		// Components that do not share the saved object are ignored without notice.
		if(this.confirmInterest(component)){
			if(component==savingPanel){
				// The saved object is taken from the panel at registration time, not when the
				// worker runs.
				this.savingObject=((GenericObjectPanel<?>)component).getObject();
				otherPanels.add((ModPanel<T>)component);
				}
			else{
				otherPanels.add((ModPanel<T>)component);
			}
		}
	}
	
	/**
	 * A command typically registrates components that can share the same object contained in main panel, therefore 
	 * allowing such objects to keep updated with new changes. For this reason registration isn't strictly type oriented,
	 * since two components with the same object can be potentially either GenericObjectPanel or SearchResultsPanel.
	 * This method allows to verify that registration condition is legal.
	 * @param component
	 * @return
	 */
	public synchronized boolean isModuleInterestedIn(ModComponent component) {
		// Both instanceof tests are evaluated because of the non-short-circuit |; the result is
		// the same as with ||.
		if(component instanceof GenericObjectPanel<?>|
				component instanceof SearchResultsPanel){
			return true;
		}
		else{
			return false;
		}
	}
	
	
	/**
	 * Verifies that components to be registered share the object of command main GenericObjectPanel.
	 * @return true if components share the object, false otherwise. 
	 */
	@SuppressWarnings("unchecked")
	public synchronized boolean confirmInterest(ModComponent comp) {
		//test scritto in capo ad una arrayList<GenericObject> == testa contains dove conferma se contiene ob.equals(esaminato)
		if(((ModPanel<T>)comp).getObject()!=null&&((ModPanel<T>)comp).getObject().equals(savingPanel.getObject())){
				// Any component reaching this method is cast to ModPanel, so a component of
				// another type throws here.
				return true;
		}
		else if(((ModPanel<T>)comp).getObjectList()!=null&&(((ModPanel<T>)comp).getObjectList().contains(savingPanel.getObject()))){
						return true;
					}
		else if(comp instanceof SearchResultsPanel &&
					((SearchResultsPanel)comp).isTotalIndex() && 
					((SearchResultsPanel)comp).getObject().getObjectName().equals(savingPanel.getObject().getObjectName())){
						// A total-index results panel lists every object of a type, so it matches
						// by object name even when the saved object is not in it yet.
						return true;
		}
		else{
				return false;
			}
	}
	
	
	/**
	 * @return true if indicated mediator has already submitted a state change to the command, false otherwise. 
	 */
	public synchronized boolean alreadySubmitted(Mediator med){
		// contains compares with equals.
		if(medList.contains(med)){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Allows a mediator to notify command about a state change he has just submitted. <BR>
	 * @param med
	 */
	public synchronized void markPass(Mediator med){
		// No duplicate check: a mediator marked twice is stored twice.
		medList.add(med);
	}


	@SuppressWarnings("unchecked")
	@Override
	protected synchronized Void doInBackground() throws Exception {
		
		// join() blocks this worker until the wait object's run() returns; only then do the checks
		// and the save begin.
		wait = new WaitWindowThread();
		Thread t = new Thread(wait);
		t.start();
		t.join();
		
		GenericObjectFieldsPanel<T> panel=savingPanel.getFieldsPanel();
		
		
		//Checking date format
		if(TextFieldsDateControl.datesTextFieldControl(panel.longComponentsMap))
		{
			//Checking mail addresses
			if(StringNormalizer.mailAddressesControl(panel.stringComponentsMap))
			{

				//building a conditioning flag to know if normalization function is active
				boolean normalizecontrol=SystemMemory.programConfig.getBooleanValue("normalizationactive");

				//assigning string values
				for (String stringLabel : savingObject.getStringAttributes())
				{

					// Components that are neither combo boxes nor text components are skipped, and
					// the attribute keeps its previous value.
					JComponent textComponent = panel.getStringComponent(stringLabel);

					if(textComponent instanceof JComboBox)
					{
						String value=(String) (((JComboBox)textComponent).getSelectedItem());
						//controlling saving rules for current combobox
						if(!(textComponent instanceof SensibleComboBox)||((SensibleComboBox)textComponent).haveToSaveNewVals())
						{
							// A plain combo box always records its value; a SensibleComboBox does
							// so only when haveToSaveNewVals() is true. The combo store gets the
							// untrimmed value, the object the trimmed one.
							SystemMemory.comboDb.add(stringLabel, value);
						}
						savingObject.setStringValue(stringLabel,value.trim());
					}
					else if(textComponent instanceof JTextComponent)
					{
						String value=((JTextComponent)textComponent).getText();
						String savingvalue=value.trim();
						//if system has normalization feature active,
						//we have to calculate normalized form
						//of attribute string
						if(normalizecontrol)
						{
							// Autocorrection receives the untrimmed text, so the trim above
							// applies only when normalization is off.
							savingvalue=savingObject.applyAutoCorrectiontoAttribute(stringLabel, value);
						}

						savingObject.setStringValue(stringLabel,savingvalue);
					}
				}

				for(String booleanLabel:savingObject.getBooleanAttributes())
				{
					savingObject.setBooleanValue(booleanLabel, panel.getBooleanComponent(booleanLabel).isSelected());
				}

				for(String intLabel:savingObject.getIntAttributes())
				{
					JComponent textComponent=panel.getIntComponent(intLabel);
					if(textComponent instanceof JComboBox)
					{
						// Integer combos always record their value, with no SensibleComboBox
						// check. A non-numeric selection makes parseInt throw; that ends the
						// worker and reaches done() as an ExecutionException, which shows the
						// saveobjecterror dialog.
						String valueString=((JComboBox)textComponent).getSelectedItem().toString();
						Integer value=Integer.parseInt(valueString);
						SystemMemory.comboDb.add(intLabel, value.toString());
						savingObject.setIntValue(intLabel, value);

					}
					else if(textComponent instanceof SensibleIntegerFormattedTextField)
					{
						// getValue() is the field's last committed value, not the text currently
						// typed.
						String valueString=((JFormattedTextField)textComponent).getValue().toString();
						Integer value=Integer.parseInt(valueString);
						savingObject.setIntValue(intLabel, value);
					}
				}

				for(String doubleLabel:savingObject.getDoubleAttributes())
				{
					JComponent textComponent=panel.getDoubleComponent(doubleLabel);

					if(textComponent instanceof JComboBox){
						String valueString=((JComboBox)textComponent).getSelectedItem().toString();
						Double value=Double.parseDouble(valueString);
						SystemMemory.comboDb.add(doubleLabel, value.toString());
						savingObject.setDoubleValue(doubleLabel, value);
					}
					else if(textComponent instanceof SensibleDoubleFormattedTextField)
					{
						String valueString=((JFormattedTextField)textComponent).getValue().toString();
						Double value=Double.parseDouble(valueString);
						savingObject.setDoubleValue(doubleLabel, value);
					}
				}

				for (String longLabel : savingObject.getLongAttributes())
				{
					// Every long component is cast to a text component; the text is converted by
					// the same date helper whose check guarded this whole block.
					JTextComponent textComponent=(JTextComponent)panel.getLongComponent(longLabel);
					String value=textComponent.getText();
					savingObject.setLongValue(longLabel,TextFieldsDateControl.datesTextFieldReturnString(value));
				}

				// Reset before the strategy check: a strategy that is neither AddNew nor Modify,
				// or an object that is not ready, leaves it false and ends in the databaseerror
				// dialog.
				saveOk=false;
				// depending on a panel status, we do certain things
				if(savingPanel.getRepresentationStrategy() instanceof AddNewStrategy)
				{
					if(savingObject.readyToAddInDB())
					{
						//Adding GenericObject in DB: saved only if the DB accepted it
						saveOk=savingObject.addToDB();

						//Changing savingPanel status to Saved
						if(saveOk)
							savingPanel.setSaved();

					}
				}
				else if(savingPanel.getRepresentationStrategy() instanceof ModifyStrategy)
				{
					if (savingObject.readyToModifyInDB())
					{
						//Modifying GenericObject in DB: saved only if the DB accepted it
						saveOk=savingObject.saveModifyToDB();
						//Changing savingPanel status
						if(saveOk)
							savingPanel.setSaved();

					}
				}
				//if saveoperation has succeeded
				if (saveOk) {

					// automatic actions
					// if there is a caller object and a relationObject has to
					// be added to Panel
					if (haveToAddRelationAfterSave()) {
						// creating new relationInstance
						GenericObject relationObject = getCallerRel().getRelation().getRelationObject().clone();
						// The caller object is entity 1 and the just-saved object is entity 2, on
						// a clone of the relation's prototype object.
						relationObject.setEntity1(getCallerObj());
						relationObject.setEntity2(savingObject);
						relationObject.compile();
						getCallerRel().addRelationObject(relationObject, savingObject);
					}

					// Checking saved object relationPanels to control if some
					// of them are active and/or visible or not and save this
					// changes in system service database
					for (RelationsPanel relpan : savingPanel.getRelationPanels()) {
						// Records are keyed "HIDE" + panel name + "RELATIONPANEL"; an existing
						// record is overwritten with the current visibility and queued even when
						// unchanged.
						GenericObject savedhideshowobj = SystemMemory.INSTANCE.getServiceObject("HIDE" + relpan.getRelPanelName() + "RELATIONPANEL", false);
						// if exist, check if state is different, than change
						// state to saved object
						if (savedhideshowobj != null) {
							savedhideshowobj.setBooleanValue("Boolean0", relpan.isScrollvis());
							// need a method to add new updated hideshowobj to a
							// queue of object saving in db
							this.addhideshowpaneltosave(savedhideshowobj);
						}
						// if is missing, it has to search if panel state is
						// already set in database as default or not and is
						// different, then a new instance of panel hideshowobj
						// has to be saved in db
						else {
							// if panel is set showing by default and is visible
							// then nothing has to be saved
							// if panel is hiding by default (true) and is
							// visible, or showing by default and is hidden,
							// then a new instance has to be saved.
							if (relpan.isScrollvis() && relpan.getRelation().isHideByDefault() || !relpan.isScrollvis() && !relpan.getRelation().isHideByDefault()) {
								// A record is created only when visibility differs from the
								// relation's default. For example, with hideByDefault true and the
								// panel visible, a record with Boolean0 true is written; a panel
								// that matches its default writes nothing.
								GenericObject ob = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
								ob.setStringValue("IdentificationCode", "HIDE" + relpan.getRelPanelName() + "RELATIONPANEL");
								ob.setBooleanValue("Boolean0", relpan.isScrollvis());
								this.addhideshowpaneltosave(ob);
							}
						}

					}
					// Checking saved object fieldspanel boxs to control if
					// some of them are active and/or visible or not and save
					// this changes in system service database
					// first check if boxreferences is not null, then start
					// testing every box

					if (panel.getHideshowboxref() != null) {
						for (GenericObjectFieldsHideShowPanelBuilder box : panel.getHideshowboxref()) {
							// Same scheme as the relation panels, with a "BOXPANEL" suffix.
							GenericObject savedhideshowobj = SystemMemory.INSTANCE.getServiceObject("HIDE" + box.getHideshowboxname() + "BOXPANEL", false);
							// if exist, check if state is different, than
							// change state to saved object
							if (savedhideshowobj != null) {
								savedhideshowobj.setBooleanValue("Boolean0", box.isScrollvis());
								// need a method to add new updated hideshowobj
								// to a queue of object saving in db
								this.addhideshowpaneltosave(savedhideshowobj);
							}
							// if is missing, either object doesn't exist in
							// database or there is an error, a repair
							// procedure needs to recreate it.
							// It has to search if GOFielsHideShow panel is
							// already set in database as default or not and is
							// different, then a new instance of hideshowobj
							// has to be saved in db
							else {
								// if panel is set showing by default (hide by
								// default false) and is visible then nothing
								// has to be saved
								// if panel is hiding by default (true) and is
								// visible, then a new instance has to be saved.
								if (!box.isScrollvis()) {
									// A hidden box without a record always gets one with false,
									// whatever its default.
									GenericObject ob = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
									ob.setStringValue("IdentificationCode", "HIDE" + box.getHideshowboxname() + "BOXPANEL");
									ob.setBooleanValue("Boolean0", false);
									this.addhideshowpaneltosave(ob);
								}
								// if panel is hide by default but is now shown
								else if (box.isScrollvis() 
										&& savingObject.getGuiFactory().isGOFieldsHideShowPanelHideByDefault(box.getHideshowboxname())) 
								{
									// A visible box gets a record only when its default is hidden.
									GenericObject ob = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
									ob.setStringValue("IdentificationCode", "HIDE" + box.getHideshowboxname() + "BOXPANEL");
									ob.setBooleanValue("Boolean0", true);
									this.addhideshowpaneltosave(ob);
								}
							}
						}

					}

					for (ModPanel<T> component : this.otherPanels) {
						//only search results panels have to be updated
						if(!(component instanceof GenericObjectPanel<?>) && component instanceof SearchResultsPanel)
						{
									// if the object is already in the table, its row is updated
									// otherwise it is added as a new row only if panel is total index
									
									GOTableModel<GenericObject> model=((SearchResultsPanel)component).getTableModel();
									// indexOf uses equals, so an object already listed replaces
									// its row rather than adding a second one.
									int i=model.data.indexOf(savingObject);
									if(i!=-1)
									{
										//need to update because there is already an object with same identificationstring
										model.data.set(i, savingObject);
										model.fireTableRowsUpdated(i, i);
										
									}
									else{
										// Only a total-index panel gains new objects; other result
										// panels keep showing just their search hits.
										if (((SearchResultsPanel)component).isTotalIndex()) {
											model.data.add(savingObject);
											model.fireTableDataChanged();
										}
									}									
							}
					}

				}else{
					// Reached when the DB refused the object, the object was not ready, or the
					// strategy matched neither case; the button is re-enabled so the user can
					// retry.
					new NabirioDialog("databaseerror","commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png") );
					savingButton.setEnabled(true);
				}

			}
			else
			{
				new NabirioDialog("errormailaddress","commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png") );
				savingButton.setEnabled(true);
			}
		}
		else
		{
			new NabirioDialog("errordate","commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png") );	
			savingButton.setEnabled(true);
		}
	
		return null;
	}


	private void saveHideShowPanelList() {
		// No thread is started when nothing was queued.
		if (this.hideshowpanelslist != null && this.hideshowpanelslist.size() > 0) {
			// defining a thread that uses a method of padre class to save an
			// arraylist. Thread will be started
			new saveHidesShowPanelsThread(this.hideshowpanelslist).start();
		}

	}

	private void addhideshowpaneltosave(GenericObject sysob) {
		if (this.hideshowpanelslist == null) {
			this.hideshowpanelslist = new ArrayList<GenericObject>();
		}

		// No duplicate check; each queued record is passed to the save thread.
		this.hideshowpanelslist.add(sysob);
	}



	@SuppressWarnings("unchecked")
	@Override
	public void done(){
		try{
			// Runs before get(), so queued hide/show records are saved even when the background
			// work threw after queuing them.
			this.saveHideShowPanelList();
			get();
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
			// the background save stopped: the user is told and can save again
			new NabirioDialog("saveobjecterror","commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png") );
			savingButton.setEnabled(true);
		}
		if(wait!=null)
			wait.dispose();
		
		if(saveOk)
		{

			// In case of ModifyStrategy, it frees the locked resource entry
			// of the saved object
			if (SystemMemory.programConfig.getBooleanValue("LockedResourcesControl") && savingPanel.getObject().getGuiFactory().getRepresentationStrategy() instanceof ModifyStrategy) {
				// Runs only after a successful save, and only when the object's own factory
				// reports ModifyStrategy.
				SystemMemory.INSTANCE.releaseResource(savingPanel.getObject().getStringValue("IdentificationCode"));
			}
			// The tab is closed and the panel unregistered only on success; on failure the panel
			// stays open with its button re-enabled.
			SystemMemory.INSTANCE.getSystemWindow().removeSelectedTab();
			
			{
				SystemMemory.INSTANCE.getSystemWindow().mediator().removeModComponent(this.savingPanel);
			}
			
			
			
		}
		
	}
	
	
}
