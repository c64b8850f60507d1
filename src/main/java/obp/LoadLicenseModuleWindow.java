package obp;

import prisator.representationstrategy.VisualizationStrategy;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.TooltipedWindow;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

import supportclasses.NabirioDialog;

public class LoadLicenseModuleWindow extends TooltipedWindow implements ActionListener {

	SensibleNormalButton okb;
	SensibleNormalButton cancelb;
	private static ResourceBundle transl=SystemMemory.getUserLangMod("commons");
	private static final long serialVersionUID = 954824281186489967L;
	LoadLi loadedFile;
	
	public LoadLicenseModuleWindow(LoadLi loadedF) {
		super("loadlicensemodulewindow",transl);
		
		loadedFile=loadedF;
		setIconImage(SystemMemory.imgSet.getImage("loadlicense.png"));
		NormalPanel panel=new NormalPanel(new MigLayout("wrap 2"));
		
		JLabel label=new JLabel(SystemMemory.imgSet.getImageIcon("littlelogotext.png"));
		panel.add(label,"span");
										
		TitleLabel title=new TitleLabel(transl.getString("loadlicensemodulewindow"));
		
		setTitle(transl.getString("loadlicensemodulewindow"));
		
		panel.add(title,"span");
		
		LoadLiGuiFactory fact=new LoadLiGuiFactory();
		fact.setGuiFactoryProperties(this,SystemMemory.getUserLangMod("panel"), loadedF, null, new VisualizationStrategy());
		
		NormalPanel panel2=new NormalPanel(new MigLayout("wrap 2"));
		for(String attribute : loadedFile.getAllAttributes()){
			if(attribute.equals("IdentificationCode")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(SystemMemory.getUserLangMod("panel").getString("licenseid"),SystemMemory.getUserLangMod("panel").getString("licenseidtooltip"),this);
				SensibleTextField senstf=new SensibleTextField(loadedF.getStringValue("IdentificationCode"),SystemMemory.getUserLangMod("panel").getString("licenseidtooltip"),this);
				senstf.setEditable(false);
				panel2.add(senstl);
				panel2.add(senstf);
			}else if(!attribute.equals("CreationDate")){//non mostriamo la data della licenza
				JComponent comp=fact.createLabelComponent(attribute);
				JComponent compfield=fact.createGraphicComponent(attribute);
				panel2.add(comp);
				panel2.add(compfield);
			}

		}
	
		okb=new SensibleNormalButton(transl.getString("acquiredatafromlicfile"), SystemMemory.imgSet.getImageIcon("loadlicense.png"),transl.getString("acquiredatafromlicfiletooltip"),this);
		cancelb=new SensibleNormalButton(transl.getString("notacquiredatafromlicfile"), SystemMemory.imgSet.getImageIcon("cancel.png"),transl.getString("notacquiredatafromlicfiletooltip"),this);
		
		okb.addActionListener(this);
		cancelb.addActionListener(this);

		ScrollPanel sc=new ScrollPanel(panel2);
		
		panel.add(sc,"span 2");

		panel.add(cancelb);
		panel.add(okb);
		panel.add(tooltip,"span");
			
		sc.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width/3)+50,(SystemMemory.sysInfo.screenresolution.height/3)+80));

		setContentPane(panel);

		pack();
		setLocationRelativeTo(null);
		setVisible(true);

		sc.getVerticalScrollBar().setValue(0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==cancelb){
			dispose();
		}else if(e.getSource()==okb){
			
			for(String attribute:loadedFile.getAllAttributes()){
				if(SystemMemory.licenseConfig.getAllAttributes().contains(attribute)){
					SystemMemory.licenseConfig.setValue(attribute, loadedFile.getValue(attribute));
				}
			}
			SystemMemory.licenseConfig.saveModifyToDB();
			new NabirioDialog("updatelicenseokmessage","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("ok.png"));
			dispose();
			System.exit(0);
		}

	}



}
