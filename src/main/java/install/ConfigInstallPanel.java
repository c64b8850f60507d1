/*
 * Builds an installer step panel that shows the attributes of a configuration object as controls,
 * then writes the edited values back and moves the install window forward. createGui walks the
 * object's string, boolean, int, double and long attribute lists in that order. For each attribute
 * it creates a control, lays only some of them out in a two-column inner panel, and records them
 * in static maps keyed by attribute name or in fields. saveOptions reads those maps and fields
 * back in the same group order, checking dates first and integers as it goes, and calls goNext
 * only after every group is written. actionPerformed serves the browse buttons by filling the
 * matching path field, and refreshGui rebuilds everything with a freshly loaded bundle.
 */
package install;

import functions.DataConverter;
import functions.FileProcessor;
import functions.IsNumber;

import evbenor.NormalPanel;
import evbenor.ScrollPanel;
import evbenor.sensiblecomponents.SensibleCheckBox;
import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.SensibleDoubleFormattedTextField;
import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.ImgLoader;
import run.Layout;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.TextFieldsDateControl;

/**
 * Installer page for the program configuration. It is both the view of the GenericObject's
 * attributes and the listener for its own browse buttons.
 */
public class ConfigInstallPanel extends NormalPanel implements InstallPanels,
		ActionListener {

	private static final long serialVersionUID = -2668476171484509254L;
	/**
	 * Owning install window. It is passed as the third argument to every control and receives
	 * goNext once saveOptions has written all values.
	 */
	InstallWindow tcont;
	/**
	 * Configuration object that supplies the initial value of each control and receives the saved
	 * ones. Its attribute name lists drive both createGui and saveOptions.
	 */
	GenericObject programconfig;

	/**
	 * Labels come from the attribute name as the key and tooltips from the name plus "tooltip".
	 * refreshGui reloads this bundle before rebuilding.
	 */
	ResourceBundle transl = SystemMemory
			.getSystemLangMod("panel");

	/**
	 * Theme and fraction-digit choices are held here rather than in the maps, and saveOptions
	 * reads them directly by attribute name.
	 */
	SensibleComboBox jctheme;
	SensibleComboBox fractiondigit;
	SensibleLittleButton bdbdir;
	SensibleLittleButton bgoimgdir;
	SensibleLittleButton bdoclogo;
	SensibleLittleButton bdocdir;

	SensibleTextField tdbdir;
	SensibleTextField tgoimgdir;
	SensibleTextField tdoclogo;
	SensibleTextField tdocdir;

	/**
	 * Backup interval combo. saveOptions reads its selected item instead of the string-map entry
	 * registered for the same attribute.
	 */
	private SensibleComboBox jcbackupinterval;
	private JTextField backupdir;
	private SensibleLittleButton backupbdir;

	/**
	 * VAT fraction-digit combo, offering 0 or 1. saveOptions reads it directly.
	 */
	private SensibleComboBox vatfractiondigit;

	/**
	 * Static maps from attribute name to control, shared by every instance of the panel. Each
	 * createGui run overwrites entries key by key. saveOptions expects an entry for every
	 * attribute it does not handle through a field.
	 */
	static HashMap<String, JComponent> stringmemovalue = new HashMap<String, JComponent>();
	static HashMap<String, SensibleCheckBox> booleanmemovalue = new HashMap<String, SensibleCheckBox>();
	/**
	 * Only int attributes other than fractiondigits and vatfractiondigits are registered here.
	 */
	static HashMap<String, SensibleTextField> intmemovalue = new HashMap<String, SensibleTextField>();
	/**
	 * Holds a formatted field for every double attribute, including the VAT ones that are never
	 * laid out.
	 */
	static HashMap<String, JTextComponent> doublememovalue = new HashMap<String, JTextComponent>();
	/**
	 * Date text fields for the long attributes. The whole map is validated in one call before
	 * saveOptions writes anything.
	 */
	static HashMap<String, JComponent> longmemovalue = new HashMap<String, JComponent>();

	public ConfigInstallPanel(GenericObject obj, InstallWindow callerWin) {

		// In the outer layout, the message scroll spans two cells and the inner value panel is
		// placed at cell 0 1.
		super(new MigLayout());
		programconfig = obj;
		tcont = callerWin;

		// createGui reads both programconfig and tcont, so they must be assigned before this call.
		createGui();
	}

	// Metodo che aggiunge tutte le informazioni nell'oggetto configurazione
	public void saveOptions() {

		// The date check runs over every long-attribute field before any attribute is touched. A
		// bad date therefore leaves programconfig unchanged and shows the errordate dialog
		// instead.
		if (TextFieldsDateControl.datesTextFieldControl(longmemovalue)) {

			for (String lst : programconfig.getStringAttributes()) {

				// createGui builds no control for lang, so its stored value is left as loaded.
				if (lst.equals("lang"))
					continue;

				// The theme combo is never put in stringmemovalue, so its selection is the only
				// source for this attribute.
				if (lst.equals("theme")) {
					programconfig.setStringValue(lst, this.jctheme
							.getSelectedItem().toString());
					continue;
				}

				// The interval is stored as the chosen label text, for example "3 giorni".
				if (lst.equals("backupinterval")) {
					programconfig.setStringValue(lst, this.jcbackupinterval
							.getSelectedItem().toString());
					continue;
				}

				// Every other string attribute comes from a text component. This includes
				// IdentificationCode, version, installdir, preferpaymentmethod and zerovatnotes,
				// whose fields are never laid out and so write back their loaded value.
				programconfig
						.setStringValue(
								lst,
								((JTextComponent) ConfigInstallPanel.stringmemovalue
										.get(lst)).getText());

			}

			// Each boolean comes from its checkbox. Checkboxes that createGui did not add to the
			// panel still hold the loaded value and write it back unchanged.
			for (String lst : programconfig.getBooleanAttributes()) {

				programconfig.setBooleanValue(lst,
						ConfigInstallPanel.booleanmemovalue.get(lst)
								.isSelected());
			}

			for (String lst : programconfig.getIntAttributes()) {

				// The combo items are Integers, so toString and parseInt give back the same
				// number, for example 3 becomes "3" and then 3.
				if (lst.equals("fractiondigits")) {

					programconfig.setIntValue(lst,
							Integer.parseInt(this.fractiondigit
									.getSelectedItem().toString()));

					continue;

				}

				// Same round trip as above, limited to the items 0 and 1.
				if (lst.equals("vatfractiondigits")) {

					programconfig.setIntValue(lst,
							Integer.parseInt(this.vatfractiondigit
									.getSelectedItem().toString()));

					continue;

				}

				String toint = ConfigInstallPanel.intmemovalue.get(lst)
						.getText();

				// un valore non intero ferma il passo e avvisa l'utente
				if (!IsNumber.isInt(toint)) {
					// Returning here keeps goNext from running, but the string and boolean
					// attributes, plus any int attributes already visited, have already been
					// written to programconfig.
					new NabirioDialog("errornumber", "commons",
							NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("warning.png"));
					return;
				}

				Integer intvalue = Integer.parseInt(toint);

				programconfig.setIntValue(lst, intvalue);
			}

			for (String lst : programconfig.getDoubleAttributes()) {

				// Uses the formatted field's value object rather than its displayed percent text,
				// then parses the value's string form into a Double. VAT fields that were never
				// shown are read and saved here as well.
				String st = ((JFormattedTextField) ConfigInstallPanel.doublememovalue
						.get(lst)).getValue().toString();

				Double doubleval = Double.parseDouble(st);

				programconfig.setDoubleValue(lst, doubleval);

			}

			// Each date text, already accepted by the check at the top, is converted back to a
			// long by the same helper class.
			for (String lst : programconfig.getLongAttributes()) {

				programconfig.setLongValue(lst,
						TextFieldsDateControl
								.datesTextFieldReturnValue(((JTextComponent) ConfigInstallPanel.longmemovalue
										.get(lst)).getText()));
			}

			// Reached only when the date check passed and no int field was rejected.
			tcont.goNext();

		} else {

			// se la data introdotta non è valida, avvisa l'utente

			new NabirioDialog("errordate", "commons",
					NabirioDialog.OK_DIALOG,
					SystemMemory.imgSet.getImageIcon("warning.png"));

		}

	}

	// metodo che genera l'interfaccia grafica del pannello
	public void createGui() {

		// Two columns: a label in the first and a control in the second. "split 2" lets an icon
		// and a field, or a field and a browse button, share the second cell.
		MigLayout mig = new MigLayout("wrap 2");

		NormalPanel valuerappresentationpanel = new NormalPanel(mig);

		// Read-only explanatory text that wraps at word boundaries.
		JTextArea msgarea = new JTextArea(SystemMemory.getSystemCommonLangMod()
				.getString("configmsg"));
		msgarea.setFont(SystemMemory.layout.fieldfont);
		msgarea.setBackground(SystemMemory.layout.background);
		msgarea.setForeground(SystemMemory.layout.clrlabel);
		msgarea.setEditable(false);
		msgarea.setLineWrap(true);
		msgarea.setWrapStyleWord(true);

		ScrollPanel msgscr = new ScrollPanel(msgarea);
		// Sized from the screen resolution, for example 1920x1080 gives 1920*9/15 = 1152 wide and
		// 1080/5 = 216 high.
		msgscr.setPreferredSize(new Dimension(
				SystemMemory.sysInfo.screenresolution.width * 9 / 15,
				SystemMemory.sysInfo.screenresolution.height / 5));

		add(msgscr, "span 2");

		// Blank label used as a spacer in the outer layout.
		add(new JLabel(" "));

		for (String strval : programconfig.getStringAttributes()) {

			// The first two attribute are not displayed

			if (strval.equals("IdentificationCode")
					| strval.equals("version")
					
					) {

				// These two fields are read-only and never added to the panel. They exist only so
				// saveOptions finds a map entry and writes the original value back.
				SensibleTextField senstf = new SensibleTextField(
						programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);

				senstf.setEditable(false);

				stringmemovalue.put(strval, senstf);

			} else if (strval.equals("lang")) {

				// lang gets no control at all, which matches the skip in saveOptions.
				continue;

			} else if (strval.equals("theme")) {

				// The theme combo lists the available fixed layouts and preselects the stored
				// theme. It is not added to the panel, so the saved theme is whatever selection
				// the combo holds.
				jctheme = new SensibleComboBox(Layout
						.availableFixedLayouts().toArray(), transl
						.getString(strval + "tooltip"), tcont);

				jctheme.setSelectedItem(programconfig.getStringValue(strval));

				jctheme.setEditable(false);

			} else if (strval.equals("installdir")) {

				// Registered for saving but not laid out, so the install directory keeps its
				// loaded value.
				SensibleTextField senstf = new SensibleTextField(
						programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);

				stringmemovalue.put(strval, senstf);

			} else if (strval.equals("dbdir")) {

				// Each path row is a label, then a 35-column field and a browse button sharing the
				// second cell. The button's clicks reach actionPerformed, which fills the field.
				SensibleNormalLabel senstl = new SensibleNormalLabel(
						transl.getString(strval),
						transl.getString(strval + "tooltip"), tcont);

				tdbdir = new SensibleTextField(programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);
				tdbdir.setColumns(35);

				bdbdir = new SensibleLittleButton(
						transl.getString("select"), SystemMemory.imgSet
								.getImageIcon("openfolder.png"),
						transl.getString("dbdirpath"), tcont);
				bdbdir.addActionListener(this);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tdbdir, "split 2");
				valuerappresentationpanel.add(bdbdir);

				stringmemovalue.put(strval, tdbdir);

			} else if (strval.equals("goimgdir")) {

				SensibleNormalLabel senstl = new SensibleNormalLabel(
						transl.getString(strval),
						transl.getString(strval + "tooltip"), tcont);

				// Besides being saved, this field's text is used by actionPerformed as the
				// destination folder for the copied logo.
				tgoimgdir = new SensibleTextField(programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);
				tgoimgdir.setColumns(35);

				bgoimgdir = new SensibleLittleButton(transl
						.getString("select"), SystemMemory.imgSet
						.getImageIcon("openfolder.png"), transl
						.getString("imgdirsavepath"), tcont);
				bgoimgdir.addActionListener(this);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tgoimgdir, "split 2");
				valuerappresentationpanel.add(bgoimgdir);

				stringmemovalue.put(strval, tgoimgdir);

			} else if (strval.equals("docdir")) {

				SensibleNormalLabel senstl = new SensibleNormalLabel(
						transl.getString(strval),
						transl.getString(strval + "tooltip"), tcont);

				tdocdir = new SensibleTextField(programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);
				tdocdir.setColumns(35);

				bdocdir = new SensibleLittleButton(
						transl.getString("select"), SystemMemory.imgSet
								.getImageIcon("openfolder.png"),
						transl.getString("docdirsavepath"), tcont);
				bdocdir.addActionListener(this);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tdocdir, "split 2");
				valuerappresentationpanel.add(bdocdir);

				stringmemovalue.put(strval, tdocdir);

			} else if (strval.equals("doclogo")) {

				SensibleNormalLabel senstl = new SensibleNormalLabel(
						transl.getString(strval),
						transl.getString(strval + "tooltip"), tcont);

				// The logo field is filled by actionPerformed only with the path of the copy made
				// in the images folder.
				tdoclogo = new SensibleTextField(programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);
				tdoclogo.setColumns(35);

				bdoclogo = new SensibleLittleButton(
						transl.getString("select"), SystemMemory.imgSet
								.getImageIcon("yourlogo.png"),
						transl.getString("docimagepathf"), tcont);
				bdoclogo.addActionListener(this);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(tdoclogo, "split 2");
				valuerappresentationpanel.add(bdoclogo);

				stringmemovalue.put(strval, tdoclogo);

			} else if (strval.equals("backupfileposition")) {

				SensibleNormalLabel senstl = new SensibleNormalLabel(
						transl.getString(strval),
						transl.getString(strval + "tooltip"), tcont);

				backupdir = new SensibleTextField(programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);
				backupdir.setColumns(35);

				backupbdir = new SensibleLittleButton(
						transl.getString("select"), SystemMemory.imgSet
								.getImageIcon("openfolder.png"),
						transl.getString("backupfilepositiontooltip"), tcont);
				backupbdir.addActionListener(this);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(backupdir, "split 2");
				valuerappresentationpanel.add(backupbdir);

				stringmemovalue.put(strval, backupdir);

			} else if (strval.equals("backupinterval")) {

				SensibleNormalLabel senstl = new SensibleNormalLabel(
						transl.getString(strval),
						transl.getString(strval + "tooltip"), tcont);

				// Fixed interval labels. The stored string is preselected and saved back as the
				// selected label.
				jcbackupinterval = new SensibleComboBox(new String[] {
						"giorno", "2 giorni", "3 giorni", "4 giorni",
						"5 giorni", "6 giorni", "7 giorni" }, transl
						.getString(strval + "tooltip"), tcont);

				jcbackupinterval.setSelectedItem(programconfig
						.getStringValue(strval));

				jcbackupinterval.setEditable(false);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(jcbackupinterval);

				stringmemovalue.put(strval, jcbackupinterval);

			}
			else if (strval.equals("preferpaymentmethod")) {

				// Registered for saving but not laid out.
				SensibleTextField senstf = new SensibleTextField(
						programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);

				stringmemovalue.put(strval, senstf);

			} else if (strval.equals("zerovatnotes")) {

				// Registered for saving but not laid out.
				SensibleTextField senstf = new SensibleTextField(
						programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);

				stringmemovalue.put(strval, senstf);

			} else {

				// Fallback for remaining string attributes: a label and a short 5-column field.
				SensibleNormalLabel senstl = new SensibleNormalLabel(
						transl.getString(strval),
						transl.getString(strval + "tooltip"), tcont);

				SensibleTextField senstf = new SensibleTextField(
						programconfig.getStringValue(strval),
						transl.getString(strval + "tooltip"), tcont);
				senstf.setColumns(5);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);

				stringmemovalue.put(strval, senstf);
			}

		}

		for (String boolval : programconfig.getBooleanAttributes()) {

			SensibleNormalLabel stl = new SensibleNormalLabel(
					transl.getString(boolval),
					transl.getString(boolval + "tooltip"), tcont);

			// The checkbox shows the loaded value. It is registered in booleanmemovalue at the end
			// of the loop whatever layout branch is taken.
			SensibleCheckBox jb = new SensibleCheckBox(
					transl.getString(boolval + "tooltip"), tcont);

			jb.setSelected(programconfig.getBooleanValue(boolval));

			if (boolval.equals("securitysystem")) {

				// Built with its icon and then given a copy resized to MicroDimension, shown
				// between the label and the checkbox.
				SensibleNormalLabel iconLabel = new SensibleNormalLabel(
						SystemMemory.imgSet.getImageIcon("encript.png"),
						transl.getString(boolval + "tooltip"), tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"encript.png"), SystemMemory.layout.MicroDimension);

				valuerappresentationpanel.add(stl);
				valuerappresentationpanel.add(iconLabel, "split 2");
				valuerappresentationpanel.add(jb);

			} else

			if (boolval.equals("showtouchbuttons")) {

				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval + "tooltip"), tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"visualize.png"), SystemMemory.layout.MicroDimension);

				valuerappresentationpanel.add(stl);
				valuerappresentationpanel.add(iconLabel, "split 2");
				valuerappresentationpanel.add(jb);

			} else

			if (boolval.equals("opensystemprinterwindow")) {

				// This branch only builds an icon label and adds nothing to the panel, so this
				// option is not displayed but is still saved from its checkbox.
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval + "tooltip"), tcont);

				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"printer.gif"), SystemMemory.layout.MicroDimension);

			} else

			if (boolval.equals("billofmaterial")) {

				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval + "tooltip"), tcont);

				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"productlittle.png"), SystemMemory.layout.MicroDimension);

				valuerappresentationpanel.add(stl);
				valuerappresentationpanel.add(iconLabel, "split 2");
				valuerappresentationpanel.add(jb);

			} else

			if (boolval.equals("FindOnlyActiveProductsInBSW")) {

				// As with the printer option, nothing is added to the panel for this attribute.
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval + "tooltip"), tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"product.png"), SystemMemory.layout.MicroDimension);
			} else

			if (boolval.equals("passwordrequest")) {

				SensibleNormalLabel iconLabel = new SensibleNormalLabel(
						SystemMemory.imgSet.getImageIcon("lock.png"), transl
								.getString(boolval + "tooltip"), tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"lock.png"), SystemMemory.layout.MicroDimension);

				valuerappresentationpanel.add(stl);
				valuerappresentationpanel.add(iconLabel, "split 2");
				valuerappresentationpanel.add(jb);

			} else

			if (boolval.equals("barcodereaderpresent")) {

				SensibleNormalLabel iconLabel = new SensibleNormalLabel(
						SystemMemory.imgSet.getImageIcon("barcodereader.png"),
						transl.getString(boolval + "tooltip"), tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"barcodereader.png"), SystemMemory.layout.MicroDimension);

				valuerappresentationpanel.add(stl);
				valuerappresentationpanel.add(iconLabel, "split 2");
				valuerappresentationpanel.add(jb);

			} else

			if (boolval.equals("normalizationactive")) {

				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval + "tooltip"), tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"normalizationicon.png"), SystemMemory.layout.MicroDimension);

				valuerappresentationpanel.add(stl);
				valuerappresentationpanel.add(iconLabel, "split 2");
				valuerappresentationpanel.add(jb);

			} else if (boolval.equals("addcustomercontrol")) {

				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval + "tooltip"), tcont);

				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"addcustomercontrol.png"), SystemMemory.layout.MicroDimension);

				valuerappresentationpanel.add(stl);
				valuerappresentationpanel.add(iconLabel, "split 2");
				valuerappresentationpanel.add(jb);

			}

			else if (boolval.equals("LockedResourcesControl")) {

				// Nothing is added to the panel here either. The checkbox is still registered
				// below.
				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(boolval + "tooltip"), tcont);

				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"concurrencydb.png"), SystemMemory.layout.MicroDimension);

			} else {

				// Booleans with no special case get a plain label and checkbox row.
				valuerappresentationpanel.add(stl);
				valuerappresentationpanel.add(jb);

			}

			booleanmemovalue.put(boolval, jb);

		}

		for (String intval : programconfig.getIntAttributes()) {

			// The label is created for every int attribute but added only in the two text-field
			// branches.
			SensibleNormalLabel senstl = new SensibleNormalLabel(
					transl.getString(intval),
					transl.getString(intval + "tooltip"), tcont);

			// the fractiondigits attribute allows only the values: 2,3,4.
			// Choice control
			if (intval.equals("fractiondigits")) {

				// The combo offers only 2, 3 or 4 and preselects the stored value. It is not added
				// to the panel.
				ArrayList<Integer> fracval = new ArrayList<Integer>();
				fracval.add(2);
				fracval.add(3);
				fracval.add(4);

				fractiondigit = new SensibleComboBox(fracval.toArray(),
						transl.getString(intval + "tooltip"), tcont);
				fractiondigit.setSelectedItem(programconfig.getIntValue(intval));

				fractiondigit.setEditable(false);

			} 
			
			else if (intval.equals("messageoperationsnumber")) {
				
				Integer integer = programconfig
						.getIntValue(intval);

				// Shown as label, icon and a 5-column field. The text is validated as an integer
				// only at save time.
				SensibleTextField senstf = new SensibleTextField(integer
						.toString(), transl.getString(intval + "tooltip"), tcont);
				senstf.setColumns(5);

				SensibleNormalLabel iconLabel = new SensibleNormalLabel("",
						transl.getString(intval + "tooltip"), tcont);
				iconLabel.setRedimensionedIcon(SystemMemory.imgSet.getImageIcon(
						"igiene.gif"), SystemMemory.layout.MicroDimension);

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(iconLabel, "split 2");
				valuerappresentationpanel.add(senstf);

				intmemovalue.put(intval, senstf);

				
				
			} else {

				if (intval.equals("vatfractiondigits")) {

					// VAT digits may be only 0 or 1. Like fractiondigits, this combo is not added
					// to the panel.
					ArrayList<Integer> fracval = new ArrayList<Integer>();
					fracval.add(0);
					fracval.add(1);

					vatfractiondigit = new SensibleComboBox(fracval.toArray(),
							transl.getString(intval + "tooltip"), tcont);
					vatfractiondigit.setSelectedItem(programconfig.getIntValue(intval));

					vatfractiondigit.setEditable(false);

				}

				else {

					Integer integer = programconfig
							.getIntValue(intval);

					// Any other int attribute gets a 4-column text field, checked with
					// IsNumber.isInt when saving.
					SensibleTextField senstf = new SensibleTextField(integer
							.toString(), transl.getString(intval + "tooltip"), tcont);
					senstf.setColumns(4);

					valuerappresentationpanel.add(senstl);
					valuerappresentationpanel.add(senstf);

					intmemovalue.put(intval, senstf);

				}
			}

		}

		for (String doubleval : programconfig.getDoubleAttributes()) {

			SensibleNormalLabel senstl = new SensibleNormalLabel(
					transl.getString(doubleval),
					transl.getString(doubleval + "tooltip"), tcont);

			Double doubl = programconfig.getDoubleValue(doubleval);

			// Percent format is used for display, and the initial value is the Double's string
			// form.
			SensibleDoubleFormattedTextField senstf = new SensibleDoubleFormattedTextField(
					NumberFormat.getPercentInstance(), doubl.toString(),
					transl.getString(doubleval + "tooltip"), tcont);

			// Vat cannot be changed
			if (!doubleval.toLowerCase().contains("vat")) {

				valuerappresentationpanel.add(senstl);
				valuerappresentationpanel.add(senstf);

			}

			doublememovalue.put(doubleval, senstf);

		}

		for (String longval : programconfig.getLongAttributes()) {

			SensibleNormalLabel senstl = new SensibleNormalLabel(
					transl.getString(longval),
					transl.getString(longval + "tooltip"), tcont);

			// The stored long is shown as date and hour text, which the date check in saveOptions
			// parses back.
			SensibleTextField senstf = new SensibleTextField(
					DataConverter.convertDateHourFromLong(programconfig
							.getLongValue(longval)), transl
							.getString(longval + "tooltip"), tcont);

			valuerappresentationpanel.add(senstl);
			valuerappresentationpanel.add(senstf);

			longmemovalue.put(longval, senstf);

			// The creation date attribute is never shown.
			if (longval.equals("CreationDate")) {
				senstl.setVisible(false);
				senstf.setVisible(false);
			}

		}

		add(valuerappresentationpanel, "cell 0 1");

	}

	public void refreshGui() {

		// Clears every component so createGui can rebuild from scratch. createGui reassigns the
		// combo and path fields and overwrites the static map entries.
		removeAll();

		transl = SystemMemory.getSystemLangMod("panel");

		createGui();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The button is identified by reference against the fields assigned in the latest
		// createGui run.
		if (e.getSource() == bdbdir) {
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			int ret = fc.showOpenDialog(this);
			if (ret == JFileChooser.APPROVE_OPTION) {

				File selectedPath = fc.getSelectedFile();

				// Only a writable directory is accepted. The separator is appended so later
				// concatenation works, for example "/data/img" becomes "/data/img/".
				if (selectedPath.isDirectory() && selectedPath.canWrite()) {
					tdbdir.setText(selectedPath.getAbsolutePath()
							+ File.separator);

				} else {
					new NabirioDialog("positionnotvalid", "commons",
							NabirioDialog.OK_DIALOG, SystemMemory.imgSet
									.getImageIcon("warning.png"));
				}

			}

		} else if (e.getSource() == bgoimgdir) {

			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			int ret = fc.showOpenDialog(this);

			if (ret == JFileChooser.APPROVE_OPTION) {

				File selectedPath = fc.getSelectedFile();

				// Same directory rule as the database folder.
				if (selectedPath.isDirectory() && selectedPath.canWrite()) {
					tgoimgdir.setText(selectedPath.getAbsolutePath()
							+ File.separator);
				} else {
					new NabirioDialog("positionnotvalid", "commons",
							NabirioDialog.OK_DIALOG, SystemMemory.imgSet
									.getImageIcon("warning.png"));
				}

			}

		} else if (e.getSource() == bdocdir) {

			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			int ret = fc.showOpenDialog(this);

			if (ret == JFileChooser.APPROVE_OPTION) {

				File selectedPath = fc.getSelectedFile();

				// Same directory rule as the database folder.
				if (selectedPath.isDirectory() && selectedPath.canWrite()) {
					tdocdir.setText(selectedPath.getAbsolutePath()
							+ File.separator);
				} else {
					new NabirioDialog("positionnotvalid", "commons",
							NabirioDialog.OK_DIALOG, SystemMemory.imgSet
									.getImageIcon("warning.png"));
				}

			}

		} else if (e.getSource() == backupbdir) {

			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			int ret = fc.showOpenDialog(this);

			if (ret == JFileChooser.APPROVE_OPTION) {

				File selectedPath = fc.getSelectedFile();

				// Same directory rule as the database folder.
				if (selectedPath.isDirectory() && selectedPath.canWrite()) {
					backupdir.setText(selectedPath.getAbsolutePath()
							+ File.separator);
				} else {
					new NabirioDialog("positionnotvalid", "commons",
							NabirioDialog.OK_DIALOG, SystemMemory.imgSet
									.getImageIcon("warning.png"));
				}

			}

		} else if (e.getSource() == bdoclogo) {

			JFileChooser fc = new JFileChooser();
			// Only files can be chosen, because the logo must be an image file, not a folder.
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

			int ret = fc.showOpenDialog(this);

			if (ret == JFileChooser.APPROVE_OPTION) {

				File selectedPath = fc.getSelectedFile();

				// Accepts only a regular file whose extension ImgLoader recognises as an image.
				if (!selectedPath.isDirectory()
						&& (selectedPath.isFile())
						&& (ImgLoader.isAValidIMGExt(FileProcessor
								.getFileExtension(selectedPath
										.getAbsoluteFile())))) {

					// The logo is copied into the images folder.
					String ext = FileProcessor.getFileExtension(selectedPath);

					// The destination is the current images folder text plus a fixed name, for
					// example "/data/img/" + "docpersonallogo.png". This relies on that text
					// ending with a separator, which the folder button guarantees.
					File copyf = new File(tgoimgdir.getText()
							+ "docpersonallogo" + "." + ext);

					// FileOutputStream replaces any earlier logo of the same name, and the
					// try-with-resources closes the stream on both success and failure.
					try (FileOutputStream out = new FileOutputStream(copyf)) {
						Files.copy(Paths.get(selectedPath
								.toString()), out);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						// logo non copiato: il campo resta com'era
						new NabirioDialog("positionnotvalid", "commons",
								NabirioDialog.OK_DIALOG, SystemMemory.imgSet
										.getImageIcon("warning.png"));
						return;
					} catch (IOException e1) {
						e1.printStackTrace();
						new NabirioDialog("positionnotvalid", "commons",
								NabirioDialog.OK_DIALOG, SystemMemory.imgSet
										.getImageIcon("warning.png"));
						return;
					}

					// The field is set only after a successful copy, and it points at the copy
					// rather than the original file.
					tdoclogo.setText(copyf.toString());

				} else {
					new NabirioDialog("fileimgnotvalid", "commons",
							NabirioDialog.OK_DIALOG, SystemMemory.imgSet
									.getImageIcon("warning.png"));
				}

			}

		}

	}

}
