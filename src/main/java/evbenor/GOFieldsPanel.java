/*
 * Declares a JComponent-to-String-array lookup and a field refresh taking a GenericObject.
 */
package evbenor;

import javax.swing.JComponent;

import run.GenericObject;

public interface GOFieldsPanel {
	
    String[] findComponentType(JComponent comp);
    void refreshFields(GenericObject obj);

}
