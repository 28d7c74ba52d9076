/*
 * Prints what the IowKit JNI calls report: the library version, the handle from openDevice and the
 * device count. For the device at index 1 it prints the product ID, the revision in hex, the
 * serial number and the thread handle, then closes that handle.
 */
package de.quadefen.test;

import com.codemercs.iow.IowKit;

/**
 * An easy test for IOW JNI functions.
 */
public class TestJni {

	/**
	 * Constructor
	 */
	public TestJni() {
	}

	public static void main(String[] args) {
		System.out.println("Dll version is   : " + IowKit.version());

		long firstHandle = IowKit.openDevice();
		System.out.println("First handle is  : " + firstHandle);

		long numDevs = IowKit.getNumDevs();
		System.out.println("Number of devices: " + numDevs);

		long handle = IowKit.getDeviceHandle(1);
		System.out.println("Device handle is : " + handle);
		System.out.println("Product ID is    : " + IowKit.getProductId(handle));
		System.out.println("Revision is      : " + Long.toHexString(IowKit.getRevision(handle)));
		System.out.println("Serial is        : " + IowKit.getSerialNumber(handle));
		System.out.println("Thread handle is : " + IowKit.getThreadHandle(handle));

		IowKit.closeDevice(handle);
	}
}
