/*
 * Generates a document for a list of objects off the event thread, choosing a renderer by catalog
 * type: list (CSV or compact list, depending on the csv flag), barcode, labels or detailed. Before
 * rendering, the font size is set from the options and the worker waits for a wait-window thread.
 * Each branch runs its renderer on a separate thread and joins it. It then unregisters and
 * disposes the calling options window, shows the saved path in a dialog and opens the file with
 * the desktop's default application. done surfaces background exceptions and disposes the wait
 * window.
 */
package rendering;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.SwingWorker;

import run.GenericObject;
import run.SystemMemory;

import supportclasses.NabirioDialog;
import supportclasses.WaitWindowThread;

public class LaunchRenderingWorker extends SwingWorker<Void, Void>{
	WaitWindowThread waitWindow;
	ArrayList<GenericObject> objects;
	String[] headers;
	HashMap<String, ?> options;
	ResourceBundle lang;
	String catalogType;
	PdfGenOptionsWindow callerWin;
	/**
	 * Read only in the list branch; the other catalog types ignore it.
	 */
	private boolean csvrendering;
	public LaunchRenderingWorker(PdfGenOptionsWindow callerWindow, boolean csv, ArrayList<GenericObject> objectList, String[] headerList, HashMap<String, ?> optionMap, ResourceBundle langBundle, String catalogKind){
		csvrendering = csv;
		callerWin = callerWindow;
		objects = objectList;
		headers = headerList;
		options = optionMap;
		lang = langBundle;
		catalogType = catalogKind;
	}

	@Override
	protected Void doInBackground() throws Exception {
		// A null or empty object list gives a warning and closes the caller window, and waitWindow
		// is never created, which the null check in done relies on.
		if(objects != null && objects.size() > 0){
			waitWindow = new WaitWindowThread("pdfgenerationwaitmessage");
			Thread t = new Thread(waitWindow);
			t.start();
			// The worker blocks until the wait window's run method returns, before any rendering
			// starts.
			t.join();
			if(headers.length > 0){
				// options must hold a textdimension entry; a missing key makes get return null,
				// and toString then throws NullPointerException, ending doInBackground with that
				// exception.
				DocumentLayouts.updateFontSize(options.get("textdimension").toString());
				// catalogType is compared with equals, so a null catalog type throws; a value
				// matching none of the four branches renders nothing and leaves the caller window
				// open.
				if(catalogType.equals("list")){
					if(csvrendering){
						CsvRendering<GenericObject> render = new CsvRendering<GenericObject>(callerWin.getGuiFactory(), objects, headers, options, lang);
						Thread rendT = new Thread(render);
						rendT.start();
						try {
							// Joining keeps getSavedFilePath below from being read before the
							// renderer has finished.
							rendT.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// In each successful branch, the options window is removed from its
						// mediator before it is disposed.
						callerWin.mediator().removeModComponent(callerWin);
						callerWin.dispose();
						new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("documentgenerated")+
								" "+render.getSavedFilePath(), 
								NabirioDialog.OK_DIALOG,
								SystemMemory.imgSet.getImageIcon("ok.png"));
						try {
							Desktop.getDesktop().open(new File(render.getSavedFilePath()));
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}else{
						CompactListRendering<GenericObject> render = new CompactListRendering<GenericObject>(callerWin.getGuiFactory(), objects, headers, options, lang);
						Thread rendT = new Thread(render);
						rendT.start();
						try {
							rendT.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						callerWin.mediator().removeModComponent(callerWin);
						callerWin.dispose();
						new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("documentgenerated")+
								" "+render.getSavedFilePath(), 
								NabirioDialog.OK_DIALOG,
								SystemMemory.imgSet.getImageIcon("ok.png"));
						try {
							Desktop.getDesktop().open(new File(render.getSavedFilePath()));
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}else if(catalogType.equals("barcode")){
					BarcodeRenderer render = new BarcodeRenderer(callerWin.getGuiFactory(), objects, headers, options, lang);
					Thread rendT = new Thread(render);
					rendT.start();
					try {
						rendT.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					callerWin.mediator().removeModComponent(callerWin);
					callerWin.dispose();
					new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("documentgenerated")+
							" "+render.getSavedFilePath(),
							NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("ok.png"));
					try {
						Desktop.getDesktop().open(new File(render.getSavedFilePath()));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}else if(catalogType.equals("labels")){
					LabelRenderer render = new LabelRenderer(callerWin.getGuiFactory(), objects, headers, options, lang);
					Thread rendT = new Thread(render);
					rendT.start();
					try {
						rendT.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					callerWin.mediator().removeModComponent(callerWin);
					callerWin.dispose();
					new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("documentgenerated")+
							" "+render.getSavedFilePath(),
							NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("ok.png"));
					try {
						Desktop.getDesktop().open(new File(render.getSavedFilePath()));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}else if(catalogType.equals("detailed")){
					// Of the four renderers here, only the detailed renderer also receives the
					// caller's relation field panels.
					DetailedRenderer render = new DetailedRenderer(callerWin.getGuiFactory(), objects, headers, callerWin.getRelationsFieldsPanels(), options, lang);
					Thread rendT = new Thread(render);
					rendT.start();
					try {
						// This branch catches any Exception from join, while the other branches
						// catch only InterruptedException.
						rendT.join();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					callerWin.mediator().removeModComponent(callerWin);
					callerWin.dispose();


					new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("documentgenerated")+
							" "+render.getSavedFilePath(), 
							NabirioDialog.OK_DIALOG,
							SystemMemory.imgSet.getImageIcon("ok.png"));
					try {
						Desktop.getDesktop().open(new File(render.getSavedFilePath()));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}else{
				// With no headers, only a warning is shown, and the caller window stays open.
				new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("warningattributelistempty"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
			}
		}else{
			new NabirioDialog(SystemMemory.getUserCommonLangMod().getString("warninglistempty"), NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
			callerWin.mediator().removeModComponent(callerWin);
			callerWin.dispose();
		}
		return null;
	}

	@Override
	public void done() {
		// get rethrows a doInBackground exception wrapped in ExecutionException; it is printed,
		// and the wait window is still disposed afterwards.
		try {
			get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(waitWindow != null){
			waitWindow.dispose();
		}
	}

	/**
	 * Copies headers into a list and returns true when any of six fixed field names is present.
	 * For example, headers {Name, AssistCode} give true and {Name} gives false. The single |
	 * evaluates every contains call but yields the same result as ||.
	 */
	private boolean controlCodeFields(){
		ArrayList<String> fList = new ArrayList<String>();
		for(String f : headers){
			fList.add(f);
		}
		if(fList.contains("Barcode1")| fList.contains("Barcode3") |
				fList.contains("Barcode4") | fList.contains("CustomerCF") | 
				fList.contains("CustomerCard") | fList.contains("AssistCode") ){
			return true;
		}
		return false;
	}

}
