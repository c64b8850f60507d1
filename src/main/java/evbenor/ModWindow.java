/*
 * Builds and runs a full-screen, undecorated module window. Its menu bar pairs one environment
 * icon with each registered dock bar, and its central area shows either a welcome panel or a
 * tabbed panel. Callers register dock bars, icon names, extra menu buttons, a title icon and
 * optionally a welcome panel. They then call addDecorations, which builds the menu bar, the
 * central area and the tooltip row, and finally run to maximize and show the window. The window
 * registers itself, and some kinds of tab it opens, with the shared mediator; its options,
 * minimize and logout buttons act on all user windows through UserWindowsList.
 */
package evbenor;

import central.User;

import prisator.commands.ModCommand;
import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponent;

import functions.FileProcessor;

import evbenor.sensiblecomponents.FieldsDimensionsUtility;
import evbenor.sensiblecomponents.buttons.KeyboardButton;
import evbenor.sensiblecomponents.buttons.SensibleButton;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalMenuItem;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.sensiblecomponents.labels.sensiblemovelabel.EnvironmentIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import obp.OptionsFrame;

import run.DialogLauncher;
import run.SystemMemory;
import run.UserWindowsList;

import security.DisconnectChangeUserWindow;
import security.PasswordFrame;

/**
 * Listens for mouse releases on the title label and for clicks on its own options, logout and
 * minimize buttons, and receives the "options" dialog result as a DialogLauncher.
 */
public class ModWindow extends TooltipedWindow implements GuiComponent,ModComponent,MouseListener,ActionListener, DialogLauncher<User>{

	private static final long serialVersionUID = 1418007680548965908L;

	/**
	 * Index 0 holds the user's common language bundle and index 1 the bundle passed to the
	 * constructor; dock bars and icon lookups read index 1.
	 */
	protected List<ResourceBundle> translSet; 
	/**
	 * Paired by index with envIconNames: dock bar i supplies the menu items for environment icon
	 * i, so both lists must end up the same size.
	 */
	private List<ModWindowDockBar> dockList;
	private List<String> envIconNames;
	/**
	 * Filled by buildEnvIconSet with one icon per entry of envIconNames, in the same order.
	 */
	private List<EnvironmentIcon> envIconSet;
		
	protected NormalPanel windowPanel;
	protected JMenuBar chooseEnvPanel;
	/**
	 * Extra buttons placed in the menu bar just before and just after the environment icons, each
	 * group closed off by a vertical separator.
	 */
	protected ArrayList<SensibleButton> beforeCenterMenuButtons,afterCenterMenuButtons;
	
	/**
	 * Stays null until addChooseEnvPanel or addTabToCentralPanel creates it.
	 */
	protected TabbedPanel centralPanel;
	SensibleLittleButton options;
	SensibleNormalLabel title;
	protected SensibleLittleButton logout;
	protected SensibleLittleButton minimize; 

	/**
	 * The welcome content wrapped in a scroll panel; it stays null unless setWelcomePanel runs,
	 * and addChooseEnvPanel branches on that null.
	 */
	private ScrollPanel welcomeCentralPanel;
	protected ImageIcon titleWindowIcon;

	public synchronized TabbedPanel getCentralPanel() {
		return centralPanel;
	}
	/**
	 * Square size used for the scaled environment icon images.
	 */
	private Dimension envIconLD = new Dimension(FieldsDimensionsUtility.getMenuItemDimension(),
			FieldsDimensionsUtility.getMenuItemDimension());
	/**
	 * Square size for the options, logout and minimize images: for example, a 1920-pixel-wide
	 * screen gives 1920/45 = 42, so 42x42 pixels.
	 */
	private Dimension envIconLD2 = new Dimension(SystemMemory.sysInfo.screenresolution.width/45,
			SystemMemory.sysInfo.screenresolution.width/45);
	Mediator mediator;
	ArrayList<ModCommand> commandList;

	/**
	 * Inserts at a position, so index must lie between 0 and the current size; the name at
	 * position i labels the dock bar at position i.
	 */
	public void addEnvIconName(int index,String iconName){
		envIconNames.add(index,iconName);
	}
	
	public List<String> getEnvIconNamesList(){
		return envIconNames;
	}
	/**
	 * Must be called before addDecorations; if no icon is found the title label is never built.
	 */
	public void setTitleIcon(String iconName){
		titleWindowIcon=SystemMemory.imgSet.getImageIcon(iconName);
	}
	public void addDockBar(int index,ModWindowDockBar dockBar){
		dockList.add(index,dockBar);
	}

