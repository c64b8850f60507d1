/*
 * Lets the user press F8 on a combo box to delete its selected value after confirming in an
 * OK/Cancel dialog. The value is removed from the key-value store under the combo's name and from
 * the combo's list. The shared combo data is then refreshed and the selection cleared.
 */
package evbenor.sensiblecomponents;

import dbstructure.KeyValueDB;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ComboBoxModel;

import run.SystemMemory;

import supportclasses.NabirioDialog;

public class ComboKeyListener implements KeyListener {
	String comboname;
	KeyValueDB db;
	SensibleComboBox combobox;
	
	public ComboKeyListener(SensibleComboBox combobox,String comboname,KeyValueDB db){
		this.combobox = combobox;
		this.comboname = comboname;
		this.db = db;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_F8){
			// Only OK_CHOOSE goes on; any other choice leaves the store and the list untouched.
			int choice = new NabirioDialog("deletecomboboxvalue","commons",NabirioDialog.OK_CANCEL_DIALOG,SystemMemory.imgSet.getImageIcon("delete.png")).choose;
			if (choice == NabirioDialog.OK_CHOOSE){
				db.delete(comboname, combobox.getSelectedItem().toString());
				ComboBoxModel<Object> model = combobox.getModel();
				// Only the first entry equal to the selected text is removed, and the break ends
				// the scan because removing an item shifts the later indices.
				for (int i=0;i<model.getSize();i++){
					if (model.getElementAt(i).equals(combobox.getSelectedItem().toString())){
						combobox.removeItemAt(i);
						break;
					}
				}
				SystemMemory.updateComboDB();
				combobox.setSelectedItem("");
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {	
	}

	@Override
	public void keyTyped(KeyEvent e) {	
	}

}
