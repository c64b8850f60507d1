/*
 * Builds a settings panel from the attributes of the stored ProgramConfig and writes the edited
 * values back as a new ProgramConfig. The constructor walks the string, boolean, int, double and
 * long attribute lists in turn. For each attribute name it picks a combo box, check box or text
 * field, and registers most of these editors in static maps keyed by that name. When the save
 * button is confirmed, actionPerformed reads the same editors and combo fields in the same
 * attribute order. The other buttons choose directories or a logo image for the text fields, pass
 * backup, transfer and restore to the system window's mediator, or erase every registered database
 * and exit. The constructor must have run before any save, because saving reads the combo fields
 * and maps that it fills.
 */
package obp;

import central.ProgramConfig;

import prisator.commands.GenBackUpFileCommand;
import prisator.commands.RestoreSystemCommand;

import dbstructure.GenericObjectDB;

import functions.DataConverter;
import functions.FileProcessor;
import functions.IsNumber;

import evbenor.NormalPanel;
import evbenor.TooltipedContainer;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleDoubleFormattedTextField;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleButton;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.Config;
import run.ImgLoader;
import run.Language;
import run.Layout;
import run.SystemMemory;

import supportclasses.MemoryMaps;
import supportclasses.NabirioDialog;
import supportclasses.TextFieldsDateControl;
import supportclasses.filechooser.ImageFilter;
import supportclasses.filechooser.NabirioFileChooser;

/**
 * Acts as its own listener. Button clicks arrive in actionPerformed, while mouse events come only
 * from the LockedResourcesControl check box, the one component the constructor registers with
 * addMouseListener.
 */
public class ProgramConfigPanel extends NormalPanel implements ActionListener,MouseListener{
	SensibleButton savebutton;
	/**
	 * Every attribute row looks up its label under the attribute name and its tooltip under the
	 * name plus "tooltip". A new attribute therefore needs both keys in the "panel" bundle, or
	 * ResourceBundle.getString throws MissingResourceException while the panel is built.
	 */
	ResourceBundle transl=SystemMemory.userLangModList.get("panel"); 
	TooltipedContainer tcont;
	/**
	 * Read once in the constructor; its attribute lists decide both which rows are built and which
	 * values are collected on save.
	 */
	ProgramConfig programconfig;
	/**
	 * Held as fields because save reads their selections directly; the attributes shown in these
	 * combo boxes are not put into any of the maps.
	 */
	SensibleComboBox jclang,jctheme,fractiondigit,vatfractiondigit;
	private SensibleComboBox paymentpreftype;
	/**
	 * Kept as fields so actionPerformed can recognise each chooser button by comparing the event
	 * source.
	 */
	SensibleLittleButton binstalldir,bdbdir,bgoimgdir,bdoclogo,bdocdir;
	private SensibleLittleButton backupbdir;
	SensibleTextField tinstalldir,tdbdir,tgoimgdir,tdoclogo,tdocdir;
	private SensibleTextField backupdir;
	/**
	 * Save stores the selected item's string exactly as offered, so the stored backup interval is
	 * always one of the strings listed in the constructor.
	 */
	private JComboBox<Object> jcbackupinterval;
	/**
	 * These maps are static, so every instance of this panel shares them. A newly built panel
	 * replaces the entries under each attribute name with its own components, and save then reads
	 * whatever components are currently registered.
	 */
	static HashMap<String,JTextComponent> stringmemovalue = new HashMap<>();
	static HashMap<String,SensibleCheckBox> booleanmemovalue = new HashMap<>();
	static HashMap<String,JTextComponent> intmemovalue = new HashMap<>();
	static HashMap<String,JTextComponent> doublememovalue = new HashMap<>();
	/**
	 * Holds the date text fields of the long attributes. It is typed JComponent so the whole map
	 * can be passed to TextFieldsDateControl, and save casts each entry back to JTextComponent to
	 * read its text.
	 */
	static HashMap<String,JComponent> longmemovalue = new HashMap<>();
	private static final long serialVersionUID = 6553173160405925689L;


