/*
 * Drives an IOW device from the factory. It toggles the device's I/O ports between two values with
 * 200 ms pauses, switches it to autonomous mode and registers itself as a change listener. It then
 * waits 20 seconds, during which iowChanged prints each reported value in hex. The no-argument
 * constructor checks the device count first; the other constructor uses the given factory and
 * skips that check.
 */
package de.quadefen.test;

import de.quadefen.iow.AbstractIowDevice;
import de.quadefen.iow.IowChangeListener;
import de.quadefen.iow.IowFactory;

/**
 * Just a very simple test class.
 */
public class SimpleIoTest
	implements IowChangeListener {

	private IowFactory devs;
	private AbstractIowDevice dev40 = null;

	/**
	 * Constructor
	 */
	public SimpleIoTest() {
		devs = IowFactory.getInstance();
		if (devs.getNumDevices() == 0) {
			System.out.println("Cannot find any plugged IOW device!");
			devs.exit(-1);
		}
	}

	public SimpleIoTest(IowFactory pDevs) {
		devs = pDevs;
	}

	/**
	 * To test this class
	 * @param args
	 */
	public static void main(String[] args) {
		SimpleIoTest iot = new SimpleIoTest();
		iot.doit();
		iot.devs.exit(0);
	}

	public void run() {
		doit();
	}

	private void doit() {
		int pause = 200;

		try {
			dev40 = devs.getIowDevice();

			// Setting up Iow40
			dev40.writeIOPorts();
			Thread.sleep(pause);
			// The device is written five times with this value and with 0L, alternating, with a
			// pause after each write, before a final 0xBF.
			dev40.writeIOPorts(0xFF0000FF);
			Thread.sleep(pause);
			dev40.writeIOPorts(0L);
			Thread.sleep(pause);
			dev40.writeIOPorts(0xFF0000FF);
			Thread.sleep(pause);
			dev40.writeIOPorts(0L);
			Thread.sleep(pause);
			dev40.writeIOPorts(0xFF0000FF);
			Thread.sleep(pause);
			dev40.writeIOPorts(0L);
			Thread.sleep(pause);
			dev40.writeIOPorts(0xFF0000FF);
			Thread.sleep(pause);
			dev40.writeIOPorts(0L);
			Thread.sleep(pause);
			dev40.writeIOPorts(0xFF0000FF);
			Thread.sleep(pause);
			dev40.writeIOPorts(0xBF);

			dev40.autonomous(true);

			System.out.println(dev40);

			dev40.addIowChangeListener(this);

			System.out.println(dev40);

			// The sleep keeps doit from reaching exit so that change reports can arrive through
			// iowChanged. main calls exit again if doit returns.
			Thread.sleep(20000);
			devs.exit(0);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void iowChanged(long pIo) {
		// Example: a reported value of 255 prints as "iowChanged:ff".
		System.out.println("iowChanged:" + Long.toHexString(pIo));
	}
}
