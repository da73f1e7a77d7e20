package com.ralvarel.tools.deffileconverter;

//Enumération de tous les types de registres possible
public enum TypeDeRegistre {
	COIL(1),
	DISCRETE_INPUT(2), 
	HOLDING(3),
	INPUT(4); 

	/**
	 * The same read function code that NewDefLine.update maps and toString writes.
	 */
	int regType;

	TypeDeRegistre(int type) {
		regType = type;
	}

	public int getRegType() {
		return regType;
	}
}
