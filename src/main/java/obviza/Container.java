/*
 * Abstract base for list-style containers. get, removeAll and stampa are built on the iterator,
 * contains and remove that a subclass supplies. length is the element count, and subclasses must
 * keep it current.
 */
package obviza;

import java.io.Serializable;
import java.util.Iterator;

public abstract class Container<T extends Comparable<? extends T> & Cloneable & Serializable> 
		implements Containers<T>{

	private static final long serialVersionUID = 1736654438383098684L;
	int length;
	
	@Override
	public boolean add(T element) {
		if(this.add(element))
			return true;
		return false;
	}

	@Override
	public int erase() {
		int erased=0;
		for(T element:this) {
			this.remove(element);
			erased++;
		}
		return erased;
	}

	@Override
	public T get(T element) {
		if(this.contains(element)){
			for(T thiselement:this) {
				if(thiselement.equals(element))
					return thiselement;
			}
		}
		return null;
	}

	public int length() {
		return length;
	}

	@Override
	public boolean remove(T element) {
		if(this.remove(element))
			return true;
		return false;
	}
	
	@Override
	public int removeAll(T element) {
		int erased=0;
		while(this.remove(element))
			erased++;
		return erased;
	}
	
	public void stampa() {
		int i=0;
		for(T element:this) {
			System.out.println("Element:" + i + "\n" + element);
			i++;
		}
	}
}
