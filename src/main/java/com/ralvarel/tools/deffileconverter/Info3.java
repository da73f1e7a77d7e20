/*
 * Maps a variable's type number and signed field to a TypeDeVariable constant and a type name for
 * the converted file, such as "U32_W" for type 6 when signed is 2. The name is the constant's
 * name, with "_B" added for types 4, 12, 14 and 20 and "_W" for types 6, 8, 15 and 21. Type
 * numbers with no case clear drapTypeNumber and leave the name null.
 */
package com.ralvarel.tools.deffileconverter;

public class Info3 {
	/**
	 * Stays null when the type number has no case.
	 */
	TypeDeVariable typeDeVariable;
	boolean swap_bytes;
	boolean swap_word;
	
	/**
	 * Starts true and only the default case clears it, so it tells whether the type number was
	 * recognised.
	 */
	public boolean drapTypeNumber = true;
	
	/**
	 * Text returned by toString, set once in the constructor.
	 */
	String result;
	
	public Info3(DefVariable defVariable) 
	{
		/******Attribution d'un type selon le typeNumber
		 * du fichier def**************/
		
		switch(defVariable.typeNumber) {
			// Types 1, 7, 8 and 9 ignore the signed field.
			case 1 : // bit
				typeDeVariable = TypeDeVariable.BITS;
				result = typeDeVariable.name();
				break;
				
			case 2: // char
				// A signed value of 2 picks the unsigned constant; any other value, including the
				// 0 left by a line too short to hold that field, picks the signed one.
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U8; 
					result = typeDeVariable.name();
				} else {
					typeDeVariable = TypeDeVariable.I8;
					result = typeDeVariable.name();
				}
				break;
				
			case 3: // uint_16
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U16; // uint_16
					result = typeDeVariable.name();
				} else {
					typeDeVariable = TypeDeVariable.I16; // int_16
					result = typeDeVariable.name();
				}
				break;
				
			case 4: // uint_16_bigEndian
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U16; // uint_16
					result = typeDeVariable.name() + "_" + "B";
				} else {
					typeDeVariable = TypeDeVariable.I16; // int_16
					result = typeDeVariable.name() + "_" + "B";
				}
				break;
				
			case 5: // uint_32
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U32; // uint_32
					result = typeDeVariable.name();
				} else {
					typeDeVariable = TypeDeVariable.I32; // int_32
					result = typeDeVariable.name();
				}
				break;
				
			case 6: // uint_32_bigEndian
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U32; // uint_32
					result = typeDeVariable.name() + "_" + "W";
				} else {
					typeDeVariable = TypeDeVariable.I32; // int_32
					result = typeDeVariable.name() + "_" + "W";
				}
				break;
				
			case 7: // float32
				typeDeVariable = TypeDeVariable.F32; // float32
				result = typeDeVariable.name();
				break;
				
			case 8: // float32_bigEndian
				typeDeVariable = TypeDeVariable.F32; // float32
				result = typeDeVariable.name() + "_" + "W";
				break;
				
			case 9: // string
				typeDeVariable = TypeDeVariable.STRING; // string
				result = typeDeVariable.name();
				break;
				
			case 12: // uint_32_swap
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U32; // uint_32
					result = typeDeVariable.name() + "_" + "B";
				} else {
					typeDeVariable = TypeDeVariable.I32; // int_32
					result = typeDeVariable.name() + "_" + "B";
				}
				break;
				
			case 13: // uint_64
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U64; // uint_64
					result = typeDeVariable.name();
				} else {
					typeDeVariable = TypeDeVariable.I64; // int_64
					result = typeDeVariable.name();
				}
				break;
				
			case 14: // uint_64_bigEndian
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U64; // uint_64
					result = typeDeVariable.name() + "_" + "B";
				} else {
					typeDeVariable = TypeDeVariable.I64; // int_64
					result = typeDeVariable.name() + "_" + "B";
				}
				break;
				
			case 15: // uint_64_swap
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.U64; // uint_64
					result = typeDeVariable.name() + "_" + "W";
				} else {
					typeDeVariable = TypeDeVariable.I64; // int_64
					result = typeDeVariable.name() + "_" + "W";
				}
				break;
				
			// Both branches give "BITS_B", so the signed field makes no difference for this type.
			case 20: // bit bigEndian
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.BITS; // bit
					result = typeDeVariable.name() + "_" + "B";
				} else {
					typeDeVariable = TypeDeVariable.BITS; // bit
					result = typeDeVariable.name() + "_" + "B";
				}
				break;
				
			case 21: // bit littleEndian
				if (defVariable.signed == 2) {
					typeDeVariable = TypeDeVariable.BITS; // bit
					result = typeDeVariable.name() + "_" + "W";
				} else {
					typeDeVariable = TypeDeVariable.BITS; // bit
					result = typeDeVariable.name() + "_" + "W";
				}
				break;
				
			// Reached for 10, 11, 16 to 19 and any other unlisted number, including the 0 of a
			// comment line.
			default:
				drapTypeNumber = false;
				break;
		}
	}
	
	/*******
	 * Nom du type pour le nouveau fichier
	 * @return
	 */
	public String toString() {
		// Returns null for an unrecognised type number, so string concatenation with it yields the
		// text "null".
		return result;
	}
}
