/*
 * Opens an edit tab for objects taken either from the selected rows of a search results table or
 * from the single object of another panel. run picks the source, skips objects that are not
 * modifiable and, when locked-resources control is enabled, asks for confirmation before editing
 * an object that is already locked. makeModify then locks the object, builds the edit panel and
 * adds it as a new tab. run relies on registeredPanel, which is set only through registComponent
 * with the constructor's panel.
 */
package prisator.commands;

import prisator.directors.GenericObjectPanelBuilderDirector;
import prisator.guicomponentsfactory.GOTableModel;
import prisator.mediationsystem.ModComponent;
import prisator.representationstrategy.AbstractRepresentationStrategy;
import prisator.representationstrategy.ModifyStrategy;

import evbenor.CursorToolkit;
import evbenor.ModPanel;
import evbenor.SearchResultsPanel;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * Both interest checks accept only the exact panel instance given to the constructor, compared by
 * reference.
 */
public class ModifyObjectCommand implements ModCommand {

    /**
     * Panel from where this command have been called
     */
    ModPanel<?> panel;

    /**
     * Registered panel
     */
    ModPanel<?> registeredPanel;

    /**
     * Constructor
     *
     * @param panel
     */
    public ModifyObjectCommand(ModPanel<?> panel) {
	this.panel = panel;
    }

    /**
     * Any exception thrown while handling the objects is caught and printed, so a failure ends the
     * loop early but does not propagate; the wait cursor is shown for the whole operation.
     */
    public void run() {

	try {
	    CursorToolkit.startWaitCursor();

	    /**
	     * The case when calls comes from a SearchResultsPanel
	     */
	    if (registeredPanel instanceof SearchResultsPanel) {
		JTable searchTable = ((SearchResultsPanel) registeredPanel)
			.getPanelTable();
		// getSelectedRow returns -1 when nothing is selected, so an empty selection shows an
		// informational message instead of opening anything.
		if (searchTable.getSelectedRow() != -1) {
		    int[] selection = searchTable.getSelectedRows();
		    int index;

		    for (int i = 0; i < selection.length; i++) {

			// Selected indices are view indices; converting them picks the right object when the
			// table is sorted or filtered, for example view row 0 may be model row 4 after
			// sorting.
			index = searchTable.convertRowIndexToModel(selection[i]);
			GenericObject obj = ((GOTableModel) searchTable.getModel())
				.getObjectAt(index);

			// Objects that are not modifiable are skipped silently; with three rows selected, each
			// remaining one gets its own lock check, dialog and tab.
			if (obj.isModifiable()) {
			    boolean lockedResourcesControl = SystemMemory.programConfig
				    .getBooleanValue("LockedResourcesControl");
			    // Because && short-circuits, the lock lookup by IdentificationCode runs only when
			    // the control is enabled.
			    boolean isResourceLocked = lockedResourcesControl
				    && SystemMemory.INSTANCE
					    .isLocked(obj.getStringValue("IdentificationCode"));
			    if (lockedResourcesControl && isResourceLocked) {
				NabirioDialog lockedDialog = new NabirioDialog(
					"LockedResourceMessage", "panel",
					NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet
						.getImageIcon("concurrencydb.png"));
				// Any answer other than OK_CHOOSE leaves this object unopened and moves on to the
				// next selected row.
				int choice = lockedDialog.choose;
				if (choice == NabirioDialog.OK_CHOOSE) {
				    // true keeps the search results tab open next to the new edit tab.
				    makeModify(obj, true);
				}
			    } else {
				makeModify(obj, true);
			    }
			}
		    }

		} else {
		    new NabirioDialog("havetoselectoneobjectmessage", "commons",
			    NabirioDialog.OK_DIALOG, SystemMemory.imgSet
				    .getImageIcon("infouser.png"));
		}
	    } else {
		// Outside the search case the registered panel supplies a single object.
		GenericObject obj = registeredPanel.getObject();

		if (obj.isModifiable()) {
		    boolean lockedResourcesControl = SystemMemory.programConfig
			    .getBooleanValue("LockedResourcesControl");
		    boolean isResourceLocked = lockedResourcesControl
			    && SystemMemory.INSTANCE
				    .isLocked(obj.getStringValue("IdentificationCode"));
		    if (lockedResourcesControl && isResourceLocked) {
			NabirioDialog lockedDialog = new NabirioDialog(
				"LockedResourceMessage", "panel",
				NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet
					.getImageIcon("concurrencydb.png"));
			int choice = lockedDialog.choose;
			if (choice == NabirioDialog.OK_CHOOSE) {
			    // false makes makeModify close the current tab and unregister the panel the
			    // command came from.
			    makeModify(obj, false);
			}
		    } else {
			makeModify(obj, false);
		    }
		}
	    }
	} catch (Exception e) {
	    CursorToolkit.stopWaitCursor();
	    e.printStackTrace();
	}
	// Reached after both normal completion and a caught exception.
	CursorToolkit.stopWaitCursor();
    }

    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Only the constructor's panel is stored; any other component leaves registeredPanel
     * unchanged.
     */
    public void registComponent(ModComponent component) {
	if (confirmInterest(component))
	    registeredPanel = (ModPanel<?>) component;
    }

