/*
 * Opens the IowKit driver once and wraps each board it reports in an Iow40 when its product id is
 * 0x1500, else an Iow24; the lookups pick from that list, and exit must come last, as it stops
 * every reader, closes the driver and ends the JVM.
 */
package de.quadefen.iow;

import com.codemercs.iow.IowKit;
import java.util.*;
import java.util.function.Predicate;

/** Finds the plugged IO-Warrior boards; one instance a program. */
public class IowFactory {

	private static IowFactory instance;
	private final long handle;
	private final List<AbstractIowDevice> devices = new ArrayList<>();

	private IowFactory() {
		handle = IowKit.openDevice();
		// Device numbers run from 1 up to the count, in driver order.
		for (long i = 1; i <= IowKit.getNumDevs(); i++) {
			long device = IowKit.getDeviceHandle(i);
			devices.add(IowKit.getProductId(device) == 0x1500 ? new Iow40(device) : new Iow24(device));
		}
	}

	public static synchronized IowFactory getInstance() {
		if (instance == null) {
			instance = new IowFactory();
		}
		return instance;
	}

	public int getNumDevices() {
		return devices.size();
	}

	public AbstractIowDevice getIowDevice() {
		return find(device -> true, "IOW device");
	}

	public Iow40 getIow40Device(String pSerial) {
		return (Iow40) find(device -> device instanceof Iow40 && device.serial.equals(pSerial), "IOW40 " + pSerial);
	}

	public Iow24 getIow24Device() {
		return (Iow24) find(device -> device instanceof Iow24, "IOW24");
	}

	private AbstractIowDevice find(Predicate<AbstractIowDevice> pWhich, String pName) {
		// The first match in that order wins; none throws NoSuchElementException with pName as its
		// message.
		return devices.stream().filter(pWhich).findFirst().orElseThrow(() -> new NoSuchElementException(pName));
	}

	/** Stops reading, closes the boards and ends the program. */
	public void exit(int pStatus) {
		for (AbstractIowDevice device : devices) {
			device.autonomous(false);
		}
		IowKit.closeDevice(handle);
		System.exit(pStatus);
	}
}
