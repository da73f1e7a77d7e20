/*
 * Checks the type name Info3 builds from a variable's typeNumber and signed field, and that an
 * unknown type is flagged.
 */
package com.ralvarel.tools.deffileconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class Info3Test {

	static Info3 type(int type, int signe) {
		DefVariable variable = Info2Test.variable(type);
		variable.signed = signe;
		return new Info3(variable);
	}

	@Test
	void nomsEtSuffixes() {
		// Checked with signed set to 2. The _W and _B suffixes depend only on the type number.
		String[] attendus = { "1:BITS", "7:F32", "8:F32_W", "9:STRING", "4:U16_B", "6:U32_W", "12:U32_B",
				"14:U64_B", "15:U64_W", "20:BITS_B", "21:BITS_W" };
		for (String attendu : attendus) {
			int type = Integer.parseInt(attendu.substring(0, attendu.indexOf(':')));
			assertEquals(attendu, type + ":" + type(type, 2));
		}
	}

	@Test
	void signeOuNonSigne() {
		// signed 2 gives the U prefix, while 0 and 1 both give I.
		assertEquals("U8", type(2, 2).toString());
		assertEquals("I8", type(2, 0).toString());
		assertEquals("I16", type(3, 1).toString());
		assertEquals("U32", type(5, 2).toString());
		assertEquals("I64", type(13, 1).toString());
		assertEquals("I32_W", type(6, 1).toString());
	}

	@Test
	void typeInconnu() {
		// Type 10 is unknown: the flag is cleared and no name is produced, which matches the log
		// line for Inconnue in FenetreTest.
		Info3 info3 = type(10, 2);
		assertFalse(info3.drapTypeNumber);
		assertNull(info3.toString());
	}
}
