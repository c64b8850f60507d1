package prisator.commands;

import prisator.mediationsystem.ModComponent;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

import obp.ProgramConfigPanel;

import run.SystemMemory;

import supportclasses.BackUpWorker;
import supportclasses.NabirioDialog;
import supportclasses.filechooser.NabirioFileChooser;

/** Chiede la cartella di destinazione e vi crea l'archivio di backup o di trasferimento dati */
public class GenBackUpFileCommand implements ModCommand {

	ProgramConfigPanel parent;
	boolean transferData;

	public GenBackUpFileCommand(ProgramConfigPanel parent, boolean transferData) {
		this.parent = parent;
		this.transferData = transferData;
	}

	@Override
	public void run() {
		NabirioFileChooser chooser = new NabirioFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (SystemMemory.programConfig.isStringFieldDeclared("backupfileposition")) {
			chooser.setCurrentDirectory(new File(SystemMemory.programConfig.getStringValue("backupfileposition")));
		}
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) return;
		BackUpWorker worker = new BackUpWorker(chooser.getSelectedFile().toString(), transferData);
		worker.execute();
		try {
			File zip = worker.get();
			new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("backupdonemessage")+" "+zip,
					NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("ok.png"));
		} catch (Exception e) {
			e.printStackTrace();
			new NabirioDialog("backuperrormessage", "commons", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {}

	@Override
	public void registComponent(ModComponent component) {}

	@Override
	public boolean isModuleInterestedIn(ModComponent component) {
		return false;
	}

	@Override
	public boolean confirmInterest(ModComponent comp) {
		return false;
	}
}