	public ResourceBundle getTransl(int index){
		return translSet.get(index);
	}
	public void updateSubPanel(String s) {

	}
	/**
	 * Registers with the mediator before the lists exist; the title is looked up in the module
	 * bundle with windowName as key, so a missing key makes getString throw.
	 */
	public ModWindow(String windowName,Mediator mediator,ResourceBundle modTransl){
		super(windowName,modTransl);
		translSet=new ArrayList<ResourceBundle>();
		translSet.add(0, SystemMemory.getUserCommonLangMod());		
		translSet.add(1, modTransl);
		this.mediator=mediator;
		mediator().addModComponent(this);
		translSet.add(1,modTransl);
		dockList=new ArrayList<ModWindowDockBar>();
		envIconNames=new ArrayList<String>();
		beforeCenterMenuButtons=new ArrayList<SensibleButton>();
		afterCenterMenuButtons=new ArrayList<SensibleButton>();
		commandList=new ArrayList<ModCommand>();
		
		setPreferredSize(SystemMemory.sysInfo.screenresolution);
		setTitle(translSet.get(1).getString(windowName));

		windowPanel=new NormalPanel(new MigLayout());
		// Swing requires the frame to be undecorated before it is first displayed, so this stays
		// in the constructor.
		setUndecorated(true);
	}
	public void addButtonBeforeCenterToWindowMenu(SensibleButton butt){
		beforeCenterMenuButtons.add(butt);
	}
	public void addButtonAfterCenterToWindowMenu(SensibleButton butt){
		afterCenterMenuButtons.add(butt);
	}
	/**
	 * Only wraps and sizes the panel; addChooseEnvPanel decides whether it becomes the window body
	 * or the first tab.
	 */
	public void setWelcomePanel(JPanel panel){
		welcomeCentralPanel=new ScrollPanel(panel);
		welcomeCentralPanel.setPreferredSize(SystemMemory.sysInfo.screenresolution);
		welcomeCentralPanel.validate();
		welcomeCentralPanel.repaint();
	}
	/**
	 * Replaces the welcome panel in row 2 of the window layout with a new, empty tabbed panel.
	 */
	public synchronized void addCentralTabbedPanel(){
		windowPanel.remove(welcomeCentralPanel);
		centralPanel=new TabbedPanel();
		centralPanel.setPreferredSize(SystemMemory.sysInfo.screenresolution);
		windowPanel.add(centralPanel,"cell 0 2 1 1");
		this.repaint();
	}
	/**
	 * Builds the menu bar left to right: title label, environment icons framed by the before and
	 * after buttons, then keyboard, options, minimize and logout. After that it fills row 2 of the
	 * window with either the welcome panel or the tabbed panel.
	 */
	private void addChooseEnvPanel() {
		chooseEnvPanel=new JMenuBar();
		
		// With no environment icon names, no title or icons are shown and only the central area is
		// built, in the else branch below.
		if(envIconNames.size()>0){
			//title bar of mod
			if(titleWindowIcon!=null){setIconImage(titleWindowIcon.getImage());
			// Releasing the mouse on this label brings the first tab back through mouseReleased.
			title=new SensibleNormalLabel(" ",titleWindowIcon,
			getTransl(1).getString("gaveirabackhometooltip"),this);
			title.addMouseListener(this);
			title.setRedimensionedIcon(titleWindowIcon,new Dimension(
					(SystemMemory.sysInfo.screenresolution.width*1/35),(SystemMemory.sysInfo.screenresolution.width*1/35)));
			title.setToolTipText(getTransl(1).getString("gaveirabackhometooltip"));
		
			chooseEnvPanel.add(title,"cell 0 0 1 2");
			}
			chooseEnvPanel.add(new JSeparator(JSeparator.VERTICAL));
			// Must run before the loop below, which reads envIconSet.
			buildEnvIconSet();
			
			//addings of before central menu function
			
			if(beforeCenterMenuButtons.size()>0){
			for(SensibleButton button:beforeCenterMenuButtons){
				chooseEnvPanel.add(button);
			}
			chooseEnvPanel.add(new JSeparator(JSeparator.VERTICAL));
			}
			// Icon i is placed at column i+1 because column 0 holds the title label.
			for(int i=0;i<envIconSet.size();i++){
				int iconColIndex=i+1;
				EnvironmentIcon icon=envIconSet.get(i);
				chooseEnvPanel.add(icon,"cell "+iconColIndex+" 0 1 1");
				
				
				// Only menu items and submenus are moved from dock bar i onto icon i; since a
				// Swing component has one parent, they leave the dock bar.
				for(Component comp:dockList.get(i).getMenuComponents()){
				if(comp instanceof SensibleNormalMenuItem | comp instanceof JMenu){icon.add(comp);}
				}
			}
			//addings of after central menu function
			if(afterCenterMenuButtons.size()>0){chooseEnvPanel.add(new JSeparator(JSeparator.VERTICAL));
			for(SensibleButton button:afterCenterMenuButtons){
				chooseEnvPanel.add(button);
			}
			}

			// Tooltips for these buttons come from the common bundle, index 0, not from the module
			// bundle.
			options=new SensibleLittleButton(SystemMemory.imgSet.getScaledImage("options.png", envIconLD2),
			translSet.get(0).getString("optionstooltip"),this);
			options.addActionListener(this);
			options.setToolTipText(translSet.get(0).getString("optionstooltip"));
			options.setBackground(null);
		
			logout=new SensibleLittleButton(SystemMemory.imgSet.getScaledImage("logout.png", envIconLD2),
					translSet.get(0).getString("logouttooltip"),this);
			logout.setBackground(null);
		logout.addActionListener(this);
		logout.setToolTipText(translSet.get(0).getString("logouttooltip"));
		
		
		minimize=new SensibleLittleButton(SystemMemory.imgSet.getScaledImage("minimize.png", envIconLD2),
			translSet.get(0).getString("minimizetooltip"),this);
		minimize.setBackground(null);
		minimize.addActionListener(this);
		minimize.setToolTipText(translSet.get(0).getString("minimizetooltip"));
		
		chooseEnvPanel.add(new JSeparator(JSeparator.VERTICAL));
		
		chooseEnvPanel.add(new KeyboardButton(this));
		
		chooseEnvPanel.add(options);
		
		chooseEnvPanel.add(minimize);
		
		
		chooseEnvPanel.add(logout);
	
		// With no welcome panel set, a ChooseEnvWelcomePanel fills row 2 directly, and the tabbed
		// panel is created later by the first addTabToCentralPanel call.
		if(welcomeCentralPanel==null){setWelcomePanel(new ChooseEnvWelcomePanel(this));
			envIconSet.size();
			windowPanel.add(welcomeCentralPanel,"cell 0 2 1 1");
			
		}
		
		
			else{centralPanel=new TabbedPanel();
		
			centralPanel.setBackground(SystemMemory.layout.background);
			centralPanel.setPreferredSize(SystemMemory.sysInfo.screenresolution);
			centralPanel.setBorder(null);
			addTabToCentralPanel(translSet.get(0).getString("Welcome"),(AbstractPanel)welcomeCentralPanel.getContainedPanel());

			windowPanel.add(centralPanel,"cell 0 2 1 1");
			}
		
			
		}else{
		
		// Without environment icons a tabbed panel is always created; a welcome panel, if set,
		// becomes its first tab.
		if(welcomeCentralPanel==null){
			centralPanel=new TabbedPanel();
			centralPanel.setBackground(SystemMemory.layout.background);
			centralPanel.setPreferredSize(SystemMemory.sysInfo.screenresolution);
			centralPanel.setBorder(null);
			windowPanel.add(centralPanel,"cell 0 2 1 1");
	
		}else{centralPanel=new TabbedPanel();
			
		centralPanel.setBackground(SystemMemory.layout.background);
		centralPanel.setPreferredSize(SystemMemory.sysInfo.screenresolution);
		centralPanel.setBorder(null);
		windowPanel.add(centralPanel,"cell 0 2 1 1");
		addTabToCentralPanel(translSet.get(0).getString("Welcome"),(AbstractPanel)welcomeCentralPanel.getContainedPanel());
		}
		}
		
		// The menu bar is installed only once it is complete, and then both panel and frame are
		// validated so the new layout takes effect.
		setJMenuBar(chooseEnvPanel);
		windowPanel.validate();
		windowPanel.repaint();
		validate();
		repaint();
	}
	public JMenuBar getChooseEnvPanel(){return chooseEnvPanel;}
	
	
	/**
	 * Precondition: at least one dock bar must have been added, or an IllegalStateException is
	 * thrown before anything is built.
	 */
	protected void addDecorations(){
		if(dockList.size()>0){		
			addChooseEnvPanel();
			NormalPanel bottompanel=new NormalPanel(new MigLayout());
			// The tooltip component inherited from TooltipedWindow fills row 3, under the central
			// area.
			bottompanel.add(tooltip,"cell 0 0 1 1");
			windowPanel.add(bottompanel,"cell 0 3 1 1");
			setContentPane(windowPanel);  
		}
		else 
			throw new IllegalStateException("Exception in ModWindow: you have to set one dock-bar at least  ");
	}

public void run() {
	setExtendedState(MAXIMIZED_BOTH);
	setVisible(true);
}
/**
 * Creates the tabbed panel on first use, which also removes the welcome panel. Object and
 * search-result panels are registered with the mediator so they receive commands; other panels are
 * not. The new tab is always selected.
 */
public void addTabToCentralPanel(String name, AbstractPanel newtabpanel) {
	if(centralPanel==null)
		addCentralTabbedPanel();
	if (newtabpanel instanceof GenericObjectPanel)
		mediator().addModComponent((GenericObjectPanel<?>)newtabpanel);
	else if (newtabpanel instanceof SearchResultsPanel)
		mediator().addModComponent((SearchResultsPanel)newtabpanel);
		centralPanel.addTab(name, newtabpanel);		
		// The new tab is last, so after one addTab the count is at least 1 and i is at least 0.
		int i=centralPanel.getTabCount()-1;
		if (i>=0)
			centralPanel.setSelectedIndex(i);
}
	
