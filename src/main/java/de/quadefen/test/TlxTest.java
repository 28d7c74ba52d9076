/*
 * Exercises a T6963C-style LCD through T6963CPio on an Iow40 chosen by a fixed identifier string.
 * It places single characters at set positions, writes text, dumps character codes twice and
 * writes labelled lines, pausing between steps. Any exception prints its trace and calls exit(-1);
 * otherwise exit(0) runs at the end.
 */
package de.quadefen.test;

import de.quadefen.iow.Iow40;
import de.quadefen.iow.IowFactory;
import de.quadefen.iow.lcd.T6963CPio;

public class TlxTest {

	// The IOW device manager
	private static IowFactory devs;
	private static Iow40 dev;

	public static void main(String[] pArgs) {

		devs = IowFactory.getInstance();
		// If no device is found, exit(-1) is called before any LCD access.
		if (0 == devs.getNumDevices()) {
			System.out.println("Cannot find any connected IOW device(s)!");
			devs.exit(-1);
		}

		dev = devs.getIow40Device("0000038A");
		
		T6963CPio lcd = new T6963CPio(dev, 0x94, true);
	
		try {
			lcd.cls();
	
			// Mauszeiger
			lcd.gotoxy(1, 7);
			lcd.writeChar(0x1f);
	
			Thread.sleep(500);
	
			// Linie hoch/tief
			lcd.gotoxy(8, 4);
			lcd.writeChar(0x20);
	
			Thread.sleep(500);
	
			lcd.gotoxy(0, 0);
			lcd.writeChar('"');
			lcd.gotoxy(15, 0);
			lcd.writeChar('#');
	
			Thread.sleep(500);
	
			lcd.gotoxy(15, 15);
			lcd.writeChar('"');

			lcd.gotoxy(1, 1);
			lcd.writeStringInc("Das ist ein Test");
			
			Thread.sleep(3000);
			
			// Print all characters from the character rom
			lcd.home();
			// Two passes over codes 0 to 127 write 256 characters in a row, starting from home.
			for (int i = 0; i < 128; i++) {
				lcd.writeCharInc(i);
			}
			for (int i = 0; i < 128; i++) {
				lcd.writeCharInc(i);
			}
			
			Thread.sleep(3000);
			
			// Print strings with auto-line feed
			lcd.cls();
			lcd.home();
			lcd.writeStringInc("Das ist ein Test");
			lcd.writeStringLine(1, "2. Zeile");
			lcd.writeStringLine(2, "3. Zeile");
			lcd.writeStringLine(3, "4. Zeile");
			lcd.writeStringLine(4, "5. Zeile");
			lcd.writeStringLine(6, "----------------");
			lcd.writeStringLine(7, "*** End ***");
			lcd.writeStringLine(8, "[F1][F2][F3][F4]");
	
			Thread.sleep(3000);
			
			lcd.cls();
			String str = "Das ist das Haus vom Nikolaus. und Nebenan wohnt der Weihnachtsmann. Und wer das liest ist doof. Noch weitere Fragen? Ich hoffe doch nicht!";
				
			Thread.sleep(1000);
			lcd.cls();
			lcd.home();
		}
		catch(Exception ex) {
			ex.printStackTrace();
			devs.exit(-1);
		}
		devs.exit(0);
	}
}
