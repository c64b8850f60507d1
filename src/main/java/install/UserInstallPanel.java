/*
 * Collects the first user's account data during installation and builds a User from it. createGui
 * lays out a message area and a four-column form driven by User.getStringvalues(); text fields go
 * into a static map, while the password fields and combo boxes are instance fields. Which home-box
 * choices appear depends on the module names found in the license "modules" string. saveOptions
 * checks the required fields, the two home boxes, the password match and the mail format. It then
 * merges boolean flags from the InstallWindow's language panel, stores the new User in tcont.usr
 * and calls goNext.
 */
package install;

import central.User;

import functions.StringNormalizer;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JPasswordField;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

import run.Language;
import run.Layout;
import run.SystemMemory;

import supportclasses.NabirioDialog;

public class UserInstallPanel extends NormalPanel implements InstallPanels{
	private static final long serialVersionUID = -2668476171484509254L;
	InstallWindow tcont;
	User saveObj;
	ResourceBundle transl=SystemMemory.getSystemLangMod("login");
	JPasswordField pss1, password;
	SensibleComboBox jclang, jctheme;
	private SensibleTextField usrntf;
	private SensibleComboBox jchomebox2;
	private SensibleComboBox jchomebox3;
	/**
	 * The map is static and shared by all instances; it holds a text field for every string
	 * attribute except the password, language, home box and theme entries, which have their own
	 * components.
	 */
	static HashMap<String, SensibleTextField> stringmemovalue=new HashMap<String, SensibleTextField>();

	public UserInstallPanel(User obj, InstallWindow callerWin) {
		// The "wrap" constraint puts each directly added component on its own row: the message
		// area first, then the form.
		super(new MigLayout("wrap"));
		saveObj=obj;
		tcont=callerWin;
		createGui();
	}

