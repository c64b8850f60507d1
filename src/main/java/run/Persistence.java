/*
 * Holds objects in a set while run blocks the calling thread on this object's monitor until
 * notified or interrupted, swallowing the interrupt.
 */
package run;

import java.util.HashSet;
import java.util.Set;

public class Persistence implements Runnable {
	private Set<Object> objects=new HashSet<>();
	@Override
	public synchronized void run() {
		try {
			wait();
		} catch (InterruptedException e) {}
	
	}
	public void persist(Object o) {
		objects.add(o);
	}
	public void unpersist(Object o) {
		objects.remove(o);
	}
}
