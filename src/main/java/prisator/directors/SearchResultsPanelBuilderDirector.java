package prisator.directors;

import prisator.builders.ModDelSaveButtonsPartBuilder;
import prisator.builders.SearchTablePanelBuilder;
import prisator.builders.TitlePanelPartBuilder;
import prisator.commands.DeleteObjectCommand;
import prisator.commands.ModifyObjectCommand;
import prisator.commands.VisualizeObjectCommand;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.SearchingStrategy;

import evbenor.ModPanel;
import evbenor.ModWindow;
import evbenor.SearchResultsPanel;

import java.util.ArrayList;
import java.util.ResourceBundle;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;

/**
 * Classe costruttrice del pannello di produzione dei risultati provenienti da una 
 * ricerca. Contiene logicamente, le stesse operazioni di costruzione eseguite dal 
 * direttore della costruzione del pannello di visualizzazione ma le differenzia
 * dall'utilizzo della tabella al posto del raggruppamento entry fields per riprodurre
 * i risultati della ricerca in forma di tabella.
 *
 */
public class SearchResultsPanelBuilderDirector<T extends GenericObject> extends AbstractPanelBuilderDirector {

	SearchResultsPanel<GenericObject> result;
	GenericObject protobj;
	
	public void setResult(SearchResultsPanel<GenericObject> result) {
		this.result = result;
	}

	/**
	 * Al momento della istanziazione viene creato il pannello relativo
	 * alla tabella dei risultati alla ricerca, tramite l'associazione dei
	 * campi associati alla classe oggetto padre.
	 * 
	 * @param obj
	 * 			L'oggetto prototipo dei risultati.
	 * @param objList
	 * 			il vettore dei dati da mostrare nella tabella
	 * @param window
	 * 			La finestra di riferimento.
	 * @param transl
	 * 			Le risorse di traduzione.
	 * @param guiFactory
	 * 			La factory dei componenti grafici.
	 */
	public SearchResultsPanelBuilderDirector(GenericObject obj,ArrayList<GenericObject> objList,ModWindow window,ResourceBundle transl, GuiComponentAbstractFactory<GenericObject> guiFactory) {
		SearchingStrategy strategy = new SearchingStrategy();
protobj=obj;
		// The factory receives the result list and a searching strategy, so the components it
		// makes represent the list rather than a single object.
		guiFactory.setGuiFactoryProperties(window, transl, obj, objList, strategy);

		protobj.setGuiFactory(guiFactory);


		// result is set here, so markResultAsTotalIndex and build never see it null.
		setResult(new SearchResultsPanel<GenericObject>(new MigLayout(),window,transl,obj,objList,strategy,guiFactory));


	}

	/**
	 * imposta a TRUE la variabile di valutazione del record
	 * all'interno del pannello dei risultati, questo metodo ha
	 * valore quando è una richiesta di cercare risultati rispetto
	 * all'insieme di tutti i record presenti e non soltanto al subentry
	 * insiemistico.
	 */
	public void markResultAsTotalIndex() {
		// Only affects how the panel treats its records, and only when the search covered every
		// record.
		result.setAsTotalIndex();
	}

	
	@Override
	public void build() {
		//Si costruisce il pannello del titolo
		new TitlePanelPartBuilder(result).buildPart();
		
		//costruzione della tabella
		new SearchTablePanelBuilder(result).buildPart();
		
		// The visualize command is bound to this panel, so when it runs it opens the selected
		// rows. Delete works on the table's selection through its model.
		ModDelSaveButtonsPartBuilder buttonsPanel = new ModDelSaveButtonsPartBuilder(result,new VisualizeObjectCommand(result),new ModifyObjectCommand(result),new DeleteObjectCommand(result.getPanelTable(),result.getTableModel()));		
		
		result.getObject().personalizeButtonsPanel(buttonsPanel);		
		buttonsPanel.buildPart();
	
	}

	public ModPanel<GenericObject> getResult() {
		return result;
	}
}
