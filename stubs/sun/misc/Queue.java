/*
 * Stand-in for the JDK 8 class sun.misc.Queue, which later JDKs dropped: first in, first out.
 */
package sun.misc;

import java.util.concurrent.LinkedBlockingQueue;

public class Queue {

	private final LinkedBlockingQueue<Object> elements = new LinkedBlockingQueue<>();

	public void enqueue(Object pObject) {
		elements.add(pObject);
	}

	/** Waits until an element is there and takes it. */
	public Object dequeue() throws InterruptedException {
		return elements.take();
	}
}
