package de.quadefen.iow;

import com.codemercs.iow.IowKit;

/** IO-Warrior 24, product id 0x1501: two ports. */
public class Iow24 extends AbstractIowDevice {

	Iow24(long pHandle) {
		super(pHandle, 2);
	}

	/** Reads the current pins, port 0 in the lowest byte. */
	public long scanPorts() {
		// This read has no leading int, so port 0 is at index 0.
		return toPorts(IowKit.readImmediate(handle), 0);
	}
}
