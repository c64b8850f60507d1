/*
 * Opens read-only panels for one or more objects, each as a new tab in a window's central panel.
 * Which objects are shown depends on which constructor set the state. A string of codes is looked
 * up across the eligible databases, a single object is shown directly, and otherwise the selected
 * rows of a registered search-results panel are used. registComponent fills registeredPanel only
 * after confirmInterest accepts the component. run shows the wait cursor throughout and stops it
 * on both the normal and the exception path.
 */
package prisator.commands;

import prisator.directors.GenericObjectPanelBuilderDirector;
import prisator.mediationsystem.ModComponent;
import prisator.representationstrategy.AbstractRepresentationStrategy;
import prisator.representationstrategy.VisualizationStrategy;

import dbstructure.GenericObjectDB;

import evbenor.CursorToolkit;
import evbenor.GenericObjectPanel;
import evbenor.ModPanel;
import evbenor.SearchResultsPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;

public class VisualizeObjectCommand implements ModCommand{
	/**
	 * The panel given to the constructor; unless an object was supplied, confirmInterest accepts
	 * only a component identical to it.
	 */
	ModPanel<?> panel;
	/**
	 * Set only through registComponent; run reads it only when neither codes nor an object were
	 * supplied, and acts only if it is a SearchResultsPanel.
	 */
	ModPanel<?> registeredPanel;
	GenericObject objectToVis;
	/**
	 * When non-null, this source takes precedence over objectToVis and registeredPanel in run.
	 */
	String codesToSearch;

	public VisualizeObjectCommand(ModPanel<?> panel) {
		this.panel=panel;
	}

	/**
	 * Costruttore della classe, in questo caso viene associato un oggetto da
	 * visualizzare, impostato nel relativo field
	 * 
	 * @param obj
	 * 			L'oggetto da visualizzare.
	 */
	public VisualizeObjectCommand(GenericObject obj) {
		objectToVis=obj;
	}

	public VisualizeObjectCommand(String codes) {
		codesToSearch=codes;
	}
	/**
	 * Fa visualizzare l'oggetto associato nello stesso pannello di publicazione,
	 * creando una nuovo pannello per la visualizzazione di un singolo oggetto.
	 */
	public void run() {
		try {
			CursorToolkit.startWaitCursor();

			if(codesToSearch!=null){

				// Codes are split on single spaces, so "A12 B7" gives two lookups, while a double
				// space produces an empty code that is still passed to find.
				String idcodes[]=codesToSearch.split(" ");

				ArrayList<GenericObject> objtoVis = new ArrayList<GenericObject>();

				for (String identificationcode : idcodes) {

					// Each code is tried in every eligible database, so a code found in two
					// databases, or a code listed twice, yields more than one tab.
					for (GenericObjectDB<?> db : SystemMemory.INSTANCE.dbList.values()) {

						if(isADBToControl(db.dbname)){

							GenericObject obj=db.find(identificationcode);
							// Codes that match nothing in a database are skipped without any
							// message.
							if(obj!=null){

								objtoVis.add(obj);
							}
						}
					}	
				}

				for (GenericObject obj : objtoVis) {

					AbstractRepresentationStrategy rp = new VisualizationStrategy();

					// Only this branch configures the factory before building; the director's
					// constructor then calls setGuiFactoryProperties again with the same
					// arguments.
					obj.getGuiFactory().setGuiFactoryProperties(SystemMemory.INSTANCE.getSystemWindow(),obj.getTransl(),obj,null,rp);
					GenericObjectPanelBuilderDirector<?> pbd = new GenericObjectPanelBuilderDirector<>(obj,SystemMemory.INSTANCE.getSystemWindow(),obj.getTransl(),rp,obj.getGuiFactory());
					pbd.build();

					ModPanel<?> np = pbd.getResult();

					// The tab title joins three parts with spaces: the translated label for the
					// strategy's "maskoption", the translated object name and the object's
					// principal value.
					String firstparttitlestring = SystemMemory.getUserCommonLangMod().getString(rp.getStrategy("maskoption"));

					String objName = np.getTransl().getString(np.getObject().getObjectName());

					np.getWindow().addTabToCentralPanel(firstparttitlestring+" "+objName+" "+np.getObject().getPrincipalValue(), np);

				}
			}else{




				if (objectToVis != null) {
					GenericObject obj = objectToVis;

					AbstractRepresentationStrategy rp = new VisualizationStrategy();

					GenericObjectPanelBuilderDirector<?> pbd = new GenericObjectPanelBuilderDirector<>(obj,SystemMemory.INSTANCE.getSystemWindow(),obj.getTransl(),rp,obj.getGuiFactory());
					pbd.build();

					ModPanel<?> np = pbd.getResult();

					String firstparttitlestring = SystemMemory.getUserCommonLangMod().getString(rp.getStrategy("maskoption"));

					String objName = np.getTransl().getString(np.getObject().getObjectName());

					np.getWindow().addTabToCentralPanel(firstparttitlestring+" "+objName+" "+np.getObject().getPrincipalValue(), np);
				} else
					if (registeredPanel instanceof SearchResultsPanel) {
						// These are view row indices, in the order the table reports them.
						int selection[] = ((SearchResultsPanel<?>)registeredPanel).getPanelTable().getSelectedRows();
						if(selection.length != 0){
							for(int i=0; i < selection.length; i++){
								// Converting to the model index keeps the right object when the
								// table is sorted or filtered; using the view index directly could
								// open a different record.
								int index = ((SearchResultsPanel<?>)registeredPanel).getPanelTable().convertRowIndexToModel(selection[i]);
								GenericObject obj = (((SearchResultsPanel<?>) registeredPanel).getTableModel()).getObjectAt(index);

								AbstractRepresentationStrategy rp = new VisualizationStrategy();

								// Unlike the other two branches, the panel here takes the
								// registered panel's window and translations rather than the
								// system window and the object's own translations.
								GenericObjectPanelBuilderDirector<?> pbd = new GenericObjectPanelBuilderDirector<>(obj,registeredPanel.getWindow(),registeredPanel.getTransl(),rp,obj.getGuiFactory());
								pbd.build();

								ModPanel<?> np = pbd.getResult();

								String firstparttitlestring = SystemMemory.getUserCommonLangMod().getString(rp.getStrategy("maskoption"));

								String objName = np.getTransl().getString(np.getObject().getObjectName());

								np.getWindow().addTabToCentralPanel(firstparttitlestring+" "+objName+" "+np.getObject().getPrincipalValue(), np);

							}
						}else{
							// With no rows selected, an information dialog asks the user to select
							// an object, and no panel is built.
							new NabirioDialog("havetoselectoneobjectmessage", "commons", NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("infouser.png"));
						}

					}

			}

			CursorToolkit.stopWaitCursor();
		} catch (Exception e) {
			e.printStackTrace();

			CursorToolkit.stopWaitCursor();
		}
	}



