/*
 * Builds a dialog that collects export settings for a list of objects and hands them to rendering
 * commands. The constructor lays out several parts and then fills them from the user's saved
 * preferences for the starting mode: the object table, one checkbox per exportable attribute, one
 * SelectionFieldsPanel per relation of the first object, and the page, label and barcode option
 * fields. Choosing a mode radio button enables the fields that mode uses and reloads that mode's
 * saved checks and options. The rendering commands then read back getSelectedFields, getOptions,
 * getCatalogType and getObjectsToRender. Preferences live in two service objects per object name
 * and user, one for fields and one for options, each holding one string field per mode (String0 to
 * String3), and this window caches them per mode. Nearly every path reads objList.get(0), so the
 * list must hold at least one object.
 */
package rendering;

import prisator.commands.LounchRenderingCommand;
import prisator.commands.ModCommand;
import prisator.guicomponentsfactory.GOTableModel;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponent;

import functions.DataConverter;

import evbenor.CursorToolkit;
import evbenor.ModPanel;
import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.TooltipedWindow;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleDoubleFormattedTextField;
import evbenor.sensiblecomponents.SensibleIntegerFormattedTextField;
import evbenor.sensiblecomponents.SensibleRadioButton;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.NormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.Relation;
import run.SystemMemory;

import supportclasses.GoBooleanComparator;
import supportclasses.GoDoubleComparator;
import supportclasses.GoIntComparator;
import supportclasses.GoLongComparator;
import supportclasses.GoStringComparator;
import supportclasses.NabirioDialog;

/**Finestra dedicata alla scelta delle opzioni per l'esportazione (PDF, CSV, XML)
 * di una lista di oggetti. La finestra permette di indicare quali campi includere,
 * l'ordinamento e le opzioni di pagina, codici a barre ed etichette, e di salvare
 * tali scelte come preferenze dell'utente.*/
public class PdfGenOptionsWindow extends TooltipedWindow implements ActionListener, ModComponent{

	private static final long serialVersionUID = -8367948325481279407L;
	/**
	 * Shared translation bundle for this window's own labels; attribute and object names are
	 * translated through envTransl instead.
	 */
	static ResourceBundle transl = SystemMemory.getUserCommonLangMod();
	/**
	 * The constructor places only one pair of mode buttons, compact/extended or barcode/label, but
	 * all four are created because the preference lookups compare the button they are given
	 * against each of them by identity.
	 */
	SensibleRadioButton compactRB;
	SensibleRadioButton extendedRB;
	SensibleRadioButton barcodeRB;
	SensibleRadioButton labelRB;
	SensibleLittleButton removeFromListButton;
	SensibleLittleButton cancel;
	SensibleLittleButton selectAll;
	SensibleLittleButton deselectAll;
	SensibleComboBox barcodeType;
	SensibleComboBox pageType;
	SensibleLittleButton render;
	SensibleIntegerFormattedTextField barNum;
	SensibleIntegerFormattedTextField startfromlabelnumber;
	SensibleIntegerFormattedTextField textDimension;
	/**
	 * Objects given to the constructor. Its first element is the prototype for attribute names,
	 * relations, the default title and preference object names, while the rows returned for
	 * rendering come from tableModel.data.
	 */
	ArrayList<GenericObject> objList;
	ResourceBundle envTransl;
	ModPanel<?> callingPanel;
	/**
	 * Maps each exported attribute name, except identification codes, to its checkbox. It is keyed
	 * by the untranslated name so entries can be matched against saved strings of the form
	 * objectName=attribute.
	 */
	HashMap<String, SensibleCheckBox> selectedAttributes;
	ArrayList<SelectionFieldsPanel> relationsAttributesPanelsList;
	TitleLabel catalogIcon;
	SensibleTextField documentTitle;
	SensibleTextField documentFooter;
	/**
	 * Model of objListTable; its data list is edited in place by the remove button and sorted in
	 * place by getObjectsToRender.
	 */
	GOTableModel<?> tableModel;
	GuiComponentAbstractFactory<?> guiFact;
	Mediator mediator;
	JTable objListTable;
	SensibleComboBox orderBy;
	/**
	 * Attribute names behind the orderBy combo, in the same order as its translated items, so the
	 * combo's selected index is also an index into this list.
	 */
	ArrayList<String> comboList;
	NormalPanel relationsPanel;
	private SensibleLittleButton csvrender;
	SensibleDoubleFormattedTextField altfield;
	SensibleDoubleFormattedTextField widfield;
	private SensibleLittleButton savePreferences;
	private SensibleCheckBox tableborders;
	private SensibleDoubleFormattedTextField altpagefield;
	private SensibleDoubleFormattedTextField widpagefield;
	private SensibleLittleButton xmlrender;
	
	private SensibleCheckBox codesas2dimg;
	/**
	 * Set once in the constructor: true offers the barcode and label modes, false the compact and
	 * extended modes.
	 */
	private boolean isbarcodeWindowType;
	/**
	 * Per-mode caches of saved field entries, null until getSavedFields first loads that mode.
	 */
	private ArrayList<String> tablepreffields;
	private ArrayList<String> detailedpreffields;
	private ArrayList<String> barcodepreffields;
	private ArrayList<String> labelpreffields;
	/**
	 * Per-mode caches of saved options as key to string value, null until getSavedOptions first
	 * loads that mode.
	 */
	private HashMap<String, String> tableprefoptions;
	private HashMap<String, String> detailedprefoptions;
	private HashMap<String, String> barcodeprefoptions;
	private HashMap<String, String> labelprefoptions;