	/**
	 * Lays out a title at cell 0 0, the attribute editors at 0 1, the administrator buttons at 0 2
	 * and the save button at 0 5. The tooltip container is passed to every sensible component so
	 * they can show their help texts in it.
	 */
	public ProgramConfigPanel(TooltipedContainer tcont) {
		super();
		this.tcont=tcont;		
		// Taken from the loaded config map, not from SystemMemory.programConfig; only the payment
		// row below reads the latter.
		ProgramConfig programconfig = (ProgramConfig)SystemMemory.config.get("programconfig");
		this.programconfig=programconfig;
		setLayout(new MigLayout());
		TitleLabel title=new TitleLabel(transl.getString("programconfigtitle"),
				SystemMemory.imgSet.getImageIcon("programconfig.gif")); 
		add(title,"cell 0 0");
		savebutton = new SensibleNormalButton(transl.getString("savebutton"),transl.getString("savebuttontooltip"),tcont);
		savebutton.addActionListener(this);
		// "wrap 2" puts a label in the first column and its editor in the second, then starts a
		// new row. Where an editor shares the second column with a button or icon, "split 2"
		// divides that one cell.
		NormalPanel valuerappresentationpanel = new NormalPanel(new MigLayout("wrap 2")); 
		for(String strval:programconfig.getStringAttributes()){
			// IdentificationCode and version get read-only fields that are registered in
			// stringmemovalue, so save writes their current values back. They are never added to
			// the panel, so they are not displayed.
			if(strval.equals("IdentificationCode")|strval.equals("version")){
				SensibleTextField senstf = new SensibleTextField(programconfig.getStringValue(strval),

						transl.getString(strval+"tooltip"),tcont);
				senstf.setEditable(false);
				stringmemovalue.put(strval,senstf);
			}else if(strval.equals("lang")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);				
				// Choices come from Language.availableLanguages; on save, the selected item's
				// toString becomes the stored language string.
				jclang=new SensibleComboBox(Language.availableLanguages(),transl.getString(strval+"tooltip"),tcont);
				jclang.setSelectedItem(programconfig.getStringValue(strval));
				jclang.setEditable(false);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(jclang);

			}else if(strval.equals("theme")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);				
				jctheme=new SensibleComboBox(Layout.availableFixedLayouts().toArray(),transl.getString(strval+"tooltip"),tcont);
				jctheme.setSelectedItem(programconfig.getStringValue(strval));
				jctheme.setEditable(false);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(jctheme);

			}else if(strval.equals("preferpaymentmethod")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);	
				// Starts with the payment type keys from MemoryMaps, then adds each non-blank
				// entry from the "PaymentType" combo database that is not already present. For
				// example, keys A and B plus database entries "B", " " and "C" give the list A, B,
				// C.
				Vector<Object> objectList=new Vector<>();
				String key="PaymentType";
				Map<String,String> paymap = MemoryMaps.getTipiPagamento();
				for(String ptype:paymap.keySet()){
					objectList.add(ptype);
				}
				for(String getted:SystemMemory.comboDb.searchSecondCol(key)){
					if(!getted.trim().equals("")&&!(objectList.contains(getted)))objectList.add(getted);
				}
				paymentpreftype = new SensibleComboBox(objectList.toArray(),transl.getString(strval+"tooltip"),tcont);
				paymentpreftype.setEditable(false);
				String prefPayMethod=SystemMemory.programConfig.getStringValue(strval);
				// A missing or blank preference falls back to selecting "Contanti".
				if(prefPayMethod==null||prefPayMethod.trim().length()<=0){
					paymentpreftype.setSelectedItem("Contanti");
				}
				else{
					paymentpreftype.setSelectedItem(prefPayMethod);
				}

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(paymentpreftype);

			}			
			else if(strval.equals("doclogo")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);				
				// Stays editable; the chooser button beside it copies an image and then writes the
				// copy's path here.
				tdoclogo = new SensibleTextField(programconfig.getStringValue(strval),

						transl.getString(strval+"tooltip"),tcont);
				tdoclogo.setColumns(35);
				bdoclogo=new SensibleLittleButton(transl.getString("select"),
						SystemMemory.imgSet.getImageIcon("yourlogo.png"),transl.getString("docimagepathf"),tcont);
				bdoclogo.addActionListener(this);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tdoclogo,"split 2");
				valuerappresentationpanel.add(bdoclogo);
				stringmemovalue.put(strval,tdoclogo);
			}
			else if(strval.equals("installdir")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);				
				tinstalldir = new SensibleTextField(programconfig.getStringValue(strval),

						transl.getString(strval+"tooltip"),tcont);
				tinstalldir.setColumns(35);
				binstalldir=new SensibleLittleButton(transl.getString("select"),
						SystemMemory.imgSet.getImageIcon("openfolder.png"),transl.getString("installdirpath"),tcont);
				binstalldir.addActionListener(this);
				// The install directory is shown but cannot be changed: both the field and its
				// button are disabled. Save still writes the field's unchanged text back.
				tinstalldir.setEditable(false);
				binstalldir.setEnabled(false);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tinstalldir,"split 2");
				valuerappresentationpanel.add(binstalldir);
				stringmemovalue.put(strval,tinstalldir);
			}
			else if(strval.equals("dbdir")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);				
				tdbdir = new SensibleTextField(programconfig.getStringValue(strval),

						transl.getString(strval+"tooltip"),tcont);
				tdbdir.setColumns(35);
				bdbdir=new SensibleLittleButton(transl.getString("select"),
						SystemMemory.imgSet.getImageIcon("openfolder.png"),transl.getString("dbdirpath"),tcont);
				bdbdir.addActionListener(this);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tdbdir,"split 2");
				valuerappresentationpanel.add(bdbdir);
				stringmemovalue.put(strval,tdbdir);
			}
			else if(strval.equals("goimgdir")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);				
				tgoimgdir = new SensibleTextField(programconfig.getStringValue(strval),

						transl.getString(strval+"tooltip"),tcont);
				tgoimgdir.setColumns(35);
				bgoimgdir=new SensibleLittleButton(transl.getString("select"),
						SystemMemory.imgSet.getImageIcon("openfolder.png"),transl.getString("imgdirsavepath"),tcont);
				bgoimgdir.addActionListener(this);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tgoimgdir,"split 2");
				valuerappresentationpanel.add(bgoimgdir);
				stringmemovalue.put(strval,tgoimgdir);
			}
			else if(strval.equals("docdir")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);	
				tdocdir = new SensibleTextField(programconfig.getStringValue(strval),

						transl.getString(strval+"tooltip"),tcont);
				tdocdir.setColumns(35);
				bdocdir=new SensibleLittleButton(transl.getString("select"),
						SystemMemory.imgSet.getImageIcon("openfolder.png"),transl.getString("docdirsavepath"),tcont);
				bdocdir.addActionListener(this);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tdocdir,"split 2");
				valuerappresentationpanel.add(bdocdir);
				stringmemovalue.put(strval,tdocdir);
			} 
			else if(strval.equals("backupfileposition")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);	
				backupdir = new SensibleTextField(programconfig.getStringValue(strval),

						transl.getString(strval+"tooltip"),tcont);
				backupdir.setColumns(35);
				backupbdir=new SensibleLittleButton(transl.getString("select"),
						SystemMemory.imgSet.getImageIcon("openfolder.png"),transl.getString("backupfilepositiontooltip"),tcont);
				backupbdir.addActionListener(this);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(backupdir,"split 2");
				valuerappresentationpanel.add(backupbdir);
				stringmemovalue.put(strval,backupdir);
			}
			else if(strval.equals("backupinterval")){
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);	
				// The offered strings are fixed here, and save writes the selected one back
				// verbatim.
				jcbackupinterval=new SensibleComboBox(new String[]{"giorno","2 giorni","3 giorni","4 giorni","5 giorni","6 giorni","7 giorni"},transl.getString(strval+"tooltip"),tcont);
				jcbackupinterval.setSelectedItem(programconfig.getStringValue(strval));
				jcbackupinterval.setEditable(false);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(jcbackupinterval);
			}
			else{
				SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(strval),

						transl.getString(strval+"tooltip"),tcont);	
				// Fallback for any other string attribute: a plain 30-column text field whose text
				// is saved as typed.
				SensibleTextField senstf = new SensibleTextField(programconfig.getStringValue(strval),

						transl.getString(strval+"tooltip"),tcont);
				senstf.setColumns(30);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);
				stringmemovalue.put(strval,senstf);
			}
		}
		// Each boolean attribute gets one check box, and every check box goes into
		// booleanmemovalue so save can read all of them. The names tested below also get an icon
		// placed in the same cell as the box.
		for(String boolval:programconfig.getBooleanAttributes()){
			SensibleNormalLabel stl = new SensibleNormalLabel(transl.getString(boolval),

					transl.getString(boolval+"tooltip"),tcont);
			SensibleCheckBox jb = new SensibleCheckBox(transl.getString(boolval+"tooltip"),tcont);
			jb.setSelected(programconfig.getBooleanValue(boolval));
			valuerappresentationpanel.add(stl);
			if(boolval.equals("securitysystem")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("encript.png"),SystemMemory.layout.MicroDimension);	
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);
			}
			else if(boolval.equals("showtouchbuttons")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("visualize.png"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);
			}
			else if(boolval.equals("showextensionspanels")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("extensions.gif"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);					
			}
			else if(boolval.equals("billofmaterial")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("productlittle.png"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);					
			}
			else if(boolval.equals("opensystemprinterwindow")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("printer.gif"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);					
			}
			else if(boolval.equals("FindOnlyActiveProductsInBSW")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("product.png"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);					
			}
			else if(boolval.equals("passwordrequest")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("lock.png"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);					
			}
			else if(boolval.equals("barcodereaderpresent")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("barcodereader.png"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);					
			}
			else if(boolval.equals("normalizationactive")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("normalizationicon.png"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);					
			}
			else if(boolval.equals("addcustomercontrol")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("addcustomercontrol.png"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(jb);					
			}
			else if(boolval.equals("LockedResourcesControl")){
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("concurrencydb.png"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(iconLabel,"split 2");
				// The only component given the mouse listener, so mouseReleased can show its
				// explanatory message.
				jb.addMouseListener(this);
				valuerappresentationpanel.add(jb);					
			}

			else{
				valuerappresentationpanel.add(jb);					
			}
			booleanmemovalue.put(boolval, jb);
		}
		for(String intval:programconfig.getIntAttributes()){
			SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(intval),

					transl.getString(intval+"tooltip"),tcont);
			// Restricted to 2, 3 or 4. The items are Integers, so the Integer returned by
			// getIntValue matches one of them through equals.
			if(intval.equals("fractiondigits")){
				ArrayList<Integer> fracval = new ArrayList<Integer>();
				fracval.add(2);
				fracval.add(3);
				fracval.add(4);
				fractiondigit = new SensibleComboBox(fracval.toArray(),transl.getString(intval+"tooltip"),tcont);
				fractiondigit.setSelectedItem(programconfig.getIntValue(intval));
				fractiondigit.setEditable(false);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(fractiondigit);
			}
			else if(intval.equals("messageoperationsnumber")){
				// Free integer text. Save checks it with IsNumber.isInt before parsing it.
				Integer integer = programconfig.getIntValue(intval);
				SensibleTextField senstf = new SensibleTextField(integer.toString(),

						transl.getString(intval+"tooltip"),tcont);
				senstf.setColumns(5);
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(intval+"tooltip"),tcont);	
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon("igiene.gif"),SystemMemory.layout.MicroDimension);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(iconLabel,"split 2");
				valuerappresentationpanel.add(senstf);
				intmemovalue.put(intval, senstf);
			}
			else if(intval.equals("vatfractiondigits")){
				// Only 0 or 1 is offered for this setting.
				ArrayList<Integer> fracval = new ArrayList<Integer>();
				fracval.add(0);
				fracval.add(1);
				vatfractiondigit = new SensibleComboBox(fracval.toArray(),transl.getString(intval+"tooltip"),tcont);
				vatfractiondigit.setSelectedItem(programconfig.getIntValue(intval));
				vatfractiondigit.setEditable(false);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(vatfractiondigit);
			}
			else{
				Integer integer = programconfig.getIntValue(intval);
				SensibleTextField senstf = new SensibleTextField(integer.toString(),

						transl.getString(intval+"tooltip"),tcont);
				senstf.setColumns(5);
				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);
				intmemovalue.put(intval, senstf);
			}
		}
		for(String doubleval:programconfig.getDoubleAttributes()){
			SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(doubleval),

					transl.getString(doubleval+"tooltip"),tcont);
			// Shows the stored fraction as a percentage with at least one decimal. For example,
			// 0.22 is shown as 22.0% and 0.2 as 20.0%; the decimal separator follows the default
			// locale.
			NumberFormat numf = NumberFormat.getPercentInstance();
			numf.setMinimumFractionDigits(1);
			Double doubl = programconfig.getDoubleValue(doubleval);
			SensibleDoubleFormattedTextField senstf = new SensibleDoubleFormattedTextField(numf,doubl.toString(),

					transl.getString(doubleval+"tooltip"),tcont);
			// Setting the value as a Double lets save read the parsed Number through getValue
			// instead of reparsing the displayed percent text.
			senstf.setValue(doubl);
			valuerappresentationpanel.add(senstl);
			valuerappresentationpanel.add(senstf);
			doublememovalue.put(doubleval, senstf);
		}
		for(String longval:programconfig.getLongAttributes()){
			SensibleNormalLabel senstl=new SensibleNormalLabel(transl.getString(longval),

					transl.getString(longval+"tooltip"),tcont);
			// The stored long is rendered as date-hour text. On save, the edited text is checked
			// and converted back by TextFieldsDateControl.
			SensibleTextField senstf = new SensibleTextField(
					DataConverter.convertDateHourFromLong(programconfig.getLongValue(longval)),
					transl.getString(longval+"tooltip"),tcont);	
			valuerappresentationpanel.add(senstl);
			valuerappresentationpanel.add(senstf);
			longmemovalue.put(longval, senstf);
			// the creation date is kept for saving but not shown
			if(longval.equals("CreationDate")){
				senstl.setVisible(false);
				senstf.setVisible(false);
			}
		}
		add(valuerappresentationpanel,"cell 0 1");

		// Only a super administrator gets the backup, transfer, restore and erase buttons. Their
		// action command strings are what actionPerformed dispatches on.
		if(SystemMemory.actualUser().isSuperAdmin()){		
			NormalPanel npb=new NormalPanel();

			SensibleNormalButton backup = new SensibleNormalButton(transl.getString("backupbutton"),
					SystemMemory.imgSet.getImageIcon("backup.png"),transl.getString("backupbuttontooltip"),tcont);
			backup.setActionCommand("backupbbutton");
			backup.addActionListener(this);
			npb.add(backup);	

			SensibleNormalButton transferbutton = new SensibleNormalButton(transl.getString("transferbutton"),
					SystemMemory.imgSet.getImageIcon("transfericon.png"),transl.getString("transferbuttontooltip"),tcont);
			transferbutton.setActionCommand("transferbutton");
			transferbutton.addActionListener(this);
			npb.add(transferbutton);

			SensibleNormalButton restore = new SensibleNormalButton(transl.getString("restorebutton"),
					SystemMemory.imgSet.getImageIcon("restore.png"),transl.getString("restorebuttontooltip"),tcont);
			restore.setActionCommand("restorebutton");
			restore.addActionListener(this);
			npb.add(restore);	

			SensibleNormalButton erasedb = new SensibleNormalButton(transl.getString("erasedbbutton"),
					SystemMemory.imgSet.getImageIcon("erasedb.png"),transl.getString("erasedbbuttontooltip"),tcont);
			erasedb.setActionCommand("erasedbbutton");
			erasedb.addActionListener(this);
			npb.add(erasedb);	
			add(npb,"cell 0 2");
		}
		// Empty labels occupy rows 3 and 4, so the save button always sits at row 5, whether or
		// not the administrator row was added.
		add(new JLabel(""),"cell 0 3");	
		add(new JLabel(""),"cell 0 4");

		add(savebutton,"cell 0 5");
	}



	/**
	 * Dispatch order is: the save button by source, then the four action command strings, then the
	 * chooser buttons by source. A new button must either match on source or use a command string
	 * distinct from those four.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==savebutton){
			int returnVal=new NabirioDialog(
					"suretosave",
					"panel",
					NabirioDialog.OK_CANCEL_DIALOG,
					SystemMemory.imgSet.getImageIcon("warning.png")).choose;
			if(returnVal==NabirioDialog.OK_CHOOSE){
				// The dates of every long field are checked before any value is collected. An
				// invalid date stops the save with a dialog and nothing is written.
				if(TextFieldsDateControl.datesTextFieldControl(longmemovalue)){
					// A fresh config is filled attribute by attribute and persisted only by
					// saveModifyToDB at the end. Any early return leaves the stored configuration
					// untouched.
					ProgramConfig savedprogramconfig = new ProgramConfig();
					for(String lst:programconfig.getStringAttributes()){
						if(lst.equals("lang")) savedprogramconfig.setStringValue(lst,jclang.getSelectedItem().toString());
						else if(lst.equals("theme")) savedprogramconfig.setStringValue(lst,jctheme.getSelectedItem().toString());
						else if(lst.equals("preferpaymentmethod")) savedprogramconfig.setStringValue(lst,paymentpreftype.getSelectedItem().toString());
						else if(lst.equals("backupinterval")) savedprogramconfig.setStringValue(lst,jcbackupinterval.getSelectedItem().toString());
						else savedprogramconfig.setStringValue(lst,stringmemovalue.get(lst).getText());
					}
					for(String lst:programconfig.getBooleanAttributes()){
						savedprogramconfig.setBooleanValue(lst,booleanmemovalue.get(lst).isSelected());
					}
					for(String lst:programconfig.getIntAttributes()){
						if(lst.equals("fractiondigits")){
							// The selected Integer goes through its text. For example, item 3
							// gives "3", which parses back to 3.
							savedprogramconfig.setIntValue(lst,Integer.valueOf(Integer.parseInt(fractiondigit.getSelectedItem().toString())));
						}
						else if(lst.equals("vatfractiondigits")){
							savedprogramconfig.setIntValue(lst,Integer.valueOf(Integer.parseInt(vatfractiondigit.getSelectedItem().toString())));
						}
						else{
							String toint=intmemovalue.get(lst).getText();
							// un valore non intero annulla il salvataggio e avvisa l'utente
							if(!IsNumber.isInt(toint)){
								new NabirioDialog("errornumber","commons",NabirioDialog.OK_DIALOG,
										SystemMemory.imgSet.getImageIcon("warning.png"));
								return;
							}
							Integer intvalue = Integer.parseInt(toint);
							savedprogramconfig.setIntValue(lst,intvalue);
						}
					}
					for(String lst:programconfig.getDoubleAttributes()){
						// The formatter's parsed Number is used, not the displayed text. For
						// example, typing 21.5% yields 0.215, which is stored as 0.215.
						String st=((JFormattedTextField)doublememovalue.get(lst)).getValue().toString();
						Double doubleval = Double.parseDouble(st);
						savedprogramconfig.setDoubleValue(lst,doubleval);
					}
					for(String lst:programconfig.getLongAttributes()){
						savedprogramconfig.setLongValue(lst,
								TextFieldsDateControl.datesTextFieldReturnValue(((JTextComponent) longmemovalue.get(lst)).getText()));
					}
					// On success the shared config map is reloaded from config.dat in the install
					// path, and the new object becomes the program-wide configuration. On failure
					// nothing in memory changes and the error dialog is shown.
					if (savedprogramconfig.saveModifyToDB()) {
						SystemMemory.config = new Config(SystemMemory.installPath+"config.dat");
						SystemMemory.programConfig = savedprogramconfig;
						new NabirioDialog("saved","panel",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("ok.png"));
					} else {
						new NabirioDialog("saveerror","panel",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("ok.png"));
					}
				}else{
					new NabirioDialog("errordate","commons",NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
		}else if (e.getActionCommand().equals("erasedbbutton")) {
			// Erasing needs two OK confirmations in a row; cancelling either dialog leaves the
			// databases untouched.
			int firstChoice=new NabirioDialog(
					"erasemessage1",
					"commons",
					NabirioDialog.OK_CANCEL_DIALOG,
					SystemMemory.imgSet.getImageIcon("warning.png")).choose;
			if((firstChoice==NabirioDialog.OK_CHOOSE)){
				int secondChoice=new NabirioDialog(
						"erasemessage2",
						"commons",
						NabirioDialog.OK_CANCEL_DIALOG,
						SystemMemory.imgSet.getImageIcon("warning.png")).choose;
				if((secondChoice==NabirioDialog.OK_CHOOSE)){
					// Calls eraseDB on every database registered in dbList, then ends the process
					// with status 0.
					for (GenericObjectDB<?> db : SystemMemory.INSTANCE.dbList.values()) {
						db.eraseDB();
					}
					System.exit(0);
				}
			}
		} else if (e.getActionCommand().equals("backupbbutton")) {
			// Backup and transfer send the same command with this panel as its first argument.
			// Only the boolean differs: false for the backup button, true for the transfer button.
			SystemMemory.INSTANCE.getSystemWindow().mediator().forwardCommand(new GenBackUpFileCommand(this,false));
		} else if (e.getActionCommand().equals("transferbutton")) {
			SystemMemory.INSTANCE.getSystemWindow().mediator().forwardCommand(new GenBackUpFileCommand(this,true));
		} else if (e.getActionCommand().equals("restorebutton")) {
			// Restore is also handed to the mediator rather than run here.
			SystemMemory.INSTANCE.getSystemWindow().mediator().forwardCommand(new RestoreSystemCommand(this));
		}else if(e.getSource()==binstalldir){
			// Each directory chooser accepts only an existing, writable directory and stores it
			// with a trailing separator. File names can then be appended directly, as the logo
			// copy does with the image directory.
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int ret = fc.showOpenDialog(this);
			if(ret==JFileChooser.APPROVE_OPTION){
				File selectedPath = fc.getSelectedFile();		
				if(selectedPath.isDirectory()&&selectedPath.canWrite()){
					tinstalldir.setText(selectedPath.getAbsolutePath()+File.separator);
				}else{
					new NabirioDialog("positionnotvalid","commons",NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));				
				}
			}
		}else if(e.getSource()==bdbdir){
			// The database directory follows the same validate-and-append-separator rule.
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int ret = fc.showOpenDialog(this);
			if(ret==JFileChooser.APPROVE_OPTION){
				File selectedPath = fc.getSelectedFile();		
				if(selectedPath.isDirectory()&&selectedPath.canWrite()){
					tdbdir.setText(selectedPath.getAbsolutePath()+File.separator);
				}else{
					new NabirioDialog("positionnotvalid","commons",NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
		}else if(e.getSource()==bgoimgdir){
			// The image directory chosen here is also where a later logo selection is copied,
			// because the logo branch reads this field's current text.
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int ret = fc.showOpenDialog(this);
			if(ret==JFileChooser.APPROVE_OPTION){
				File selectedPath = fc.getSelectedFile();		
				if(selectedPath.isDirectory()&&selectedPath.canWrite()){
					tgoimgdir.setText(selectedPath.getAbsolutePath()+File.separator);
				}else{
					new NabirioDialog("positionnotvalid","commons",NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
		}else if(e.getSource()==bdocdir){
			// The document directory is validated the same way; a rejected choice leaves the field
			// unchanged and shows a warning.
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int ret = fc.showOpenDialog(this);
			if(ret==JFileChooser.APPROVE_OPTION){
				File selectedPath = fc.getSelectedFile();		
				if(selectedPath.isDirectory()&&selectedPath.canWrite()){
					tdocdir.setText(selectedPath.getAbsolutePath()+File.separator);
				}else{
					new NabirioDialog("positionnotvalid","commons",NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
		}else if(e.getSource()==backupbdir){
			// The backup location follows the same rule and is saved as the backupfileposition
			// string.
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int ret = fc.showOpenDialog(this);
			if(ret==JFileChooser.APPROVE_OPTION){
				File selectedPath = fc.getSelectedFile();		
				if(selectedPath.isDirectory()&&selectedPath.canWrite()){
					backupdir.setText(selectedPath.getAbsolutePath()+File.separator);
				}else{
					new NabirioDialog("positionnotvalid","commons",NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));
				}
			}
		}else if(e.getSource()==bdoclogo){
			// The chooser filters for images. The selection must also be a regular file whose
			// extension ImgLoader accepts.
			NabirioFileChooser fc = new NabirioFileChooser(new ImageFilter());
			int ret = fc.showOpenDialog(this);
			if(ret==JFileChooser.APPROVE_OPTION){
				File selectedPath = fc.getSelectedFile();		
				if(!selectedPath.isDirectory()&&selectedPath.isFile()
						&&ImgLoader.isAValidIMGExt(FileProcessor.getFileExtension(selectedPath.getAbsoluteFile()))){
					// The copy's name comes from the image directory field plus a fixed base name.
					// For example, an image directory of "/data/img/" and a file "brand.png" give
					// "/data/img/docpersonallogo.png".
					String ext=FileProcessor.getFileExtension(selectedPath);
					// the chosen logo is copied into the image directory under a fixed name
					File copyf = new File(tgoimgdir.getText()+"docpersonallogo"+"."+ext);
					try {
						// Copying is skipped when the source already is the destination. Opening a
						// FileOutputStream on that file would truncate it before Files.copy reads
						// from it, leaving the logo empty.
						if(!selectedPath.equals(copyf)){
							// Try-with-resources closes the output stream even when the copy
							// throws.
							try(FileOutputStream out = new FileOutputStream(copyf)){
								Files.copy(Paths.get(selectedPath.toString()), out);
							}
						}
					} catch (FileNotFoundException fileEx) {
							fileEx.printStackTrace();
							// logo non copiato: il campo resta com'era
							new NabirioDialog("positionnotvalid","commons",NabirioDialog.OK_DIALOG,
									SystemMemory.imgSet.getImageIcon("warning.png"));
							return;
					} catch (IOException ioEx) {
						ioEx.printStackTrace();
						new NabirioDialog("positionnotvalid","commons",NabirioDialog.OK_DIALOG,
								SystemMemory.imgSet.getImageIcon("warning.png"));
						return;
					}
					// The field is updated only after a successful or skipped copy, and it points
					// at the copy in the image directory, not at the original file.
					tdoclogo.setText(copyf.toString());
				}else{
					// Directories, missing files and unsupported extensions all end here.
					new NabirioDialog("fileimgnotvalid","commons",NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));				
				}
			}
		}
	}



	/**
	 * Clicks need no handling; the message is tied to the mouse release.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

	}



	@Override
	public void mousePressed(MouseEvent e) {

	}



	/**
	 * Although only the LockedResourcesControl box is registered, the instanceof check keeps the
	 * cast from failing. The message appears when the box reads as selected on release; clearing
	 * the box shows nothing.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		if(e.getSource() instanceof SensibleCheckBox){
			SensibleCheckBox sens=(SensibleCheckBox)e.getSource();
			if(sens.isSelected()){
				new NabirioDialog("LockedResourcesControlfieldmessage","panel",NabirioDialog.OK_DIALOG,
						SystemMemory.imgSet.getImageIcon("concurrencydb.png"));
			}
		}
	}



	/**
	 * Entering and leaving the box need no handling; MouseListener requires these methods.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {

	}



	@Override
	public void mouseExited(MouseEvent e) {

	}
}
