/*
 * Base for application frames: each instance registers itself with UserWindowsList under the
 * current user when built, and listens to its own window events so it can be unregistered on
 * close. Equality, ordering and hash all come from windowName, so two frames with the same name
 * count as one window in the user lists. Closing the start window ends the program only when it is
 * the last window of the only connected user.
 */
package run;

import central.ModWindowsRegistry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import security.ExitWorker;

import supportclasses.NabirioDialog;

public abstract class WindowUser extends JFrame implements Runnable, Comparable<WindowUser>, WindowListener, Serializable, Cloneable {

	private static final long serialVersionUID = 4474830322818301567L;
	
	public String windowName;
	
	public WindowUser(String windowname) {
		windowName = windowname;
		addToUserWindowsList();
		addWindowListener(this);
	}
	
	/**
	 * Walks the component tree depth first, removing each AbstractButton from its parent; a button
	 * is also a Container, so its children are still visited after it is removed.
	 */
	public void removeMinMaxClose(Component comp) {
		
		if (comp instanceof AbstractButton)
			comp.getParent().remove(comp);
		if (comp instanceof Container) {
			Component[] comps = ((Container)comp).getComponents();
			for( int x = 0, y = comps.length; x < y; x++ ) {
				
				removeMinMaxClose(comps[x]);
			}
		}
		
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof WindowUser) {
			if (windowName.equals(((WindowUser)o).windowName))
				return true;
			else
				return false;
				
		}
		else
			return false;
	}
	
	/**
	 * Consistent with equals: "a" against "b" gives -1, equal names give 0, anything else 1.
	 */
	public int compareTo(WindowUser o) {
		if (windowName.compareTo(o.windowName) < 0)
			return -1;
		else
			if (equals(o))
				return 0;
			else 
				return 1;
	}
	
	public int hashCode() {
		return windowName.hashCode()+20;
	}
	
	public void addToUserWindowsList() {
		UserWindowsList.add(this);	
	}
	
	public void removeFromUserWindowsList() {
		UserWindowsList.remove(this);	
	}

	public void windowClosing(WindowEvent e) {
		WindowUser winu = (WindowUser) e.getSource();
		if (winu.windowName.equals(ModWindowsRegistry.startWindowName)) {
		// Exiting needs both no other connected user and at most one window for this user;
		// otherwise a warning appears and the start window stays open.
		if (UserWindowsList.actualconnected().size() < 2 && UserWindowsList.userWindowList(SystemMemory.actualUser()).size() < 2 ) {
			((Window)e.getSource()).dispose();
			ExitWorker exw = new ExitWorker();
			exw.execute();
		}
		else
			new NabirioDialog("cantclosetext", "panel", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning.png"));
		}
		else
			winu.removeFromUserWindowsList();
	
		
	}
	public void run() {
		setVisible(true);
	}
	public void windowActivated(WindowEvent e) {
		
	}

	public void windowClosed(WindowEvent e) {
		WindowUser winu = (WindowUser) e.getSource();
		if (!winu.windowName.equals(ModWindowsRegistry.startWindowName))
		removeFromUserWindowsList();
	}

	public void windowDeactivated(WindowEvent e) {
		
	}

	public void windowDeiconified(WindowEvent e) {
		
	}

	public void windowIconified(WindowEvent e) {
		
	}

	public void windowOpened(WindowEvent e) {
		
	}

}
