/*
 * Builds a form for creating a user and saves it when the save button is pressed. The constructor
 * makes one labelled input for each string property of User and one checkbox for each boolean
 * property. The password, language, two home boxes and theme use dedicated widgets; every other
 * input goes into the static maps. On save, actionPerformed reads those widgets back into two
 * plain maps, checks them, builds a User and passes it to SecurUtil.addUser. On success it asks
 * the owning OptionsUserPanel to refresh its user list.
 */
package security;

import central.User;

import evbenor.NormalPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

import run.Language;
import run.Layout;
import run.SystemMemory;

import supportclasses.NabirioDialog;

public class NewUserPanel extends UserPanel implements ActionListener{

	private static final long serialVersionUID = -9031965431044466287L;
	
	/**
	 * Labels, tooltips and the save button text come from the "login" bundle; each property name
	 * is a key, with a "tooltip" suffix for its tooltip.
	 */
	ResourceBundle transl=SystemMemory.userLangModList.get("login");	
	TooltipedContainer tcontainer;	
	/**
	 * Owner whose user list is refreshed after a successful save.
	 */
	OptionsUserPanel container;
	

	/**
	 * pss1 is the first password entry and password is the repeat; both must match before saving.
	 */
	JPasswordField pss1;
	JPasswordField password;
	
	SensibleComboBox jclang;
	SensibleComboBox jctheme;
	private SensibleComboBox jchomebox2;
	private SensibleComboBox jchomebox3;
	
	/**
	 * These maps are static, so all instances share them: a panel built later replaces the
	 * components stored under the same keys, and every instance reads those on save.
	 */
	static HashMap<String, SensibleTextField> stringmemovalue=new HashMap<String, SensibleTextField>();
	static HashMap<String, SensibleCheckBox> booleanmemovalue=new HashMap<String, SensibleCheckBox>();
	
