/*
 * A background worker that opens an existing readable file with the desktop's default application.
 * If that file cannot be opened, it instead lets the user pick a file and copies it to
 * saveDir/FileName. A wait window thread is started and joined around each branch, and done
 * retrieves the result so that background exceptions get printed.
 */
package prisator.commands;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.WaitWindowThread;
import supportclasses.filechooser.NabirioFileChooser;

public class ChooseOrOpenFile extends SwingWorker<Void, Void>{
	private WaitWindowThread wait;
	String openSaveFile;
	String saveDir;
	String FileName;
    public ChooseOrOpenFile(String openSaveFile,String saveDir,String FileName){
    	this.openSaveFile = openSaveFile;
    	this.saveDir = saveDir;
    	this.FileName = FileName;
	    }
	@Override
	protected Void doInBackground() throws Exception {
		File openFile=new File(openSaveFile);
		// The chooser branch is taken both when the path does not exist and when it exists but is
		// not readable.
		if(openFile.exists() && openFile.canRead()){
			wait=new WaitWindowThread();
			Thread t= new Thread(wait);
			t.start();
			// join blocks until the wait window's run returns, so the open call happens only after
			// that.
			t.join();
			Desktop.getDesktop().open(openFile);
			wait.dispose();
		}else{
			NabirioFileChooser fc=new NabirioFileChooser();
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			 int ret = fc.showOpenDialog(SystemMemory.INSTANCE.getSystemWindow());
			 wait=new WaitWindowThread();
				Thread t= new Thread(wait);
				t.start();
				t.join();
			 if(ret==JFileChooser.APPROVE_OPTION){
			 File selectedPath = fc.getSelectedFile();
			 // The copy target is saveDir plus the platform separator plus FileName;
			 // FileOutputStream replaces any existing file at that path.
			 File copyf=new File(saveDir+File.separator+FileName);
			 try (FileOutputStream out = new FileOutputStream(copyf)) {
				Files.copy(Paths.get(selectedPath.toString()),out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				new NabirioDialog("filetoattacherrormsg","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
			} catch (IOException e) {
				e.printStackTrace();
				new NabirioDialog("filetoattacherrormsg","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
			}
			}
			// Reached whether the user approved or cancelled the chooser, so the wait window is
			// disposed in both cases.
			wait.dispose();
		}
		return null;
	}
	
	@Override
	public void done(){
		// Calling get rethrows any exception from doInBackground as an ExecutionException, which
		// is then printed rather than silently dropped.
		try {
			get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
	}

}