    public boolean isModuleInterestedIn(ModComponent component) {
	if (component == panel)
	    return true;
	else
	    return false;
    }

    public boolean confirmInterest(ModComponent comp) {

	if (comp == panel)
	    return true;
	else
	    return false;
    }

    /**
     * Locks the object first when control is enabled, so later attempts on it find it locked, then
     * builds the edit panel through the director with a ModifyStrategy and the registered panel's
     * window, translator and GUI factory.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void makeModify(GenericObject obj, boolean fromSearch) {

	if (SystemMemory.programConfig.getBooleanValue("LockedResourcesControl")) {
	    SystemMemory.INSTANCE.lockResource(obj
		    .getStringValue("IdentificationCode"));
	}

	/**
	 * The case when call comes from searchpanel we dont eliminate from
	 * searchresultspanel but we show the same
	 */
	if (fromSearch) {

	    AbstractRepresentationStrategy modStr = new ModifyStrategy();
	    GenericObjectPanelBuilderDirector<?> dir = new GenericObjectPanelBuilderDirector(
		    obj, registeredPanel.getWindow(), registeredPanel.getTransl(),
		    modStr, registeredPanel.getGuiFactory());
	    dir.build();
	    ModPanel<?> newPanel = dir.getResult();
	    // The tab title joins the mask option label, the translated object name and the principal
	    // value with single spaces, giving the form "label name value".
	    String firstparttitlestring = SystemMemory.getUserCommonLangMod()
		    .getString(modStr.getStrategy("maskoption"));
	    String objName = newPanel.getTransl().getString(
		    newPanel.getObject().getObjectName());

	    newPanel.getWindow().addTabToCentralPanel(
		    new StringBuilder().append(firstparttitlestring).append(" ")
			    .append(objName).append(" ")
			    .append(newPanel.getObject().getPrincipalValue()).toString(),
		    newPanel);
	} else {
	    /**
	     * The case when call comes from a CreatePanel or other panel that
	     * have to close
	     */

	    AbstractRepresentationStrategy modStr = new ModifyStrategy();
	    GenericObjectPanelBuilderDirector<?> dir = new GenericObjectPanelBuilderDirector(
		    obj, registeredPanel.getWindow(), registeredPanel.getTransl(),
		    modStr, registeredPanel.getGuiFactory());
	    dir.build();

	    ModPanel<?> newPanel = dir.getResult();
	    String firstparttitlestring = SystemMemory.getUserCommonLangMod()
		    .getString(modStr.getStrategy("maskoption"));
	    String objName = newPanel.getTransl().getString(
		    newPanel.getObject().getObjectName());
	    /**
	     * Close registered panel
	     */
	    newPanel.getWindow().removeSelectedTab();
	    // The new panel is built before the old one is removed because the director reads the
	    // window, translator and factory from registeredPanel; the old panel is then dropped from
	    // the new panel's mediator.
	    newPanel.mediator().removeModComponent(registeredPanel);

	    /**
	     * Show modify object
	     */
	    newPanel.getWindow().addTabToCentralPanel(
		    new StringBuilder().append(firstparttitlestring).append(" ")
			    .append(objName).append(" ")
			    .append(newPanel.getObject().getPrincipalValue()).toString(),
		    newPanel);
	}
    }
}
