/*
 * Runs a three-step install wizard window with a language step, a user step and a finish step. The
 * steps are held in order in instPanelList and shown one at a time inside a scroll panel.
 * indexOfSelectedPanel tracks the shown step. The retry button moves back one step and goNext
 * moves forward, each swapping the scroll panel and showing a finish button on the last step.
 * Pressing next only asks the current step to save its options, and refreshAllPanels reapplies the
 * current language to the window and to every step.
 */
package install;

import central.LicenseConfig;
import central.ProgramConfig;
import central.User;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.TooltipedWindow;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

public class InstallWindow extends TooltipedWindow implements ActionListener{
			
	public ResourceBundle transl= SystemMemory.getSystemCommonLangMod();
	private static final long serialVersionUID = -7863036618100948734L;
	public NormalPanel contentPanel;
	public ProgramConfig progConf;
	public LicenseConfig licConf;
	public User usr;
	/**
	 * Wizard steps in display order; each must also be a NormalPanel, since steps are cast to it
	 * when shown.
	 */
	public ArrayList<InstallPanels> instPanelList;
	public SensibleNormalButton retry;
	public SensibleNormalButton next;
	ScrollPanel scrollPanel;
	/**
	 * Index into instPanelList of the shown step, from 0 for the language step up to size-1 for
	 * the finish step.
	 */
	int indexOfSelectedPanel;
	public LangPanel langpan;
	public String installPath;
	public String servicePath;
			