	/**
	 * Copies a mode's saved options into the option fields. A key that is absent leaves its field
	 * unchanged, except textdimension, which falls back to 9. The two boolean options are only
	 * switched on here, so a stored false leaves the box in its current state. Stored numbers go
	 * through Double.valueOf, which throws NumberFormatException on text it cannot parse.
	 */
	public void updateOptionsFromSaved(SensibleRadioButton comp){
		HashMap<String, String> records = getSavedOptions(comp);
		if (records.containsKey("title")){
			documentTitle.setText(records.get("title"));
		}
		// The combos are not editable, so setSelectedItem with text that matches no item leaves
		// the current selection in place.
		if (records.containsKey("barcodeformat")){
			barcodeType.setSelectedItem(records.get("barcodeformat"));
		}
		if (records.containsKey("pageformat")){
			pageType.setSelectedItem(records.get("pageformat"));
		}
		if (records.containsKey("numberofcopy")){
			barNum.setText(records.get("numberofcopy"));
		}
		if (records.containsKey("startfromlabelnumber")){
			startfromlabelnumber.setText(records.get("startfromlabelnumber"));
		}
		if (records.containsKey("labelwidth")){
			widfield.setValue(Double.valueOf(records.get("labelwidth")));;
		}
		if (records.containsKey("labelheight")){
			altfield.setValue(Double.valueOf(records.get("labelheight")));
		}
		if (records.containsKey("toppageborder")){
			altpagefield.setValue(Double.valueOf(records.get("toppageborder")));
		}
		if (records.containsKey("leftpageborder")){
			widpagefield.setValue(Double.valueOf(records.get("leftpageborder")));
		}
		if (records.containsKey("withborders") && Boolean.parseBoolean(records.get("withborders"))){
			tableborders.setSelected(true);
		}
		if (records.containsKey("codesas2dimg") && Boolean.parseBoolean(records.get("codesas2dimg"))){
			codesas2dimg.setSelected(true);
		}
		if (records.containsKey("textdimension")){
			textDimension.setText((records.get("textdimension")));
		}else{
			textDimension.setText("9");
		}
	}
	
	/**
	 * Reapplies a mode's saved field choices. Each attribute box ends up checked exactly when the
	 * list holds objectName=attribute; for example, Item=Price checks the Price box on an Item
	 * list. After the boxes and relation panels are updated, the mode's options are loaded too.
	 * Every mode switch in actionPerformed calls this after setting the enable state.
	 */
	public void updateChecksFromSaved(SensibleRadioButton comp){
		ArrayList<String> savedF = getSavedFields(comp);
		String obname = objList.get(0).getObjectName();
		for(String attribute : selectedAttributes.keySet()){
			SensibleCheckBox attbox = selectedAttributes.get(attribute);
			if (savedF.contains(obname+"="+attribute)){
				attbox.setSelected(true);
			}else{
				attbox.setSelected(false);
			}
		}
		// Relation panels receive the same full saved list as the attribute boxes.
		for(SelectionFieldsPanel rel : relationsAttributesPanelsList){
			rel.UpdateChecksFromSave(savedF);
		}
		updateOptionsFromSaved(comp);
		repaint();
	}
	
	public ArrayList<SelectionFieldsPanel> getRelationsFieldsPanels(){
		return relationsAttributesPanelsList;
	}
	
	public void setGuiFactory(GuiComponentAbstractFactory<?> guiF){
		this.guiFact = guiF;
	}
	
	public GuiComponentAbstractFactory<?> getGuiFactory(){
		return guiFact;
	}
	
