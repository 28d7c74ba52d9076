package de.quadefen.test;

import de.quadefen.iow.Iow24;
import de.quadefen.iow.IowFactory;

/**
 * Simple program to test the accessibility
 * of the IOW24 interface.
 */
public class Visible {

	public static void main(String[] args) {
		// Query the IowFactory for a device manager
		IowFactory devs = IowFactory.getInstance();
		// The device count is not checked here before a device is asked for.
		Iow24 dev = devs.getIow24Device();
		dev.scanPorts();
		devs.exit(0);
	}
}
