/*
 * Restores the system from a backup or transfer data file chosen by the user, guarded by two
 * confirmation dialogs. run asks for confirmation, opens a file chooser restricted to files with
 * the transfer/backup filter, checks that the chosen path is a file containing the backup or
 * transfer file name, asks again and then starts an ExtractWorker on that path. An invalid file
 * only produces a warning dialog.
 */
package prisator.commands;

import central.ModWindowsRegistry;

import prisator.mediationsystem.ModComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

import run.SystemMemory;

import supportclasses.ExtractWorker;
import supportclasses.NabirioDialog;
import supportclasses.filechooser.NabirioFileChooser;
import supportclasses.filechooser.TransferBackupFileFilter;

/**
 * This class given a backup or transfer data file re-creates in the system the
 * content of this file.
 */
public class RestoreSystemCommand implements ModCommand {

    Component parent;

    public RestoreSystemCommand(Component parent) {
	this.parent = parent;
    }

    public synchronized void run() {

	int choice = new NabirioDialog("reallyrestore", "commons",
		NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet
			.getImageIcon("warning.png")).choose;
	if (choice == NabirioDialog.OK_CHOOSE) {
	    NabirioFileChooser fileChooser = new NabirioFileChooser(
		    new TransferBackupFileFilter());
	    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    int result = fileChooser.showOpenDialog(parent);
	    if (result == JFileChooser.APPROVE_OPTION) {
		File selectedPath = fileChooser.getSelectedFile();
		// | binds tighter than &&, so this reads isFile() && (backup name | transfer name), and
		// both contains calls always run.
		if (selectedPath.isFile()
			&& selectedPath.toString().contains(
				ModWindowsRegistry.getBackUpFileName())
			| selectedPath.toString().contains(
				ModWindowsRegistry.getTransferDataFileName())) {

		    int secondChoice = new NabirioDialog("reallyrestore2",
			    "commons", NabirioDialog.OK_CANCEL_DIALOG,
			    SystemMemory.imgSet.getImageIcon("warning.png")).choose;
		    // Cancelling at either confirmation ends the command without restoring anything.
		    if (secondChoice == NabirioDialog.OK_CHOOSE) {
			ExtractWorker worker = new ExtractWorker(selectedPath
				.toString());
			worker.execute();
		    }
		} else {
		    /**
		     * If selected file is not a correct backup file
		     */
		    new NabirioDialog("backupfilenotvalid", "commons",
			    NabirioDialog.OK_DIALOG, SystemMemory.imgSet
				    .getImageIcon("warning.png"));
		}
	    }
	}
    }

    public void actionPerformed(ActionEvent arg0) {

    }

    public synchronized void registComponent(ModComponent arg0) {

    }

    /**
     * Every component is accepted, but registComponent stores nothing, so registration has no
     * effect.
     */
    public synchronized boolean isModuleInterestedIn(ModComponent arg0) {
	return true;
    }

    public synchronized boolean confirmInterest(ModComponent arg0) {
	return true;
    }

}
