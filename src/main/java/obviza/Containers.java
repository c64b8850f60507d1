/*
 * Contract for iterable, serializable collections of comparable elements, with lookup and removal
 * by equality and a bulk erase.
 */
package obviza;

import java.io.Serializable;
import java.util.Comparator;

public interface Containers<T extends Cloneable & Serializable & Comparable<? extends T> > 
		extends Iterable<T>,Serializable
	{
	int size();
	boolean add(T element);
	boolean remove(T element);
	int removeAll(T element);
	void sort(Comparator<T> comparator);
	boolean contains(T element);
	T get(T element);
	int erase();	
	}
