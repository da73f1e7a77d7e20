/*
 * Checks Info2.update, which builds the csv address from the request's start register, the
 * variable type and a running offset counted in bytes. It also checks the offset it returns for
 * the next variable.
 */
package com.ralvarel.tools.deffileconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Info2Test {

	static DefRequest requete(int registre, int taille) {
		DefRequest requete = new DefRequest();
		requete.startRegister = registre;
		requete.size = taille;
		return requete;
	}

	static DefVariable variable(int type) {
		DefVariable variable = new DefVariable();
		variable.typeNumber = type;
		return variable;
	}

	/** Adresse calculée et offset suivant, sous la forme "adresse>offset" */
	static String adresse(DefRequest requete, DefVariable variable, int offset) {
		Info2 info2 = new Info2();
		int suivant = info2.update(requete, variable, offset);
		// toString gives the address, and the return value is the next variable's offset.
		return info2 + ">" + suivant;
	}

	@Test
	void adressesDepuisLeRegistreEtLOffset() {
		DefRequest requete = requete(100, 10);
		// The register is 100 + offset/2. Type 3 adds 2 bytes, 5 adds 4 and 13 adds 8. An explicit
		// offset of 9 replaces the 2 passed in: 100+4 = 104, then 9+4 = 13.
		assertEquals("100>2", adresse(requete, variable(3), 0));
		assertEquals("101>6", adresse(requete, variable(5), 2));
		assertEquals("103>14", adresse(requete, variable(13), 6));
		DefVariable explicite = variable(7);
		explicite.offset = 9;
		assertEquals("104>13", adresse(requete, explicite, 2));
	}

	@Test
	void bitsAvecBitDeDepartEtNombreDeBits() {
		DefRequest requete = requete(100, 10);
		DefVariable bit = variable(1);
		bit.startBit = 3;
		// Bits read as register_startBit_count. The count is 1 unless numberOfBits is set, and a
		// negative start bit becomes 0. Type 20 uses the same form, and the offset moves by 2.
		assertEquals("101_3_1>4", adresse(requete, bit, 2));
		bit.numberOfBits = 4;
		bit.startBit = -2;
		assertEquals("101_0_4>4", adresse(requete, bit, 2));
		bit.typeNumber = 20;
		bit.startBit = 3;
		assertEquals("101_3_4>4", adresse(requete, bit, 2));
	}

	@Test
	void charSurOffsetImpairEtPair() {
		DefRequest requete = requete(100, 10);
		// A one-byte type at odd offset 3 is the second byte of 101. At even offset 4 it is the
		// first byte of 102, and the offset moves by 1.
		assertEquals("101_1>4", adresse(requete, variable(2), 3));
		assertEquals("102_0>5", adresse(requete, variable(2), 4));
	}

	@Test
	void chaineSelonSaPosition() {
		DefRequest requete = requete(100, 10);
		DefVariable chaine = variable(9);
		chaine.position = 1;
		// Position 1 gives the request size, 10. Position 2 gives 7, the registers left from 103
		// to 109. The offset stays at 6.
		assertEquals("103_10>6", adresse(requete, chaine, 6));
		chaine.position = 2;
		assertEquals("103_7>6", adresse(requete, chaine, 6));
	}
}