	public InstallWindow(String installPath, String servicePath){
		super("installwindow", SystemMemory.getSystemCommonLangMod());
		this.installPath=installPath;
		this.servicePath=servicePath;
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		usr=User.getAdmin();
		progConf=SystemMemory.programConfig;
		licConf=SystemMemory.licenseConfig;
		// The language step is referenced from langpan as well as being first in the list.
		langpan=new LangPanel(progConf,this);
		instPanelList=new ArrayList<InstallPanels>();
		instPanelList.add(langpan);
		instPanelList.add(new UserInstallPanel(usr,this));
		instPanelList.add(new FinishInstallPanel(progConf,this));
		this.setIconImage(SystemMemory.imgSet.getImage("nal.gif"));
		this.setTitle(transl.getString("installwindow"));
		contentPanel=new NormalPanel(new MigLayout());
		
		// Filler panel 4 pixels tall whose preferred width of two thirds of the screen (1280 on a
		// 1920-wide screen) sets the layout's width.
		NormalPanel wdthp=new NormalPanel();
		wdthp.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*2/3,4));
		contentPanel.add(wdthp,"span 0 0 3 1");
		retry=new SensibleNormalButton(transl.getString("retry"),transl.getString("retrytooltip"),this);
		retry.addActionListener(this);
		next=new SensibleNormalButton(transl.getString("next"),transl.getString("nexttooltip"),this);
		next.addActionListener(this);
		TitleLabel logolabel=new TitleLabel("");
		// Logo sized to a third of the screen width and two ninths of its height, e.g. 640 by 240
		// on a 1920x1080 screen.
		logolabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("NabirioVelmetiaLittle.png"),
				new Dimension(SystemMemory.sysInfo.screenresolution.width*1/3,SystemMemory.sysInfo.screenresolution.height*2/9));
		contentPanel.add(logolabel,"cell 0 1 1 1");
		// The language step is shown first; the cast requires every step to be a NormalPanel.
		scrollPanel=new ScrollPanel((NormalPanel)instPanelList.get(0));
		indexOfSelectedPanel=0;
		scrollPanel.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*2/3,SystemMemory.sysInfo.screenresolution.height/2));
		contentPanel.add(scrollPanel,"cell 0 2 3 1");
		// Both buttons share one cell, so MigLayout places them side by side in it.
		contentPanel.add(retry,"cell 0 3 1 1");
		contentPanel.add(next,"cell 0 3 1 1");
		contentPanel.add(tooltip,"cell 0 4 3 1");
		contentPanel.revalidate();
		contentPanel.repaint();
		// Back is disabled on the first step, where there is no earlier step to return to.
		retry.setEnabled(false);
		this.setContentPane(contentPanel);
		this.pack();
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		this.setVisible(true);
		
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if(event.getSource()==retry){
			// Leaving step 1 lands on step 0, so retry is disabled to keep the index from going
			// below zero.
			if(indexOfSelectedPanel==1) retry.setEnabled(false);
			// When leaving the last step, the finish button is replaced by a fresh next button;
			// buttons are rebuilt rather than relabelled.
			if(indexOfSelectedPanel==instPanelList.size()-1){
				contentPanel.remove(next);
				next=new SensibleNormalButton(transl.getString("next"),transl.getString("nexttooltip"),this);
				next.addActionListener(this);
				contentPanel.add(next,"cell 0 3 1 1");
				contentPanel.revalidate();
				contentPanel.repaint();
			}
			contentPanel.remove(scrollPanel);
			// Shows the previous step in a new scroll panel with the same size as in the
			// constructor, then lowers the index.
			scrollPanel=new ScrollPanel((NormalPanel)instPanelList.get(indexOfSelectedPanel-1));
			indexOfSelectedPanel--;
			scrollPanel.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*2/3,SystemMemory.sysInfo.screenresolution.height/2));
			contentPanel.add(scrollPanel,"cell 0 2 3 1");
			contentPanel.revalidate();
			contentPanel.repaint();
		} else if(event.getSource()==next){
			// Next only saves the shown step's options; this method never advances, which is done
			// in goNext.
			instPanelList.get(indexOfSelectedPanel).saveOptions();
		}
	}
	
	/**
	 * Moves forward one step; calling it on the last step makes instPanelList.get throw
	 * IndexOutOfBoundsException.
	 */
	public void goNext(){
		// When moving from the second-to-last step onto the last one (index 1 to 2 with three
		// steps), the next button is swapped for a finish button.
		if(indexOfSelectedPanel==instPanelList.size()-2){
			contentPanel.remove(next);
			next=new SensibleNormalButton(SystemMemory.getSystemCommonLangMod().getString("finish"),SystemMemory.getSystemCommonLangMod().getString("finishtooltip"),this);
			next.addActionListener(this);
			contentPanel.add(next,"cell 0 3 1 1");
			contentPanel.revalidate();
			contentPanel.repaint();
		}
		contentPanel.remove(scrollPanel);
		scrollPanel=new ScrollPanel((NormalPanel)instPanelList.get(indexOfSelectedPanel+1));
		indexOfSelectedPanel++;
		scrollPanel.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*2/3,SystemMemory.sysInfo.screenresolution.height/2));
		contentPanel.add(scrollPanel,"cell 0 2 3 1");
		// Any step after the first can go back, so retry is enabled.
		if(indexOfSelectedPanel>0) retry.setEnabled(true);
		contentPanel.revalidate();
		contentPanel.repaint();
	}
	
	public void goRetry(){
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		// Closing deletes these two files under SystemMemory.installPath, not under the
		// installPath field.
		new File(SystemMemory.installPath+"UM.lib").delete();
		new File(SystemMemory.installPath+"config.dat").delete();
	}

	/**
	 * Reapplies the current language: the bundle is re-read, the title and both buttons are
	 * rebuilt with new labels, retry is disabled, then each step refreshes its own widgets.
	 */
	public void refreshAllPanels(){
		super.setWindowTooltipTransl(SystemMemory.getSystemCommonLangMod());
		transl=SystemMemory.getSystemCommonLangMod();
		this.setTitle(transl.getString("installwindow"));
		contentPanel.remove(retry);
		contentPanel.remove(next);
		retry=new SensibleNormalButton(transl.getString("retry"),transl.getString("retrytooltip"),this);
		retry.addActionListener(this);
		next=new SensibleNormalButton(transl.getString("next"),transl.getString("nexttooltip"),this);
		next.addActionListener(this);
		contentPanel.add(retry,"cell 0 3 1 1");
		contentPanel.add(next,"cell 0 3 1 1");
		setDefToolTip();
		contentPanel.revalidate();
		contentPanel.repaint();
		retry.setEnabled(false);
		for(InstallPanels inst:instPanelList){
			inst.refreshGui();
		}
	}
	
}
