/*
 * Opens a window that sets one field to one value across a list of objects that share a prototype.
 * The prototype's GUI factory supplies both the list of fields and, for the chosen field, the
 * input component; choosing another field in the combo box rebuilds that component in place. On OK
 * the entered value is read back through the same factory and converted when the prototype types
 * the field as double or integer. It is then passed with the objects and the calling table to
 * ModWindowsRegistry.bulkModifyLouncher, and the window closes. A null value at that point keeps
 * the window open instead.
 */
package evbenor;

import central.ModWindowsRegistry;

import prisator.guicomponentsfactory.GuiComponentAbstractFactory;

import evbenor.sensiblecomponents.SensibleComboBox;
import evbenor.sensiblecomponents.buttons.sensiblemovebutton.SensibleMoveNormalButton;
import evbenor.sensiblecomponents.labels.SensibleNormalLabel;
import evbenor.simplecomponents.TitleLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

import run.GenericObject;
import run.SystemMemory;
import run.WindowUser;

import supportclasses.NabirioDialog;

public class BulkModifyWindow extends WindowUser implements ActionListener, KeyListener {

	private static final long serialVersionUID = -472407453828447421L;
	GuiComponentAbstractFactory<?> guiF; //wrappa il prototype
	GenericObject prototype; // il prototype
	ModWindow window;
	/**
	 * Raw field labels. Index i here matches item i of searchfield, which shows transl's text for
	 * the same label.
	 */
	private String[] searchlabels;
	private ResourceBundle transl; //salva la traduzione del prototype
	private NormalPanel panel;
	private SensibleComboBox searchfield;
	private JComponent searchvaluefield;
	private SensibleMoveNormalButton okbutton, cancel;
	private ArrayList<GenericObject> objList;
	private JTable originTable; // the table that invoked this objwindow

