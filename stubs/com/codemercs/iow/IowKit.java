/*
 * Stand-in for the IowKit JNI driver and the IO-Warrior boards, which can't be had here; the
 * README tells its settings. Pins read latch & outside, the hex lines on standard input.
 */
package com.codemercs.iow;

import java.io.*;
import java.util.*;

public class IowKit {

	private record Board(long productId, String serial, int[] latch) {
	}

	private static final BufferedReader IN = new BufferedReader(new InputStreamReader(System.in));
	private static volatile List<Board> boards = List.of();
	private static volatile long outside = -1L;

	public static String version() {
		// A fixed text in this stub; the real driver reports its own version.
		return "IowKit stand-in";
	}

	public static long openDevice() {
		List<Board> plugged = new ArrayList<>();
		for (String device : System.getProperty("iowkit.devices", "").split(",")) {
			if (!device.isBlank()) {
				String[] id = device.trim().split(":");
				long productId = Long.parseLong(id[0], 16);
				int[] latch = new int[productId == 0x1500 ? 4 : 2];
				Arrays.fill(latch, 0xFF);
				plugged.add(new Board(productId, id[1], latch));
			}
		}
		boards = plugged;
		return getDeviceHandle(1);
	}

	public static long getNumDevs() {
		return boards.size();
	}

	public static long getDeviceHandle(long pNumDevice) {
		return board(pNumDevice) == null ? 0 : pNumDevice;
	}

	public static long getProductId(long pHandle) {
		return board(pHandle) == null ? 0 : board(pHandle).productId;
	}

	public static long getRevision(long pHandle) {
		return board(pHandle) == null ? 0 : 0x1010;
	}

	public static String getSerialNumber(long pHandle) {
		return board(pHandle) == null ? "" : board(pHandle).serial;
	}

	public static long getThreadHandle(long pHandle) {
		return 0;
	}

	public static void closeDevice(long pHandle) {
		boards = List.of();
	}

	/** Latches the ports of a report {0, port 0, port 1, ...}. */
	public static long write(long pHandle, long pPipe, int[] pReport) {
		Board board = board(pHandle);
		if (board == null) {
			return 0;
		}
		long ports = 0;
		for (int i = 0; i < board.latch.length; i++) {
			board.latch[i] = pReport[i + 1];
			ports |= (long) pReport[i + 1] << 8 * i;
		}
		if (Boolean.getBoolean("iowkit.trace")) {
			System.err.printf("%s %08x%n", board.serial, ports);
		}
		return pReport.length;
	}

	/** Waits for the next line of pin levels; returns {0, port 0, port 1, ...}. */
	public static int[] read(long pHandle, long pPipe, long pLength) {
		Board board = board(pHandle);
		if (board == null) {
			return new int[0];
		}
		try {
			String line = IN.readLine();
			// No more input: the pins don't change any more
			while (line == null) {
				Thread.sleep(Long.MAX_VALUE);
			}
			outside = Long.parseLong(line.trim(), 16);
		} catch (IOException | InterruptedException ex) {
			return new int[0];
		}
		return pins(board, 1);
	}

	/** Returns the pins at once, an int a port, after the lines of pin levels typed so far. */
	public static int[] readImmediate(long pHandle) {
		Board board = board(pHandle);
		if (board == null) {
			return new int[0];
		}
		try {
			while (IN.ready()) {
				outside = Long.parseLong(IN.readLine().trim(), 16);
			}
		} catch (IOException ex) {
			// The pins stay as they were
		}
		return pins(board, 0);
	}

	/** @param pFrom the index of port 0 */
	private static int[] pins(Board pBoard, int pFrom) {
		int[] ports = new int[pBoard.latch.length + pFrom];
		for (int i = 0; i < pBoard.latch.length; i++) {
			ports[i + pFrom] = pBoard.latch[i] & (int) (outside >> 8 * i) & 0xFF;
		}
		return ports;
	}

	private static Board board(long pHandle) {
		List<Board> plugged = boards;
		return pHandle >= 1 && pHandle <= plugged.size() ? plugged.get((int) pHandle - 1) : null;
	}
}