	public void saveOptions(){
		// User name, first password, Name and Surname must all be non-empty; Name and Surname are
		// read from the map, so they must be among User.getStringvalues().
		if((!usrntf.getText().equals(""))&&(!pss1.getText().equals(""))&&(!(stringmemovalue.get("Name").getText().equals("")))&&(!(stringmemovalue.get("Surname").getText().equals("")))){
			if(jchomebox2!=null||jchomebox3!=null){
				// The same choice in both home boxes is rejected: for example, "Scarsita'Prodotti"
				// in both shows the dialog and returns without saving.
				if(jchomebox2.getSelectedItem().toString().equals(jchomebox3.getSelectedItem().toString())){
					new NabirioDialog(SystemMemory.getSystemLangMod("login").getString("boxmustbenotequals"),NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning2.png"));
					return;
				}
			}
			// The first field is compared with the second; the second field is the one saved as
			// PassWord, and after this check both hold the same text.
			if(pss1.getText().equals(password.getText())){
				String mail=stringmemovalue.get("MailAddress").getText();
				if(StringNormalizer.mailAddressControlEmptyPermitted(mail)){
					HashMap<String, Boolean> booleanmemovaluedd=new HashMap<String, Boolean>();
					// Three flags start as true; keys that also appear in the language panel's
					// checkboxes are then overwritten, because put replaces existing entries.
					booleanmemovaluedd.put("IsAdmin", Boolean.valueOf(true));
					booleanmemovaluedd.put("IsSuperAdmin", Boolean.valueOf(true));
					booleanmemovaluedd.put("CanVisualizeEconomic", Boolean.valueOf(true));
					for(String s:tcont.langpan.booleanmemovalue.keySet()){
						booleanmemovaluedd.put(s, tcont.langpan.booleanmemovalue.get(s).isSelected());
					}
					HashMap<String, String> stringsmemovaluedd=new HashMap<String, String>();
					// Values are collected in User's attribute order; attributes with their own
					// component are read from it, and every other one must have a map entry, which
					// createGui always adds.
					for(String stringvalue:User.getStringvalues()){
						if(stringvalue.equals("PassWord")){
							stringsmemovaluedd.put("PassWord", password.getText());
						}
						else if(stringvalue.equals("Language")){
							stringsmemovaluedd.put("Language", (String) jclang.getSelectedItem());
						}
						else if(stringvalue.equals("HomeBox2")){
							stringsmemovaluedd.put("HomeBox2", (String) jchomebox2.getSelectedItem());
						}
						else if(stringvalue.equals("HomeBox3")){
							stringsmemovaluedd.put("HomeBox3", (String) jchomebox3.getSelectedItem());
						}
						else if(stringvalue.equals("Theme")){
							stringsmemovaluedd.put("Theme", (String) jctheme.getSelectedItem());
						}
						else{
							stringsmemovaluedd.put(stringvalue, stringmemovalue.get(stringvalue).getText());
						}
					}
					// The new User is kept on the InstallWindow for the wizard steps that follow.
					tcont.usr=new User(stringsmemovaluedd, booleanmemovaluedd);
					tcont.goNext();
				}
				else{
					new NabirioDialog("errormailaddress","commons",NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
			else{
				new NabirioDialog(SystemMemory.getSystemLangMod("login").getString("passnotcorrespond"),NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning2.png"));
			}

		}
		else{
			new NabirioDialog(SystemMemory.getSystemLangMod("login").getString("userandpassneeded"),NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning2.png"));
		}
	}

	public void createGui(){

		JTextArea msgarea=new JTextArea(SystemMemory.getSystemCommonLangMod().getString("userinstalltext"));
		msgarea.setFont(SystemMemory.layout.fieldfont);
		msgarea.setBackground(SystemMemory.layout.background);
		msgarea.setForeground(SystemMemory.layout.clrlabel);
		msgarea.setEditable(false);
		msgarea.setLineWrap(true);
		msgarea.setWrapStyleWord(true);
		ScrollPanel msgscr = new ScrollPanel(msgarea);

		msgscr.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*9/15,SystemMemory.sysInfo.screenresolution.height/7));

		this.add(msgscr);
		MigLayout mig=new MigLayout("wrap 4");
		mig.setColumnConstraints("[][]30[][]");
		NormalPanel stringspanel = new NormalPanel(mig);

		// home boxes offered to the user, '#'-separated, depending on the licensed modules
		String availableboxes="Scarsita'Prodotti#Prodotti in Scadenza#";
		if(SystemMemory.licenseConfig.getStringValue("modules").contains("DocumentiFiscaliVendita")){
			availableboxes+="Ultimi Documenti Fisc#";
		}
		if(SystemMemory.licenseConfig.getStringValue("modules").contains("Vendite")){
			availableboxes+="Ultime Vendite#";
		}
		if(SystemMemory.licenseConfig.getStringValue("modules").contains("Clienti")){
			availableboxes+="Ultimi Clienti#";
		}
		if(SystemMemory.licenseConfig.getStringValue("modules").contains("AssistenzaTecnica")){
			availableboxes+="Ultime Riparazioni#";
		}
		String[] availableboxesarray=availableboxes.split("#");

		stringspanel.add(new SensibleNormalLabel(SystemMemory.imgSet.getImageIcon("user.png"),transl.getString("UserName"),tcont),"wrap");

		for(String strval:User.getStringvalues()){
			if(strval.equals("UserName")){

				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);


				usrntf = new SensibleTextField("",transl.getString(strval+"tooltip"),tcont);

				stringspanel.add(senstl);
				stringspanel.add(usrntf, "wrap");
				stringmemovalue.put(strval, usrntf);
			}
			else if(strval.equals("PassWord")){
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				SensibleNormalLabel senstlpss2 = new SensibleNormalLabel(transl.getString("repeatpass"),transl.getString("repeatpasstooltip"),tcont);
				pss1 = new JPasswordField(10);
				password = new JPasswordField(10);
				stringspanel.add(senstl);
				stringspanel.add(pss1);
				stringspanel.add(senstlpss2);
				stringspanel.add(password);
			}
			else if(strval.equals("Language")){
				// The language combo is preset from the program configuration but not added to the
				// panel, so the saved language is that preset value.
				jclang = new SensibleComboBox(Language.availableLanguages(),transl.getString(strval+"tooltip"),tcont);
				jclang.setSelectedItem(tcont.progConf.getStringValue("lang"));
				jclang.setEditable(false);
			}
			else if(strval.equals("HomeBox2")){
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				jchomebox2 = new SensibleComboBox(availableboxesarray,transl.getString(strval+"tooltip"),tcont);
				// Each box gets a different default, so saving without touching them gets past the
				// equality check whenever both defaults are in the list.
				jchomebox2.setSelectedItem("Ultimi Documenti Fisc");
				jchomebox2.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jchomebox2);
			}
			else if(strval.equals("HomeBox3")){
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				jchomebox3 = new SensibleComboBox(availableboxesarray,transl.getString(strval+"tooltip"),tcont);
				jchomebox3.setSelectedItem("Scarsita'Prodotti");
				jchomebox3.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jchomebox3);
			}
			else if(strval.equals("Theme")){
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				jctheme = new SensibleComboBox(Layout.availableFixedLayouts().toArray(),transl.getString(strval+"tooltip"),tcont);
				jctheme.setEditable(false);
				jctheme.setSelectedItem(tcont.progConf.getStringValue("theme").toString());
				stringspanel.add(senstl);
				stringspanel.add(jctheme);
			}
			else{
				SensibleNormalLabel senstl = new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);

				SensibleTextField senstf = new SensibleTextField("",transl.getString(strval+"tooltip"),tcont);

				// Only MailAddress, Name and Surname are shown; other attributes still get an
				// empty, unshown field in the map, so they are saved as "".
				if ((strval.equals("MailAddress"))|(strval.equals("Name"))|(strval.equals("Surname"))){
					if(strval.equals("MailAddress")){
						stringspanel.add(senstl);
						// MailAddress ends its row, so the next shown field starts a new line.
						stringspanel.add(senstf, "wrap");
						
					}
					else{
						stringspanel.add(senstl);
						stringspanel.add(senstf);
					}
				}
				stringmemovalue.put(strval, senstf);

			}
		}

		this.add(stringspanel);

	}

	@Override
	public void refreshGui() {
		// Old components are removed before rebuilding, and the "login" bundle is reloaded so a
		// language change takes effect.
		this.removeAll();
		transl=SystemMemory.getSystemLangMod("login");
		createGui();
	}

}
