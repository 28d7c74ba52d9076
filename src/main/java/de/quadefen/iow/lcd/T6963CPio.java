package de.quadefen.iow.lcd;

import de.quadefen.iow.Iow40;

/**
 * T6963C text LCD, 128x128 dots, 16 rows, on an IOW40. Wiring: port 0 = D0-D7; port 1 bit 0 /WR,
 * bit 1 /RD, bit 2 /CE, bit 3 C/D (1 command, 0 data), bit 4 /RESET, bit 5 FS (0 = 8x8 font);
 * all other pins high.
 */
public class T6963CPio {

	private static final int ROWS = 16;
	private static final int WR = 0x01, CE = 0x04, CD = 0x08, FS = 0x20;

	private final Iow40 dev;
	private final int columns;
	/** Port 1 between two bytes */
	private final int control;

	/** @param pFont8x8 true: 8x8 font, 16 columns; false: 21 columns */
	public T6963CPio(Iow40 pDev, int pMode, boolean pFont8x8) {
		dev = pDev;
		columns = pFont8x8 ? 16 : 21;
		// FS low selects the 8x8 font; all other control bits stay high between bytes.
		control = pFont8x8 ? 0xFF & ~FS : 0xFF;
		// The text area starts at address 0 with a row width of columns, which the address in
		// gotoxy relies on.
		command(0x40, 0);
		command(0x41, columns);
		command(0x80);
		command(pMode);
	}

	public void gotoxy(int pX, int pY) {
		// With 21 columns, (3, 2) gives 2 * 21 + 3 = 45.
		command(0x24, pY * columns + pX);
	}

	public void home() {
		gotoxy(0, 0);
	}

	/** Sets every text cell to code 0. */
	public void cls() {
		home();
		for (int i = 0; i < ROWS * columns; i++) {
			writeCharInc(0);
		}
		home();
	}

	/** Writes a ROM code at the address, which stays. */
	public void writeChar(int pCode) {
		data(pCode);
		command(0xC4);
	}

	/** Writes a ROM code at the address, which moves on. */
	public void writeCharInc(int pCode) {
		data(pCode);
		command(0xC0);
	}

	public void writeStringInc(String pText) {
		for (char c : pText.toCharArray()) {
			// ROM codes are the character minus 0x20: 'A' (0x41) gives 0x21; write keeps only the
			// low byte of lower characters.
			writeCharInc(c - 0x20);
		}
	}

	public void writeStringLine(int pLine, String pText) {
		gotoxy(0, pLine);
		writeStringInc(pText);
	}

	/** Sends the data, low byte first, then the command. */
	private void command(int pCommand, int pData) {
		data(pData);
		// Only the low byte of the shifted value is sent.
		data(pData >> 8);
		command(pCommand);
	}

	private void data(int pByte) {
		write(pByte, control & ~CD);
	}

	private void command(int pCommand) {
		write(pCommand, control);
	}

	private void write(int pByte, int pControl) {
		// Ports 2 and 3 stay 0xFF; port 0 carries the byte.
		long ports = 0xFFFF0000L | pByte & 0xFF;
		// The byte and C/D are set while /WR and /CE go low, then those two rise again; the two
		// writes must keep this order.
		dev.writeIOPorts(ports | (pControl & ~(WR | CE)) << 8);
		dev.writeIOPorts(ports | pControl << 8);
	}
}
