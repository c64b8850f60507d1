package obp;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.TabbedPanel;
import evbenor.TooltipedWindow;
import evbenor.sensiblecomponents.buttons.SensibleButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import obmezo.ExtOptPanel;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;
import run.UserWindowsList;

import security.OptionsUserPanel;

public class OptionsFrame extends TooltipedWindow implements ActionListener {

	private static final long serialVersionUID = 7568972424936636258L;

	SensibleButton exitbutton;
	static ResourceBundle transl = SystemMemory.userLangModList.get("panel");
	TabbedPanel centralpane;
	NormalPanel panel;

	public OptionsFrame() {
		super("options",transl);
		setIconImage(SystemMemory.imgSet.getImage("options.png"));
		setUndecorated(true);
		setTitle(transl.getString("options"));
		panel=new NormalPanel(new MigLayout());
		panel.setBackground(SystemMemory.layout.background);

		TitleLabel firstline=new TitleLabel(transl.getString("generaloptions"), SystemMemory.imgSet.getImageIcon("options.png"));
		centralpane=new TabbedPanel();
		
		exitbutton=new SensibleNormalButton(new ImageIcon(SystemMemory.imgSet.getImage("cancel.png")),transl.getString("exitbuttontooltip"),this);
		exitbutton.addActionListener(this);

		centralpane.setPreferredSize(new Dimension((SystemMemory.sysInfo.screenresolution.width*7)/10,(SystemMemory.sysInfo.screenresolution.height*3)/5));
		centralpane.setTabPlacement(SwingConstants.LEFT);
		centralpane.setBorder(null);
		
		OptionsUserPanel optusp=new OptionsUserPanel(this);
		ScrollPanel uspane=new ScrollPanel(optusp);
		optusp.setScrollpane(uspane);
		centralpane.add(transl.getString("users"), uspane);
		
		if(SystemMemory.actualUser().isAdmin()){
			ScrollPanel pcp=new ScrollPanel(new ProgramConfigPanel(this));
			ScrollPanel lcp=new ScrollPanel(new LicenseConfigPanel(this));
			centralpane.add(transl.getString("programconfig"), pcp);
			centralpane.add(transl.getString("licenseconfig"), lcp);
		}
		
		if(SystemMemory.programConfig.getBooleanValue("showextensionspanels")){
			HashMap<String, Object> panels=SystemMemory.extensions.getOptionsPanel(this);
			for(String extname:panels.keySet()){
				Object pan=panels.get(extname);
				if(pan!=null&&pan instanceof ExtOptPanel)
					centralpane.add(((ExtOptPanel)pan).getExtOptName(), (NormalPanel)pan);
			}
		}
		
		panel.add(firstline, "cell 0 0 1 1");
		panel.add(centralpane, "cell 0 1 1 2");

		panel.add(exitbutton, "cell 0 3 1 1");
		panel.add(tooltip, "cell 0 4 1 1");
		centralpane.setVisible(true);

		setContentPane(panel);

		pack();

		tooltip.setPreferredSize(new Dimension(getWidth(),0));
		setLocationRelativeTo(null);
		
		repaint();
	}

	@Override
	public void run() {
		UserWindowsList.hideAll();
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==exitbutton){
			UserWindowsList.resumeAll(SystemMemory.actualUser());
			dispose();
		}

	}

}
