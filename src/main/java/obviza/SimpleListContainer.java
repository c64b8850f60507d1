/*
 * Keeps elements in a singly linked chain from start in non-increasing order, so add does a sorted
 * insert and the iterator walks the chain from head to tail. remove and contains match by equals,
 * and add and remove update the inherited length that size returns.
 */
package obviza;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;

public class SimpleListContainer<T extends Comparable<T> & Cloneable & Serializable> 
	extends Container<T>
	implements Serializable {

	private static final long serialVersionUID = -1782951210920416279L;
	Nodo<T> start;
	
	private class CCiterator implements Iterator<T>{
		
		Nodo<T> curr;
		
		private CCiterator() {
			curr=start;
		}
		
		@Override
		public boolean hasNext() {
			if(curr!=null)
				return true;
			return false;
		}

		@Override
		public T next() {
			T data=curr.data;
			curr=curr.next;
			return data;
		}

		
		@Override
		public void remove() {
			throw new UnsupportedOperationException("Not Implemented Yet");
		}
		
	}
	
	public class Nodo<E extends Comparable<E> & Cloneable & Serializable>
		implements Serializable{
		private static final long serialVersionUID = 4577205842077336596L;
		E data;
		Nodo<E> next;		
	}
	
	public SimpleListContainer() {
		length=0;
		start=null;
	}

	@Override
	public boolean add(T value) {
		Nodo<T> newnodo=new Nodo<T>();
		newnodo.data=value;		
		// A value not smaller than the head goes first, so ties put the newest equal element ahead
		// of older ones.
		if(start==null || start.data.compareTo(newnodo.data)<=0) {
			newnodo.next=start;
			start=newnodo;
			length++;
			return true;
		} else {
			Nodo<T> cor=start;
			Nodo<T> prec=null;
			// Skips larger elements; adding 4 to 5,3 stops at 3 with prec on 5, giving 5,4,3. prec
			// is never null here because the head was already larger.
			while(cor!=null && cor.data.compareTo(newnodo.data)>0) {
				prec=cor;
				cor=cor.next;
			}
			newnodo.next=cor;
			prec.next=newnodo;
			length++;
			return true;					
		}	
	}

	@Override
	public boolean contains(T element) {
		for(T thiselement:this) {
			if(thiselement.equals(element)) 
				return true;
		}
		return false;
	}

	/**
	 * Orders by length reversed: returns -1 when the other container is shorter.
	 */
	public int compareTo(Container<T> altro) {
		if(altro.length < length)
			return -1;
		else if(altro.length == length)
			return 0;
		else return 1;
	}	

	@Override
	public int size() {
		return length;
	}

	@Override
	public Iterator<T> iterator() {		
		return new CCiterator();
	}

	@Override
	public boolean remove(T element) {
		Nodo<T> corr=start;
		Nodo<T> prec=null;
		while(corr!=null && !corr.data.equals(element)) {
			prec=corr;
			corr=corr.next;
		}
		if(corr!=null) {
			if(corr==start) {
				start=corr.next;
				length--;
				return true;				
			}else {
				prec.next=corr.next;
				length--;
				return true;
			}
		}
		return false;
	}

	@Override
	public void sort(Comparator<T> comparator) {

		
	}
	
}
