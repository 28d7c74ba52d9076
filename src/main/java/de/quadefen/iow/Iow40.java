package de.quadefen.iow;

/** IO-Warrior 40, product id 0x1500: four ports. */
public class Iow40 extends AbstractIowDevice {

	Iow40(long pHandle) {
		// Four ports: reports of five ints, values kept to 32 bits.
		super(pHandle, 4);
	}
}
