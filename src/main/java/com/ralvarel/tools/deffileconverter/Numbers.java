package com.ralvarel.tools.deffileconverter;

public class Numbers {
	
	// Return same int   
	public static int toInt(String str) {
		int realInt;
		try {
			realInt = Integer.parseInt(str);	
		} catch (NumberFormatException e) {
			// Unparsable text, null included, gives 0, the same result as a parsed zero.
			realInt = 0;
		}
		return realInt;
	}
	// Return same double
	public static double toDouble(String str) {
		double realDouble;
		try {
			realDouble = Double.parseDouble(str);
		} catch (NumberFormatException e) {
			realDouble = 0;
		}
		return realDouble;
	}
	// Return int16
	public static int getInt16(byte[] b, int i) {
		int i0 = b[i] & 0xFF;
		int i1 = b[i + 1] & 0xFF; 
		// Big-endian word, from 0 to 65535.
		return i1 | (i0 << 8);
	}
	// Return int32 (mot de poids faible en premier)
	public static int getInt32(byte[] b, int i) {
		int i0 = getInt16(b, i);
		int i1 = getInt16(b, i+2);
		// The first word is the low one: bytes 00 01 00 02 give 1 + 2*65536 = 131073.
		return i0 + (i1 << 16); 
	}
	// Return float 32
	public static double getFloat32(byte[] b, int i) {
		return Float.intBitsToFloat(getInt32(b, i)); 
	}
}