	// Restituisce false per i database esclusi dalla ricerca per codice
	private boolean isADBToControl(String dbname) {

		// The non-short-circuit "|" evaluates every comparison; matching ignores case, and any
		// listed name makes the database ineligible for code searches.
		if(dbname.equalsIgnoreCase("AssistDocumentCustomerDB")|

				dbname.equalsIgnoreCase("combodb")|
				dbname.equalsIgnoreCase("CustomerUsedProductDB")|
				dbname.equalsIgnoreCase("GestedProductDB")|
				dbname.equalsIgnoreCase("InTaxDocumentSupplierDB")|
				dbname.equalsIgnoreCase("NoteForProductDB")|
				dbname.equalsIgnoreCase("NoteGODB")|
				dbname.equalsIgnoreCase("OtherAddressesDB")|
				dbname.equalsIgnoreCase("RepairNotesDB") |
				dbname.equalsIgnoreCase("SaleCustomerDB") |
				dbname.equalsIgnoreCase("StatisticsProductObjDB") |
				dbname.equalsIgnoreCase("SupplierProductDB") |
				dbname.equalsIgnoreCase("SystemIntServiceDB") |
				dbname.equalsIgnoreCase("TaxDocumentCustomerDB") |
				dbname.equalsIgnoreCase("WorkCustomerDB")
				){

			return false;

		}else{

			return true;

		}
	}




	public void actionPerformed(ActionEvent e) {

	}



	public void registComponent(ModComponent component) {
		// When an object was supplied directly, registration is ignored and registeredPanel stays
		// null.
		if ((confirmInterest(component))&&(objectToVis==null))
			registeredPanel=(ModPanel<?>) component;
	}



	public boolean isModuleInterestedIn(ModComponent component) {
		// Not consulted by registComponent, which relies on confirmInterest alone.
		if ((component instanceof GenericObjectPanel)|(component instanceof SearchResultsPanel))
			return true;
		else
			return false;
	}



	/**
	 * Se nell'oggetto comando è stato impostato un oggetto da visualizzare
	 * non si fa alcun controllo sull'associazione tra il comando e il
	 * componente. Altrimenti il componente è di interesse solo se è il
	 * pannello associato al comando.
	 */
	public boolean confirmInterest(ModComponent comp) {
		if (objectToVis!=null){
			return true;
		}
		if (comp==panel)
			return true;
		else
			return false;
	}
}