	public void setDefEnv(){
		
	}
	
	/**
	 * Needs as many icon names as dock bars. Each label and tooltip is read from the module bundle
	 * under the name returned by FileProcessor.getOnlyFileName followed by "envicon" or
	 * "envicontooltip", and any failure stops with an IllegalStateException carrying the cause.
	 */
	private void buildEnvIconSet(){
		if(envIconNames.size()==dockList.size()){
			envIconSet=new ArrayList<EnvironmentIcon>(envIconNames.size());
			for(int i=0;i<envIconNames.size();i++){
				try {
					envIconSet.add(i,new EnvironmentIcon(translSet.get(1).getString(FileProcessor.getOnlyFileName(envIconNames.get(i))+"envicon"),
						SystemMemory.imgSet.getScaledImage(envIconNames.get(i),envIconLD),i,
						translSet.get(1).getString(FileProcessor.getOnlyFileName(envIconNames.get(i))+"envicontooltip"),this));
				} catch (Exception e) {
					// senza la sua icona l'ambiente non ha posto nella barra: si ferma qui, con la causa
					throw new IllegalStateException("Exception in ModWindow: cannot build the environment icon "+envIconNames.get(i), e);
				}
				envIconSet.get(i).addMouseListener(this);
			}
		}
		else try {
			throw new Exception("Invalid Dimension of envIconNames array and dockList array." +
			" Two array should have the same lenght.Should insert one icon name string," +
			" for every dock in the docklist array.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index 0 is never removed, so the first tab, the welcome tab when there is one, stays; any
	 * exception is only printed.
	 */
	public void removeSelectedTab() {
		try{
			int i=centralPanel.getSelectedIndex();
			if(i>0)
			centralPanel.removeTabAt(i);	
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void mouseReleased(MouseEvent e) {
		// The title label returns to the first tab; the centralPanel check skips the case where no
		// tabbed panel exists yet.
		if(e.getSource()==title && centralPanel!=null){
		this.centralPanel.setSelectedIndex(0);
		}
	}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	/**
	 * Commands go out through the mediator given to the constructor, and acceptCommand lets an
	 * incoming command register this window as its target.
	 */
	public void forwardCommand(ModCommand command) {
		mediator.forwardCommand(command);
	}
	public void acceptCommand(ModCommand command) {
		command.registComponent(this);
	}
	public void addCommand(ModCommand command) {
		commandList.add(command);
	}
	public void removeCommand(ModCommand command) {
		commandList.remove(command);
	}
	public Mediator mediator() {
		return mediator;
	}
	
	/**
	 * Options opens a password frame when the "passwordrequest" setting is on, or else goes
	 * straight to receiveDialogResult. Logout hides every user window and queues the disconnect
	 * window on the event thread, and minimize minimizes every user window.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == options) {
				if(SystemMemory.programConfig.getBooleanValue("passwordrequest")){
					try{PasswordFrame pswf = new PasswordFrame("options", this, SystemMemory.actualUser().getUserName());
					pswf.setVisible(true);}
					catch(Exception e1){e1.printStackTrace();}
				}
				else
					receiveDialogResult("options",null);
		} else if (event.getSource() == logout){
			UserWindowsList.hideAll();
			SwingUtilities.invokeLater(new DisconnectChangeUserWindow());
		}
		else if(event.getSource()==this.minimize){
			UserWindowsList.minimizeAll();
		}
	}
	
	public void operationsBeforeExit() {
		
	}
	
	/**
	 * Only the "options" command is handled; the User result is ignored, all user windows are
	 * hidden and the options frame is queued on the event thread.
	 */
	public void receiveDialogResult(String command, User result) {
		if (command.equals("options")) {
			UserWindowsList.hideAll();
			SwingUtilities.invokeLater(new OptionsFrame());			
		}		
	}
	
}
