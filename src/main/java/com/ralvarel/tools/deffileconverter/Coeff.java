/*
 * Holds a single package-visible double coefficient and has no behavior.
 */
package com.ralvarel.tools.deffileconverter;

public class Coeff {
	
	double coeff;

}
