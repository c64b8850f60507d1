/*
 * Keeps, for each logged-in User, the list of WindowUser frames that user has open, in one static
 * TreeMap that every method reads or changes. Methods that take no User act on
 * SystemMemory.actualUser(), so resumeAll, which sets that user, decides which list later calls
 * touch. WindowUser constructors call add and window-close handlers call remove, so the lists
 * follow frames as they open and close.
 */
package run;

import central.User;

import evbenor.ModWindow;

import java.awt.Component;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.TreeMap;

import obviza.SimpleListContainer;

import security.ExitWorker;

import supportclasses.NabirioDialog;

public class UserWindowsList {

	

	/**
	 * With no comparator, keys are ordered and matched by User's natural ordering; a user with no
	 * entry gets null from get.
	 */
	private static TreeMap <User ,SimpleListContainer<WindowUser>> openedUsersWindowsLists = new TreeMap <User ,SimpleListContainer<WindowUser>>();
	
	public synchronized static void removeUser(User user) {
		openedUsersWindowsLists.remove(user);
	}
	
	/**
	 * Files the window under the current user, not under any owner of the window; the user's first
	 * window creates the list, and a window already contained is not added again.
	 */
	public synchronized static void add(WindowUser window) {
		if (openedUsersWindowsLists.containsKey(SystemMemory.actualUser())) {
			SimpleListContainer<WindowUser> windowList = openedUsersWindowsLists.get(SystemMemory.actualUser());
			if (!windowList.contains(window))
				windowList.add(window);
			openedUsersWindowsLists.put(SystemMemory.actualUser(), windowList);
		}
		else {
			SimpleListContainer<WindowUser> windowList =  new SimpleListContainer<WindowUser>();
			windowList.add(window);
			openedUsersWindowsLists.put(SystemMemory.actualUser(), windowList);
		}
		
	}

	public synchronized static SimpleListContainer<WindowUser> userWindowList(User user) {
		
		return openedUsersWindowsLists.get(user);
	}

	/**
	 * Rebuilds only when the current user has at most one window: it is recreated by reflection
	 * through its public String constructor, passing the old frame's getName(), then the old frame
	 * is disposed and unregistered and the new one registered and shown; with two or more windows
	 * a warning dialog is shown instead.
	 */
	public static void destroyAndRebuilt() throws IllegalArgumentException, SecurityException, NoSuchFieldException, InstantiationException, IllegalAccessException {
		SimpleListContainer<WindowUser> windowList = openedUsersWindowsLists.get(SystemMemory.actualUser());
		if (windowList.size() <= 1) {
			for (WindowUser jframe : windowList) {
				WindowUser newframe = null;
				try {
					newframe = jframe.getClass().getConstructor(String.class).newInstance(jframe.getName());
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
					jframe.dispose();
					remove(jframe);
					add(newframe); // il costruttore non l'ha aggiunta: c'era ancora quella con lo stesso nome
					newframe.setVisible(true);
				
			}
			
		}
		else
			new NabirioDialog("closeallwindowserror", "login", NabirioDialog.OK_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png"));
		
	}

	public static void repaintAll(User user) {
		SimpleListContainer<WindowUser> windowlist = openedUsersWindowsLists.get(user);
		for (Component jframe : windowlist) {
			if (jframe instanceof ModWindow) {
				((ModWindow) jframe).repaint();
			}
			jframe.repaint();
		}
		
	}

	public synchronized static void hideAll() {
		SimpleListContainer<WindowUser> windowlist = openedUsersWindowsLists.get(SystemMemory.actualUser());
		for (WindowUser jframe : windowlist) {
			jframe.setVisible(false);
		}
	}
	
	public synchronized static void minimizeAll() {
		SimpleListContainer<WindowUser> windowlist = openedUsersWindowsLists.get(SystemMemory.actualUser());
		for (WindowUser jframe : windowlist) {
			jframe.setExtendedState(Frame.ICONIFIED);
		}
	}

	public static void resumeAll(User user) {
		SystemMemory.setActualUser(user);
		SimpleListContainer<WindowUser> windowlist = openedUsersWindowsLists.get(user);
		if (windowlist != null && windowlist.size() > 0) {
			for (WindowUser jframe : windowlist) {
				jframe.setVisible(true);
			}
		}
		
		
	}

	/**
	 * Returns -1 when this is the only connected user and the exit is confirmed, once ExitWorker's
	 * background task is done; 0 when that exit is cancelled; otherwise 1, after the system
	 * window's exit operations run, the current user's windows are disposed and the user's entry
	 * is dropped.
	 */
	public synchronized static int killUser() {
		
		if (openedUsersWindowsLists.size() == 1) {
			int choice = new NabirioDialog("reallyclosesoftware", "login", NabirioDialog.OK_CANCEL_DIALOG, SystemMemory.imgSet.getImageIcon("warning2.png")).choose;
			if (choice == NabirioDialog.OK_CHOOSE) {

				ExitWorker exw = new ExitWorker();
				exw.execute();
				while(!exw.isDone()) {}
				return -1;
			}
			else
			return 0;
		}
				
		else
		SystemMemory.INSTANCE.getSystemWindow().operationsBeforeExit();
			
			for (WindowUser window : openedUsersWindowsLists.get(SystemMemory.actualUser())) {
				window.dispose();
			}
			openedUsersWindowsLists.remove(SystemMemory.actualUser());
		return 1;
	}

	public synchronized static void remove(WindowUser jframe) {
		SimpleListContainer<WindowUser> windowlist = openedUsersWindowsLists.get(SystemMemory.actualUser());
		if (windowlist != null) // il wizard chiuso dopo FinishInstallPanel.normalStart, che ne ha tolto l'utente
		windowlist.remove(jframe);	
	}

	/**
	 * Returns a copy of the key set, so callers can count or iterate users without touching the
	 * map.
	 */
	public static HashSet<User> actualconnected() {
		return new HashSet<User>(openedUsersWindowsLists.keySet());
	}
	
	public static boolean isAlreadyOpen(String windowusername) {
		SimpleListContainer<WindowUser> windowsuser = userWindowList(SystemMemory.actualUser());
		for (WindowUser window : windowsuser)
			if (window.windowName.equals(windowusername))
				return true;
		return false;
	}
	
	/**
	 * Returns the first ModWindow of the current user with that name; a same-named window that is
	 * not a ModWindow is passed over, and null comes back if nothing fits.
	 */
	public static ModWindow getModWindow(String windowname) {
		SimpleListContainer<WindowUser> windowsuser = userWindowList(SystemMemory.actualUser());
		for (WindowUser window : windowsuser)
			if (window.windowName.equals(windowname))
				if (window instanceof ModWindow)
				return (ModWindow) window;
		return null;
	}
}
