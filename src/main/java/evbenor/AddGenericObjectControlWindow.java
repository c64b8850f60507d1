/*
 * Shows a dialog that asks for the values of a given list of fields of a prototype object, checks
 * them, and then opens a tab in the owning ModWindow: either a new object filled with those values
 * or a matching object already stored. The constructor asks the GUI factory for one component per
 * field and keeps each one in a map keyed by field name. actionPerformed, which pressing Enter in
 * any field also reaches, reads the values back through makeInsertedValuesArray and validates them
 * with emptyFieldsControl. It then queries the object's DB for exact matches and chooses one of
 * three outcomes.
 */
package evbenor;

import prisator.directors.GenericObjectPanelBuilderDirector;
import prisator.guicomponentsfactory.GuiComponentAbstractFactory;
import prisator.representationstrategy.AddNewStrategy;
import prisator.representationstrategy.VisualizationStrategy;

import evbenor.sensiblecomponents.SensibleTextField;
import evbenor.sensiblecomponents.buttons.SensibleLittleButton;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.SystemMemory;
import run.WindowUser;

import supportclasses.NabirioDialog;
import supportclasses.NabirioHtmlDialog;

public class AddGenericObjectControlWindow extends WindowUser implements ActionListener, KeyListener {
	private static final long serialVersionUID = 8862292268343208995L;
	/**
	 * Shared "commons" translations, used for the title, buttons, dialogs and tab captions; transl
	 * holds the object-specific ones.
	 */
	ResourceBundle commonTransl = SystemMemory.userLangModList.get("commons");
	ResourceBundle transl;
	SensibleNormalButton ok, cancel;
	GenericObject prototype;
	/**
	 * Parallel to fields: index i holds the value read for fields[i], rebuilt on every OK.
	 */
	Object[] insertedValues;
	String[] fields;
	ModWindow window;
	HashMap<String, JComponent> valuesJTextComponents;
	GuiComponentAbstractFactory<GenericObject> objGuiFactory;
	ArrayList<GenericObject> objectList;
	SensibleLittleButton genBarcode;
	/**
	 * Set only for the "Barcode1" field of a "Product" prototype; generated barcodes are written
	 * into it.
	 */
	private SensibleTextField barcodeTextField;
	RelationsPanel callerRel;
	/**
	 * When true, the OK path passes this flag, callerObj and callerRel on to the panel builder.
	 */
	boolean haveToAddRelationAfterSave = false;

	public GenericObject getCallerObj() {
		return callerObj;
	}

	public void setCallerObj(GenericObject callerObj) {
		this.callerObj = callerObj;
	}

	GenericObject callerObj;

	public RelationsPanel getCallerRel() {
		return callerRel;
	}

	public void setCallerRel(RelationsPanel callerRel) {
		this.callerRel = callerRel;
	}

	public boolean haveToAddRelationAfterSave() {
		return haveToAddRelationAfterSave;
	}

	public void setHaveToAddRelationAfterSave(boolean haveToAddRelationAfterSave) {
		this.haveToAddRelationAfterSave = haveToAddRelationAfterSave;
	}

