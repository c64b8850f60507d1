package evbenor;

import java.awt.Component;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import run.SystemMemory;

/**
 * Cursore di attesa: mostra la clessidra sul glass pane della finestra
 * e blocca i click del mouse finche' non viene chiamato stopWaitCursor.
 * Si puo' chiamare da qualunque thread: il lavoro viene fatto sull'EDT.
 */
public class CursorToolkit implements Cursors {
	// listener vuoto: con il glass pane visibile assorbe i click del mouse
	private static final MouseAdapter mouseAdapter = new MouseAdapter() {};

	private CursorToolkit(){
	}

	/* senza componente: finestra principale del programma */
	public static void startWaitCursor(){
		setWaitCursor(null,true);
	}

	public static void stopWaitCursor(){
		setWaitCursor(null,false);
	}

	public static void startWaitCursor(JComponent component){
		if (component!=null)
			setWaitCursor(component,true);
	}

	public static void stopWaitCursor(JComponent component){
		if (component!=null)
			setWaitCursor(component,false);
	}

	private static void setWaitCursor(final JComponent component,final boolean wait){
		if (!SwingUtilities.isEventDispatchThread()){
			SwingUtilities.invokeLater(() -> setWaitCursor(component,wait));
			return;
		}
		JComponent target = component;
		if (target==null){
			ModWindow win = SystemMemory.INSTANCE.getSystemWindow();
			// nessuna finestra principale aperta: niente da fare
			if (win==null)
				return;
			target = win.getRootPane();
		}
		JRootPane root = SwingUtilities.getRootPane(target);
		if (root==null){
			// componente non ancora in una finestra: cursore solo sul componente
			target.setCursor(wait ? WAIT_CURSOR : DEFAULT_CURSOR);
			return;
		}
		Component glass = root.getGlassPane();
		// tolgo sempre il listener, per non registrarlo due volte
		glass.removeMouseListener(mouseAdapter);
		if (wait){
			glass.setCursor(WAIT_CURSOR);
			glass.addMouseListener(mouseAdapter);
			glass.setVisible(true);
		}else{
			glass.setCursor(DEFAULT_CURSOR);
			glass.setVisible(false);
		}
	}
}
