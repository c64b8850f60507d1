/*
 * Builds a Swing panel that shows the license settings held in SystemMemory.config and lets some
 * of them be edited and saved. The constructor walks the string, boolean, int, double and long
 * attribute lists of the LicenseConfig and creates one widget per attribute, storing each in a
 * static map keyed by attribute name. actionPerformed later walks the same lists, reads every
 * widget back through those maps into a fresh LicenseConfig, writes it out and reloads the global
 * config. itemStateChanged enables or disables the personal-name fields according to the fiscal
 * type chosen.
 */
package obp;

import central.LicenseConfig;

import functions.DataConverter;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleDoubleFormattedTextField;
import evbenor.sensiblecomponents.SensibleTextArea;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.Config;
import run.SystemMemory;

import supportclasses.MemoryMaps;
import supportclasses.NabirioDialog;
import supportclasses.TextFieldsDateControl;

/**
 * Panello di configurazione licenza d'uso.
 * 
 */
public class LicenseConfigPanel extends NormalPanel implements ActionListener, ItemListener {

	
	SensibleButton savebutton, loadLicenseButton;
	/**
	 * Labels and tooltips come from the "panel" bundle; each attribute name is used as a key, and
	 * the same name plus "tooltip" gives its tooltip text.
	 */
	ResourceBundle transl = SystemMemory.userLangModList.get("panel");
	TooltipedContainer tcont;
	LicenseConfig licenseconfig;
	/**
	 * Kept as a field because itemStateChanged compares the event source with it.
	 */
	private SensibleComboBox fiscaltype;
	/**
	 * sname, ssurname and snameprefix are kept as fields so itemStateChanged can toggle them
	 * together after the constructor has built them.
	 */
	private SensibleTextField sname;

	private SensibleTextField ssurname;

	private SensibleTextField salername;
	
	private SensibleTextField snameprefix;
	
	/**
	 * Attribute name to widget, filled by the constructor and read by actionPerformed on save. The
	 * maps are static, so every instance shares them and the panel built last overwrites earlier
	 * entries with the same key.
	 */
	static HashMap<String, JTextComponent> stringmemovalue = new HashMap<>();
	static HashMap<String, JCheckBox> booleanmemovalue = new HashMap<>();
	static HashMap<String, SensibleTextField> intmemovalue = new HashMap<>();
	static HashMap<String, JTextComponent> doublememovalue = new HashMap<>();
	static HashMap<String, JComponent> longmemovalue = new HashMap<>();

	private static final long serialVersionUID = 6553173160405925689L;
	