	public BulkModifyWindow(GenericObject prototype, ArrayList<GenericObject> objList, ModWindow window, JTable jTable) {
		super("bulkmodifywindow"+prototype.getObjectName());
		this.prototype = prototype;
		guiF = prototype.getGuiFactory();
		this.window = window;
		this.objList = objList;
		this.originTable = jTable;

		// Copied into an ArrayList because the fixed-size list from Arrays.asList would throw on
		// remove.
		ArrayList<String> headers = new ArrayList<>(Arrays.asList(guiF.getTotalHeaders()));
		// For objects whose name contains Document, the DocumentType field is left out of the
		// choices, so it cannot be bulk-set from this window.
		if (prototype.getObjectName().contains("Document")) {
			if (headers.contains("DocumentType")) {
				headers.remove("DocumentType");
			}
		}

		String[] emptyArray = {};
		searchlabels = headers.toArray(emptyArray);

		transl = prototype.getTransl();

		this.setIconImage(SystemMemory.imgSet.getImage("extra.png"));
		setTitle(SystemMemory.getUserCommonLangMod().getString("bulkmodifywindow") + " " + transl.getString(prototype.getObjectName()));

		TitleLabel title = new TitleLabel(SystemMemory.getUserCommonLangMod().getString("bulkmodifywindow") + " " + transl.getString(prototype.getObjectName()) + " ",
				SystemMemory.imgSet.getImageIcon("extra.png"));

		this.setResizable(false);

		panel = new NormalPanel(new MigLayout());

		SensibleNormalLabel searchforlabel = new SensibleNormalLabel(SystemMemory.getUserCommonLangMod().getString("bulkmodifyforfield"),
				SystemMemory.getUserCommonLangMod().getString("bulkmodifyforfieldtooltip"), window);
		searchfield = new SensibleComboBox(SystemMemory.getUserCommonLangMod().getString("bulkmodifywindowfields"), window);
		// Items are added in searchlabels order, so the selected index maps straight back to the
		// raw label, both here and in actionPerformed.
		for (String field : searchlabels) {
			searchfield.addItem(transl.getString(field));
		}
		searchfield.setEditable(false);
		searchfield.setSelectedIndex(0); // first item
		// The listener is added after setSelectedIndex(0), so the initial selection does not
		// trigger the rebuild branch of actionPerformed.
		searchfield.addActionListener(this);

		//get the jcomponent from the factory to search for
		searchvaluefield = guiF.createGraphicComponent(searchlabels[searchfield.getSelectedIndex()]);
		searchvaluefield.addKeyListener(this);
		// An editable combo box delivers typing to its editor component, so that component gets
		// the key listener too.
		if (searchvaluefield instanceof JComboBox) {
			((JComboBox<?>) searchvaluefield).getEditor().getEditorComponent().addKeyListener(this);
		}

		okbutton = new SensibleMoveNormalButton(SystemMemory.getUserCommonLangMod().getString("okbulkmodifybutton"),
				SystemMemory.imgSet.getImageIcon("ok.png"), SystemMemory.getUserCommonLangMod().getString("okbulkmodifybuttontooltip"), window);
		cancel = new SensibleMoveNormalButton(SystemMemory.getUserCommonLangMod().getString("cancelbutton"), SystemMemory.imgSet.getImageIcon("cancel.png"),
				SystemMemory.getUserCommonLangMod().getString("cancelbuttontooltip"), window);
		okbutton.addActionListener(this);
		cancel.addActionListener(this);

		JSeparator sep = new JSeparator();
		// The separator is a fifth of the screen width and 3 px high, e.g. 384 px wide on a 1920
		// px screen.
		sep.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width / 5, 3));
		JSeparator sep2 = new JSeparator();
		sep2.setPreferredSize(new Dimension(SystemMemory.sysInfo.screenresolution.width / 5, 3));
		
		// MigLayout cell constraints read column, row, column span, row span. The title, the label
		// and both separators span the three columns.
		panel.add(title, "cell 0 0 3 1");
		panel.add(searchforlabel, "cell 0 1 3 1");
		panel.add(sep, "cell 0 2 3 1");
		panel.add(searchfield, "cell 0 3 1 1");
		// actionPerformed puts each replacement input component back with this same cell
		// constraint.
		panel.add(searchvaluefield, "cell 1 3 1 1");
		panel.add(sep2, "cell 0 4 3 1");
		panel.add(cancel, "cell 0 5 1 1");
		panel.add(okbutton, "cell 1 5 1 1");

		panel.validate();
		panel.repaint();
		this.setContentPane(panel);
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
		// Focus is requested after setVisible, once the component is displayable, so typing goes
		// straight to the value field.
		searchvaluefield.requestFocusInWindow();
	}

	@Override
	public void keyTyped(KeyEvent e) { }

	@Override
	public void keyPressed(KeyEvent e) {	}

	@Override
	public void keyReleased(KeyEvent e) { }

	@Override
	public void actionPerformed(ActionEvent e)  {
		
		if (e.getSource()==okbutton) { // devo lanciare il bulk modify
			Object value = null;
			String field = searchlabels[searchfield.getSelectedIndex()];
			
			value = guiF.getValueOfComponent(searchvaluefield, field);
			// Fields typed double or integer (case-insensitive) are converted. The cast requires
			// the factory to return a String for them, and values of other types pass through as
			// read.
			if(prototype.findTypeFromLabel(field).equalsIgnoreCase("double")) {
				value = convertiStringainDouble((String)value);
			} else if (prototype.findTypeFromLabel(field).equalsIgnoreCase("integer")){
				value = convertiInIntero((String)value);
			}
			// A null read from the factory for a non-numeric field also stops here.
			if (value == null) { // numero non valido: nessun oggetto modificato, la finestra resta aperta per correggerlo
				new NabirioDialog("errornumber","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
				return;
			}
			 // The window is disposed only after the launcher call returns.
			 ModWindowsRegistry.bulkModifyLouncher(objList, field, value, originTable);	
			 
			 
			 
			this.dispose();
		} else if (e.getSource()==cancel) {
			dispose();
		} else if (e.getSource()==searchfield) {
			String selected = searchlabels[searchfield.getSelectedIndex()];
			// Rebuilds the value input for the newly chosen field. The old component is removed,
			// and the factory creates a new one with the same key listeners. It goes back into
			// cell 1 3, and pack resizes the window to fit it.
			panel.remove(searchvaluefield);
			searchvaluefield = guiF.createGraphicComponent(selected);
			searchvaluefield.addKeyListener(this);
			if (searchvaluefield instanceof JComboBox) {
				((JComboBox<?>) searchvaluefield).getEditor().getEditorComponent().addKeyListener(this);
			}
			panel.add(searchvaluefield, "cell 1 3 1 1");
			panel.validate();
			panel.repaint();
			this.pack();
			this.repaint();
			searchvaluefield.requestFocusInWindow();
		}
	}
	
	/**
	 * Accepts an optional single currency symbol, then digits, then an optional dot with one or
	 * two decimals. Signs and commas are not accepted.
	 */
	private static final Pattern CURRENCY_PATTERN = Pattern.compile("^[\\p{Sc}]?\\d+(\\.\\d{1,2})?$");
    /**
     * Tries three formats in order and returns the value of the first that matches, or null.
     * '$12.50' gives 12.5. '15,5%' fails the first form, matches the percent form, becomes '15.5'
     * and then 0.155. '12.345' has three decimals, so only the third form takes it, giving 12.345.
     * '-3.2e2' gives -320.0.
     */
    public static Double convertiStringainDouble(String input) {
        Double valore = null; // null se il formato non e' valido

        if (CURRENCY_PATTERN.matcher(input).matches()) {
            // Rimuove il simbolo di valuta, se presente
            String cleanedInput = input.replaceAll("[^\\d.]", "");
            valore = Double.parseDouble(cleanedInput);
        } else if (input.matches("^[0-9]+([,.]\\d{1,2})?%$")) {
            // Converte la percentuale in un valore decimale
            String cleanedInput = input.replaceAll("[^\\d.,]", "");
            // The comma decimal separator is turned into a dot before parsing.
            cleanedInput = cleanedInput.replace(",", ".");
            valore = Double.parseDouble(cleanedInput) / 100;
        } else if (input.matches("^[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?$")) {
            // Converte un numero in formato decimale
            valore = Double.parseDouble(input);
        } else {
            // Gestisce l'errore di formato non valido
            System.out.println("Formato non valido.");
        }

        return valore;
    }
    
    /**
     * Strips everything but digits, dots, commas and minus signs, then parses. '12 pcs' gives 12
     * and '-7' gives -7, while '3.5' or '1,000' keep their separator and yield null.
     */
    public static Integer convertiInIntero(String input) {
        // Rimuove tutti i caratteri diversi dai numeri, dal segno meno, dal punto e dalla virgola (un numero con i decimali non e' un intero)
        String cleanedInput = input.replaceAll("[^\\d.,-]", "");
        
        Integer numero = null; // null se non e' un intero valido
        
        try {
            // Converte la stringa pulita in intero
            numero = Integer.parseInt(cleanedInput);
        } catch (NumberFormatException e) {
            // Gestisce l'errore se la conversione fallisce
            System.out.println("Formato non valido. Impossibile convertire in intero.");
        }
        
        return numero;
    }


}