	/**
	 * The order of addControlFields fixes both the row order of the form and the index order of
	 * insertedValues.
	 */
	public AddGenericObjectControlWindow(GenericObject prototypeobj, GuiComponentAbstractFactory<GenericObject> gobjGuiFactory, String[] addControlFields, ModWindow modWindow) {
		super("add" + prototypeobj.getObjectName() + "controlwindow");
		this.window = modWindow;
		this.prototype = prototypeobj;
		this.fields = addControlFields;

		objGuiFactory = gobjGuiFactory;

		// Field labels use the key fieldName and the tooltip key fieldName + "tooltip" from this
		// bundle.
		transl = window.getTransl(1);

		this.setTitle(commonTransl.getString("add") + " " + transl.getString(prototype.getObjectName()));

		this.setIconImage(SystemMemory.imgSet.getImage("add.png"));
		this.setResizable(false);

		valuesJTextComponents = new HashMap<String, JComponent>();
		// The factory has to be configured with the window, translations, prototype and
		// AddNewStrategy before the loop asks it for components.
		objGuiFactory.setGuiFactoryProperties(window, transl, prototype, null, new AddNewStrategy());

		NormalPanel panel = new NormalPanel(new MigLayout("wrap 2"));

		TitleLabel title = new TitleLabel(commonTransl.getString("add") + " " + transl.getString(prototype.getObjectName()), SystemMemory.imgSet.getImageIcon("add.png"));
		panel.add(title, "wrap 2");

		NormalPanel panelFields = new NormalPanel(new MigLayout("wrap 2"));

		for (String label : fields) {

			SensibleNormalLabel sensibleLabel = new SensibleNormalLabel(transl.getString(label), transl.getString(label + "tooltip"), window);
			JComponent senstf = objGuiFactory.createGraphicComponent(label);

			// Lets Enter in any field trigger the OK path through keyPressed.
			senstf.addKeyListener(this);
			if (label.equals("Barcode1") && prototype.getObjectName().equals("Product")) {
				barcodeTextField = (SensibleTextField) senstf;
			}
			// An editable combo box delivers key events to its editor component, so the listener
			// is attached there as well.
			if (senstf instanceof JComboBox<?>) {
				((JComboBox<?>) senstf).getEditor().getEditorComponent().addKeyListener(this);
			}

			// A HashMap is made to remember the component of each field so we can recall it
			// when needed.
			valuesJTextComponents.put(label, senstf);

			panelFields.add(sensibleLabel);
			panelFields.add(senstf);

		}
		panel.add(panelFields);

		panel.add(new JLabel());

		ok = new SensibleNormalButton(commonTransl.getString("addbutton"), commonTransl.getString("addbuttontooltip"), window);
		ok.addActionListener(this);
		ok.setActionCommand("okbutton");

		cancel = new SensibleNormalButton(commonTransl.getString("cancelbutton"), commonTransl.getString("cancelbuttontooltip"), window);
		cancel.addActionListener(this);

		panel.add(cancel, "split 2");
		panel.add(ok, "center");

		// The barcode button exists only for Product prototypes, the same case in which
		// barcodeTextField is set.
		if (prototype.getObjectName().equals("Product")) {
			genBarcode = new SensibleLittleButton(commonTransl.getString("genBarcodeButton"), SystemMemory.imgSet.getImageIcon("barcode.png"), commonTransl.getString("genBarcodeButtontooltip"), window);
			genBarcode.addActionListener(this);
			panel.add(genBarcode, "right");
		}
		this.setContentPane(panel);

		this.pack();

		this.setLocationRelativeTo(null);

		// The dialog shows itself at the end of construction.
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Checked in order: cancel, barcode button, then the "okbutton" command, which the
		// synthetic Enter event also carries.
		if (e.getSource() == cancel) {
			this.dispose();
		} else if (e.getSource() == genBarcode) {

			// Generation runs when the license configuration allows it through any of these three
			// settings; otherwise an HTML dialog is shown instead.
			if (SystemMemory.licenseConfig.getBooleanValue("lock") || SystemMemory.licenseConfig.getStringValue("equipment").equals("Premium") || SystemMemory.licenseConfig.getStringValue("modules").contains("GeneratoreBarcode")) {
				try {

					// Recall method generateUniqueEAN13 from ProductDB using Reflection
					Object db = SystemMemory.INSTANCE.getDB("ProductDB");

					// Looks up a public no-argument method by name on whatever object getDB
					// returns. A missing method, a failed invoke, a null result or a bad cast all
					// end in the catch below, which only prints the trace.
					Method m = db.getClass().getMethod("generateUniqueEAN13");
					String risultato = (String) m.invoke(db);

					// A blank result leaves the barcode field unchanged.
					if (risultato.trim().length() > 0) {

						barcodeTextField.setText(risultato.trim());
						barcodeTextField.revalidate();

					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				new NabirioHtmlDialog("genbarcodenotavailableinthismessage", "velmetia", "https://www.vendor.example/barcode-generator/", NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("question.png"));

			}
		} else if (e.getActionCommand().equals("okbutton")) {

			// This is a main operation abd can be long time operation so we have to see the
			// wait cursor

			CursorToolkit.startWaitCursor(getRootPane());

			// Must run before emptyFieldsControl and the DB query, since both read insertedValues.
			makeInsertedValuesArray();

			/**
			 * This means that all fields have been filled in correctly, so you can check for
			 * the existence of the object. Otherwise, a value is missing from one of the
			 * fields.
			 */

			if (emptyFieldsControl()) {

				/*
				 * If for that table it is necessary to do control to insert values, then we
				 * insert the values inserted in the questions are returned in the list. If that
				 * table does not have to control the presence, the control is not made and go on
				 * for second.
				 */

				objectList = SystemMemory.INSTANCE.getDB(prototype.getObjectName() + "DB").existsByExactMultipleValue(prototype, fields, insertedValues);

				// A new object is opened directly when the factory requires no existence check, or
				// for a Product whose first value is blank. Example: a Product with first value ""
				// lands here even if the query found matches.
				if (!objGuiFactory.haveToControlExistByPV() | (prototype.getObjectName().equals("Product") && ((String) insertedValues[0]).trim().equals(""))) {

					// The clone keeps the prototype untouched; values are set by matching indexes
					// of fields and insertedValues.
					GenericObject newObj = prototype.clone();
					for (int i = 0; i < insertedValues.length; i++) {
						newObj.setValue(fields[i], insertedValues[i]);
					}
					GenericObjectPanelBuilderDirector<GenericObject> pbd = new GenericObjectPanelBuilderDirector<GenericObject>(newObj, window, window.getTransl(1), new AddNewStrategy(), objGuiFactory);

					// Caller data is passed only when a relation has to be added after saving.
					if (this.haveToAddRelationAfterSave()) {
						pbd.setHaveToAddRelationAfterSave(this.haveToAddRelationAfterSave());
						pbd.setCallerObj(this.getCallerObj());
						pbd.setCallerRel(this.getCallerRel());
					}
					// build must run before getResult.
					pbd.build();
					GenericObjectPanel<?> np = pbd.getResult();

					window.addTabToCentralPanel(commonTransl.getString("addnewtab") + " " + newObj.getTransl().getString(newObj.getObjectName()) + " " + newObj.getPrincipalValue(), np);
					this.dispose();
				} else if (objectList.size() < 1) {
					GenericObject newObj = prototype.clone();
					for (int i = 0; i < insertedValues.length; i++) {
						newObj.setValue(fields[i], insertedValues[i]);
					}
					GenericObjectPanelBuilderDirector<GenericObject> pbd = new GenericObjectPanelBuilderDirector<GenericObject>(newObj, window, window.getTransl(1), new AddNewStrategy(), objGuiFactory);

					if (this.haveToAddRelationAfterSave()) {
						pbd.setHaveToAddRelationAfterSave(this.haveToAddRelationAfterSave());
						pbd.setCallerObj(this.getCallerObj());
						pbd.setCallerRel(this.getCallerRel());
					}
					pbd.build();

					GenericObjectPanel<?> np = pbd.getResult();
					window.addTabToCentralPanel(commonTransl.getString("addnewtab") + " " + newObj.getTransl().getString(newObj.getObjectName()) + " " + newObj.getPrincipalValue(), np);
					this.dispose();
				} else {
					// already present advise
					int presentchoose = new NabirioDialog("alreadypresentindb", "commons", NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png")).choose;
					// OK opens the first match read-only with VisualizationStrategy and closes the
					// dialog; cancel leaves the dialog open for editing.
					if (presentchoose == NabirioDialog.OK_CHOOSE) {
						GenericObject presentObject = objectList.get(0);
						GenericObjectPanelBuilderDirector<GenericObject> pbd = new GenericObjectPanelBuilderDirector<GenericObject>(presentObject, window, window.getTransl(1), new VisualizationStrategy(), objGuiFactory);
						pbd.build();
						GenericObjectPanel<?> np = pbd.getResult();
						window.addTabToCentralPanel(commonTransl.getString("visualizetab") + " " + presentObject.getTransl().getString(presentObject.getObjectName()) + " " + presentObject.getPrincipalValue(), np);
						this.dispose();
					}
				}
			} else {
				// some field has not been filled
				new NabirioDialog("textfieldsinserterror", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
			}

			// Reached after both the validation-success and validation-failure paths, so the wait
			// cursor is restored either way.
			CursorToolkit.stopWaitCursor(getRootPane());
		}

	}

	/**
	 * A combo box yields the raw text in its editor, so typed text that is not a list item is also
	 * taken; the editor component is cast to JTextComponent. Every other component is read through
	 * the factory.
	 */
	private void makeInsertedValuesArray() {

		insertedValues = new Object[fields.length];
		for (int i = 0; i < insertedValues.length; i++) {

			if (valuesJTextComponents.get(fields[i]) instanceof JComboBox<?>) {
				insertedValues[i] = ((JTextComponent) ((JComboBox<?>) valuesJTextComponents.get(fields[i])).getEditor().getEditorComponent()).getText();
			} else {
				insertedValues[i] = objGuiFactory.getValueOfComponent(valuesJTextComponents.get(fields[i]), fields[i]);
			}
		}

	}

	/**
	 * A Product with a blank first value passes at once and skips the other checks. Otherwise a
	 * null or "" value fails. Example: {"A", ""} gives false, while "  " passes because only the
	 * exact empty string is rejected. For Products the first value must be a String.
	 */
	private boolean emptyFieldsControl() {
		if (prototype.getObjectName().equals("Product") && ((String) insertedValues[0]).trim().equals("")) {
			return true;
		}
		for (int i = 0; i < insertedValues.length; i++) {
			if (insertedValues[i] == null || insertedValues[i].equals("")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Enter is turned into the same event the OK button would send.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			this.actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "okbutton"));
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
}
