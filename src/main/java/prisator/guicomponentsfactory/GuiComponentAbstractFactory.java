/*
 * Builds the Swing pieces that show and edit one GenericObject: labels, text, number, date and
 * combo fields, check boxes, buttons, search-table JTables with cell renderers chosen per column,
 * and an image box with buttons for adding an image and opening attachments. The shared state
 * (related object, owner window, translation bundle, object list and representation strategy) is
 * set through setGuiFactoryProperties or the single setters, and the create methods read it, so it
 * has to be in place before they run. Each finished component is handed to applyStrategy, which
 * lets the current strategy adjust it. createImgBox records the panel and key it was given so that
 * actionPerformed can copy a chosen image and refreshBP can rebuild the box.
 */
package prisator.guicomponentsfactory;

import prisator.mediationsystem.GenericObjectController;
import prisator.representationstrategy.DBMigrationStrategy;
import prisator.representationstrategy.RepresentationStrategy;
import prisator.representationstrategy.VisualizationStrategy;

import functions.DataConverter;
import functions.FileProcessor;

import evbenor.AttachmentsWindow;
import evbenor.GOFieldsPanel;
import evbenor.GenericObjectPanel;
import evbenor.NabirioDateSelectionCalendar;
import evbenor.NormalPanel;
import evbenor.RelationsPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.ComboKeyListener;
import evbenor.sensiblecomponents.FieldsDimensionsUtility;
import evbenor.sensiblecomponents.GObjectImageListener;
import evbenor.sensiblecomponents.GenericObjectImgLoader;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleComponentListener;
import evbenor.sensiblecomponents.SensibleDoubleFormattedTextField;
import evbenor.sensiblecomponents.SensibleIntegerFormattedTextField;
import evbenor.sensiblecomponents.SensiblePercentRenderEditor;
import evbenor.sensiblecomponents.SensibleTextArea;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.SensibleBangImageLabel;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.ImgLoader;
import run.Relation;
import run.SystemMemory;

import supportclasses.ClipboardPopupMenu;
import supportclasses.FormatRenderer;
import supportclasses.NabirioDialog;
import supportclasses.NumberRenderer;
import supportclasses.SmartIntDoubleNumberRenderer;
import supportclasses.TextFieldsDateControl;
import supportclasses.filechooser.ImageFilter;
import supportclasses.filechooser.NabirioFileChooser;

/**
 * abstract factory per la creazione di esemplari di JComponent destinati a comparire nei GenericObjectPanel dei GO modelli del sistema. 
 */
public abstract class GuiComponentAbstractFactory<T extends GenericObject> implements ActionListener, Cloneable{


	/**
	 * Free string map shared by setField, getField and getImageIcon; the constructor stores the
	 * panel icon name under "panelicon".
	 */
	protected HashMap<String, String> gFields = new HashMap<String, String>();

	/**
	 * Fallback column names from the constructor; getHeaders and getHeaders(type) overwrite this
	 * field whenever saved preferred names exist.
	 */
	private String[] headers;
	/**
	 * Preferred width per column index; the table builders index it by column, so it needs at
	 * least as many entries as the model has columns or they throw ArrayIndexOutOfBoundsException.
	 */
	private int[] colDimensions;
	/**
	 * Filled by createTableModel(); createTable() builds its JTable on it, so that call must come
	 * first.
	 */
	protected GOTableModel<GenericObject> internalTableModel;

	private JTable table;
	private GenericObject relatedObject;
	private ResourceBundle relatedTransl;
	/**
	 * Owner window handed to every sensible component and to the file chooser; may be null, in
	 * which case getModWindow returns null.
	 */
	private TooltipedContainer relatedWindow;
	/**
	 * May be null; applyStrategy then leaves components unchanged, and createLongTextComponent
	 * still attaches the date calendar.
	 */
	private RepresentationStrategy<?> representationStrategy;
	private ArrayList<GenericObject> objectList;
	private String[] addingControlFields;
	private String[] searchForLabels;
	private String[] orderedAttributesAndRelations; 

	/**
	 * The two buttons are compared by identity in actionPerformed, so they only react while these
	 * fields hold the instances the latest createImgBox created.
	 */
	private SensibleLittleButton openimg;
	/**
	 * Recorded by createImgBox so that refreshBP can remove the old image box (held in np) and add
	 * a rebuilt one for the same imgkey.
	 */
	private NormalPanel buttonsPanel;
	private NormalPanel np;
	private String imgkey;
	private GOFieldsPanel fieldsPanel;
	private SensibleLittleButton attachmentwindow;


	public void setFieldsPanel(GOFieldsPanel panel){

		this.fieldsPanel=panel;
	}

	public GOFieldsPanel getFieldsPanel(){

		return this.fieldsPanel ;
	}
	
	/**
	 * Does nothing until setFieldsPanel has stored a panel; otherwise the panel re-reads its
	 * fields from the current related object.
	 */
	public void refreshFieldsPanel(){
		if(this.fieldsPanel !=null){
			this.fieldsPanel.refreshFields(getRelatedObject());
		}
	}

	/**
	 * Read once when the class loads, so config changes take effect only after a restart; a value
	 * of 0 makes currency fields fall back to at most 2 decimals.
	 */
	static int fractiondigits=SystemMemory.programConfig.getIntValue("fractiondigits");
	/**
	 * Minimum fraction digits for the VAT-like percentages (Vat, BuyVat, PFAl, PFCalcOnImpPerc,
	 * PFVat) in fields, combos, and for Vat/BuyVat in table columns.
	 */
	static int vatfractiondigits=SystemMemory.programConfig.getIntValue("vatfractiondigits");

	/**
	 * Object.clone copies fields by reference, so the clone shares gFields, the header and width
	 * arrays, the related object and the table model with the original.
	 */
	@Override
	public GuiComponentAbstractFactory<T> clone() {
		GuiComponentAbstractFactory<T> clone = null;
		try {
			// The class implements Cloneable, so super.clone does not throw here; the null return
			// is only reached if that ever changes.
			clone = (GuiComponentAbstractFactory<T>) super.clone();
		} catch (CloneNotSupportedException e) {
			// Can never happen
			e.printStackTrace();
			return null;
		}

		return clone;
	}


	/**
	 * Returns null here, which makes getSelectableHeaders fall back to getHeaders; an override
	 * that returns an array replaces that choice.
	 */
	public String[] getTotalHeaders(){

		return null ;
	}

	public String[] getSelectableHeaders(){

		if(getTotalHeaders()!=null){
			return getTotalHeaders() ;
		}

		return getHeaders() ;

	}


	/**
	 * True when the trimmed string value is neither empty nor "N.D."; the value must not be null
	 * because trim is called on it.
	 */
	public boolean isStringFieldDeclared(String field){
		
		
		String sfield=this.getRelatedObject().getStringValue(field);
		
		// Both equals calls run because of the non-short-circuit |, which is harmless since
		// neither has side effects.
		if(!(sfield.trim().equals("")|sfield.trim().equals("N.D."))){
			
			return true;
		}
		
		return false;
	}