	public NewUserPanel(TooltipedContainer tcont, OptionsUserPanel container)
	{
		this.container=container;
		
		this.tcontainer=tcont;
		this.setLayout(new MigLayout("wrap 1"));
		NormalPanel stringspanel=new NormalPanel(new MigLayout("wrap 2"));
		// A '#'-separated list of home box choices: the first two are always offered, and the next
		// four are added only when the license "modules" string contains the matching module name.
		// split drops the trailing empty piece, so with only "Clienti" licensed the array is
		// Scarsita'Prodotti, Prodotti in Scadenza, Ultimi Clienti.
		String availableboxes="Scarsita'Prodotti#Prodotti in Scadenza#";
		
		if(SystemMemory.licenseConfig.getStringValue("modules").contains("DocumentiFiscaliVendita"))
			availableboxes+="Ultimi Documenti Fisc#";
		if(SystemMemory.licenseConfig.getStringValue("modules").contains("Vendite"))
			availableboxes+="Ultime Vendite#";
		if(SystemMemory.licenseConfig.getStringValue("modules").contains("Clienti"))
			availableboxes+="Ultimi Clienti#";
		if(SystemMemory.licenseConfig.getStringValue("modules").contains("AssistenzaTecnica"))
			availableboxes+="Ultime Riparazioni#";
		String[] availableboxesarray=availableboxes.split("#");
		
		// String properties with a dedicated widget are kept in fields; every other property
		// becomes a plain text field registered under its own name.
		for(String strval : User.getStringvalues())
		{
			if(strval.equals("PassWord"))
			{	
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				
				SensibleNormalLabel senstlpss2=new SensibleNormalLabel(transl.getString("repeatpass"), transl.getString("repeatpasstooltip"),tcont);	
				
				pss1=new JPasswordField(10);
				password=new JPasswordField(10);
				stringspanel.add(senstl);
				stringspanel.add(pss1);
				
				stringspanel.add(senstlpss2);				
				stringspanel.add(password);				
			}
			else if(strval.equals("Language"))
			{
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				jclang=new SensibleComboBox(Language.availableLanguages(), transl.getString(strval+"tooltip"),tcont);
				// Starts on the language of the user who is logged in.
				jclang.setSelectedItem(SystemMemory.actualUser().getLanguage());
				jclang.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jclang);				
			}
			else if(strval.equals("HomeBox2"))
			{
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				jchomebox2=new SensibleComboBox(availableboxesarray, transl.getString(strval+"tooltip"),tcont);
				// Box 2 and box 3 get different default choices, so the equality check on save
				// passes unless the user changes them.
				jchomebox2.setSelectedItem("Ultimi Documenti Fisc");
				jchomebox2.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jchomebox2);				
			}
			else if(strval.equals("HomeBox3"))
			{
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				jchomebox3=new SensibleComboBox(availableboxesarray, transl.getString(strval+"tooltip"),tcont);
				jchomebox3.setSelectedItem("Scarsita'Prodotti");
				jchomebox3.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jchomebox3);				
			}
			else if(strval.equals("Theme"))
			{
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				jctheme=new SensibleComboBox(Layout.availableLayouts().toArray(), transl.getString(strval+"tooltip"),tcont);
				jctheme.setEditable(false);
				stringspanel.add(senstl);
				stringspanel.add(jctheme);				
			}
			else
			{
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),transl.getString(strval+"tooltip"),tcont);
				SensibleTextField senstf=new SensibleTextField("", transl.getString(strval+"tooltip"),tcont);
				stringspanel.add(senstl);
				stringspanel.add(senstf);	
				stringmemovalue.put(strval, senstf);
			}
		}
		
		// Six columns hold three checkbox and label pairs per row, and the title spans the whole
		// row.
		NormalPanel booleanspanel=new NormalPanel(new MigLayout("wrap 6"));
		TitleLabel userpropertieslabel=new TitleLabel(transl.getString("userbooleanproperties"));
		booleanspanel.add(userpropertieslabel,"span 6");		
		
		for(String boolval: User.getBooleanvalues())
		{
			SensibleNormalLabel stl=new SensibleNormalLabel(transl.getString(boolval),transl.getString(boolval+"tooltip"),tcont);
	
			SensibleCheckBox jb=new SensibleCheckBox(transl.getString(boolval+"tooltip"),tcont);
			jb.setSelected(false);
			// Only a super admin can grant the admin flag; for other users the box stays unticked
			// and disabled.
			if(boolval.equals("IsAdmin")&&SystemMemory.actualUser().isSuperAdmin()==false)
				jb.setEnabled(false);
			// The super admin checkbox is never shown but is still registered, so it is always
			// saved as false.
			if(!boolval.equals("IsSuperAdmin"))
			{booleanspanel.add(jb);
			booleanspanel.add(stl);}
			booleanmemovalue.put(boolval, jb);		
		}
		this.add(stringspanel);		
		this.add(booleanspanel);
		
		SensibleNormalButton savebutton=new SensibleNormalButton(transl.getString("savebutton"),transl.getString("savebuttontooltip"),tcont);
		savebutton.setActionCommand("savebutton");
		savebutton.addActionListener(this);
		NormalPanel np=new NormalPanel(new MigLayout());
		// A blank label indents the save button.
		np.add(new JLabel("             "));
		np.add(savebutton);
		this.add(np);
		this.setVisible(true);	
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("savebutton"))
		{
			// UserName, Name, Surname and the first password are required; these lookups expect
			// User.getStringvalues to include those names.
			if(stringmemovalue.get("UserName").getText().equals("")||pss1.getText().equals("")||stringmemovalue.get("Name").getText().equals("")
					||stringmemovalue.get("Surname").getText().equals(""))
			{
				new NabirioDialog(SystemMemory.getSystemLangMod("login").getString("userandpassneeded"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
				return;
			}
			// Home boxes 2 and 3 must not show the same entry.
			if(jchomebox2!=null||jchomebox3!=null)
			{
				if(jchomebox2.getSelectedItem().toString().equals(jchomebox3.getSelectedItem().toString()))
				{
					new NabirioDialog(SystemMemory.getSystemLangMod("login").getString("boxmustbenotequals"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
					return;
				}
			}
			// When the two password entries differ, control skips to the mismatch dialog at the
			// end.
			if(pss1.getText().equals(password.getText()))
			{
				boolean existsmodulesVisualization=false;
				int modulesvisualizable=0;
				HashMap<String,Boolean> booleanmemovaluedd=new HashMap<String,Boolean>();
				for(String lst:User.getBooleanvalues())
				{
					// These flags control which modules the user can see; the non-short-circuit |
					// still gives a plain boolean OR here.
					if(lst.equals("UAssistDocuments") |
							lst.equals("USales") |
							lst.equals("UProducts") |
							lst.equals("UUseds") |
							lst.equals("UCustomers") |
							lst.equals("UTaxDocuments") |
							lst.equals("USuppliers") |
							lst.equals("UInTaxDocuments") |
							lst.equals("UWorks")|
							lst.equals("UBalances")|
							lst.equals("UIncomings")|
							lst.equals("UExpenses")|
							lst.equals("UEmails")|
							lst.equals("UNordeNia"))
					{
						existsmodulesVisualization=true;
						if(booleanmemovalue.get(lst).isSelected())
							modulesvisualizable++;
					}
					// Every boolean property is copied, whether it is a module flag or not.
					booleanmemovaluedd.put(lst, booleanmemovalue.get(lst).isSelected());
				}
				// This reduces to: at least one module flag exists and none is ticked. For
				// example, if all fourteen flags are present and all are unticked, the count stays
				// 0 and the save is refused.
				if(existsmodulesVisualization&&(existsmodulesVisualization&&modulesvisualizable<=0))
				{
					new NabirioDialog(SystemMemory.getSystemLangMod("login").getString("boxmustbeonemoduleselected"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
					return;
				}
				
				HashMap<String,String> stringsmemovaluedd=new HashMap<String,String>();
				
				// The saved password is taken from the repeat field, which equals the first entry
				// at this point.
				for(String lst:User.getStringvalues())
				{if(lst.equals("PassWord"))				
						stringsmemovaluedd.put("PassWord", password.getText());
				else if(lst.equals("Language"))
					stringsmemovaluedd.put("Language", (String) jclang.getSelectedItem());
				else if(lst.equals("HomeBox2"))
					stringsmemovaluedd.put("HomeBox2", (String) jchomebox2.getSelectedItem());
				else if(lst.equals("HomeBox3"))
					stringsmemovaluedd.put("HomeBox3", (String) jchomebox3.getSelectedItem());
				else if(lst.equals("Theme"))
					stringsmemovaluedd.put("Theme", (String) jctheme.getSelectedItem());
				else
						stringsmemovaluedd.put(lst, stringmemovalue.get(lst).getText());
				
				}				
				
				User saveduser=new User(stringsmemovaluedd, booleanmemovaluedd);		
			
				// If the user store refuses the user, a warning is shown and the form keeps its
				// values.
				if(!SecurUtil.addUser(saveduser))
				{
					new NabirioDialog("usernotsavedmessage","login", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
					return;
				}
				
				new NabirioDialog("usersavedsuccessfull","login", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("ok.png"));
				// After success the form fields are not cleared, only the owner's list is
				// refreshed.
				container.refreshUserList();				
				return;
			}
			// Reached only when both entries are non-empty but differ.
			new NabirioDialog("passnotcorrespond","login", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
		}		
	}	
}
