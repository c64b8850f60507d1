/*
 * Launches a save of a generic object panel by creating a SaveGenericObjectInDBCommand for the
 * panel and its save button and forwarding it to the system window. The caller object, relations
 * panel and add-relation flag are set on the launcher beforehand and copied into the save command
 * only when the flag is true.
 */
package prisator.commands;

import prisator.mediationsystem.Mediator;
import prisator.mediationsystem.ModComponent;

import evbenor.GenericObjectPanel;
import evbenor.RelationsPanel;
import evbenor.sensiblecomponents.buttons.SensibleNormalButton;

import java.awt.event.ActionEvent;

import run.GenericObject;
import run.SystemMemory;

public class SaveCommandLauncher implements ModCommand, SystemCommand {

    private GenericObjectPanel<?> savingPanel;
    boolean haveToAddRelationAfterSave = false;
    GenericObject callerObj;
    RelationsPanel callerRel;
    private SensibleNormalButton saveButton;

    public GenericObject getCallerObj() {
	return callerObj;
    }

    public void setCallerObj(GenericObject callerObj) {
	this.callerObj = callerObj;
    }

    public RelationsPanel getCallerRel() {
	return callerRel;
    }

    public void setCallerRel(RelationsPanel callerRel) {
	this.callerRel = callerRel;
    }

    public boolean haveToAddRelationAfterSave() {
	return haveToAddRelationAfterSave;
    }

    public void setHaveToAddRelationAfterSave(
	    boolean haveToAddRelationAfterSave) {
	this.haveToAddRelationAfterSave = haveToAddRelationAfterSave;
    }

    public SaveCommandLauncher(GenericObjectPanel<?> panel,
	    SensibleNormalButton saveButton) {
	savingPanel = panel;
	this.saveButton = saveButton;
    }

    public void actionPerformed(ActionEvent arg0) {

    }

    public void run() {

	// A new save command is created on every run, so repeated launches forward separate commands.
	SaveGenericObjectInDBCommand<?> saveCommand = new SaveGenericObjectInDBCommand<>(
		savingPanel, saveButton);

	// When the flag is false the caller object and relations panel are not passed on, even if they
	// were set.
	if (haveToAddRelationAfterSave()) {
	    saveCommand.setHaveToAddRelationAfterSave(haveToAddRelationAfterSave());
	    saveCommand.setCallerObj(getCallerObj());
	    saveCommand.setCallerRel(getCallerRel());
	}
	SystemMemory.INSTANCE.getSystemWindow().forwardCommand(saveCommand);
    }

    /**
     * Always reports not yet submitted, and markPass records nothing, so the launcher keeps no
     * per-mediator state.
     */
    public boolean alreadySubmitted(Mediator med) {
	return false;
    }

    public void markPass(Mediator med) {

    }

    public void registComponent(ModComponent component) {

    }

    public boolean isModuleInterestedIn(ModComponent component) {

	return true;
    }

    /**
     * Returns false for every component, whereas isModuleInterestedIn returns true;
     * registComponent ignores its argument either way.
     */
    public boolean confirmInterest(ModComponent comp) {
	return false;
    }

}
