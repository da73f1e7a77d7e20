package com.ralvarel.tools.deffileconverter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.codec.binary.Base64;

public class Lecture_Ecriture {
	
	//Attributs
	public static String chemin;
	String fichierJson;
	String aesFile;
	Conversion conv = new Conversion(); //Instance de la classe
	public static byte[] decode;
	
	
	
	
	/**
	 * Permet de lire le fichier Json via le chemin reçu
	 */
	public void lectJsonFile() throws IOException {
			Path filePath = Paths.get(chemin);
			try {
				fichierJson = Files.readString(filePath);
				Conversion.fichierJsonRecu=fichierJson;
			} catch (IOException e) {
				e.printStackTrace();
				throw e; //pas de conversion sans le fichier
			}
	}
	
	/**
	 * Permet de lire le fichier Bson via le chemin reçu
	 */
	public void lectBsonFile() throws IOException {
		try {
			byte[] encoded = Files.readAllBytes(Paths.get(chemin));
			Conversion.bsonRecu=encoded;
		}catch (IOException e) {
			e.printStackTrace();
			throw e; //pas de conversion sans le fichier
		}
	}
	
	/**
	 * Permet de lire le fichier Bson.Aes via le chemin reçu
	 */
	public void lectAesFile() throws IOException {
		try {
			//ouverture de mon fichier
			decode = Files.readAllBytes(Paths.get(chemin));

			byte[] encoded = Base64.encodeBase64(decode);
			String encodedString = new String(encoded);
			Conversion.aesFileRead=encodedString;
		} catch (IOException e) {
			e.printStackTrace();
			throw e; //pas de conversion sans le fichier
		}
	}
}
