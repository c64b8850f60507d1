/*
 * Builds a window that lists, for each database that lacks columns, a label and an input component
 * for every missing column, so the user can give each one a default value. The constructor fills
 * defValuesMap with those input components. actionPerformed reads the same map when OK is pressed:
 * it adds each column with its value, deletes the dbceck file, rebuilds the preferred table
 * columns and launches the next panel. Cancel, or closing the window, ends the program.
 */
package supportclasses;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.DBMigrationStrategy;

import dbstructure.GenericObjectDB;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.TooltipedWindow;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.simplecomponents.NormalPersonalDialogTextArea;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import run.ImgLoader;
import run.SystemMemory;

/**
 * <h2>Window that asks the user for default values of the columns
 * <br> missing in the databases, and adds them when confirmed.</h2>
 */
public class MigrationDBWindow extends TooltipedWindow implements ActionListener{

	private static final long serialVersionUID = 8584834398014158327L;
	
	public static int OK_DIALOG = 0;
	public static int OK_CANCEL_DIALOG = 1;
			
	NormalPersonalDialogTextArea title;
	SensibleNormalButton ok;
	SensibleNormalButton cancel;
	JScrollPane spane;
	// translations of the user language
	ResourceBundle transl = SystemMemory.getUserCommonLangMod();
	ImageIcon icon = SystemMemory.imgSet.getImageIcon("options.png");
	/**
	 * Maps each database to its missing column names and their input components; the constructor
	 * writes it and the OK branch reads it.
	 */
	HashMap<GenericObjectDB<?>, HashMap<String, JComponent>> defValuesMap;
	
	/**
	 * dbNotConsistent maps each database to the names of the columns it lacks.
	 */
	public MigrationDBWindow(HashMap<GenericObjectDB<?>, ArrayList<String>> dbNotConsistent){
		super("migrationdbwindow", SystemMemory.getUserCommonLangMod());

		MigLayout mig = new MigLayout();
		JPanel panel = new JPanel(mig);
		panel.setBackground(SystemMemory.layout.background);

		title = new NormalPersonalDialogTextArea(SystemMemory.getUserCommonLangMod().getString("needtoupdatedb"));
		title.setCaretPosition(0);
		title.setColumns(50);
		title.setRows(5);

		setIconImage(icon.getImage());
		setTitle(SystemMemory.getUserCommonLangMod().getString("migrationdbwindow"));

		//scroll
		spane = new JScrollPane(title);
		spane.setBorder(null);

		ok = new SensibleNormalButton(transl.getString("okdialogbutton"),
				SystemMemory.imgSet.getImageIcon("ok.png"),transl.getString("okdialogbutton"),this); 
		ok.addActionListener(this);
		cancel = new SensibleNormalButton(transl.getString("canceldialogbutton"),
				SystemMemory.imgSet.getImageIcon("cancel.png"),transl.getString("canceldialogbutton"),this);
		cancel.addActionListener(this);

		// adding elements
		
		defValuesMap = new HashMap<GenericObjectDB<?>, HashMap<String, JComponent>>();
		// Each missing column uses two cells, a label and a component, so every row of this
		// four-cell grid holds two columns.
		NormalPanel defValuesPanel = new NormalPanel(new MigLayout("wrap 4"));
		
		for(GenericObjectDB<?> db : dbNotConsistent.keySet()){
			
			TitleLabel dbNameLabel = new TitleLabel(transl.getString("fieldtoaddindb")+" "+db.dbname+": ");
			defValuesPanel.add(dbNameLabel, "span 4");
			HashMap<String, JComponent> addValuesGc = new HashMap<String, JComponent>();
			
			for(String valueToAdd : dbNotConsistent.get(db)){
				
				// Try to get components.
				GuiComponentAbstractFactory<?> guiF = db.getPrototypeObject().getGuiFactory();
				guiF.setRelatedWindow(this);
				guiF.setRepresentationStrategy(new DBMigrationStrategy());
				// label and component:
				JComponent label = guiF.createLabelComponent(valueToAdd);
				JComponent comp = guiF.createGraphicComponent(valueToAdd);
				defValuesPanel.add(label);
				defValuesPanel.add(comp);
				// Only the input component is kept, keyed by column name, so its value can be read
				// back when OK is pressed.
				addValuesGc.put(valueToAdd, comp);
			}
			
			defValuesMap.put(db, addValuesGc);
			// fill the last row with empty labels
			int rest = (dbNotConsistent.get(db).size()*2) % 4;
			if(rest>0){
				for(int i=rest; i<4; i++)
					defValuesPanel.add(new JLabel(" "));
			}
		}
		
		ScrollPanel scp = new ScrollPanel(defValuesPanel);
		// The scroll area is two thirds of the screen width and half of its height.
		scp.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width*2/3, SystemMemory.sysInfo.screenresolution.height*2/4));

		

		// The icon is scaled to a square whose side is one fourteenth of the screen width.
		JLabel iconlabel = new JLabel(ImgLoader.getScaledImage(icon, 
				new Dimension(SystemMemory.sysInfo.screenresolution.width/14, SystemMemory.sysInfo.screenresolution.width/14)));

		panel.add(iconlabel,"split 2");
		panel.add(spane, "wrap");
		panel.add(scp, "wrap");
		panel.add(cancel,"split 2");
		panel.add(ok, "wrap");
		panel.add(tooltip,"span");
		panel.revalidate();
		panel.repaint();
		setContentPane(panel);
		repaint();
		//update
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		// Closing the window exits the program, like Cancel.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == ok){
			
			// running 
			for(GenericObjectDB<?> db : defValuesMap.keySet()){
				HashMap<String, JComponent> values = defValuesMap.get(db);
				for(String colToIn : values.keySet()){
					// The factory turns the component's current content back into the String
					// passed as the column's default value.
					String defValue = db.getPrototypeObject().getGuiFactory().getValueOfComponent(values.get(colToIn));
					db.addColumn(colToIn, defValue);
					System.out.println("Try to insert Column: "+colToIn+" with default Value: "+defValue);
				}
			}
			// delete dbceck file
			File ceck = new File(SystemMemory.installPath+"dbceck");
			// The file is deleted only if it exists, and only after every column has been added.
			if(ceck.exists())
				ceck.delete();
			// recreate preferred columns and launch the next graphic step.
			SystemMemory.INSTANCE.createPreferredTableColumns();
			SystemMemory.INSTANCE.lounchNabirioPanel();
			dispose();
			return;
		}
		if(e.getSource() == cancel){
			dispose();
			// Cancel adds no columns and stops the JVM with status -1.
			System.exit(-1);
			return;
		}
	}
}