	/**
	 * Builds the whole window. barcodetype fixes which pair of modes is offered and the starting
	 * mode: barcode when true, compact when false. callPanel supplies the mediator, the object
	 * translations and the component factory, so it must be fully set up before this window is
	 * created.
	 */
	public PdfGenOptionsWindow(ArrayList<GenericObject> objectList, ModPanel<?> callPanel, boolean barcodetype){
		super("PdfGenOptionsWindow", transl);
		setIconImage(SystemMemory.imgSet.getImage("csvpdf.png"));
		setTitle(transl.getString("PdfGenOptionsWindow"));
		isbarcodeWindowType = barcodetype;
		objList = objectList;
		callingPanel = callPanel;
		// Commands issued from this window travel through the calling panel's mediator (see
		// forwardCommand).
		mediator = callingPanel.mediator();
		envTransl = callingPanel.getTransl();
		guiFact = callingPanel.getGuiFactory();
		NormalPanel windowPanel = new NormalPanel(new MigLayout());
		TitleLabel title = new TitleLabel("", SystemMemory.imgSet.getImageIcon("csvpdf.png"));
		windowPanel.add(title, "cell 0 0 1 2");
		// All four buttons join one group even when only two are placed, so selecting any of them
		// in code deselects the rest.
		ButtonGroup radioGroup = new ButtonGroup();
		compactRB = new SensibleRadioButton(true, transl.getString("compactpdf"), transl.getString("compactpdftooltip"), this);
		compactRB.addActionListener(this);
		extendedRB = new SensibleRadioButton(true, transl.getString("extendedpdf"), transl.getString("extendedpdftooltip"), this);
		extendedRB.addActionListener(this);
		barcodeRB = new SensibleRadioButton(true, transl.getString("barcodepdf"), transl.getString("barcodepdftooltip"), this);
		barcodeRB.addActionListener(this);
		labelRB = new SensibleRadioButton(true, transl.getString("labelpdf"), transl.getString("labelpdftooltip"), this);
		labelRB.addActionListener(this);
		catalogIcon = new TitleLabel();
		catalogIcon.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("report.png"));
		windowPanel.add(catalogIcon, "cell 2 0 1 2");
		radioGroup.add(extendedRB);
		radioGroup.add(compactRB);
		radioGroup.add(barcodeRB);
		radioGroup.add(labelRB);
		if(!isbarcodeWindowType){
			windowPanel.add(compactRB, "cell 1 0 1 1");
			windowPanel.add(extendedRB, "cell 1 1 1 1");
		}
		else{
			catalogIcon.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("barcode.png"));
			windowPanel.add(barcodeRB, "cell 3 0 1 1");
			windowPanel.add(labelRB, "cell 3 1 1 1");
		}
		TitleLabel l = new TitleLabel(transl.getString("listtorendertitle"));
		windowPanel.add(l, "cell 0 3 2 1");
		// The table is built through the factory, and its model is kept so later removals and
		// sorting act on the same data the table shows.
		objListTable = guiFact.createTable(guiFact.createTableModel(objList));
		tableModel = (GOTableModel<?>) objListTable.getModel();
		ScrollPanel searchtablepane = new ScrollPanel(objListTable);
		// Sized from the screen at 5/7 of its width and 1/6 of its height, for example 1371 by 180
		// pixels on a 1920 by 1080 screen.
		searchtablepane.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width*5)/7, (SystemMemory.sysInfo.screenresolution.height*1)/6));
		windowPanel.add(searchtablepane, "cell 0 4 10 3");
		removeFromListButton = new SensibleLittleButton(transl.getString("removefromlist"), SystemMemory.imgSet.getImageIcon("delete.png"), transl.getString("removefromlisttooltip"), this);
		removeFromListButton.addActionListener(this);
		windowPanel.add(removeFromListButton, "cell 10 5 1 1");
		
		// The default footer is the creation date and hour. The default title is the translated
		// name of the first object's type.
		String tempFooterString = transl.getString("creationdateandhour")+" "+DataConverter.actualDashDateHour();
		String tempTitleString = envTransl.getString(objList.get(0).getObjectName());
		
		NormalPanel titlefooterPanel = new NormalPanel(new MigLayout());
		SensibleNormalLabel titlelabel = new SensibleNormalLabel(transl.getString("documenttitle"), transl.getString("documenttitletooltip"), this);
		documentTitle = new SensibleTextField(tempTitleString, transl.getString("documenttitletooltip"), this);
		documentTitle.setColumns(30);
		SensibleNormalLabel footerLabel = new SensibleNormalLabel(transl.getString("documentfoot"), transl.getString("documentfoottooltip"), this);
		documentFooter = new SensibleTextField(tempFooterString, transl.getString("documentfoottooltip"), this);
		documentFooter.setColumns(30);
		// Title and footer are placed only in the report window; in the barcode window they stay
		// unplaced but still feed getOptions and the saved options.
		if(!isbarcodeWindowType){
			titlefooterPanel.add(titlelabel, "cell 0 0");
			titlefooterPanel.add(documentTitle, "cell 1 0");
			titlefooterPanel.add(footerLabel, "cell 2 0");
			titlefooterPanel.add(documentFooter, "cell 3 0");
		}
		
		
		// Square icon size for the small buttons, a 95th of the screen width on each side: 20
		// pixels on a 1920-wide screen, since integer division drops the remainder.
		Dimension dim = new Dimension((SystemMemory.sysInfo.screenresolution.width*1)/95, (SystemMemory.sysInfo.screenresolution.width*1)/95);
		
		selectAll = new SensibleLittleButton(transl.getString("selectallbutton"), SystemMemory.imgSet.getImageIcon("greencheck.png"), transl.getString("selectallbuttontooltip"), this);
		selectAll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("greencheck.png"), dim);
		selectAll.addActionListener(this);
		deselectAll = new SensibleLittleButton(transl.getString("deselectallbutton"), transl.getString("deselectallbuttontooltip"), this);
		deselectAll.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("redcheck.png"), dim);
		deselectAll.addActionListener(this);
		windowPanel.add(titlefooterPanel, "cell 0 8 12 4");
		savePreferences = new SensibleLittleButton(transl.getString("SaveExpPrefbutton"), SystemMemory.imgSet.getImageIcon("greencheck.png"), transl.getString("SaveExpPrefbuttontooltip"), this);
		savePreferences.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("save.png"), dim);
		savePreferences.addActionListener(this);
		
		TitleLabel fieldsToRenderTitle = new TitleLabel(transl.getString("fieldstorendertitle"));
		windowPanel.add(fieldsToRenderTitle, "cell 0 13 1 1");
		
		selectedAttributes = new HashMap<String, SensibleCheckBox>();
		NormalPanel fieldsPanel = new NormalPanel(new MigLayout("wrap 10"));
		
		// The starting mode is selected before the boxes are built. That way getSavedFields loads
		// the matching saved list, and each box starts checked from it.
		ArrayList<String> savedF;
		if(!isbarcodeWindowType){
			compactRB.setSelected(true);
			extendedRB.setSelected(false);
			labelRB.setSelected(false);
			barcodeRB.setSelected(false);
			savedF = getSavedFields(compactRB);
		}
		else{
			compactRB.setSelected(false);
			extendedRB.setSelected(false);
			labelRB.setSelected(false);
			barcodeRB.setSelected(true);
			savedF = getSavedFields(barcodeRB);
		}
		String obname = objList.get(0).getObjectName();
		for(String attribute : objList.get(0).getExportAttributes()){
			// Attributes whose name contains IdentificationCode get no checkbox, so they can never
			// be chosen for export.
			if(!attribute.contains("IdentificationCode")){
				NormalLabel label = new NormalLabel(envTransl.getString(attribute));
				SensibleCheckBox attbox = new SensibleCheckBox(envTransl.getString(attribute), this);
				if (savedF.contains(obname+"="+attribute)){
					attbox.setSelected(true);;
				}
				fieldsPanel.add(attbox);
				fieldsPanel.add(label);
				selectedAttributes.put(attribute, attbox);
			}
		}
		// An empty label with wrap closes the last row, so the relations panel starts on its own
		// line.
		fieldsPanel.add(new JLabel(""), "wrap");
		relationsAttributesPanelsList = new ArrayList<SelectionFieldsPanel>();
		relationsPanel = new NormalPanel(new MigLayout("wrap"));
		// Relation panels start unselected and disabled, and only extended mode enables them. In
		// the barcode window they are created and listed but never placed.
		for(Relation rel : objList.get(0).getRelationsMap().keySet()){
			SelectionFieldsPanel selPan = new SelectionFieldsPanel(objList.get(0), rel, this, savedF);
			selPan.setSelected(false);
			selPan.setPDisabled();
			relationsPanel.add(selPan);
			relationsAttributesPanelsList.add(selPan);

		}
		if (!isbarcodeWindowType){
			fieldsPanel.add(relationsPanel, "span 10");
		}
		ScrollPanel fieldScrollPanel = new ScrollPanel(fieldsPanel);
		fieldScrollPanel.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width*5)/7, SystemMemory.sysInfo.screenresolution.height/4));
		windowPanel.add(fieldScrollPanel, "cell 0 14 9 4");
		windowPanel.add(selectAll, "cell 10 15 1 1");
		windowPanel.add(deselectAll, "cell 10 16 1 1");
		windowPanel.add(savePreferences, "cell 10 17 1 1");
		comboList = objList.get(0).getExportAttributes();
		// le stesse voci della casella: senza i codici identificativi
		comboList.removeIf(lab -> lab.contains("IdentificationCode"));
		ArrayList<String> comboTranslList = new ArrayList<String>();
		for (String lab : comboList){
			if(!lab.contains("IdentificationCode")){
				// CreationDate is translated from the common bundle rather than the object bundle.
				if (lab.equals("CreationDate")){
					comboTranslList.add(SystemMemory.getUserCommonLangMod().getString(lab));
				}else{
					comboTranslList.add(envTransl.getString(lab));
				}
			}
		}
		SensibleNormalLabel orderByLabel = new SensibleNormalLabel(transl.getString("orderby"), transl.getString("orderbytooltip"), this);
		// Combo items are the translated names in comboList order. Index 0 is selected so that an
		// order key exists from the start.
		orderBy = new SensibleComboBox(comboTranslList.toArray(), transl.getString("orderbytooltip"), this);
		orderBy.setSelectedIndex(0);
		orderBy.setEditable(false);
		// Fixed choices for barcode and page formats; the defaults below pick the first barcode
		// format and A4 (index 1).
		String[] bt = { "Barcode EAN13", "Barcode Code128", "QR Code" };
		String[] pt = { "A3", "A4", "Roll w7cm" };
		barcodeType = new SensibleComboBox(bt, transl.getString("barcodetypetooltip"), this);
		barcodeType.setSelectedIndex(0);
		barcodeType.setEditable(false);
		barcodeType.setEnabled(true);
		
		pageType = new SensibleComboBox(pt, transl.getString("pagetypetooltip"), this);
		((JTextField) pageType.getEditor().getEditorComponent()).setColumns(7);
		pageType.setSelectedIndex(1);
		pageType.setEditable(false);
		
		SensibleNormalLabel numlabel = new SensibleNormalLabel(transl.getString("numofbarcodes"), transl.getString("numofbarcodestooltip"), this);
		// Integer fields for copies, first label position and text size start at 1, 0 and 9; saved
		// options may overwrite them at the end of the constructor.
		barNum = new SensibleIntegerFormattedTextField(NumberFormat.getIntegerInstance(), "1", transl.getString("numofbarcodestooltip"), this);
		barNum.setColumns(2);
	
		SensibleNormalLabel startfromlabelnumberlabel = new SensibleNormalLabel(transl.getString("startfromlabelnumber"), transl.getString("startfromlabelnumbertooltip"), this);
		startfromlabelnumber = new SensibleIntegerFormattedTextField(NumberFormat.getIntegerInstance(), "0", transl.getString("startfromlabelnumbertooltip"), this);
		startfromlabelnumber.setColumns(2);
		
		SensibleNormalLabel textdimensionlabel = new SensibleNormalLabel(transl.getString("textdimensionlabel"), transl.getString("textdimensionlabeltooltip"), this);
		textDimension = new SensibleIntegerFormattedTextField(NumberFormat.getIntegerInstance(), "9", transl.getString("textdimensionlabeltooltip"), this);
		textDimension.setColumns(3);
		
		SensibleNormalLabel fLabel = new SensibleNormalLabel(transl.getString("pageandcodeformat"), transl.getString("pageandcodeformattooltip"), this);
		SensibleNormalLabel altlabel = new SensibleNormalLabel(transl.getString("altlabels"), transl.getString("altlabelstooltip"), this);
		SensibleNormalLabel widlabel = new SensibleNormalLabel(transl.getString("widlabels"), transl.getString("widlabelstooltip"), this);
		// Label height and width start at 2.1 and 3.8, and the page top and left borders below
		// start at 0.9 and 0.8; getOptions reads all of them back as values.
		altfield = new SensibleDoubleFormattedTextField(NumberFormat.getNumberInstance(), "2.1", transl.getString("altlabelstooltip"), this);
		altfield.setColumns(4);
		widfield = new SensibleDoubleFormattedTextField(NumberFormat.getNumberInstance(), "3.8", transl.getString("widlabelstooltip"), this);
		widfield.setColumns(4);
		SensibleNormalLabel tbordl = new SensibleNormalLabel(transl.getString("tableborderspdfopt"), transl.getString("tableborderspdfopttooltip"), this);
		tableborders = new SensibleCheckBox(transl.getString("tableborderspdfopttooltip"), this);
		
		SensibleNormalLabel codesas2dimglb = new SensibleNormalLabel(transl.getString("codesas2dimg"), transl.getString("codesas2dimgtooltip"), this);
		codesas2dimg = new SensibleCheckBox(transl.getString("codesas2dimgtooltip"), this);
		
		SensibleNormalLabel altpagelabel = new SensibleNormalLabel(transl.getString("altpagelabels"), transl.getString("altpagelabelstooltip"), this);
		SensibleNormalLabel widpagelabel = new SensibleNormalLabel(transl.getString("widpagelabels"), transl.getString("widpagelabelstooltip"), this);
		altpagefield = new SensibleDoubleFormattedTextField(NumberFormat.getNumberInstance(), "0.9", transl.getString("altpagelabelstooltip"), this);
		altpagefield.setColumns(4);
		widpagefield = new SensibleDoubleFormattedTextField(NumberFormat.getNumberInstance(), "0.8", transl.getString("widpagelabelstooltip"), this);
		widpagefield.setColumns(4);
		
		NormalPanel norm1 = new NormalPanel(new MigLayout());
		NormalPanel norm2 = new NormalPanel(new MigLayout());
		
		norm1.add(orderByLabel, "cell 0 0 1 1");
		
		norm1.add(fLabel, "cell 1 0 1 1");
		norm1.add(altlabel, "cell 2 0 1 1");
		norm1.add(widlabel, "cell 3 0 1 1");
		
		norm1.add(orderBy, "cell 0 1 1 1");
		norm1.add(barcodeType, "cell 1 1 1 1");
		norm1.add(altfield, "cell 2 1 1 1");
		norm1.add(widfield, "cell 3 1 1 1");
		
		
		// Copy count, start label, table borders and page borders are placed only in the barcode
		// window; the report window places the codesas2dimg option instead.
		if(isbarcodeWindowType){
			norm1.add(numlabel, "cell 4 1 1 1");
			norm1.add(barNum, "cell 5 1 1 1");
			norm1.add(startfromlabelnumberlabel, "cell 6 1 1 1");
			norm1.add(startfromlabelnumber, "cell 6 1 1 1");
			
			norm2.add(tbordl, "cell 4 0 1 1");
			norm2.add(tableborders, "cell 5 0 1 1");
			
			norm2.add(altpagelabel, "cell 8 0 1 1");
			norm2.add(altpagefield, "cell 9 0 1 1");
			norm2.add(widpagelabel, "cell 10 0 1 1");
			norm2.add(widpagefield, "cell 11 0 1 1");
		}
		
		
		// Page format and text size are placed in both kinds of window.
		norm2.add(pageType, "cell 0 0 2 1");
		norm2.add(textdimensionlabel, "cell 2 0 1 1");
		norm2.add(textDimension, "cell 3 0 1 1");
		
		if (!isbarcodeWindowType){
			norm2.add(codesas2dimglb, "cell 6 0 1 1");
			norm2.add(codesas2dimg, "cell 7 0 1 1");
		}
		
		windowPanel.add(norm1, "cell 0 18 5 1");
		windowPanel.add(norm2, "cell 0 19 5 1");
		cancel = new SensibleLittleButton(transl.getString("cancelbutton"), SystemMemory.imgSet.getImageIcon("cancel.png"), transl.getString("cancelbuttontooltip"), this);
		cancel.addActionListener(this);
		render = new SensibleLittleButton(transl.getString("renderbutton"), SystemMemory.imgSet.getImageIcon("pdfdocument.png"), transl.getString("renderbuttontooltip"), this);
		// The PDF and CSV buttons carry the same rendering command type and differ only in its
		// boolean flag, and XML has its own command. These three buttons get commands instead of
		// this window as listener.
		render.addCommand(new LounchRenderingCommand(this, false));
		csvrender = new SensibleLittleButton(transl.getString("csvrenderbutton"), SystemMemory.imgSet.getImageIcon("csv.png"), transl.getString("csvrenderbuttontooltip"), this);
		csvrender.addCommand(new LounchRenderingCommand(this, true));
		
		xmlrender = new SensibleLittleButton(transl.getString("xmlrenderbutton"), SystemMemory.imgSet.getImageIcon("xml.gif"), transl.getString("xmlrenderbuttontooltip"), this);
		xmlrender.addCommand(new ExportInXMLCommand(this));
		
		// The starting enable state matches the compactRB and barcodeRB branches of
		// actionPerformed for the mode selected above; keep them in step when adding an option.
		if(!isbarcodeWindowType){
			barcodeType.setEnabled(true);
			altfield.setEnabled(true);
			widfield.setEnabled(true);
			codesas2dimg.setEnabled(true);
			startfromlabelnumber.setEnabled(false);
			tableborders.setEnabled(false);
			altpagefield.setEnabled(false);
			widpagefield.setEnabled(false);
			barNum.setEnabled(false);
			catalogIcon.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("report.png"));
			csvrender.setEnabled(true);
			xmlrender.setEnabled(true);
		}
		else{
			barcodeType.setEnabled(true);
			barNum.setEnabled(true);
			altfield.setEnabled(true);
			widfield.setEnabled(true);
			startfromlabelnumber.setEnabled(true);
			tableborders.setEnabled(true);
			altpagefield.setEnabled(true);
			widpagefield.setEnabled(true);
			catalogIcon.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("barcode.png"));
			codesas2dimg.setEnabled(false);
			csvrender.setEnabled(false);
			xmlrender.setEnabled(false);
		}
		
		windowPanel.add(cancel, "cell 0 20 1 1");
		windowPanel.add(render, "cell 1 20 1 1");
		windowPanel.add(csvrender, "cell 2 20 1 1");
		windowPanel.add(xmlrender, "cell 3 20 1 1");
		windowPanel.add(tooltip, "cell 0 26 14 1");
		
		// Options are applied last because they write into fields created above; calling this
		// earlier would reach fields that are still null.
		if(!isbarcodeWindowType) updateOptionsFromSaved(compactRB);
		else updateOptionsFromSaved(barcodeRB);
		setContentPane(windowPanel);
		// pack sizes the window from the preferred sizes set above before it is centered on screen
		// and fixed in size.
		pack();
		setLocationRelativeTo(null);
		setResizable(false);
	}
	
	/**Metodo per selezionare tutti i campi indicabili per l'esportazione.*/
	private void selectAll(){
		for(SensibleCheckBox sensCB : selectedAttributes.values()){
			sensCB.setSelected(true);
		}
		// Only enabled relation panels are selected, so in modes that disable them the relation
		// choices stay empty.
		for(SelectionFieldsPanel fp : relationsAttributesPanelsList){
			if(fp.isPEnabled()){
				fp.setSelected(true);
				fp.setAllSelected();
			}
		}
	}
	
	/**
	 * Clears every attribute box and every relation panel, whether enabled or not.
	 */
	private void deselectAll(){
		for(SensibleCheckBox sensCB : selectedAttributes.values()){
			sensCB.setSelected(false);
		}
		for(SelectionFieldsPanel fp : relationsAttributesPanelsList){
			fp.setSelected(false);
			fp.setAllDeSelected();
		}
	}

	/**
	 * Dispatches on the event source. Each mode button enables the option fields its mode uses,
	 * changes the icon, sets which export buttons work and reloads that mode's saved checks and
	 * options. The remaining sources select, clear, close, remove rows or save preferences.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		if(arg0.getSource()==selectAll){
			selectAll();
		}
		else if(arg0.getSource()==deselectAll){
			deselectAll();
		}
		else if(arg0.getSource()==extendedRB){
				barcodeType.setEnabled(true);
				barNum.setEnabled(false);
				altfield.setEnabled(true);
				widfield.setEnabled(true);
				startfromlabelnumber.setEnabled(false);
				tableborders.setEnabled(false);
				codesas2dimg.setEnabled(true);
				altpagefield.setEnabled(false);
				widpagefield.setEnabled(false);
				catalogIcon.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("detailed.png"));
				csvrender.setEnabled(false);
				xmlrender.setEnabled(true);
				for(SelectionFieldsPanel fp : relationsAttributesPanelsList){
					fp.setPEnabled();
				}
				updateChecksFromSaved(extendedRB);
		}
		else if(arg0.getSource()==barcodeRB){
				barcodeType.setEnabled(true);
				barNum.setEnabled(true);
				altfield.setEnabled(true);
				widfield.setEnabled(true);
				startfromlabelnumber.setEnabled(true);
				tableborders.setEnabled(true);
				codesas2dimg.setEnabled(false);
				altpagefield.setEnabled(true);
				widpagefield.setEnabled(true);

				catalogIcon.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("barcode.png"));
				csvrender.setEnabled(false);
				xmlrender.setEnabled(false);
				
				for(SelectionFieldsPanel fp : relationsAttributesPanelsList){
					fp.setSelected(false);
					fp.setPDisabled();
				}
				
				updateChecksFromSaved(barcodeRB);
		}
		else if(arg0.getSource()==compactRB){
				barcodeType.setEnabled(true);
				barNum.setEnabled(false);
				altfield.setEnabled(true);
				widfield.setEnabled(true);
				startfromlabelnumber.setEnabled(false);
				tableborders.setEnabled(false);
				codesas2dimg.setEnabled(true);
				altpagefield.setEnabled(false);
				widpagefield.setEnabled(false);
				catalogIcon.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("report.png"));
				csvrender.setEnabled(true);
				xmlrender.setEnabled(true);
				
				for(SelectionFieldsPanel fp : relationsAttributesPanelsList){
					fp.setSelected(false);
					fp.setPDisabled();
				}
				updateChecksFromSaved(compactRB);
		}
		else if(arg0.getSource()==labelRB){
				barcodeType.setEnabled(true);
				barNum.setEnabled(true);
				altfield.setEnabled(true);
				widfield.setEnabled(true);
				startfromlabelnumber.setEnabled(true);
				tableborders.setEnabled(true);
				codesas2dimg.setEnabled(false);
				altpagefield.setEnabled(true);
				widpagefield.setEnabled(true);
				catalogIcon.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("barcodedescription.png"));
				csvrender.setEnabled(false);
				xmlrender.setEnabled(false);
				
				for(SelectionFieldsPanel fp : relationsAttributesPanelsList){
					fp.setSelected(false);
					fp.setPDisabled();
				}
				updateChecksFromSaved(labelRB);
		}
		else if(arg0.getSource()==cancel){
			dispose();
		}
		else if(arg0.getSource()==removeFromListButton){
			// Selected view rows are mapped to model rows first, because the table may be sorted.
			// The objects are collected before any removal so that earlier removals cannot shift
			// the rows still to be read.
			if(objListTable.getSelectedRow()!=-1){
				ArrayList<GenericObject> delObjectList = new ArrayList<GenericObject>();
				int[] selection = objListTable.getSelectedRows();
				for(int i = 0; i < selection.length; i++){
					int index = objListTable.convertRowIndexToModel(selection[i]);
					GenericObject obj = ((GOTableModel<?>) objListTable.getModel()).getObjectAt(index);
					delObjectList.add(obj);
				}
				for(GenericObject obj : delObjectList){
					// Removal acts on the model's data list, which getObjectsToRender later sorts
					// and returns.
					tableModel.data.remove(obj);
				}
				// Tells the table that all its content changed, so the rows are redrawn from the
				// shortened list.
				tableModel.fireTableDataChanged();
			}
		}
		else if(arg0.getSource()==savePreferences){
			// Saves fields and then options for the current mode, and confirms with a dialog.
			savePreferredFields();
			new NabirioDialog("SaveExpPrefOkMessage", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("ok.png"));
		}
	}

	/**
	 * Returns the checked attribute names in the prototype's getExportAttributes order, since
	 * HashMap keys come in no fixed order. For example, checked {Price, Name} with export order
	 * Name, Code, Price gives [Name, Price]. Relation selections are not part of this array.
	 */
	public String[] getSelectedFields(){
		ArrayList<String> selArr = new ArrayList<String>();
		for(String key : selectedAttributes.keySet()){
			if(selectedAttributes.get(key).isSelected()){
				selArr.add(key);
			}
		}
		ArrayList<String> orderedList = new ArrayList<String>();
		for(String field : objList.get(0).getExportAttributes()){
			if (selArr.contains(field)){
				orderedList.add(field);
			}
		}
		return orderedList.toArray(new String[0]);
	}
	
	/**
	 * Maps the selected mode to the catalog name used for rendering; compact, or no selection at
	 * all, gives list.
	 */
	public String getCatalogType(){
		if (extendedRB.isSelected()) return "detailed";
		else if (barcodeRB.isSelected()) return "barcode";
		else if (labelRB.isSelected()) return "labels";
		else return "list";
	}
	
	/**
	 * Snapshots every option field into one map, whether or not the field is enabled for the
	 * current mode. savePreferredOptions stores this same map as text.
	 */
	public HashMap<String, ?> getOptions(){
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("title", documentTitle.getText());
		options.put("footer", documentFooter.getText());
		options.put("barcodeformat", (barcodeType.getSelectedItem()));
		options.put("pageformat", (pageType.getSelectedItem()));
		options.put("numberofcopy", (barNum.getValue()));
		options.put("labelwidth", (widfield.getValue()));
		options.put("textdimension", (textDimension.getValue()));
		options.put("labelheight", (altfield.getValue()));
		options.put("withborders", (tableborders.isSelected()));
		options.put("toppageborder", (altpagefield.getValue()));
		options.put("leftpageborder", (widpagefield.getValue()));
		options.put("startfromlabelnumber", (startfromlabelnumber.getValue()));
		options.put("codesas2dimg", (codesas2dimg.isSelected()));
		return options;
	}
	
	public ResourceBundle getObjLang(){
		return envTransl;
	}
	
	/**
	 * Passes commands to the shared mediator instead of running them here.
	 */
	@Override
	public void forwardCommand(ModCommand command) {
		mediator.forwardCommand(command);
	}

	/**
	 * Part of the mediator protocol: the command receives this window as its component.
	 */
	@Override
	public void acceptCommand(ModCommand command) {
		command.registComponent(this);
	}

	/**
	 * Commands are attached to the individual buttons, so the window itself keeps none.
	 */
	@Override
	public void addCommand(ModCommand command) {}

	@Override
	public void removeCommand(ModCommand command) {}
	
	@Override
	public Mediator mediator() {
		return mediator;
	}

	/**
	 * Sorts the table's data in place by the attribute chosen in orderBy and returns that same
	 * list, so any other holder of the list sees the new order. The comparator is picked from the
	 * first row's type for that attribute: for example, integer uses GoIntComparator. A type
	 * outside the five handled leaves the order unchanged, and an empty list is returned as is.
	 */
	public ArrayList<GenericObject> getObjectsToRender() {
		if (tableModel.data.size()>0){
			String orderByString  = comboList.get(orderBy.getSelectedIndex()).toString();
			GenericObject prototype = tableModel.data.get(0);
			if(prototype.findTypeFromLabel(orderByString).equalsIgnoreCase("string")){
				Collections.sort(tableModel.data, new GoStringComparator(orderByString));
			}
			else if(prototype.findTypeFromLabel(orderByString).equalsIgnoreCase("boolean")){
				Collections.sort(tableModel.data, new GoBooleanComparator(orderByString));
			}
			else if(prototype.findTypeFromLabel(orderByString).equalsIgnoreCase("integer")){
				Collections.sort(tableModel.data, new GoIntComparator(orderByString));

			}
			else if(prototype.findTypeFromLabel(orderByString).equalsIgnoreCase("double")){
				Collections.sort(tableModel.data, new GoDoubleComparator(orderByString));
			}
			else if(prototype.findTypeFromLabel(orderByString).equalsIgnoreCase("long")){
				Collections.sort(tableModel.data, new GoLongComparator(orderByString));
			}
		}
		return tableModel.data;
	}
	
	/**
	 * Loads one mode's saved field entries from the object named objectName + "0" + user name +
	 * "0prefexportfields", splitting the stored text on semicolons. With no saved object, it falls
	 * back to the factory's default checks for that mode, each prefixed with objectName=. type is
	 * String0 to String3 for compact, detailed, barcode and label.
	 */
	public ArrayList<String> getSavedExportFields(String type){
		ArrayList<String> savedFields = new ArrayList<String>();
		if (objList.get(0) != null){
			String savedPrefObjName = objList.get(0).getObjectName()+"0"+SystemMemory.actualUser().getUserName()+"0prefexportfields";
			GenericObject ob = SystemMemory.INSTANCE.getServiceObject(savedPrefObjName, false);
			if (ob != null) {
				for(String s : ob.getStringValue(type).split(";")){
					savedFields.add(s);
				}
				return savedFields;
			}else if(ob == null && objList.get(0) != null){
				String inttype = "";
				// Any type other than String0, String1 or String2 maps to the label defaults.
				if (type.equals("String0")){
					inttype = "compact";
				}else if (type.equals("String1")){
					inttype = "detailed";
				}else if (type.equals("String2")){
					inttype = "barcode";
				}else{
					inttype = "label";
				}
				ArrayList<String> defaulFields = objList.get(0).getGuiFactory().getDefaultExportChecks(inttype);
				for(String field : defaulFields){
					savedFields.add(objList.get(0).getObjectName()+"="+field);
				}
				return savedFields;
			}
		}
		
		return savedFields;
	}
	
	/**
	 * Returns the cached field list for the given mode button, loading it on first use. The button
	 * is compared by identity, and any button other than the first three counts as label mode.
	 */
	public ArrayList<String> getSavedFields(SensibleRadioButton type){
		if (type==compactRB){
			if (tablepreffields!=null) return tablepreffields;
			else{
				tablepreffields = getSavedExportFields("String0");
				return tablepreffields;
			}
		}
		else if (type==extendedRB){
			if (detailedpreffields!=null) return detailedpreffields;
			else{
				detailedpreffields = getSavedExportFields("String1");
				return detailedpreffields;
			}
		}
		else if (type==barcodeRB){
			if (barcodepreffields!=null) return barcodepreffields;
			else{
				barcodepreffields = getSavedExportFields("String2");
				return barcodepreffields;
			}
		}
		else{
			if (labelpreffields!=null) return labelpreffields;
			else{
				labelpreffields = getSavedExportFields("String3");
				return labelpreffields;
			}
		}
	}
	
	/**
	 * Same per-mode lazy cache as getSavedFields, but for options read through
	 * getSavedExportOptions.
	 */
	public HashMap<String, String> getSavedOptions(SensibleRadioButton type){
		if (type==compactRB){
			if (tableprefoptions!=null) return tableprefoptions;
			else{
				tableprefoptions = getSavedExportOptions("String0");
				return tableprefoptions;
			}
		}
		else if (type==extendedRB){
			if (detailedprefoptions!=null) return detailedprefoptions;
			else{
				detailedprefoptions = getSavedExportOptions("String1");
				return detailedprefoptions;
			}
		}
		else if (type==barcodeRB){
			if (barcodeprefoptions!=null) return barcodeprefoptions;
			else{
				barcodeprefoptions = getSavedExportOptions("String2");
				return barcodeprefoptions;
			}
		}
		else{
			if (labelprefoptions!=null) return labelprefoptions;
			else{
				labelprefoptions = getSavedExportOptions("String3");
				return labelprefoptions;
			}
		}
	}
	
	/**
	 * Writes the current mode's selected fields to the fields preference object under the wait
	 * cursor, creating that object if it does not exist. Entries take the form owner=field; with a
	 * trailing semicolon, for example Item=Name;Item=Price;Supplier=City; where Supplier is a
	 * selected relation. Afterwards the mode's cache is reloaded from storage and the options are
	 * saved as well.
	 */
	public void savePreferredFields(){
		CursorToolkit.startWaitCursor(getRootPane());
		String type;
		if (compactRB.isSelected()){
			type = "String0";
		}else if (extendedRB.isSelected()){
			type = "String1";
		}else if (barcodeRB.isSelected()){
			type = "String2";
		}else{
			type = "String3";
		}
		String savedPrefObjName = objList.get(0).getObjectName()+"0"+SystemMemory.actualUser().getUserName()+"0prefexportfields";
		GenericObject ob = SystemMemory.INSTANCE.getServiceObject(savedPrefObjName, false);
		String obname = objList.get(0).getObjectName();
		String values = "";
		for(String s : getSelectedFields()){
			values += obname+"="+ s +";";
		}
		// Only relation panels that are themselves selected contribute, and they are keyed by
		// relation name instead of object name.
		for(SelectionFieldsPanel relPan : relationsAttributesPanelsList){
			if(relPan.isPSelected()){
				String relName = relPan.getRelation().getRelationName();
				ArrayList<String> fields = relPan.getSelectedAttributes();
				for(String fie : fields){
					values += relName+"="+ fie + ";";
				}
			}
		}
		if (ob != null){
			ob.setStringValue(type, values);
			SystemMemory.INSTANCE.updateServiceObject(ob);
		}else{
			// A new preference object is cloned from the service DB's prototype and named through
			// its IdentificationCode, so later lookups by that name find it.
			GenericObject newob = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
			newob.setStringValue("IdentificationCode", savedPrefObjName);
			newob.setStringValue(type,values);
			SystemMemory.INSTANCE.updateServiceObject(newob);
		}
		// Reloading from storage keeps the cache equal to what was just written for this mode.
		if (compactRB.isSelected()){
			tablepreffields = getSavedExportFields("String0");
		}else if (extendedRB.isSelected()){
			detailedpreffields = getSavedExportFields("String1");
		}else if (barcodeRB.isSelected()){
			barcodepreffields = getSavedExportFields("String2");
		}else{
			labelpreffields = getSavedExportFields("String3");
		}
		savePreferredOptions();
		CursorToolkit.stopWaitCursor(getRootPane());
	}
	
	/**
	 * Stores getOptions as key=value| pairs, for example pageformat=A4|numberofcopy=1|, in a
	 * separate options object for the same object and user. Pair order follows the map and does
	 * not matter, since reading rebuilds a map. The mode's options cache is then reloaded.
	 */
	public synchronized void savePreferredOptions(){
		String type;
		if (compactRB.isSelected()){
			type = "String0";
		}else if (extendedRB.isSelected()){
			type = "String1";
		}else if (barcodeRB.isSelected()){
			type = "String2";
		}else{
			type = "String3";
		}
		String savedPrefObjName = objList.get(0).getObjectName()+"0"+SystemMemory.actualUser().getUserName()+"0prefexportoptions";
		GenericObject ob = SystemMemory.INSTANCE.getServiceObject(savedPrefObjName, false);
		String values = "";
		HashMap<String, ?> actualOptions = getOptions();
		for(String option : actualOptions.keySet()){
			// Each value is turned into text with toString, so numbers and booleans come back as
			// strings that updateOptionsFromSaved parses.
			values += option+"="+actualOptions.get(option).toString() +"|";
		}
		GenericObject newob = null;
		if (ob != null){
			ob.setStringValue(type, values);
			SystemMemory.INSTANCE.updateServiceObject(ob);
		}else{
			newob = SystemMemory.INSTANCE.getDB("SystemIntServiceDB").getPrototypeObject().clone();
			newob.setStringValue("IdentificationCode", savedPrefObjName);
			newob.setStringValue(type,values);
			SystemMemory.INSTANCE.updateServiceObject(newob);
		}
		if (compactRB.isSelected()){
			tableprefoptions = getSavedExportOptions("String0");
		}else if (extendedRB.isSelected()){
			detailedprefoptions = getSavedExportOptions("String1");
		}else if (barcodeRB.isSelected()){
			barcodeprefoptions = getSavedExportOptions("String2");
		}else{
			labelprefoptions = getSavedExportOptions("String3");
		}
	}
	
	/**
	 * Parses the stored options text back into a map. The bar is escaped because split takes a
	 * regular expression, and pieces without an = are skipped. A missing object or an undeclared
	 * field gives an empty map, so updateOptionsFromSaved keeps the current values and only resets
	 * the text size.
	 */
	private HashMap<String, String> getSavedExportOptions(String type) {
		HashMap<String, String> savedoptions = new HashMap<String, String>();
		if (objList.get(0) != null){
			String savedPrefObjName = objList.get(0).getObjectName()+"0"+SystemMemory.actualUser().getUserName()+"0prefexportoptions";
			GenericObject ob = SystemMemory.INSTANCE.getServiceObject(savedPrefObjName, false);
			if (ob != null && ob.isStringFieldDeclared(type)) {
				for(String s : ob.getStringValue(type).split("\\|")){
					String[] record = s.split("=");
					if (record.length>1){
						savedoptions.put(record[0], record[1]);
					}
				}
				return savedoptions;
			}
		}
		
		return savedoptions;
	}
}
