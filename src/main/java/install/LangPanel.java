/*
 * Builds the first wizard page, where the user picks the language, sees the module flags, ticks
 * fiscal document options and chooses whether extension panels are shown. Choosing a language
 * stores it both in the wizard's save object and in the live program config, then asks the window
 * to rebuild every page. The fiscal checkbox map and the extensions checkbox are public because
 * the finish page reads them when it saves. saveOptions records the language and moves the wizard
 * forward.
 */
package install;

import central.User;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.sensiblecomponents.labels.SensibleRisaltLabel;
import evbenor.simplecomponents.RisaltLabel;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.Language;
import run.SystemMemory;

public class LangPanel extends NormalPanel implements InstallPanels,ItemListener{
	
	private static final long serialVersionUID = -2668476171484509254L;
	/**
	 * Filled by createGui with one checkbox per user flag, keyed by flag name, each starting
	 * ticked.
	 */
	HashMap<String,SensibleCheckBox> booleanmemovalue=new HashMap<String,SensibleCheckBox>();
	/**
	 * Keys are the fiscal option names; FinishInstallPanel collects the ticked keys from this map.
	 */
	public HashMap<String,SensibleCheckBox> fiscalmemovalue=new HashMap<String,SensibleCheckBox>();
	InstallWindow tcont;
	GenericObject saveObj;
	ResourceBundle transl= SystemMemory.getSystemCommonLangMod();
	/**
	 * Fetched once at construction; refreshGui reloads only transl.
	 */
	ResourceBundle loginTransl= SystemMemory.getSystemLangMod("login");
	ResourceBundle velmetiaTransl= SystemMemory.getSystemLangMod("velmetia");
	private SensibleComboBox langbox;
	public SensibleCheckBox extensionsCheck;

	public LangPanel(GenericObject obj,InstallWindow callerWin){
		super(new MigLayout());
		this.saveObj=obj;
		tcont=callerWin;
		createGui();
	}
	
	public void saveOptions(){
		// The combo item's text is the language value stored under "lang" before the wizard
		// advances.
		saveObj.setStringValue("lang", langbox.getSelectedItem().toString());
		tcont.goNext();
	}
	
	public void itemStateChanged(ItemEvent event){
		if(event.getSource()==langbox){
			saveObj.setStringValue("lang", langbox.getSelectedItem().toString());
			// Writing the language into programConfig as well means the rebuilt pages pick up the
			// new choice; refreshAllPanels then calls each page's rebuild.
			SystemMemory.programConfig.setStringValue("lang", langbox.getSelectedItem().toString());
			tcont.refreshAllPanels();
		}
	}

