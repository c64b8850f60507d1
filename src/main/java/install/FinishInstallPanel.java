/*
 * Closes the install wizard by showing a finished message and then turning the user's choices into
 * a working setup. saveOptions deletes the old user archive and config file, writes the program
 * and license configs, and creates the user archive from the window's user. It then queues the
 * fiscal options ticked on the language page, disposes the install window and calls normalStart.
 * normalStart rebuilds the stored license and program configs whenever their version string
 * differs from a freshly built one. It then either logs the super admin straight in or opens the
 * login frame.
 */
package install;

import central.LicenseConfig;
import central.ProgramConfig;
import central.User;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.simplecomponents.NormalLabel;

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import obviza.SimpleListContainer;

import run.GenericObject;
import run.SystemMemory;
import run.UserWindowsList;

import security.LoginFrame;
import security.SecurUtil;

import supportclasses.NabirioDialog;

public class FinishInstallPanel extends NormalPanel implements InstallPanels{
	
	
	private static final long serialVersionUID = -2668476171484509254L;
	/**
	 * Owning wizard window; saveOptions reads its progConf, licConf, usr, langpan and paths, so
	 * the window must have built them before this page saves.
	 */
	InstallWindow tcont;
	GenericObject saveObj;
	ResourceBundle transl= SystemMemory.getSystemCommonLangMod();

	public FinishInstallPanel(GenericObject obj,InstallWindow callerWin){
		super(new MigLayout());
		this.saveObj=obj;
		tcont=callerWin;
		createGui();
	}
	