	public LicenseConfigPanel(TooltipedContainer tcont) {
		
		this.tcont = tcont;
		
		// The field values come from this instance, while the "lock" flag below is read from
		// SystemMemory.licenseConfig.
		licenseconfig = (LicenseConfig) SystemMemory.config.get("licenseconfig");
		setLayout(new MigLayout());
		
		TitleLabel title = new TitleLabel(transl.getString("licenseconfigpanel"),SystemMemory.imgSet.getImageIcon("license.png"));
		add(title, "cell 0 0");
				
		savebutton = new SensibleNormalButton(transl.getString("savebutton"), transl.getString("savebuttontooltip") , tcont);
		savebutton.addActionListener(this);
		
		loadLicenseButton = new SensibleNormalButton(transl.getString("loadlicenseb"), SystemMemory.imgSet.getImageIcon("loadlicense.png") ,transl.getString("loadlicensebtooltip") , tcont);
		loadLicenseButton.addActionListener(this);
		
		// With "wrap 2" every second component starts a new row, so each label and field pair
		// fills one row; blank JLabels are added where a row needs a filler cell.
		NormalPanel valuerappresentationpanel = new NormalPanel(new MigLayout("wrap 2"));
		
		for ( String strval : licenseconfig.getStringAttributes()) {

			if ( strval.equals("IdentificationCode")) {
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString("licenseid"), transl.getString("licenseidtooltip") , tcont);
				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString("licenseidtooltip") , tcont);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);
				// The identification code is shown but can never be edited, whatever the lock flag
				// says.
				senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);
			} else if (strval.equals("fiscaltype") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString("fiscaltype"), transl.getString("fiscaltypetooltip") , tcont);
				Vector<String> oblist = new Vector<String>();
				oblist.add("Societa'");
				oblist.add("Persona Fisica");
				fiscaltype = new SensibleComboBox(oblist.toArray(),transl.getString("fiscaltypetooltip") , tcont);
				// The stored text must match one of the two literals exactly to be preselected;
				// any other value leaves the combo box at its default item.
				fiscaltype.setSelectedItem(licenseconfig.getStringValue("fiscaltype"));
				// Registered so that changing the fiscal type re-runs the enable logic in
				// itemStateChanged.
				fiscaltype.addItemListener(this);
				fiscaltype.setEditable(false);
				((JTextField)fiscaltype.getRenderer()).setColumns(10);
				if (SystemMemory.licenseConfig.getBooleanValue("lock") ) fiscaltype.setEnabled(false);
				
				// The two blank labels make an empty row, then the separator and a blank label
				// make a second row. This keeps the later label and combo box pair aligned in the
				// two columns.
				valuerappresentationpanel.add(new JLabel());
				valuerappresentationpanel.add(new JLabel());
				
				JSeparator sep = new JSeparator();
				sep.setOpaque(true);
				valuerappresentationpanel.add(sep);
				valuerappresentationpanel.add(new JLabel());
				
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(fiscaltype);
				
				// Save reads the text of the editor component, not the selected item, so this key
				// is written back from whatever that editor holds.
				stringmemovalue.put(strval,  (JTextComponent) fiscaltype.getEditor().getEditorComponent());
			
			} else if (strval.equals("snameprefix") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				snameprefix = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString(strval+"tooltip") , tcont);
				snameprefix.setColumns(15);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(snameprefix);
				// For example, a stored "persona fisica" enables the field because the test
				// ignores case, and "Societa'" disables it. Enabled state and the lock flag work
				// independently: lock only removes editability.
				if (!licenseconfig.getStringValue("fiscaltype").equalsIgnoreCase("Persona Fisica")) {
					snameprefix.setEnabled(false);
				}
				if (SystemMemory.licenseConfig.getBooleanValue("lock") ) snameprefix.setEditable(false);
				stringmemovalue.put(strval, snameprefix);
			} else if (strval.equals("sname") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				sname = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString(strval+"tooltip") , tcont);
				sname.setColumns(24);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(sname);
				if (!licenseconfig.getStringValue("fiscaltype").equalsIgnoreCase("Persona Fisica")) {
					sname.setEnabled(false);
				}
				if (SystemMemory.licenseConfig.getBooleanValue("lock") ) sname.setEditable(false);
				stringmemovalue.put(strval, sname);
				
			} else if (strval.equals("ssurname") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				ssurname = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString(strval+"tooltip") , tcont);
				ssurname.setColumns(24);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(ssurname);
				if (!licenseconfig.getStringValue("fiscaltype").equalsIgnoreCase("Persona Fisica")) {
					ssurname.setEnabled(false);
				}
				if (SystemMemory.licenseConfig.getBooleanValue("lock") ) ssurname.setEditable(false);
				stringmemovalue.put(strval, ssurname);
				
			} else if (strval.equals("salername") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				salername = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString(strval+"tooltip") , tcont);
				// The seller name is editable whatever the fiscal type; only the lock flag can
				// freeze it.
				salername.setColumns(32);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(salername);
				if (SystemMemory.licenseConfig.getBooleanValue("lock") ) salername.setEditable(false);
				stringmemovalue.put(strval, salername);
				
			} else if (strval.equals("taxregime") ) {
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString("taxregime"), transl.getString("taxregimetooltip") , tcont);
				// The options are the key set of MemoryMaps.getRegimiFiscali(), so their order
				// follows that map's iteration.
				SensibleComboBox fiscalregime = new SensibleComboBox(MemoryMaps.getRegimiFiscali().keySet().toArray(),transl.getString("taxregimetooltip") , tcont);
				fiscalregime.setSelectedItem(licenseconfig.getStringValue("taxregime"));
				fiscalregime.setEditable(false);
				((JTextField)fiscalregime.getRenderer()).setColumns(25);
				if (SystemMemory.licenseConfig.getBooleanValue("lock") ) fiscalregime.setEnabled(false);
				
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(fiscalregime);
				
				JSeparator sep = new JSeparator();
				sep.setOpaque(true);
				valuerappresentationpanel.add(sep);
				valuerappresentationpanel.add(new JLabel());
				
				stringmemovalue.put(strval,  (JTextComponent) fiscalregime.getEditor().getEditorComponent());

			} else if (strval.equals("salerfiscalcode") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString(strval+"tooltip") , tcont);
				senstf.setColumns(28);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);
				// non modificabile se la licenza e' bloccata o la partita IVA e' vuota/tutta zeri
					 if (SystemMemory.licenseConfig.getBooleanValue("lock") | 
							 SystemMemory.licenseConfig.getStringValue("salervatcode").replaceAll("0", "").trim().equals("") ) senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);
				
			} else if (strval.equals("salervatcode") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString(strval+"tooltip") , tcont);
				senstf.setColumns(28);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);
				// The VAT code is display only here. Its value still decides whether the fiscal
				// code field above can be edited.
				senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);

			} else if (strval.equals("equipment") | strval.equals("version") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString(strval+"tooltip") , tcont);
				senstf.setColumns(28);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);
				senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);

			} else if (strval.equals("modules") ) {
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				// The modules text wraps by word inside a scroll pane, so a long list grows
				// downward instead of widening the panel.
				SensibleTextArea senstf = new SensibleTextArea(licenseconfig.getStringValue(strval), transl.getString(strval+"tooltip") , tcont);
				senstf.setWrapStyleWord(true);
				senstf.setLineWrap(true);
				ScrollPanel sc = new ScrollPanel(senstf);
				senstf.setColumns(24);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(sc);
				senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);
				
			} else {	
				
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval), transl.getString(strval+"tooltip") , tcont);
				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval) , transl.getString(strval+"tooltip") , tcont);
				senstf.setColumns(28);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);
				 if (SystemMemory.licenseConfig.getBooleanValue("lock") ) senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);
			}
		}

		for ( String boolval : licenseconfig.getBooleanAttributes()) {
			
			// The checkboxes are disabled and never added to the panel. They exist only so that
			// save copies each boolean back unchanged.
			JCheckBox jb = new JCheckBox();
			jb.setSelected(licenseconfig.getBooleanValue(boolval));
			jb.setEnabled(false);
			
			booleanmemovalue.put(boolval, jb);
			
		}	

		for ( String intval : licenseconfig.getIntAttributes()) {
			
			
			SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(intval), transl.getString(intval+"tooltip") , tcont);
			// The int value is shown as plain text with no read-only flag set, so save must parse
			// whatever the user types.
			Integer integer = licenseconfig.getIntValue(intval);
			SensibleTextField senstf = new SensibleTextField(integer.toString(), transl.getString(intval+"tooltip") , tcont);
			valuerappresentationpanel.add(senstl);
			valuerappresentationpanel.add(senstf);
			intmemovalue.put(intval, senstf);
			
		}
		
		for ( String doubleval : licenseconfig.getDoubleAttributes()) {
			
			SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(doubleval), transl.getString(doubleval+"tooltip") , tcont);
			Double	doubl = licenseconfig.getDoubleValue(doubleval);
			// The percent format shows a stored 0.22 as "22%". On save the field's parsed value,
			// not its text, is read back.
			SensibleDoubleFormattedTextField	senstf = new SensibleDoubleFormattedTextField(NumberFormat.getPercentInstance(),doubl.toString(), transl.getString(doubleval+"tooltip") , tcont);
			// "licenseversion" gets a widget and is saved, but it is never placed on the panel.
			if (!doubleval.equals("licenseversion")) {
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);
			}
			doublememovalue.put(doubleval, senstf);
			
		}

		for ( String longval : licenseconfig.getLongAttributes()) {
	
			SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(longval), transl.getString(longval+"tooltip") , tcont);
			// Long values are shown as date and time text produced by DataConverter, and save
			// converts them back through TextFieldsDateControl.
			SensibleTextField senstf = new SensibleTextField(DataConverter.convertDateHourFromLong(licenseconfig.getLongValue(longval)), transl.getString(longval+"tooltip") , tcont);
			valuerappresentationpanel.add(senstl);
			valuerappresentationpanel.add(senstf);
			senstf.setEditable(false);
			longmemovalue.put(longval, senstf);
			// CreationDate stays in longmemovalue and is still validated and saved, only hidden
			// from view.
			if (longval.equals("CreationDate")) {
				senstl.setVisible(false);
				senstf.setVisible(false);
			}
		}		

		// Panel layout: title in row 0, attribute grid in row 1, load button in row 2 and save
		// button in row 3, all in column 0.
		add(valuerappresentationpanel,"cell 0 1");
		
		add(loadLicenseButton,"cell 0 2");
		
		add(savebutton,"cell 0 3");
	
	}

	/**
	 * Save runs in a fixed order: confirm, validate every date field, rebuild the whole
	 * LicenseConfig from the widgets, persist it and then reload the global config. Nothing is
	 * written if the user cancels or if any date field fails the check.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource()==savebutton) {
			
			int returnVal = new NabirioDialog("suretosave", "panel", NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png")).choose;
			
			if (returnVal == NabirioDialog.OK_CHOOSE) {
				
				// Validation covers every entry of longmemovalue, including the hidden
				// CreationDate, before any value is parsed.
				if (TextFieldsDateControl.datesTextFieldControl(longmemovalue)) {

					// A new object is filled rather than the one loaded in the constructor, so
					// every attribute comes from its widget. Each list is walked from the original
					// licenseconfig, whose names all have map entries from the constructor.
					LicenseConfig savedlicenseconfig = new LicenseConfig();

					for ( String lst : licenseconfig.getBooleanAttributes()) {

						savedlicenseconfig.setBooleanValue(lst, booleanmemovalue.get(lst).isSelected());

					}

					for ( String lst : licenseconfig.getStringAttributes()) {

						savedlicenseconfig.setStringValue(lst, stringmemovalue.get(lst).getText());

					}

					for ( String lst : licenseconfig.getIntAttributes()) {

						String toint = intmemovalue.get(lst).getText();
						// The text must be a plain integer. For example "12" gives 12, while "12a"
						// makes parseInt throw NumberFormatException, which this method does not
						// catch.
						Integer intvalue = Integer.parseInt(toint); 

						savedlicenseconfig.setIntValue(lst, intvalue);

					}

					for ( String lst : licenseconfig.getDoubleAttributes()) {

						// The widget stored under each double name is the formatted field built in
						// the constructor, so the cast to JFormattedTextField matches.
						savedlicenseconfig.setDoubleValue(lst, (Double)((JFormattedTextField)doublememovalue.get(lst)).getValue());

					}

					for ( String lst : licenseconfig.getLongAttributes()) {

						savedlicenseconfig.setLongValue(lst, TextFieldsDateControl.datesTextFieldReturnValue(((JTextComponent) longmemovalue.get(lst)).getText()));

					}

					if (savedlicenseconfig.saveModifyToDB()) {

						/** Nuovo oggetto config */
						SystemMemory.config = new Config(SystemMemory.installPath+"config.dat");
						SystemMemory.licenseConfig = (LicenseConfig) SystemMemory.config.get("licenseconfig");
						new NabirioDialog("saved", "panel", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("ok.png"));				

					} else new NabirioDialog("saveerror", "panel", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("ok.png"));
				} else {
					
					new NabirioDialog("errordate", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}

		} else if (e.getSource()==loadLicenseButton) {
			
			// Loading a license is handed to LoadLi.updateLicense, with the tooltip container
			// passed as the parent Component.
			LoadLi.updateLicense((Component) tcont);
			
		}	
	}

	@Override
	public void itemStateChanged(ItemEvent e) {

		// The check runs for both the deselect and the select event of a change. Because it reads
		// the current selection each time, the last event leaves the name fields in the right
		// state.
		if (e.getSource() == fiscaltype) {
			
			// The same case-insensitive match as in the constructor: "Persona Fisica" enables all
			// three name fields, and any other choice disables them.
			if (((String) fiscaltype.getSelectedItem()).equalsIgnoreCase("Persona Fisica")) {
				snameprefix.setEnabled(true);
				sname.setEnabled(true);
				ssurname.setEnabled(true);
			} else {
				snameprefix.setEnabled(false);
				sname.setEnabled(false);
				ssurname.setEnabled(false);
			}
		}
	}

}
