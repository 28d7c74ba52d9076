/*
 * Runs each program in its own JVM on target/classes with the given settings and checks its output
 * and exit status; rules instead drives the library inside this JVM.
 */
package de.quadefen.test;

import static org.junit.Assert.*;

import de.quadefen.iow.*;
import java.io.*;
import java.util.*;
import org.junit.Test;

/** Starts each program as the README does, then checks the rules of the library. */
public class ProgramsTest {

	/**
	 * Product id and serial of each board, in hex and comma separated: an IOW40 and an IOW24.
	 */
	private static final String BOARDS = "-Diowkit.devices=1500:0000038A,1501:00001234";

	private static Process start(String pProgram, String pSettings) throws IOException {
		String command = "java --limit-modules java.se -cp target/classes " + pSettings + " de.quadefen.test." + pProgram;
		// Splitting on runs of spaces lets pSettings be empty or hold several -D options.
		return new ProcessBuilder(command.split(" +")).redirectErrorStream(true).start();
	}

	private static String run(int pStatus, String pProgram, String pSettings) throws Exception {
		Process process = start(pProgram, pSettings);
		String output = new String(process.getInputStream().readAllBytes());
		// The output becomes the failure message, so a wrong status shows what the program
		// printed.
		assertEquals(output, pStatus, process.waitFor());
		return output;
	}

	@Test(timeout = 30000)
	public void test() throws Exception {
		Process process = start("Test", "");
		assertNotNull(new Scanner(process.getInputStream()).findWithinHorizon("Value from queue: 0\nValue from queue: 1\n", 0));
		process.destroy();
	}

	@Test
	public void testJni() throws Exception {
		String output = run(0, "TestJni", BOARDS);
		assertTrue(output, output.contains("devices: 2\n") && output.contains("ID is    : 5376\n") && output.contains("Serial is        : 0000038A\n"));
	}

	@Test(timeout = 60000)
	public void simpleIoTest() throws Exception {
		Process process = start("SimpleIoTest", BOARDS);
		Scanner out = new Scanner(process.getInputStream());
		out.nextLine();
		out.nextLine();
		new PrintStream(process.getOutputStream(), true).println("7f");
		assertEquals("iowChanged:3f", out.nextLine());
		assertEquals(0, process.waitFor());
	}

	@Test
	public void tlxTest() throws Exception {
		// Port 1 and port 0 of the writes with /WR low: d2 data, da command
		String sent = "", line = " d210 d200 da24";
		// The expected line starts with gotoxy to row 1 of 16 columns: address 16 sent as 10 then
		// 00, then command 24.
		for (String write : run(0, "TlxTest", BOARDS + " -Diowkit.trace=true").split("\n")) {
			// Keeps IOW40 writes whose port 1 has bit 0, /WR, low (even last digit), and takes
			// port 1 then port 0.
			if (write.matches("0000038A ffff.[02468ace]..")) {
				sent += " " + write.substring(13);
			}
		}
		for (char c : "2. Zeile".toCharArray()) {
			// Each character goes out as data c - 0x20, then command c0; '2' gives d212 dac0.
			line += String.format(" d2%02x dac0", c - 0x20);
		}
		assertTrue(sent, sent.contains(line));
	}

	@Test
	public void visible() throws Exception {
		run(0, "Visible", BOARDS);
		// With no boards set, the run must end with status 1 and report NoSuchElementException.
		assertTrue(run(1, "Visible", "").contains("NoSuchElementException"));
	}

	@Test
	public void rules() {
		// The factory is a singleton, so these settings must be in place before its first
		// getInstance in this JVM.
		System.setProperty("iowkit.devices", "1500:0000038A,1501:00001234");
		System.setIn(new ByteArrayInputStream("3c3c\n".getBytes()));
		IowFactory devs = IowFactory.getInstance();
		Iow24 dev = devs.getIow24Device();
		dev.writeIOPorts(0x0FF0);
		// Pins read as latch AND outside levels: 0x0FF0 & 0x3C3C gives 0x0C30.
		assertEquals(0x0C30, dev.scanPorts());
		assertThrows(NoSuchElementException.class, () -> devs.getIow40Device("00000000"));
	}
}
