/*
 * Runs a producer thread and a consumer thread that share one static sun.misc.Queue. WriteThread
 * enqueues increasing Integers, starting at 0, once per second. ReadThread dequeues and prints
 * each value, then pauses 500 ms. Both loops run without end.
 */
package de.quadefen.test;

import sun.misc.Queue;

public class Test {

	static Queue q = new Queue();
	
	public Test() {
		
	}

	public void doIt() {
		WriteThread wt = new WriteThread(this, q);
		ReadThread rt = new ReadThread(this, q);
		
		wt.start();
		rt.start();
	}
	
	public static void main(String[] pArgs) {
		Test t = new Test();
		t.doIt();
	}
	
	//----------------------------------------------------------
	//
	// Write Thread
	//
	//----------------------------------------------------------
	static class WriteThread extends Thread {
		Queue q;
		int i;
		final Test owner;

		public WriteThread(Test pTest, Queue pQueue) {
			super();
			owner = pTest;
			i = 0;
			q = pQueue;
		}
		
		public void run() {
			System.out.println("Starting WriteThread ...");
			while(true) {
				// The postfix increment enqueues the current count before raising it, so the
				// values go 0, 1, 2 and onward.
				q.enqueue(new Integer(i++));
				
				try {
					Thread.sleep(1000);
				}
				catch(InterruptedException ex) {
				}
			}
		}
	}
	
	//----------------------------------------------------------
	//
	// Read Thread
	//
	//----------------------------------------------------------
	static class ReadThread extends Thread {
		Queue q;
		final Test owner;
		
		public ReadThread(Test pTest, Queue pQueue) {
			super();
			owner = pTest;
			q = pQueue;
		}

		public void run() {
			System.out.println("Starting ReadThread ...");
			while(true) {
				try {
					// Since the reader pauses 500 ms and the writer 1000 ms, the reader mostly
					// waits here for the next value. Interruptions are swallowed, so the loop
					// continues.
					Integer i = (Integer)q.dequeue();

					System.out.println("Value from queue: " + i);

					Thread.sleep(500);
				}
				catch(InterruptedException ex) {
				}
			}
		}
	}
}