	@Override
	public void actionPerformed(ActionEvent e) {



		// Handles only the two buttons made by createImgBox; any other source is ignored.
		if (e.getSource()==openimg){

			NabirioFileChooser fc=new NabirioFileChooser(new ImageFilter());

			int ret=fc.showOpenDialog((Component)getModWindow());
			if (ret==JFileChooser.APPROVE_OPTION){

				File selectedPath=fc.getSelectedFile();
				// Directories and files whose extension ImgLoader does not accept end at the
				// "imgnotvalidmsg" warning dialog instead.
				if(selectedPath.isFile()&&ImgLoader.isAValidIMGExt(FileProcessor.getFileExtension(selectedPath))){
					// Keeps the source extension with a leading dot, e.g. "logo.png" gives ".png",
					// so the copy has the same image type.
					String ex="."+FileProcessor.getFileExtension(selectedPath);

					// Null means every candidate name is already taken; the method then returns
					// without copying and without a dialog.
					File copyf=findNameForCopyImg(ex);

					if(copyf!=null){    
						// try-with-resources closes the stream again after the explicit close,
						// which FileOutputStream allows; closing first makes the copy complete
						// before refreshBP reloads the image.
						try (FileOutputStream out=new FileOutputStream(copyf)) {
							Files.copy(Paths.get(selectedPath.toString()), out);
							out.close();
							refreshBP();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
							new NabirioDialog("filetoattacherrormsg","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
						} catch (IOException e1) {
							e1.printStackTrace();
							// la copia interrotta non resta nella cartella delle immagini
							copyf.delete();
							new NabirioDialog("filetoattacherrormsg","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
						}
					}

				}
				else{
					new NabirioDialog("imgnotvalidmsg","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
				}


			}	
		}

		else if(e.getSource()==this.attachmentwindow){

			// Opens the attachments window for the current related object; invokeLater runs it
			// later on the Swing event thread rather than inside this handler.
			SwingUtilities.invokeLater(new AttachmentsWindow(getRelatedObject()));

		}
	}


	/**
	 * Needs a prior createImgBox call, which sets buttonsPanel, np and imgkey; otherwise
	 * buttonsPanel is null and this throws NullPointerException.
	 */
	public void refreshBP(){


		this.buttonsPanel.remove(np);

		// createImgBox stores the new box in np and makes new buttons, so the next refresh removes
		// this box and events come from the new buttons.
		this.buttonsPanel.add(this.createImgBox(this.imgkey, this.buttonsPanel),"cell 0 0");

		// revalidate and repaint are needed for the layout to show the swapped child.
		this.buttonsPanel.revalidate();
		this.buttonsPanel.repaint();
		this.buttonsPanel.setVisible(true);



	}



	/**
	 * Picks a free target path for a copied image: the "goimgdir" config value, the object name as
	 * folder, then the IdentificationCode. The config value is concatenated directly, so it must
	 * end with a separator.
	 */
	private File findNameForCopyImg(String ext){

		String startN=SystemMemory.programConfig.getStringValue("goimgdir")+
				getRelatedObject().getObjectName()+File.separator+getRelatedObject().getStringValue("IdentificationCode");
		String plus="-";

		// Example with code "A12" and ext ".jpg": "A12.jpg" is tried first.
		File prime=new File(startN+ext);

		if(!prime.exists()){
			return prime;
		}
		else{
			// Then "A12-00.jpg" to "A12-09.jpg", "A12-10.jpg" up to "A12-199.jpg", 200 names in
			// all; only numbers below 10 get a leading zero, so 100 to 199 have three digits.
			for(int i=0;i<200;i++){
				String is="";

				if(i<10){
					is+="0"+i;
				}
				else{
					is+=i;

				}

				File f2=new File(startN+plus+is+ext);
				if(!f2.exists()){

					return f2;
				}
			}
		}

		// Reached when the base name and all 200 numbered names exist.
		return null ;
	}

	public boolean isDoubleClicDisabledInSearchTable() {

		return false ;
	}

	/**
	 * Builds a table model for the objects on the other side of a relation: MANY_TO_MANY_WITH_COPY
	 * relations use the relation object as prototype, all others the entity object.
	 */
	public GOTableModel<GenericObject> createTableModelFor(Relation rel,ArrayList<GenericObject> objList){

		GenericObject relObj;
		if(rel.getRelationType()==Relation.MANY_TO_MANY_WITH_COPY) relObj=rel.getRelationObject();
		else relObj=rel.getEntityObject();


		// Columns are the attributes the related object declares as interesting for that
		// prototype, in that order.
		String[] headers=getRelatedObject().getRelationInterestedAttributes(relObj).toArray(new String[0]);

		return new GOTableModel(relObj,headers,objList,relObj.getTransl());

	}



	/**
	 * Same prototype choice as createTableFor's model; widths come from the related object for
	 * that prototype and must cover every model column.
	 */
	public JTable createTableFor(Relation rel,GOTableModel<GenericObject> model){

		GenericObject relObj;
		if(rel.getRelationType()==Relation.MANY_TO_MANY_WITH_COPY) relObj=rel.getRelationObject();
		else relObj=rel.getEntityObject();

		int[] colDimensions=getRelatedObject().getRelationInterestedAttributesColDimensions(relObj);
		JTable tablei=new JTable(model);

		// A null layout font keeps the JTable default font.
		Font customFont=SystemMemory.layout.tableFont;
		if(customFont!=null){

			tablei.setFont(customFont);
		}

		// Sorting changes only the view order; renderers are set per column, so they are
		// unaffected.
		tablei.setAutoCreateRowSorter(true);

		TableColumnModel m=tablei.getColumnModel();
		for(int i=0;i<model.getColumnCount();i++){

			TableColumn tcol=tablei.getColumnModel().getColumn(i);
			tcol.setPreferredWidth(colDimensions[i]);


			String type=model.getTypes()[i];

			// A prototype-specific formatter wins over the type-based choice below; it must be a
			// TableCellRenderer or the cast throws ClassCastException.
			Object formatter=model.getPrototype().getTableFormatterForField(model.getHeaders()[i]);

			if(formatter!=null){

				m.getColumn(i).setCellRenderer((javax.swing.table.TableCellRenderer) formatter);
			}
			else{

				// Double columns are split by name: percentage names get a percent renderer, stock
				// count names get SmartIntDoubleNumberRenderer, and every other double is shown as
				// currency.
				if(type.equalsIgnoreCase("double")){

					String colName=(model.getHeaders())[i];

					if(colName.equalsIgnoreCase("Vat")|colName.equalsIgnoreCase("BuyVat")|colName.equalsIgnoreCase("SupplierVat")
							|colName.equalsIgnoreCase("PercReload")|colName.equalsIgnoreCase("SupplierDiscount")|colName.equalsIgnoreCase("AgentDiscount")
							|colName.equalsIgnoreCase("Discount")|colName.equalsIgnoreCase("Discount2")|colName.equals("PFAl")|colName.equals("PFCalcOnImpPerc")|colName.equals("PFVat")
							|colName.equalsIgnoreCase("PercentFidQuote")|colName.equalsIgnoreCase("CustomerPersonalDiscount")){

						// The outer test is case-insensitive but this one is exact, so a column
						// named "vat" passes the outer test and gets 0 fraction digits here, while
						// "Vat" gets vatfractiondigits.
						if(colName.equals("Vat")|colName.equals("BuyVat")){

							m.getColumn(i).setCellRenderer(NumberRenderer.getPercentRenderer(vatfractiondigits));
						}
						else{

							m.getColumn(i).setCellRenderer(NumberRenderer.getPercentRenderer(0));
						}



					}
					else if(colName.equalsIgnoreCase("CriticalNumber")|colName.equalsIgnoreCase("AvailabilityNumber")|
							colName.equalsIgnoreCase("SaledNumber")|colName.equalsIgnoreCase("Quantity")){

						// Built with the default locale for the count columns CriticalNumber,
						// AvailabilityNumber, SaledNumber and Quantity.
						m.getColumn(i).setCellRenderer(new SmartIntDoubleNumberRenderer(Locale.getDefault(), 1e-09));

					}

					

						else{

							m.getColumn(i).setCellRenderer(NumberRenderer.getCurrencyRenderer());	
						}


				}			

				else if(type.equalsIgnoreCase("long")){

					// Long columns are rendered as date and time, matching
					// createLongTextComponent, which also shows long attributes as dates.
					m.getColumn(i).setCellRenderer(FormatRenderer.getDateTimeRenderer());

				}

				else if(type.equalsIgnoreCase("integer")){

					m.getColumn(i).setCellRenderer(NumberRenderer.getIntegerRenderer());

				}
				else if(type.equalsIgnoreCase("boolean")){

				}
				else{

				}

			}
		}

		// The current key set is copied into a new HashSet before TAB is added; the result is
		// installed as the table's forward focus keys.
		Set<AWTKeyStroke> forward = 
				new HashSet<AWTKeyStroke>(tablei.getFocusTraversalKeys(
						KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
		forward.add(KeyStroke.getKeyStroke("TAB"));
		tablei.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);

		// Define backward traverse key
		Set<AWTKeyStroke> backward = 
				new HashSet<AWTKeyStroke>(tablei.getFocusTraversalKeys(
						KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
		// Likewise Shift+TAB is added to the backward focus traversal keys.
		backward.add(KeyStroke.getKeyStroke("shift TAB"));
		tablei.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);

		return tablei;

	}


	public String[] getAddingControlFields() {
		return addingControlFields;
	}

	public void setAddingControlFields(String[] addingControlFields) {
		this.addingControlFields = addingControlFields;
	}

	/**
	 * Builds the choices for the search selector: the first entry is the last saved choice for
	 * this object type, or "newsearchforallfields" when none is stored.
	 */
	public String[] getSearchForLabels() {
		String lastsearch=SystemMemory.INSTANCE.getLastSearchLabel(getRelatedObject().getObjectName());
		
		// searchForLabels must not be null, or the loop below throws NullPointerException.
		String[] searchforlabels=searchForLabels;
		
		HashSet<String> set=new HashSet<String>();
		
		String all="newsearchforallfields";
		
		// A HashSet drops duplicates, but its iteration order is not defined, so entries after the
		// first may come in any order.
		set.add(all);
		for(String s :searchforlabels){
			set.add(s);
		}

		/*
		 * la selezione salvata precedentemente (lastsearch), se presente, viene posta in top di list, altrimenti tutto
		 */
		
		ArrayList<String> newSearchFor=new ArrayList<String>();
		
		if(lastsearch!=null){
		newSearchFor.add(0,lastsearch);}else{
			newSearchFor.add(0,all);
		}
		
		// Example: labels {"Name","City"} with last search "City" give "City" first, then
		// "newsearchforallfields" and "Name" in hash order, with no repeats.
		for(String ss:set){
			if(!newSearchFor.contains(ss)){
				newSearchFor.add(ss);
			}
		}
		

		return newSearchFor.toArray(new String[0]);
	}

	public void setSearchForLabels(String[] searchForLabels) {
		this.searchForLabels = searchForLabels;
	}



	public void setObjectList(ArrayList<GenericObject> objList){

		this.objectList=objList;
	}

	public void setRepresentationStrategy(RepresentationStrategy<?> rep){

		this.representationStrategy=rep;
	}

	public RepresentationStrategy<?> getRepresentationStrategy(){

		return this.representationStrategy;
	}


	public void setRelatedWindow(TooltipedContainer window){

		this.relatedWindow=window;
	}

	public void setRelatedTransl(ResourceBundle transl){

		this.relatedTransl=transl;
	}

	/**
	 * Falls back to the related object's own bundle when none was set; that fallback needs a
	 * related object, or getRelatedObject() returns null and this throws.
	 */
	public ResourceBundle getRelatedTransl(){


		if(relatedTransl!=null) return this.relatedTransl;

		return getRelatedObject().getTransl();

	}


	/**
	 * Stores the defaults; the related object, window, bundle and strategy still have to be
	 * supplied through setGuiFactoryProperties before components are created.
	 */
	public GuiComponentAbstractFactory(String panelIconName,String[] headers,String[] addingControlFields,String[] searchForLabels,int[] colDimensions){

		gFields.put("panelicon",panelIconName);
		this.headers=headers;
		this.colDimensions=colDimensions;
		setAddingControlFields(addingControlFields);
		setSearchForLabels(searchForLabels);

	}

	/**
	 * One call that fills all five pieces of shared state read by the create and table methods.
	 */
	public void setGuiFactoryProperties(TooltipedContainer window,ResourceBundle transl,GenericObject obj,ArrayList<GenericObject> objList,RepresentationStrategy<?> repStrategy){

		setRelatedWindow(window);
		setRelatedTransl(transl);
		setRelatedObject(obj);
		setObjectList(objList);
		setRepresentationStrategy(repStrategy);
	}

	/**
	 * Picks an editor by the attribute's declared type, compared case-insensitively; types other
	 * than boolean, integer, double and long get a plain text field.
	 */
	public JComponent createGraphicComponent(String attribute){
		// "newsearchforallfields" is the all-fields search entry added in getSearchForLabels, not
		// an attribute, so it skips the type lookup and always gets a text field.
		if(attribute.equals("newsearchforallfields")){
			return createTextComponent(attribute);
		}else{
		String attributeType=getRelatedObject().findTypeFromLabel(attribute);

		if(attributeType.equalsIgnoreCase("boolean")){

			return this.createCheckBoxComponent(attribute);
		}
		else if(attributeType.equalsIgnoreCase("integer")){

			return this.createIntegerTextComponent(attribute);
		}
		else if(attributeType.equalsIgnoreCase("double")){

			return this.createDoubleTextComponent(attribute);
		}
		else if(attributeType.equalsIgnoreCase("long")){

			return this.createLongTextComponent(attribute);
		}
		else{

			return this.createTextComponent(attribute);
		}
		}

	}


	/**
	 * Reads a component's value as text. JFormattedTextField is itself a JTextComponent, so it
	 * must be tested before the generic text branch to return the parsed value instead of the raw
	 * text.
	 */
	public String getValueOfComponent(JComponent component){


		if(component instanceof JCheckBox){

			return (Boolean.valueOf(((JCheckBox)component).isSelected())).toString();
		}
		else if(component instanceof JFormattedTextField){

			// A formatted field whose value is null, or a combo with no selection, makes toString
			// throw NullPointerException.
			return ((JFormattedTextField)component).getValue().toString();
		}
		else if( component instanceof JComboBox){

			return ((JComboBox<?>)component).getSelectedItem().toString();
		}
		else if(component instanceof JTextComponent){

			return ((JTextComponent)component).getText();
		}
		else{
			// Any component type not listed, such as a button or label, yields the empty string.
			return "";
		}	 
	}

	/**
	 * Like the one-argument version, but plain text fields for Long attributes are read as dates:
	 * a valid date text becomes its converted value.
	 */
	public Object getValueOfComponent(JComponent component,String attribute){


		if(component instanceof JCheckBox){

			return (Boolean.valueOf(((JCheckBox)component).isSelected())).toString();
		}
		else if(component instanceof JFormattedTextField){

			return ((JFormattedTextField)component).getValue().toString();
		}
		else if( component instanceof JComboBox){

			return ((JComboBox<?>)component).getSelectedItem().toString();
		}
		else if(component instanceof JTextComponent){

			// Formatted fields never reach this branch because the earlier branch catches them.
			if(getRelatedObject().findTypeFromLabel(attribute).equalsIgnoreCase("Long")){

			if(TextFieldsDateControl.datesTextFieldControl(component)){
				return TextFieldsDateControl.datesTextFieldReturnValue(((JTextComponent)component).getText());}
			else{

				// An invalid date shows the "errordate" dialog and then falls through to return
				// "", so callers receive an empty value rather than an exception.
				new NabirioDialog("errordate","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
			}
			}
			else{

			return ((JTextComponent)component).getText();
			}
		}
		
		return "";

	}

	public JComponent createLabelComponent(String key){

        SensibleNormalLabel senstl = null;


        // IdentificationCode and CreationDate are shared by all objects, so their text and tooltip
        // come from the common bundle; other keys need key and key+"tooltip" in the object's
        // bundle.
        if(key.equals("IdentificationCode")|key.equals("CreationDate")){	
        	
        	 senstl=new SensibleNormalLabel(SystemMemory.getUserCommonLangMod().getString(key),SystemMemory.getUserCommonLangMod().getString(key+"tooltip"),getModWindow());
        }else{
        	

           senstl=new SensibleNormalLabel(getTranslOf(key),getTranslOf(key+"tooltip"),getModWindow());
        }


		return senstl;
		

	}


	public JComponent createTextComponent(String key){

        SensibleTextField st;


        // IdentificationCode takes its tooltip from the common bundle and is never editable.
        if(key.equals("IdentificationCode")){	

        	 st=new SensibleTextField(getRelatedObject().getStringValue(key),SystemMemory.getUserCommonLangMod().getString(key+"tooltip"),getModWindow());

        	 applyStrategy(st);

             // Set after applyStrategy so that the field stays read-only whatever the strategy did
             // to it.
             st.setEditable(false);
        }else{

        	st=new SensibleTextField(getRelatedObject().getStringValue(key),getTranslOf(key+"tooltip"),getModWindow());
        	applyStrategy(st);
        }

        // Adds a right-click menu with copy and paste entries, labeled from the common bundle.
        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
                installForComponent(st);
        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
        st.repaint();

        return st;
	}


	public SensibleCheckBox createCheckBoxComponent(String key){

		SensibleCheckBox jb=new SensibleCheckBox(getTranslOf(key+"tooltip"),getModWindow());
		// The check box has no text of its own; only the tooltip is translated.
		jb.setSelected(getRelatedObject().getBooleanValue(key));
		applyStrategy(jb);
		jb.repaint();
		return jb;
	}

	public JComponent createIntegerTextComponent(String key){

		Integer integer=getRelatedObject().getIntValue(key);
		// The current integer is given as text; the integer format for the default locale parses
		// and shows it.
		SensibleIntegerFormattedTextField senstf=new SensibleIntegerFormattedTextField(NumberFormat.getIntegerInstance(),integer.toString(),getTranslOf(key+"tooltip"),getModWindow());
		applyStrategy(senstf);
        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
                installForComponent(senstf);
        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
		senstf.repaint();
		return senstf;

	}
	
	/**
	 * questo metodo restituisce un JComponent di tipo SensibleDoubleFormattedTextField a seconda del type che può essere
	 * 1)Percent: come un double format alla fine del numero ci sarà il carattere %
	 * 2)Currency: come un double format con il simbolo di valuta
	 * in più dà la facoltà di poter regolare i setMinimumFractionDigits
	 */
	public JComponent createDoubleTextComponent(String key, String type,int fractiondigit){

		// Unlike the two-argument version, the caller sets the fraction digits, and a VAT key gets
		// no special treatment.
		if(type.equals("Percent")){

			Double doubl=getRelatedObject().getDoubleValue(key);
			NumberFormat numf=NumberFormat.getPercentInstance();
			numf.setMinimumFractionDigits(fractiondigit);

			SensibleDoubleFormattedTextField senstf=new SensibleDoubleFormattedTextField(numf,doubl.toString(),getTranslOf(key+"tooltip"),getModWindow());
			applyStrategy(senstf);
	        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
	                installForComponent(senstf);
	        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
	        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
			senstf.repaint();
			return senstf;

		}
		else if(type.equals("Currency")){

			Double doubl=getRelatedObject().getDoubleValue(key);
			NumberFormat numf=NumberFormat.getCurrencyInstance();
			numf.setMinimumFractionDigits(fractiondigit);

			SensibleDoubleFormattedTextField senstf=new SensibleDoubleFormattedTextField(numf,doubl.toString(),getTranslOf(key+"tooltip"),getModWindow());
			senstf.setColumns(FieldsDimensionsUtility.getColumnsForPercentTextField());
			applyStrategy(senstf);
	        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
	                installForComponent(senstf);
	        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
	        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
			senstf.repaint();
			return senstf;

		}

		// Any type string other than exactly "Percent" or "Currency" (matched case-sensitively)
		// ends here.
		throw new UnsupportedOperationException("Invalid declared type for the DoubleTextComponent: only Percent "+" and "+" Currency "+" permitted.");	

	}

	/**
	 * Percent and Currency fields with precision taken from configuration instead of from the
	 * caller.
	 */
	public JComponent createDoubleTextComponent(String key, String type){

		if(type.equals("Percent")){

			Double doubl=getRelatedObject().getDoubleValue(key);
			NumberFormat numf=NumberFormat.getPercentInstance();

			// VAT-like keys show vatfractiondigits decimals; other percent keys keep the percent
			// format's default digits.
			if(key.equals("BuyVat")|key.equals("Vat")|key.equals("PFAl")|key.equals("PFCalcOnImpPerc")|key.equals("PFVat")){
				numf.setMinimumFractionDigits(vatfractiondigits);	
			}


			SensibleDoubleFormattedTextField senstf=new SensibleDoubleFormattedTextField(numf,doubl.toString(),getTranslOf(key+"tooltip"),getModWindow());
			senstf.setColumns(FieldsDimensionsUtility.getColumnsForPercentTextField());
			applyStrategy(senstf);
	        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
	                installForComponent(senstf);
	        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
	        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
			senstf.repaint();
			return senstf;

		}
		else if(type.equals("Currency")){

			Double doubl=getRelatedObject().getDoubleValue(key);
			NumberFormat numf=NumberFormat.getCurrencyInstance();

			// Example: fractiondigits 3 makes 12.5 show with three decimals plus the currency
			// symbol; with 0, at most 2 decimals are shown.
			if(fractiondigits!=0){
				numf.setMinimumFractionDigits(fractiondigits);	
			}else {
				numf.setMaximumFractionDigits(2);
			}
			SensibleDoubleFormattedTextField senstf=new SensibleDoubleFormattedTextField(numf,doubl.toString(),getTranslOf(key+"tooltip"),getModWindow());
			// Currency fields get three more columns than a plain double field.
			senstf.setColumns(FieldsDimensionsUtility.getColumnsForDoubleTextField()+3);
			applyStrategy(senstf);
	        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
	                installForComponent(senstf);
	        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
	        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
			senstf.repaint();
			return senstf;

		}

		throw new UnsupportedOperationException("Invalid declared type for the DoubleTextComponent: only Percent "+" and "+" Currency "+" permitted.");


	}


	/**
	 * Plain double field using the default locale's number format, with no percent or currency
	 * symbol.
	 */
	public JComponent createDoubleTextComponent(String key){


		Double doubl=getRelatedObject().getDoubleValue(key);
		SensibleDoubleFormattedTextField senstf=new SensibleDoubleFormattedTextField(NumberFormat.getNumberInstance(),doubl.toString(),getTranslOf(key+"tooltip"),getModWindow());
		applyStrategy(senstf);
        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
                installForComponent(senstf);
        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
		senstf.repaint();
		return senstf;


	}


	/**
	 * Long attributes are timestamps shown and edited as date-hour text; both branches convert the
	 * same way, and only the tooltip source differs for CreationDate.
	 */
	public JComponent createLongTextComponent(String key){
		String date;

        if(key.equals("CreationDate")){	

        	date=DataConverter.convertDateHourFromLong(getRelatedObject().getLongValue(key));


        }
        else{
        	date=DataConverter.convertDateHourFromLong(getRelatedObject().getLongValue(key));
        }


		SensibleTextField senstf;
		if(key.equals("CreationDate")){
			senstf=new SensibleTextField(date,SystemMemory.getUserCommonLangMod().getString(key+"tooltip"),getModWindow());
		}else{

		senstf=new SensibleTextField(date,getTranslOf(key+"tooltip"),getModWindow());
		}

		senstf.setColumns(FieldsDimensionsUtility.getColumnsForLongTextField());
	    // The same listener watches both focus changes and key presses on the field.
	    SensibleComponentListener list=new SensibleComponentListener(senstf,true);
        senstf.addFocusListener(list);
        senstf.addKeyListener(list);

        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
                installForComponent(senstf);
        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
        applyStrategy(senstf);
		senstf.repaint();
		
        // A null strategy matches neither instanceof test, so the date calendar is attached in
        // that case as well.
        if((!(getRepresentationStrategy() instanceof VisualizationStrategy)) && (!(getRepresentationStrategy() instanceof DBMigrationStrategy))){
		
          new NabirioDateSelectionCalendar(senstf,getRelatedObject(),key);

        }

		return senstf;

	}



	/**
	 * Multi-line text with word wrapping; Tab is taken over for focus movement so it cannot be
	 * typed into the area.
	 */
	public JComponent createTextAreaComponent(String key){

		SensibleTextArea senta=new SensibleTextArea(getRelatedObject().getStringValue(key),getTranslOf(key+"tooltip"),getModWindow());
		senta.setWrapStyleWord(true);
		senta.setLineWrap(true);
		applyStrategy(senta);
		senta.repaint();
		
		senta.addKeyListener(new KeyAdapter() {

		    @Override
		    public void keyPressed(KeyEvent e) {
		        if (e.getKeyCode() == KeyEvent.VK_TAB) {
		            // Any held modifier (Shift, Ctrl, Alt) moves focus backward, not only Shift.
		            if (e.getModifiersEx() > 0) {
		            	senta.transferFocusBackward();
		            } else {
		                senta.transferFocus();
		            }
		            // Consuming the event keeps the text area from inserting a tab character.
		            e.consume();
		        }
		    }

		});
		
        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
                installForComponent(senta);
        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
		
		return senta;

	}


	/**
	 * Builds an editable-looking combo whose renderer and editor are two separate instances of the
	 * same formatted component, so showing a list cell does not disturb the editing one.
	 */
	public JComponent createComboBoxComponent(String key, String format){

		ListCellRenderer<?> rend;
		ComboBoxEditor editor=null;
		Object selectedObject;
		Vector<Object> objectList=new Vector<Object>();

		// The format string must match exactly, case included.
		if(format.equals("Integer")){

			rend=new SensibleIntegerFormattedTextField(NumberFormat.getIntegerInstance(),"0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getIntValue(key);

			editor=new SensibleIntegerFormattedTextField(NumberFormat.getIntegerInstance(),"0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getIntValue(key);

			// The choices are the comboDb second-column values for this key, parsed to the
			// format's type; a stored value that does not parse throws NumberFormatException.
			for(String getted:SystemMemory.comboDb.searchSecondCol(key)){

				objectList.add(Integer.parseInt(getted));
			}

		}
		else if(format.equals("Double")){

			rend=new SensibleDoubleFormattedTextField(NumberFormat.getNumberInstance(),"0.0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getDoubleValue(key);

			editor=new SensibleDoubleFormattedTextField(NumberFormat.getNumberInstance(),"0.0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getDoubleValue(key);

			for(String getted:SystemMemory.comboDb.searchSecondCol(key)){

				objectList.add(Double.parseDouble(getted));
			}

		}
		else if(format.equals("Currency")){

			rend=new SensibleDoubleFormattedTextField(NumberFormat.getCurrencyInstance(),"0.0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getDoubleValue(key);

			editor=new SensibleDoubleFormattedTextField(NumberFormat.getCurrencyInstance(),"0.0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getDoubleValue(key);

			for(String getted:SystemMemory.comboDb.searchSecondCol(key)){

				objectList.add(Double.parseDouble(getted));
			}

		}
		else if(format.equals("Percent")){

			NumberFormat numf=NumberFormat.getPercentInstance();

			if(key.equals("BuyVat")|key.equals("Vat")|key.equals("PFAl")|key.equals("PFCalcOnImpPerc")|key.equals("PFVat")){
				numf.setMinimumFractionDigits(vatfractiondigits);	
			}

			rend=new SensiblePercentRenderEditor("0",numf,getTranslOf(key+"tooltip"),getModWindow());
			editor=new SensiblePercentRenderEditor("0",numf,getTranslOf(key+"tooltip"),getModWindow());

			selectedObject=getRelatedObject().getDoubleValue(key);

			selectedObject=getRelatedObject().getDoubleValue(key);

			for(String getted:SystemMemory.comboDb.searchSecondCol(key)){

				objectList.add(Double.parseDouble(getted));
			}
		}
		else if(format.equals("String")){

			// For String the renderer and editor start with the object's current value, not "0".
			rend=new SensibleTextField(getRelatedObject().getStringValue(key),getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getStringValue(key);

			editor=new SensibleTextField(getRelatedObject().getStringValue(key),getTranslOf(key+"tooltip"),getModWindow());


			for(String getted:SystemMemory.comboDb.searchSecondCol(key)){

				objectList.add(getted);
			}
			((JTextField)rend).setColumns(FieldsDimensionsUtility.getColumnsForComboBox(format));
			((JTextField)editor).setColumns(FieldsDimensionsUtility.getColumnsForComboBox(format));
		}
		else{

			// Any other format string is rejected before the combo is built.
			throw new UnsupportedOperationException("ComboBox format wrong! Only String, Double, Integer, Percent,Currency permitted.");
		}

		SensibleComboBox jcb=new SensibleComboBox(objectList.toArray(),getTranslOf(key+"tooltip"),getModWindow());
		// The renderer and editor objects are cast, so each sensible class used must act as both a
		// list cell renderer and a combo editor.
		jcb.setRenderer((ListCellRenderer) rend);
		jcb.setEditor(editor);
		// Selects the object's current value, converted to the same type as the list items so
		// equality matches.
		jcb.setSelectedItem(selectedObject);

		// The key listener works on the editor component together with comboDb and this key.
		jcb.getEditor().getEditorComponent().addKeyListener(new ComboKeyListener(jcb,key,SystemMemory.comboDb));

        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
                installForComponent((JTextComponent)(jcb.getEditor().getEditorComponent()));
        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
		applyStrategy(jcb);
		jcb.repaint();

		return jcb;
	}


	/**
	 * Like createComboBoxComponent(key, format) but with caller-set fraction digits, only for
	 * Double, Currency and Percent, plus a focus-lost step that syncs the typed value into the
	 * selection.
	 */
	public JComponent createComboBoxComponent(String key, String format,int precision){

		ListCellRenderer<?> rend;
		ComboBoxEditor editor=null;
		Object selectedObject;
		Vector<Object> objectList=new Vector<Object>();

		// String and Integer formats are not accepted here and throw at the end.
		if(format.equals("Double")){

			NumberFormat numf=NumberFormat.getNumberInstance();
			// The same NumberFormat instance is shared by renderer and editor, so both show the
			// same number of decimals.
			numf.setMinimumFractionDigits(precision);
			rend=new SensibleDoubleFormattedTextField(numf,"0.0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getDoubleValue(key);

			editor=new SensibleDoubleFormattedTextField(numf,"0.0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getDoubleValue(key);

			for(String getted:SystemMemory.comboDb.searchSecondCol(key)){

				objectList.add(Double.parseDouble(getted));
			}

		}
		else if(format.equals("Currency")){

			NumberFormat numf=NumberFormat.getCurrencyInstance();
			numf.setMinimumFractionDigits(precision);
			rend=new SensibleDoubleFormattedTextField(numf,"0.0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getDoubleValue(key);

			editor=new SensibleDoubleFormattedTextField(numf,"0.0",getTranslOf(key+"tooltip"),getModWindow());
			selectedObject=getRelatedObject().getDoubleValue(key);

			for(String getted:SystemMemory.comboDb.searchSecondCol(key)){

				objectList.add(Double.parseDouble(getted));
			}

		}
		else if(format.equals("Percent")){

			NumberFormat numf=NumberFormat.getPercentInstance();
			numf.setMinimumFractionDigits(precision);
			rend=new SensiblePercentRenderEditor("0",numf,getTranslOf(key+"tooltip"),getModWindow());
			editor=new SensiblePercentRenderEditor("0",numf,getTranslOf(key+"tooltip"),getModWindow());

			selectedObject=getRelatedObject().getDoubleValue(key);

			selectedObject=getRelatedObject().getDoubleValue(key);

			for(String getted:SystemMemory.comboDb.searchSecondCol(key)){

				objectList.add(Double.parseDouble(getted));
			}
		}
		else{

			throw new UnsupportedOperationException("ComboBox format wrong! Only "+" Double, Percent,Currency permitted.");
		}

		SensibleComboBox jcb=new SensibleComboBox(objectList.toArray(),getTranslOf(key+"tooltip"),getModWindow());
		jcb.setRenderer((ListCellRenderer) rend);
		jcb.setEditor(editor);
		jcb.setSelectedItem(selectedObject);

		jcb.getEditor().getEditorComponent().addKeyListener(new ComboKeyListener(jcb,key,SystemMemory.comboDb));
		jcb.getEditor().getEditorComponent().addFocusListener(
				new FocusListener(){

					@Override
					public void focusGained(FocusEvent e) {

					}

					@Override
					public void focusLost(FocusEvent e) {

						try {
							// On focus loss the editor text is parsed with the editor's own
							// formatter and selected as a double; the editor object itself is cast
							// to JTextComponent, so it must be the text field.
							double val=Double.parseDouble(((JFormattedTextField)jcb.getEditor().getEditorComponent()).getFormatter().stringToValue(((JTextComponent)jcb.getEditor()).getText()).toString());
							jcb.setSelectedItem(val);
						} catch (ParseException e1) {
							// Unparsable text only prints the stack trace and leaves the previous
							// selection.
							e1.printStackTrace();
						}
					}
				}
				);

        ClipboardPopupMenu clipBoard = ClipboardPopupMenu.
                installForComponent((JTextComponent)(jcb.getEditor().getEditorComponent()));
        clipBoard.addCopyFunction(SystemMemory.getUserCommonLangMod().getString("copybutton"));
        clipBoard.addPasteFunction(SystemMemory.getUserCommonLangMod().getString("pastebutton"));
		applyStrategy(jcb);
		jcb.repaint();

		return jcb;
	}


	/**
	 * Chooses the icon by substring: keys containing "modify" get the edit icon, those containing
	 * "delete" the delete icon, all others the visualize icon; "modify" is tested first, so a key
	 * containing both gets the edit icon.
	 */
	public JButton createButton(String key){


		ImageIcon icon=null;

		if(key.contains("modify")){

			icon=SystemMemory.imgSet.getImageIcon("edit.png");
		}
		else if(key.contains("delete")){

			icon=SystemMemory.imgSet.getImageIcon("delete.png");
		}
		else{

			icon=SystemMemory.imgSet.getImageIcon("visualize.png");
		}

		// Text and tooltip come from the common bundle, so the key and key+"tooltip" must exist
		// there.
		SensibleNormalButton button=new SensibleNormalButton(SystemMemory.getUserCommonLangMod().getString(key),icon,SystemMemory.getUserCommonLangMod().getString(key+"tooltip"),getModWindow());
		applyStrategy(button);
		button.repaint();

		return  button;
	}




	public void setField(String key,String label){
		gFields.put(key,label);

	}

	public String getField(String key){
		return gFields.get(key);
	}

	/**
	 * Uses the list from setObjectList and the headers returned by getHeaders, which may be the
	 * saved preferred columns rather than the constructor ones.
	 */
	public void createTableModel(){

		this.internalTableModel=new GOTableModel(this.getRelatedObject(),getHeaders(),getObjectList(),getTransl());
	}

	private ArrayList<GenericObject> getObjectList(){

		return this.objectList;
	}

	/**
	 * Same columns and bundle as createTableModel(), but for the given list, and the model is
	 * returned instead of stored.
	 */
	public GOTableModel<GenericObject> createTableModel(ArrayList<GenericObject> objList){

		return new GOTableModel(this.getRelatedObject(),getHeaders(),objList,getTransl());
	}


	public GOTableModel<GenericObject> getTableModel(){

		return this.internalTableModel;

	}


	/**
	 * Builds the stored search table on internalTableModel, so createTableModel() must run first;
	 * widths come from getColDimensions(), which may load saved preferences.
	 */
	public void createTable(){

		table=new JTable(this.internalTableModel);
		table.setAutoCreateRowSorter(true);


		TableColumnModel m=table.getColumnModel();

		Font customFont=SystemMemory.layout.tableFont;
		if(customFont!=null){

			table.setFont(customFont);
		}

		for(int i=0;i<internalTableModel.getColumnCount();i++){

			TableColumn tcol=table.getColumnModel().getColumn(i);
			// Saved widths and saved header names are loaded separately, so they must stay the
			// same length.
			tcol.setPreferredWidth(this.getColDimensions()[i]);

			String type=internalTableModel.getTypes()[i];

			Object formatter=internalTableModel.getPrototype().getTableFormatterForField(internalTableModel.getHeaders()[i]);

			if(formatter!=null){

				m.getColumn(i).setCellRenderer((javax.swing.table.TableCellRenderer) formatter);
			}
			else{

				if(type.equalsIgnoreCase("double")){

					// The name is read from the model by model index; that matches i because
					// columns have not been moved yet at this point.
					String colName=((GOTableModel)table.getModel()).getHeaders()[i];

					// Here BuyVat is matched case-sensitively, while Vat and the other names
					// ignore case.
					if(colName.equalsIgnoreCase("Vat")|colName.equals("BuyVat")|colName.equalsIgnoreCase("SupplierVat")
							|colName.equalsIgnoreCase("SupplierDiscount")|colName.equalsIgnoreCase("PercReload")|colName.equalsIgnoreCase("AgentDiscount")
							|colName.equalsIgnoreCase("Discount")|colName.equalsIgnoreCase("Discount2")|colName.equals("PFAl")|colName.equals("PFCalcOnImpPerc")
							|colName.equals("PFVat")
							|colName.equalsIgnoreCase("PercentFidQuote")|colName.equalsIgnoreCase("CustomerPersonalDiscount")){
						if(colName.equals("Vat")|colName.equals("BuyVat")){
							m.getColumn(i).setCellRenderer(NumberRenderer.getPercentRenderer(vatfractiondigits));
						}else{

							m.getColumn(i).setCellRenderer(NumberRenderer.getPercentRenderer(0));
						}

					}
					else if(colName.equalsIgnoreCase("CriticalNumber")|colName.equalsIgnoreCase("AvailabilityNumber")|
							colName.equalsIgnoreCase("SaledNumber")|colName.equalsIgnoreCase("Quantity")){

						m.getColumn(i).setCellRenderer(new SmartIntDoubleNumberRenderer(Locale.getDefault(), 1e-9));

					}
					else{

						m.getColumn(i).setCellRenderer(NumberRenderer.getCurrencyRenderer());	
					}


				}			

				else if(type.equalsIgnoreCase("long")){


					m.getColumn(i).setCellRenderer(FormatRenderer.getDateTimeRenderer());

				}

				else if(type.equalsIgnoreCase("integer")){

					m.getColumn(i).setCellRenderer(NumberRenderer.getIntegerRenderer());

				}
				else if(type.equalsIgnoreCase("boolean")){


				}
				else{
				

				}
			}
		}
	}



	/**
	 * Same renderer choice as createTable() for any model, which must be a GOTableModel because it
	 * is cast; the table is returned, not stored.
	 */
	public JTable createTable(TableModel model){

		JTable tablei=new JTable(model);
		tablei.setAutoCreateRowSorter(true);
		Font customFont=SystemMemory.layout.tableFont;
		if(customFont!=null){

			tablei.setFont(customFont);
		}



		TableColumnModel m=tablei.getColumnModel();

		for(int i=0;i<model.getColumnCount();i++){

			TableColumn tcol=tablei.getColumnModel().getColumn(i);
			tcol.setPreferredWidth(this.getColDimensions()[i]);

			String type=((GOTableModel)model).getTypes()[i];

			Object formatter=((GOTableModel)model).getPrototype().getTableFormatterForField(((GOTableModel)model).getHeaders()[i]);

			if(formatter!=null){

				m.getColumn(i).setCellRenderer((javax.swing.table.TableCellRenderer) formatter);
			}
			else{

				if(type.equalsIgnoreCase("double")){

					String colName=((GOTableModel)tablei.getModel()).getHeaders()[i];

					if(colName.equalsIgnoreCase("Vat")|colName.equalsIgnoreCase("BuyVat")|colName.equalsIgnoreCase("SupplierVat")
							|colName.equalsIgnoreCase("SupplierDiscount")|colName.equalsIgnoreCase("PercReload")|colName.equalsIgnoreCase("AgentDiscount")
							|colName.equalsIgnoreCase("Discount")|colName.equalsIgnoreCase("Discount2")|colName.equals("PFAl")|colName.equals("PFCalcOnImpPerc")
							|colName.equals("PFVat")
							|colName.equalsIgnoreCase("PercentFidQuote")|colName.equalsIgnoreCase("CustomerPersonalDiscount")){
						if(colName.equals("Vat")|colName.equals("BuyVat")){
							m.getColumn(i).setCellRenderer(NumberRenderer.getPercentRenderer(vatfractiondigits));
						}
						else{

							m.getColumn(i).setCellRenderer(NumberRenderer.getPercentRenderer(0));
						}
					}
					else if(colName.equalsIgnoreCase("CriticalNumber")|colName.equalsIgnoreCase("AvailabilityNumber")|
							colName.equalsIgnoreCase("SaledNumber")|colName.equalsIgnoreCase("Quantity")){

						m.getColumn(i).setCellRenderer(new SmartIntDoubleNumberRenderer(Locale.getDefault(), 1e-9));

					}
					else{

						m.getColumn(i).setCellRenderer(NumberRenderer.getCurrencyRenderer());	
					}


				}			

				else if(type.equalsIgnoreCase("long")){


					m.getColumn(i).setCellRenderer(FormatRenderer.getDateTimeRenderer());

				}

				else if(type.equalsIgnoreCase("integer")){

					m.getColumn(i).setCellRenderer(NumberRenderer.getIntegerRenderer());

				}
				else if(type.equalsIgnoreCase("boolean")){


				}
				else{
				
				
				}
			}
		}

		return tablei;
	}

	/**
	 * Like createTable(model) but widths come from the preferences saved for tabletype, and the
	 * layout table font is not applied.
	 */
	public JTable createTable(TableModel model,String tabletype){

		JTable tablei=new JTable(model);
		tablei.setAutoCreateRowSorter(true);


		TableColumnModel m=tablei.getColumnModel();

		for(int i=0;i<model.getColumnCount();i++){

			TableColumn tcol=tablei.getColumnModel().getColumn(i);
			// getColDimensions(tabletype) also overwrites the shared colDimensions field, so later
			// calls without saved widths return these.
			tcol.setPreferredWidth(this.getColDimensions(tabletype)[i]);

			String type=((GOTableModel)model).getTypes()[i];

			Object formatter=((GOTableModel)model).getPrototype().getTableFormatterForField(((GOTableModel)model).getHeaders()[i]);

			if(formatter!=null){

				m.getColumn(i).setCellRenderer((javax.swing.table.TableCellRenderer) formatter);
			}
			else{

				if(type.equalsIgnoreCase("double")){

					String colName=((GOTableModel)tablei.getModel()).getHeaders()[i];

					if(colName.equalsIgnoreCase("Vat")|colName.equalsIgnoreCase("BuyVat")|colName.equalsIgnoreCase("SupplierVat")
							|colName.equalsIgnoreCase("SupplierDiscount")|colName.equalsIgnoreCase("PercReload")|colName.equalsIgnoreCase("AgentDiscount")
							|colName.equalsIgnoreCase("Discount")|colName.equalsIgnoreCase("Discount2")|colName.equals("PFAl")|colName.equals("PFCalcOnImpPerc")
							|colName.equals("PFVat")
							|colName.equalsIgnoreCase("PercentFidQuote")|colName.equalsIgnoreCase("CustomerPersonalDiscount")){
						if(colName.equals("Vat")|colName.equals("BuyVat")){
							m.getColumn(i).setCellRenderer(NumberRenderer.getPercentRenderer(vatfractiondigits));
						}else{
							m.getColumn(i).setCellRenderer(NumberRenderer.getPercentRenderer(0));
						}
					}
					else if(colName.equalsIgnoreCase("CriticalNumber")|colName.equalsIgnoreCase("AvailabilityNumber")|
							colName.equalsIgnoreCase("SaledNumber")|colName.equalsIgnoreCase("Quantity")){

						m.getColumn(i).setCellRenderer(new SmartIntDoubleNumberRenderer(Locale.getDefault(), 1e-9));

					}
					else{

						m.getColumn(i).setCellRenderer(NumberRenderer.getCurrencyRenderer());	
					}


				}			

				else if(type.equalsIgnoreCase("long")){


					m.getColumn(i).setCellRenderer(FormatRenderer.getDateTimeRenderer());

				}

				else if(type.equalsIgnoreCase("integer")){

					m.getColumn(i).setCellRenderer(NumberRenderer.getIntegerRenderer());

				}
				else if(type.equalsIgnoreCase("boolean")){


				}
				else{


				}
			}
		}

		return tablei;
	}


	/**
	 * Two-step lookup: key to image name in gFields, then the name to an icon, e.g. "panelicon"
	 * gives the icon named in the constructor.
	 */
	public ImageIcon getImageIcon(String key){

		return SystemMemory.imgSet.getImageIcon(gFields.get(key));
	}



	/**
	 * ResourceBundle.getString throws MissingResourceException for an absent key, so every
	 * key+"tooltip" used above must exist in the bundle.
	 */
	public String getTranslOf(String key){

		return (this.getTransl()).getString(key);
	}

	public void applyStrategy(JComponent comp){

		if(getRepresentationStrategy()!=null){

			getRepresentationStrategy().applyStrategyToComponent(comp);
		}

	}


	/**
	 * Returns the related window, or null when none was set.
	 */
	public TooltipedContainer getModWindow() {

		if(getRelatedWindow()!=null){

			return getRelatedWindow();
		}

		return null;
	}

	private TooltipedContainer getRelatedWindow(){

		return this.relatedWindow;
	}




	/**
	 * Saved preferred columns for this object type under "searchtable" replace the field and stay
	 * there, so later calls keep them even if the preferences are removed.
	 */
	public String[] getHeaders() {
		if(getRelatedObject()!=null){
		String[] head=SystemMemory.INSTANCE.getPreferredColNames(this.getRelatedObject().getObjectName(), "searchtable");
		if(head!=null){this.headers=head;}
		}
		return headers;
	}

	public void setHeaders(String[] headers) {
		this.headers = headers;
	}

	public int[] getColDimensions() {
		if(getRelatedObject()!=null){
		int[] dims=SystemMemory.INSTANCE.getPreferredColDimensions(this.getRelatedObject().getObjectName(), "searchtable");
		if(dims!=null){this.colDimensions=dims;}
		}
		return colDimensions;
	}
	
	/**
	 * Shares the colDimensions field with getColDimensions(), so whichever lookup ran last decides
	 * what a later call without saved values returns.
	 */
	public int[] getColDimensions(String type) {
		if(getRelatedObject()!=null){
		int[] dims=SystemMemory.INSTANCE.getPreferredColDimensions(this.getRelatedObject().getObjectName(), type);
		if(dims!=null){this.colDimensions=dims;}
		}
		return colDimensions;
	}

	public String[] getHeaders(String type) {
		if(getRelatedObject()!=null){
		String[] head=SystemMemory.INSTANCE.getPreferredColNames(this.getRelatedObject().getObjectName(), type);
		if(head!=null){this.headers=head;}
		}
		return headers;
	}
	public void setColDimensions(int[] colDimensions) {
		this.colDimensions = colDimensions;
	}

	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
	}

	/**
	 * Builds the image box: a scaled square image with a lowered bevel above the open-image and
	 * attachments buttons, which are remade on every call and report to this factory.
	 */
	public JComponent createImgBox(String key,NormalPanel buttonspanel) {
       
		buttonsPanel=buttonspanel;

        imgkey=key;

		// The loader's result is read as an ImageIcon at index 0 and a Boolean at index 1; the
		// Boolean decides whether the image gets a mouse listener.
		Object[] imgresponse=GenericObjectImgLoader.getGenericObjectImage(getRelatedObject().getObjectName(),key);
		int dimensionwh=FieldsDimensionsUtility.getDimensionForImgBox();
		SensibleBangImageLabel img=new SensibleBangImageLabel(ImgLoader.getScaledImage((ImageIcon) imgresponse[0],new Dimension(dimensionwh,dimensionwh)),SystemMemory.getUserCommonLangMod().getString("objectimagetooltip"),getModWindow()); 
		img.setBorder(BorderFactory.createLoweredBevelBorder());	
		
		if((Boolean) imgresponse[1]){
		img.addMouseListener(new GObjectImageListener(key,getRelatedObject().getObjectName(),this));
		}
		
		openimg=new SensibleLittleButton(SystemMemory.getUserCommonLangMod().getString("openimgbutton")
				,SystemMemory.getUserCommonLangMod().getString("openimgbuttontooltip")
				,getModWindow());

		openimg.addActionListener(this);
		
		attachmentwindow=new SensibleLittleButton(
				SystemMemory.getUserCommonLangMod().getString("openattachmentswindowbutton")
				,SystemMemory.getUserCommonLangMod().getString("openattachmentswindowbuttontooltip")
				,getModWindow());

		attachmentwindow.addActionListener(this);


		np=new NormalPanel(new MigLayout());
		// The image spans two columns of row 0; the two buttons sit in column 1 of rows 1 and 2.
		np.add(img,"cell 0 0 2 1");
		np.add(openimg,"cell 1 1 1 1");
		np.add(attachmentwindow,"cell 1 2 1 1");

		return np;
	}


	/**
	 * Returns getRelatedTransl(), including its fallback to the object's bundle, or null.
	 */
	protected ResourceBundle getTransl() {

		if(getRelatedTransl()!=null){

			return getRelatedTransl();
		}
		return null;
	}

	public GenericObject getRelatedObject() {

		if(this.relatedObject!=null){

			return relatedObject;
		}

		return null;
	}

	public void setRelatedObject(GenericObject object) {
		this.relatedObject = object;
		
	}

	public String[] getOrderedAttributesAndRelations() {
		return orderedAttributesAndRelations;
	}

	public void setOrderedAttributesAndRelations(
			String[] orderedAttributesAndRelations) {
		this.orderedAttributesAndRelations = orderedAttributesAndRelations;
	}

	/**
	 * Defaults below return fixed answers that a subclass can override per object type.
	 */
	public boolean haveToControlExistByPV() {

		return true;
	}

	public String getSelectedRowsResult(ArrayList<GenericObject> selectedObjects) {

		return "";
	}

	public boolean haveToUpdateAllRelsAtRelEvent() {

		return false;
	}

	/**
	 * Linear search of the relation map by exact name; the first match gets a panel with its
	 * current related objects, and an unknown name gives null.
	 */
	public RelationsPanel createRelationsPanelComponent(String key, GenericObjectController genericObjectController, GenericObjectPanel<?> genericObjectPanel) {

		for(Relation rel:getRelatedObject().getRelationsMap().keySet()){
			
			if(rel.getRelationName().equals(key)){
				
				return new RelationsPanel(this.getRelatedObject(),genericObjectController,this.getRelatedObject().getRelationObjects(rel),rel,genericObjectPanel);
			}			
		}
		
		return null;
	}

	public boolean isGOFieldsHideShowPanelHideByDefault(String string) {

		return false;
	}



	public boolean isOnlyReadableRelationMask(String relationName) {

		return false;
	}

	/**
	 * Returns a new empty list on each call, so callers may add to it.
	 */
	public ArrayList<String> getDefaultExportChecks(String inttype) {
		
		return new ArrayList<String>() ;
	}



	public boolean haveToShowBulkModify() {
		
		return true;
	}


	
}
