/*
 * Enumerates twelve variable type constants; ordinal() follows this declaration order.
 */
package com.ralvarel.tools.deffileconverter;

public enum TypeDeVariable { 
	U8,
	U16,
	U32,
	U64, 
	I8,
	I16,
	I32,
	I64,
	F32,
	F64,
	STRING,	
	BITS; 
}