	public synchronized void saveOptions(){
		
		// File.delete just returns false when the file is absent, so a first install carries on
		// and the files are always regenerated from scratch.
		new File(SystemMemory.installPath+"UM.lib").delete();
		new File(SystemMemory.installPath+"config.dat").delete();
		
		TreeMap<String,GenericObject> configList=new TreeMap<String,GenericObject>();
		// The checkbox can only switch the flag on; when it is unticked, whatever progConf already
		// holds is kept.
		if(tcont.langpan.extensionsCheck.isSelected()) tcont.progConf.setBooleanValue("showextensionspanels", true);
		configList.put("programconfig",tcont.progConf);
		configList.put("licenseconfig", tcont.licConf);
		SystemMemory.config.genConfig(configList);
		
		try {
			// The user archive is written only after both configs are generated, so a failure here
			// leaves those config files in place while the wizard stays open.
			SecurUtil.createUM(tcont.usr);
		} catch (Exception e) {
			e.printStackTrace();
			// senza archivio degli utenti l'installazione non e' finita: si resta nella procedura
			new NabirioDialog(SystemMemory.getSystemLangMod("panel").getString("saveerror"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
			return;
		}
		boolean haveToSaveFiscalSettings=false;
		HashMap<String, SensibleCheckBox> fiscalsettings=tcont.langpan.fiscalmemovalue;
		// The first pass only decides whether anything is ticked, so the key list is built only
		// when needed; with UseHolding ticked and UsePensionFund not, selectedKeys ends as
		// ["UseHolding"].
		for(SensibleCheckBox sb:fiscalsettings.values()){
			if(sb.isSelected()){
				haveToSaveFiscalSettings=true;break;
			}
		}
		if(haveToSaveFiscalSettings){
			ArrayList<String> selectedKeys= new ArrayList<String>();
			for(String key:fiscalsettings.keySet()){
				if(fiscalsettings.get(key).isSelected()){
					selectedKeys.add(key);
				}
			}
			// The keys are handed to SystemMemory to be added to the database after launch; when
			// no box is ticked this call is skipped entirely.
			SystemMemory.INSTANCE.addObjectToAddInDBAfterLounch(selectedKeys.toArray(new String[]{}));
		}
		
		new NabirioDialog(SystemMemory.getSystemCommonLangMod().getString("installationfinishedwinmsg"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("ok.png"));
		// The install window is closed before normalStart opens either the login frame or the main
		// session.
		tcont.dispose();
		
		// Any failure of normalStart is only printed, because the wizard window is already gone at
		// this point.
		try {

			normalStart(tcont.installPath,tcont.servicePath);

		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void createGui() {
		NormalLabel label=new NormalLabel(transl.getString("installationfinished"));
		add(label,"cell 0 0 1 1");
		JTextArea msgarea=new JTextArea(transl.getString("finishinstalltext"));
		msgarea.setFont(SystemMemory.layout.fieldfont);
		msgarea.setBackground(SystemMemory.layout.background);
		msgarea.setForeground(SystemMemory.layout.clrlabel);
		msgarea.setEditable(false);
		msgarea.setLineWrap(true);
		msgarea.setWrapStyleWord(true);
		ScrollPanel msgscr=new ScrollPanel(msgarea);
		// Integer division sizes the box from the screen: on 1920x1080 it becomes 1152 by 154.
		msgscr.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*9/15,SystemMemory.sysInfo.screenresolution.height/7));
		add(msgscr,"cell 0 1 3 1");
		revalidate();
		repaint();	
		setVisible(true);
	}


	@Override
	public void refreshGui() {
		// The children must be cleared first, or createGui would add a second label and text area
		// under the old ones.
		this.removeAll();
		transl= SystemMemory.getSystemCommonLangMod();
		createGui();
	}
	
	public static void normalStart(String installPath, String servicePath) throws InvocationTargetException, InterruptedException, Exception{
		// Drops the current user's window entry before the new session starts.
		UserWindowsList.removeUser(SystemMemory.actualUser());
		LicenseConfig tmplic=new LicenseConfig();
		// The stored license config is rebuilt only when its version differs from that of a
		// freshly constructed LicenseConfig.
		if(!tmplic.getStringValue("version").equals(SystemMemory.licenseConfig.getStringValue("version"))){
			System.out.println("WARNING: UNCOMPATIBLE VERSIONS OF LICENSECONFIG");
			LicenseConfig newConfig=new LicenseConfig();
			// Only attributes the new config also knows are carried over, so dropped attributes
			// vanish and new ones keep their fresh defaults.
			for(String att:SystemMemory.licenseConfig.getAllAttributes()){
				if(newConfig.getAllAttributes().contains(att)){
					newConfig.setValue(att, SystemMemory.licenseConfig.getValue(att));
				}
			}
			// The copy loop also copied the old version value, so the fresh version is written
			// back afterwards, or the mismatch would be found again on every start.
			newConfig.setStringValue("version", tmplic.getStringValue("version"));
			SystemMemory.licenseConfig=newConfig;
			SystemMemory.licenseConfig.saveModifyToDB();
			System.out.println("NEW LICENSECONFIG: "+SystemMemory.licenseConfig);
			System.out.println("LICENSECONFIG UPDATED - NEW VERSION: "+tmplic.getStringValue("version"));
		}
		System.out.println("LICENSEVERSION: "+SystemMemory.licenseConfig.getDoubleValue("licenseversion"));
		ProgramConfig tmpprc=ProgramConfig.genProgramConfig(installPath,servicePath);
		// The contains check comes first, so a fresh config without a version attribute also
		// forces a rebuild instead of a lookup on an absent value.
		if(!tmpprc.getAllAttributes().contains("version") || !tmpprc.getStringValue("version").equals(SystemMemory.programConfig.getStringValue("version"))){
			System.out.println("WARNING: UNCOMPATIBLE VERSIONS OF PROGRAMCONFIG");
			ProgramConfig newConfig=ProgramConfig.genProgramConfig(installPath,servicePath);
			for(String att:SystemMemory.programConfig.getAllAttributes()){
				if(newConfig.getAllAttributes().contains(att)){
					newConfig.setValue(att, SystemMemory.programConfig.getValue(att));
				}
			}
			newConfig.setStringValue("version", tmpprc.getStringValue("version"));
			SystemMemory.programConfig=newConfig;
			SystemMemory.programConfig.saveModifyToDB();
			System.out.println("NEW CONFIG: "+SystemMemory.programConfig);
			System.out.println("PROGRAMCONFIG UPDATED - NEW VERSION: "+tmpprc.getStringValue("version"));
		}
		// With password request off, the super admin is logged in directly; if several users
		// qualify the last one in the list wins, and if none does the variable stays null.
		if(!SystemMemory.programConfig.getBooleanValue("passwordrequest")){
			SimpleListContainer<User> userlist=SecurUtil.readUM();
			User superadmin=null;
			for(User user : userlist){
				if(user.isSuperAdmin()) superadmin=user;
			}
			SystemMemory.INSTANCE.accessToSystem(superadmin);
		} else {
			System.out.println("LAUNCHING LOGIN FRAME: ");
			// LoginFrame is passed as a Runnable, so it is built and shown on the Swing event
			// thread.
			SwingUtilities.invokeLater(new LoginFrame());
		}
	}

}
