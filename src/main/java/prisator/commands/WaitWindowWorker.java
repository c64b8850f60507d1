/*
 * Shows a wait window by running a WaitWindowThread on a separate thread inside a SwingWorker;
 * releaseWin disposes the window from outside, and done prints any background failure.
 */
package prisator.commands;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import supportclasses.WaitWindowThread;

public class WaitWindowWorker extends SwingWorker<Void,Void>{
	
	WaitWindowThread waitWindow;
	

	public WaitWindowWorker(String key,String tradmodname){
	
		waitWindow = new WaitWindowThread(key,tradmodname);
		}
	
	public WaitWindowWorker(){
		waitWindow = new WaitWindowThread("SavingWait");	
	}
		
	@Override
	protected Void doInBackground() throws Exception{
		
		Thread t = new Thread(waitWindow);
		t.start();
		// The join blocks until the window's run returns, so done fires only after that.
		t.join();
		
		return null;		
	}
	
	public void releaseWin(){
		if(waitWindow != null)
			waitWindow.dispose();
	}
	
	@Override
	public void done(){
		try {
			this.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}
}
