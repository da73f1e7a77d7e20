/*
 * Parses one semicolon-separated variable line into positional fields, then derives flags from the
 * type number: types 1, 20 and 21 are bitfields, and those and type 9 take their size from the
 * line rather than from the type. getSize turns those flags and the type number into a byte size.
 */
package com.ralvarel.tools.deffileconverter;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

public class DefVariable {
			
			public int index;/**Indice de la variable**/
			public int indexRequest;/**Indice de la requête**/
			
			public String name;/**Nom de la variable**/
			public int typeNumber;/**Type de la variable**/
			
			public int signed;/**Variable signée ou non **/
			public int position;/**Position de la variable**/
			public String option1;
			public String option2;
			
			public double coeffA;/**Coefficient multiplicateur**/
			public double coeffB;/**Coefficient de décalage**/
			public String unit;/**Unité**/
			public int action;/**Action **/
			public String tag = "";
			
			public int offset;/**Offset **/
			public int size;/**Taille **/
			public int startBit;/**Bit de départ pour l'adressage des registres **/
			public int numberOfBits;/**Nombre de bit **/
			
			/**
			 * True for lines starting with "#" and for lines whose first field is empty, such as
			 * ";2;temp"; parsing stops there and every other field keeps its default.
			 */
			boolean isComment;/**Ligne de commentaire ou vide **/
			boolean isSigned;
			boolean isUnsigned;
			boolean isBitfield;
			boolean isSized;
			public int tailleVariable;
			
	
	public void fromFields(String line) {
		
		 if(line.startsWith("#")) {
				isComment = true;
				return;
			}
		 
		 
		String fields[] = line.split(";");
		// Writes the fields to resultat.txt in the working directory, replacing that file on each
		// call; any exception is ignored so parsing goes on.
		contourne(fields);
		
		for(int i = 0; i < fields.length; i++) {
			String stringValue = fields[i];
			// Records how many fields the line split into; String.split drops trailing empty
			// fields, so "1;2;x;;" counts 3.
			tailleVariable=fields.length;
			
			
			int intValue = Numbers.toInt(stringValue);
			
			switch(i) {
				
			case 0:
				index = intValue;
				if(fields[0].isEmpty()) {
					isComment = true;
					return;
				}
				break;
			case 1:
			
				indexRequest = intValue;
				break;
				
			case 2:
				
				name = stringValue;
				break;
			case 3:
				
				typeNumber = intValue;
				break;
				
			case 4:
				
				signed = intValue;
				break;
			case 5:
				
				position = intValue;
				break;
				
			case 6:
				
				option1=stringValue;
				
			case 7:

				option2=stringValue;
			if (option2.contains("sf="))
			{
				System.out.println("etetetetetetdsfsfgdfgf");
			}
				
				break;
				
			case 8:
				// An empty coefficient gives a factor of 1 and an empty offset gives 0, leaving
				// the value unchanged; trailing empty fields never reach these cases because split
				// has dropped them.
				if (fields[8].isEmpty()){coeffA=1; break;}
				
				coeffA=Numbers.toDouble(stringValue);
				break;
				
			case 9: 
				if (fields[9].isEmpty()) 
					{coeffB=0;
						break; 
					}
				coeffB = Numbers.toDouble(stringValue);
				break;
				
			case 10:
				
				unit = stringValue;
				break;
				
			case 11:
				
				action = intValue;
				break;
				
			case 12:
				
				tag = stringValue;
				break;
				
			case 13:
				
				offset = intValue;
				break;
				
			case 14:
				
				size = intValue;
				break;
				
			case 15:
				
				startBit = intValue;
				break;

			case 16:
				
				numberOfBits = intValue;
				break;
			}
		}
		
		// Reset so the flags depend only on this line's type number; comment lines return earlier
		// and keep them all false.
		isSigned = false;
		isUnsigned = false;
		isBitfield = false;
		isSized = false;
		
		switch(typeNumber) {
		case 1 : // bit
		case 20 : // bit bigEndian
		case 21 : // bit littleEndian
			isUnsigned = true;
			isBitfield = true;
			isSized = true;
			break;
		case 9 : // string
			isUnsigned = true;
			isSized = true;
			break;
		}
	} 
	
	int getSize() {
		
		// Sized types 1, 9, 20 and 21 return the size field from column 14 as given; for the rest
		// the size follows the type, e.g. type 7 gives 4, and an unlisted type such as 10 gives 2.
		if(isSized)
			return size;
		
		
		int sizeInt = 2;
		
		switch(typeNumber) {
		case 2 : // char
			sizeInt = 1; 
			break;
		case 3 : // uint_16
		case 4 : // uint_16_bigEndian
			sizeInt = 2; 
			break;
		case 5 :  // uint_32
		case 6 : // uint_32_bigEndian
		case 7 :  // float32
		case 8 : // float32_bigEndian
		case 12 : // uint_32_swap
			sizeInt = 4;
			break;
		case 13 :  // uint_64
		case 14 : // uint_64_bigEndian
		case 15 : // uint_64_swap
			sizeInt = 8; 
			break;
		}
		
		return sizeInt;
	}
	
	
	public boolean checkRequest(DefRequest request) {
		
		return false;
		}
	public void affiche_var(String tab[])
	{
		
		 System.out.println(Arrays.deepToString(tab));
	}
	public void contourne(String[] tab)
	{
		  try {
	    	  File ff=new File("resultat.txt");
	  	    	ff.createNewFile();
			 	  FileWriter ffw=new FileWriter(ff);
			 	  ffw.write(Arrays.deepToString(tab));
			 	 ffw.write("\n");

			 	ffw.write(Arrays.deepToString(tab));

		 	  ffw.close();
		 } catch (Exception e1) {
		}   
			}
}