	@Override
	public void createGui() {
		RisaltLabel label=new RisaltLabel(transl.getString("welcomechooselangtext"));
		add(label,"cell 0 0 1 1");
		JTextArea msgarea=new JTextArea(transl.getString("installtext"));
		msgarea.setFont(SystemMemory.layout.fieldfont);
		msgarea.setBackground(SystemMemory.layout.background);
		msgarea.setForeground(SystemMemory.layout.clrlabel);
		msgarea.setEditable(false);
		msgarea.setLineWrap(true);
		msgarea.setWrapStyleWord(true);
		ScrollPanel msgscr=new ScrollPanel(msgarea);
		msgscr.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*9/15,SystemMemory.sysInfo.screenresolution.height/8));
		add(msgscr,"cell 0 1 3 1");
		SensibleRisaltLabel langlab=new SensibleRisaltLabel(transl.getString("chooselang"),transl.getString("chooselangtooltip"),tcont);
		langbox=new SensibleComboBox(Language.availableLanguages(),transl.getString("chooselangtooltip"),tcont);
		// The saved language is selected before the listener is attached, so this initial
		// selection does not start a full refresh during construction.
		langbox.setSelectedItem(saveObj.getStringValue("lang"));
		langbox.addItemListener(this);
		langbox.setEditable(false);
		
		NormalPanel modpan = new NormalPanel(new MigLayout("wrap 6"));
		RisaltLabel modpanlabel=new RisaltLabel(loginTransl.getString("personalizemodulevisualizationtext"));
		modpan.add(modpanlabel,"span 6");
		for(String strval : User.getBooleanvalues()){
			// These three flags get no checkbox, so they never enter booleanmemovalue.
			if(strval.equals("CanVisualizeEconomic")|strval.equals("IsAdmin")|strval.equals("IsSuperAdmin")) continue;
			SensibleNormalLabel stl=new SensibleNormalLabel(loginTransl.getString(strval),loginTransl.getString(strval+"tooltip"),tcont);
			SensibleCheckBox jb=new SensibleCheckBox(loginTransl.getString(strval+"tooltip"),tcont);
			jb.setSelected(true);
			booleanmemovalue.put(strval, jb);
			modpan.add(jb);
			modpan.add(stl);
		}
		
		JTextArea labeldocfisc=new JTextArea(loginTransl.getString("installfiscaldocuments"));
		labeldocfisc.setFont(SystemMemory.layout.fieldfont);
		labeldocfisc.setBackground(SystemMemory.layout.background);
		labeldocfisc.setForeground(SystemMemory.layout.clrlabel);
		labeldocfisc.setEditable(false);
		labeldocfisc.setLineWrap(true);
		labeldocfisc.setWrapStyleWord(true);
		ScrollPanel labeldocfiscpan=new ScrollPanel(labeldocfisc);
		// Heights shrink per block: on a 1080-pixel screen this gives 72, the extensions text 63,
		// and the options panel 54.
		labeldocfiscpan.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*9/15,SystemMemory.sysInfo.screenresolution.height/15));
		
		JTextArea labelexttext=new JTextArea(loginTransl.getString("installextensionsactivate"));
		labelexttext.setFont(SystemMemory.layout.fieldfont);
		labelexttext.setBackground(SystemMemory.layout.background);
		labelexttext.setForeground(SystemMemory.layout.clrlabel);
		labelexttext.setEditable(false);
		labelexttext.setLineWrap(true);
		labelexttext.setWrapStyleWord(true);
		ScrollPanel installextensionsactivate=new ScrollPanel(labelexttext);
		installextensionsactivate.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*9/15,SystemMemory.sysInfo.screenresolution.height/17));
		
		NormalPanel extpan = new NormalPanel(new MigLayout("wrap 2"));
		NormalPanel docfiscoptpan = new NormalPanel(new MigLayout("wrap 8"));
		// The fiscal options are a fixed pair with texts from the velmetia bundle; their
		// checkboxes start unticked.
		for(String key : new String[]{"UseHolding","UsePensionFund"}){
			SensibleNormalLabel stl=new SensibleNormalLabel(velmetiaTransl.getString(key),velmetiaTransl.getString(key+"tooltip"),tcont);
			SensibleCheckBox jb=new SensibleCheckBox(velmetiaTransl.getString(key+"tooltip"),tcont);
			fiscalmemovalue.put(key, jb);
			docfiscoptpan.add(jb);
			docfiscoptpan.add(stl);
		}
		docfiscoptpan.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width/3,SystemMemory.sysInfo.screenresolution.height/20));
		
		// The label has no text, only the resized icon and a tooltip, and it shares one cell with
		// the checkbox through split 2.
		SensibleNormalLabel iconLabel=new SensibleNormalLabel("",SystemMemory.getSystemLangMod("panel").getString("showextensionspanelstooltip"),tcont);
		iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("extensions.gif"),SystemMemory.layout.MicroDimension);
		extpan.add(iconLabel,"split 2");
		extensionsCheck = new SensibleCheckBox(SystemMemory.getSystemLangMod("panel").getString("showextensionspanelstooltip"), tcont);
		extpan.add(extensionsCheck);
		
		// Rows run top to bottom: title, intro text, language label and box, fiscal text and
		// options, extensions text and checkbox.
		add(langlab,"cell 1 2 1 1");
		add(langbox,"cell 1 3 1 1");
		add(labeldocfiscpan,"cell 0 4 3 1");
		add(docfiscoptpan,"cell 0 5 3 1");
		add(installextensionsactivate,"cell 0 6 3 1");
		add(extpan,"cell 0 7 3 1");
		
		revalidate();
		setVisible(true);
	}

	@Override
	public void refreshGui() {
		// The rebuild makes new checkboxes that replace the old map entries and fields, so fiscal
		// and extension ticks reset to unticked, while the language is restored from saveObj.
		this.removeAll();
		transl= SystemMemory.getSystemCommonLangMod();
		createGui();
	}

}
