package security;

import central.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;

import obviza.SimpleListContainer;

import run.SystemMemory;

/**
 * Utility class
 */
public class SecurUtil {

	/**
	 * Create a user list file for the application
	 */
	public static void createUM(User admin) throws Exception {
		// This overwrites any existing UM.lib with a list holding only admin. It writes the file
		// directly rather than going through writeUM's temporary file.
		File um = new File(SystemMemory.installPath + "UM.lib");
		SimpleListContainer<User> userlist = new SimpleListContainer<User>();
		userlist.add(admin);
		ObjectOutputStream uos = new ObjectOutputStream(new FileOutputStream(um));
		uos.writeObject(userlist);
		uos.flush();
		uos.close();
	}

	/**
	 * Check if the password is ok
	 * 
	 * @param username the user to control
	 * @param password the password given
	 * @return true -> ok
	 */
	public static boolean passwordControl(String username, String password) {

		// If UM.lib is missing or unreadable, readUM returns an empty list, so every login check
		// then fails.
		SimpleListContainer<User> userlist = readUM();

		Iterator<User> iterator = userlist.iterator();
		while (iterator.hasNext()) {
			User user = iterator.next();
			if (user.getUserName().equals(username) && user.getPassword().equals(password))
				return true;
		}

		return false;

	}
	
	/**
	 * Add a user to the list
	 * 
	 * @param user the new user to add
	 * @return false if the user is already present or the list is not written
	 */
	public static boolean addUser(User user) {
		
		// Whether a user counts as already present depends on the container's contains and User's
		// equality.
		SimpleListContainer<User> userlist = readUM();

		/*
		 * If the user given isn't present into the container
		 */
		if (!userlist.contains(user)) {	
			//add e re-write the file
			userlist.add(user);
			return writeUM(userlist);
		}	
		return false;
	}

	/**
	 * Read the container with the users list
	 * 
	 * @return the list, empty if the file is missing or unreadable
	 */
	@SuppressWarnings("unchecked")
	public static SimpleListContainer<User> readUM() {
		File um = new File(SystemMemory.installPath + "UM.lib");

		ObjectInputStream dis;
		try {
			dis = new ObjectInputStream(new FileInputStream(um));
			SimpleListContainer<User> userlist = (SimpleListContainer<User>) dis.readObject();
			dis.close();
			return userlist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure yields a fresh empty list. A later addUser or removeUser then writes a file
		// holding only the entries added since.
		return new SimpleListContainer<User>();
	}

	/**
	 * Removes the user given to the list
	 * 
	 * @param user the user to remove
	 */
	public static void removeUser(User user) {
		
		SimpleListContainer<User> userlist = readUM();
		userlist.remove(user);
		writeUM(userlist);
	
	}

	/**
	 * Replaces the stored user with a copy of the given one and saves the list
	 * 
	 * @param user the user to modify
	 * @return false if the list is not written
	 */
	protected static boolean modifyUser(User user) {

		User newuser = user.clone();
		SimpleListContainer<User> userlist = readUM();	
		// If no stored entry matches, nothing is removed and the clone is still added.
		userlist.remove(user);
		userlist.add(newuser);
		return writeUM(userlist);
		
	}

	/**
	 * Writes the user list to file
	 * 
	 * @param userlist the list of users
	 * @return false if the file is not written (the previous one stays)
	 */
	public static boolean writeUM(SimpleListContainer<User> userlist) {

		File um = new File(SystemMemory.installPath + "UM.lib");
		File newum = new File(SystemMemory.installPath + "UM.lib.new"); // sostituisce UM.lib solo se scritto per intero

		try {
			ObjectOutputStream dos = new ObjectOutputStream(new FileOutputStream(newum));
			dos.writeObject(userlist);
			dos.flush();
			dos.close();
			// The rename runs only after the whole list is written and closed. If an exception
			// occurs earlier, UM.lib is untouched, and a partial UM.lib.new may remain.
			Files.move(newum.toPath(), um.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Control if the user given is present into the list
	 * 
	 * @param username the username to control
	 * @param password the user password
	 * @return the user found, or null
	 * @throws Exception Generic exception
	 */
	public static User userControl(String username, String password) throws Exception {

		SimpleListContainer<User> userlist = readUM();

		Iterator<User> iterator = userlist.iterator();
		while (iterator.hasNext()) {
			User user = iterator.next();
			// The first entry matching both name and password wins. It comes from a newly
			// deserialized list, so it is not shared with earlier reads.
			if (user.getUserName().equals(username) && user.getPassword().equals(password)) {
				return user;
			}
		}
		return null;

	}

	/**
	 * Unlike the other methods this is not static. The result holds only User.getAdmin() and does
	 * not depend on UM.lib.
	 */
	public SimpleListContainer<User> getAdminList() {
		SimpleListContainer<User> container = new SimpleListContainer<User>();
		container.add(User.getAdmin());
		return container;
	}

}
