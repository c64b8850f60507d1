/*
 * Builds the install-wizard step that shows the license configuration as labelled fields and
 * writes the values back into the same GenericObject. createGui walks each attribute group of
 * licenseconfig (string, boolean, int, double, long), creates one component per attribute and
 * records it in a static map keyed by attribute name. saveOptions later walks the same attribute
 * lists and reads from those maps, so every name the getters return needs a map entry. After a
 * successful save it moves the InstallWindow on with goNext; refreshGui rebuilds everything with
 * the current "panel" language bundle.
 */
package install;

import functions.DataConverter;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.SensibleDoubleFormattedTextField;
import evbenor.sensiblecomponents.SensibleTextArea;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;

import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.TextFieldsDateControl;

public class LicenseInstallPanel extends NormalPanel implements InstallPanels{
	private static final long serialVersionUID = -2668476171484509254L;
	InstallWindow tcont;
	GenericObject licenseconfig;
	/**
	 * Labels and tooltips are looked up as the attribute name and as name+"tooltip", so the bundle
	 * needs both keys or getString throws MissingResourceException.
	 */
	ResourceBundle transl=SystemMemory.getSystemLangMod("panel");
	/**
	 * These maps are static, so all instances share them; a rebuild replaces entries by attribute
	 * name, leaving each map pointing at the most recently built components.
	 */
	static HashMap<String, JTextComponent> stringmemovalue=new HashMap<String, JTextComponent>();
	static HashMap<String, JCheckBox> booleanmemovalue=new HashMap<String, JCheckBox>();
	static HashMap<String, SensibleTextField> intmemovalue=new HashMap<String, SensibleTextField>();
	static HashMap<String, JTextComponent> doublememovalue=new HashMap<String, JTextComponent>();
	static HashMap<String, JComponent> longmemovalue=new HashMap<String, JComponent>();

	public LicenseInstallPanel(GenericObject obj, InstallWindow callerWin) {
		licenseconfig=obj;
		// tcont must be set before createGui, because every component built there receives it.
		tcont=callerWin;
		createGui();
	}

	public void saveOptions(){
		// Long values hold dates, so the date texts are checked first; if the check fails nothing
		// is written and only the warning dialog appears.
		if(TextFieldsDateControl.datesTextFieldControl(longmemovalue)){

			for(String s:licenseconfig.getBooleanAttributes()){
				licenseconfig.setBooleanValue(s, booleanmemovalue.get(s).isSelected());
			}

			for(String s:licenseconfig.getStringAttributes()){
				licenseconfig.setStringValue(s, stringmemovalue.get(s).getText());
			}

			for(String s:licenseconfig.getIntAttributes()){
				// Integer.parseInt throws NumberFormatException on empty or non-numeric text such
				// as "12a"; nothing catches it, so groups already written by the earlier loops
				// stay written.
				String toint=intmemovalue.get(s).getText();
				Integer intvalue=Integer.parseInt(toint);
				licenseconfig.setIntValue(s, intvalue);
			}


			for(String s:licenseconfig.getDoubleAttributes()){
				// getValue gives the formatted field's parsed value, which is cast to Double; the
				// field was built with a percent format.
				licenseconfig.setDoubleValue(s, (Double) ((JFormattedTextField)doublememovalue.get(s)).getValue());
			}
			
			for(String s:licenseconfig.getLongAttributes()){
					// The shown date text is converted back to a long by the same helper class
					// that validated it.
					licenseconfig.setLongValue(s, TextFieldsDateControl.datesTextFieldReturnValue(((JTextComponent)longmemovalue.get(s)).getText()));
			}
			tcont.goNext();
		}
		else{
			new NabirioDialog("errordate","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
		}
	}

	public void createGui(){
		// Four columns hold two label/field pairs per row, with a 30 pixel gap between the pairs.
		MigLayout mig=new MigLayout("wrap 4");
		mig.setColumnConstraints("[][]30[][]");
		NormalPanel valuerappresentationpanel = new NormalPanel(mig);
		
		JTextArea msgarea=new JTextArea(SystemMemory.getSystemCommonLangMod().getString("licensemsg"));
		msgarea.setFont(SystemMemory.layout.fieldfont);
		msgarea.setBackground(SystemMemory.layout.background);
		msgarea.setForeground(SystemMemory.layout.clrlabel);
		msgarea.setEditable(false);
		msgarea.setLineWrap(true);
		msgarea.setWrapStyleWord(true);
		ScrollPanel msgscr = new ScrollPanel(msgarea);

		// The message area gets 9/15 of the screen width and 1/10 of the height; on 1920x1080 that
		// is 1152 by 108.
		msgscr.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*9/15,SystemMemory.sysInfo.screenresolution.height/10));
		
