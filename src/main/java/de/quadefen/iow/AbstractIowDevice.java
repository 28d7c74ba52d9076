package de.quadefen.iow;

import com.codemercs.iow.IowKit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An IO-Warrior board: writes its ports, a byte a port, port 0 in the lowest byte. */
public abstract class AbstractIowDevice {

	protected final long handle;
	final String serial;
	private final int ports;
	private long value;
	private final List<IowChangeListener> listeners = new CopyOnWriteArrayList<>();
	private volatile Thread reader;

	protected AbstractIowDevice(long pHandle, int pPorts) {
		handle = pHandle;
		serial = IowKit.getSerialNumber(pHandle);
		ports = pPorts;
		// Every pin starts high: 2 ports give (1 << 16) - 1 = 0xFFFF. Ports must stay below 8,
		// since Java takes a shift by 64 as a shift by 0.
		value = (1L << 8 * pPorts) - 1;
	}

	/** Writes the last written ports again. */
	public void writeIOPorts() {
		writeIOPorts(value);
	}

	public void writeIOPorts(long pValue) {
		// Bits above the ports are dropped: with 2 ports, 0x12345 keeps 0x2345.
		value = pValue & (1L << 8 * ports) - 1;
		// Index 0 stays 0 ahead of the ports, so the report is one int longer than the ports.
		int[] report = new int[ports + 1];
		for (int i = 0; i < ports; i++) {
			report[i + 1] = (int) (value >> 8 * i) & 0xFF;
		}
		IowKit.write(handle, 0, report);
	}

	public void addIowChangeListener(IowChangeListener pListener) {
		listeners.add(pListener);
	}

	/** Starts or stops the thread that hands the ports read to the listeners. */
	public synchronized void autonomous(boolean pOn) {
		if (pOn && reader == null) {
			reader = new Thread(this::readPorts);
			reader.setDaemon(true);
			reader.start();
		} else if (!pOn) {
			reader = null;
		}
	}

	private void readPorts() {
		// Ends once autonomous(false) or a newer reader replaces this thread, but only after the
		// read in progress returns.
		while (reader == Thread.currentThread()) {
			int[] report = IowKit.read(handle, 0, ports + 1);
			// An empty report means the read failed and is not passed on.
			if (report.length > 0) {
				long io = toPorts(report, 1);
				for (IowChangeListener listener : listeners) {
					listener.iowChanged(io);
				}
			}
		}
	}

	/** @param pFrom the index of port 0 */
	protected static long toPorts(int[] pPorts, int pFrom) {
		long io = 0;
		for (int i = pFrom; i < pPorts.length; i++) {
			// With pFrom 1, {0, 0x34, 0x12} gives 0x1234.
			io |= (long) pPorts[i] << 8 * (i - pFrom);
		}
		return io;
	}

	public String toString() {
		return getClass().getSimpleName() + " " + serial + " " + Long.toHexString(value);
	}
}