		// Spanning all four columns puts the message alone on the first row.
		valuerappresentationpanel.add(msgscr,"span 4");
		
		for(String strval:licenseconfig.getStringAttributes()){

			// IdentificationCode gets a read-only field that is registered but never added to the
			// panel, so saveOptions writes its loaded value back unchanged.
			if(strval.equals("IdentificationCode")){
				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval),transl.getString(strval+"tooltip"),tcont);
				senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);
			}
			else if(strval.equals("salerfiscalcode")|strval.equals("salervatcode")){
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);

				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval),transl.getString(strval+"tooltip"),tcont);
				senstf.setColumns(16);

				valuerappresentationpanel.add(senstl);

				valuerappresentationpanel.add(senstf);
				senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);
			}
			else if(strval.equals("equipment")|strval.equals("version")){
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);

				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval),transl.getString(strval+"tooltip"),tcont);
				senstf.setColumns(12);

				valuerappresentationpanel.add(senstl);

				valuerappresentationpanel.add(senstf);
				senstf.setEditable(false);
				stringmemovalue.put(strval, senstf);
			}
			else if(strval.equals("modules")){
				// The modules text area is kept in the map but not added to the panel.
				SensibleTextArea senstf = new SensibleTextArea(licenseconfig.getStringValue(strval),transl.getString(strval+"tooltip"),tcont);
				stringmemovalue.put(strval, senstf);
			}
			else{
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);

				SensibleTextField senstf = new SensibleTextField(licenseconfig.getStringValue(strval),transl.getString(strval+"tooltip"),tcont);
				senstf.setColumns(16);

				valuerappresentationpanel.add(senstl);

				valuerappresentationpanel.add(senstf);
				// Other string fields stay editable unless the lock flag is set; the flag is read
				// from SystemMemory.licenseConfig, not from licenseconfig.
				if(SystemMemory.licenseConfig.getBooleanValue("lock")){
					senstf.setEditable(false);
				}
				stringmemovalue.put(strval, senstf);
			}
		}
		
		// Boolean checkboxes are disabled and never added to the panel, so saveOptions stores the
		// values they were loaded with.
		for(String boolval:licenseconfig.getBooleanAttributes()){
			JCheckBox jb = new JCheckBox();
			jb.setSelected(licenseconfig.getBooleanValue(boolval));
			jb.setEnabled(false);
			booleanmemovalue.put(boolval, jb);
		}
		for(String intval:licenseconfig.getIntAttributes()){
			SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(intval),transl.getString(intval+"tooltip"),tcont);

			Integer integer = licenseconfig.getIntValue(intval);
			SensibleTextField senstf = new SensibleTextField(integer.toString(),transl.getString(intval+"tooltip"),tcont);
			valuerappresentationpanel.add(senstl);
			valuerappresentationpanel.add(senstf);
			intmemovalue.put(intval, senstf);
		}
		for(String doubleval:licenseconfig.getDoubleAttributes()){
			SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(doubleval),transl.getString(doubleval+"tooltip"),tcont);

			Double doubleValue = licenseconfig.getDoubleValue(doubleval);
			SensibleDoubleFormattedTextField senstf = new SensibleDoubleFormattedTextField(NumberFormat.getPercentInstance(),doubleValue.toString(),transl.getString(doubleval+"tooltip"),tcont);
			valuerappresentationpanel.add(senstl);
			valuerappresentationpanel.add(senstf);
			doublememovalue.put(doubleval, senstf);
		}
		for(String longval:licenseconfig.getLongAttributes()){
				SensibleNormalLabel sl= new SensibleNormalLabel(transl.getString(longval), transl.getString(longval+"tooltip"),tcont);
				// Long values are shown as date-and-hour text and cannot be edited here.
				SensibleTextField cmp= new SensibleTextField(DataConverter.convertDateHourFromLong(licenseconfig.getLongValue(longval)), transl.getString(longval+"tooltip"), tcont);
				valuerappresentationpanel.add(sl);
				valuerappresentationpanel.add(cmp);
				cmp.setEditable(false);
				longmemovalue.put(longval, cmp);
				// CreationDate stays in the map, so it is still date-checked and saved, but its
				// label and field are hidden.
				if(longval.equals("CreationDate")){
					sl.setVisible(false);
					cmp.setVisible(false);
				}
		}
		
		// The constraint uses MigLayout cell syntax: column 0, row 1.
		add(valuerappresentationpanel,"cell 0 1");

	}

	@Override
	public void refreshGui() {
		// Old components are removed first so the rebuild does not duplicate them, and the bundle
		// is reloaded so a language change takes effect.
		this.removeAll();
		transl=SystemMemory.getSystemLangMod("panel");
		createGui();
	}
	
	
	
}
