package com.ralvarel.tools.deffileconverter;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.codec.binary.Base64;
import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;
import org.bson.BasicBSONEncoder;
import org.json.JSONObject;

public class Conversion {
	
	//Attributs
	public boolean aesOrNot=false;  	//Booléen pour savoir si l'option AES est activée ou non
	public static boolean aesFinName=false; //Booléen pour Aes
	public boolean crcOrNot=false;  	//Booléen pour savoir si l'option CRC est activée ou non
	public static String aesFileRead;	//Chaine contenant le Bson.Aes
	public static String fichierJsonRecu;  	//Chaine contenant le Json dont on a récupéré le contenu
	public static byte[] bsonRecu;		//Array for the Bson from the file
	public static String resultat;		//String avec le résultat de calculCRC en hexa
	public static int tailleFileBson; 	//Taille du tableau Bytes, en prenant en compte le CRC
	public static byte [] crcAvant = new byte[4]; //array avec le crc du tableau déjà présent
	public static byte [] crcZero = new byte[4];  //array remplit de 0, représente un CRC à 0 (4 bytes)
	public static byte [] bytes; 		//Array de byte contenant le Json déjà encode
	public static String nomFinalBson="JsonTOBson.bson";		//Chaine contenant le nom du fichier Json -> Bson
	public static String nomFinalJson="BsontoJson.json";   	//Chaine contenant le nom du fichier Bson -> Json
	public static String erreur="";		//Chaine d'erreur
	public static String nameNewFile;	//Chaine avec le nom d'un nouveau fichier quelconque
	static byte[] initVector = hexStringToByteArray("c0503ecde3db6b2e52f59b95b6f19b58"); //Vecteur d'initialisation AES
	public static byte[] key; 			//Clef pour l'encryption et la decryption
	public static String compareTest;	//Chaine pour toString()
	public boolean affichageDeuxiemeFen=false; //Booleen pour afficher ou non la deuxieme fenetre
	public static String chemEcriture;
	public static boolean onEstEnCmD=false;
	public static boolean convBienDeroule=false;
	
	/**
	 * Permet la conversion d'un fichier Json en Bson 
	 * Plusieurs cas sont possibles : Bson sans CRC sans Aes, Bson sans CRC avec Aes, ou encore Bson avec CRC sans Aes
	 * et finalement Bson avec CRC et Aes.
	 * @throws IOException
	 */
	public void convJsontoBson() throws IOException{

    	//Initialisation du BSONObject contenant le Json déjà encodé en Bson
    	BSONObject dbObj = makeBsonObject(fichierJsonRecu);
    	/*Idem que pour la conversion Bson to Json, le fichier est déjà encodé en BSON, mais nous avons besoin d'une
    	 * encodage en byte pour pouvoir l'utiliser, nous pouvons le déclarer comme byte maintenant
    	 */
    	BasicBSONEncoder encoder = new BasicBSONEncoder();
    	byte[] bson_byte = encoder.encode(dbObj);
    	//bytes = nouveau Bytes avec "bson_byte" puisque dans calculCRC() il faut un tableau de byte en paramètre
    	bytes = bson_byte;
    	
    	tailleFileBson=bytes.length-5;
    	//resultat contient le CRC calculé via la fonction calculCRC()
    	resultat = calculCRC(bytes);
    	    			
    	//Cas avec le CRC activé mais l'option AES désactivée (gestion d'un fichier .bson - 1 et 2)
    	if (crcOrNot==true && aesOrNot==false) {
    		//écriture du CRC,on le rajoute au tableau de byte et on écrit le fichier bson
    		ecritureCRCBsonFile();
    		erreur="Ecriture du CRC\n";
        	System.out.println("Option CRC activee, option AES desactivee\n");
        	
        	nameNewFile = nomFinalBson;
        	
        	System.out.println("Conversion Json to Bson\n");
        	//"écriture du fichier bson"
        	if(onEstEnCmD==true) {
		    	FileOutputStream sortie = new FileOutputStream(nomFinalBson);
		        sortie.write(bson_byte);
		        sortie.close();
        	}else {
        		FileOutputStream sortie = new FileOutputStream(chemEcriture+ nomFinalBson);
        		sortie.write(bson_byte);
	        	sortie.close();
	        	convBienDeroule=true;
        	}
    	//Cas où le CRC et l'option AES sont désactivés (gestion d'un fichier .bson)
    	}else if (crcOrNot==false && aesOrNot==false) {
    		erreur="Pas de CRC\n";
    		nameNewFile = nomFinalBson;
        	System.out.println("Option CRC et AES desactivees, ecriture d'un CRC=0\n");
        	System.out.println("Conversion Json to Bson\n");
        	//Ecriture du fichier en Bson
        	if(onEstEnCmD==true) {
		    	FileOutputStream sortie = new FileOutputStream(nomFinalBson);
		        sortie.write(bson_byte);
		        sortie.close();
        	}else {
        		FileOutputStream sortie = new FileOutputStream(chemEcriture+ nomFinalBson);
        		sortie.write(bson_byte);
	        	sortie.close();
	        	convBienDeroule=true;
        	}
    	/*Cas où le fichier va être en Bson.aes mais avec CRC (gestions de fichiers bson.aes - 1 et 2 )
    	i.e AES et CRC activés*/
    	}else if (crcOrNot==true && aesOrNot==true){
    		ecritureCRCBsonFile();
    		erreur="Ecriture du CRC\n";
        	System.out.println("Option CRC et AES activees \n");
        	
        	nameNewFile = nomFinalBson+".aes";
        	
        	System.out.println("Conversion Json to Bson.aes\n");
        	
        	// appel à encrypt
        	String str = encrypt(bson_byte);
        	if (str==null) {
        		throw new IOException("Encryption AES impossible");
        	}
        	
        	byte[] decode = DatatypeConverter.parseBase64Binary (str); 
        	//"écriture du fichier bson"
        	if(onEstEnCmD==true) {
		    	FileOutputStream sortie = new FileOutputStream(nomFinalBson+".aes");
		        sortie.write(decode);
		        sortie.close();
        	}else {
		    	FileOutputStream sortie = new FileOutputStream(chemEcriture+nomFinalBson+".aes");
		        sortie.write(decode);
		        sortie.close();
		        convBienDeroule=true;
        	}
    	}else if (crcOrNot==false && aesOrNot==true) {
    		erreur="Pas de CRC\n";
    		nameNewFile = nomFinalBson+".aes";
        	System.out.println("Option CRC desactivee, option AES activee, ecriture d'un CRC=0\n");
        	System.out.println("Conversion Json to Bson\n");
        	// appel à encrypt
        	String str = encrypt(bson_byte);
        	if (str==null) {
        		throw new IOException("Encryption AES impossible");
        	}
        	
        	byte[] decode = DatatypeConverter.parseBase64Binary (str); 
           	
        	if(onEstEnCmD==true) {
		    	FileOutputStream sortie = new FileOutputStream(nomFinalBson+".aes");
		        sortie.write(decode);
		        sortie.close();
        	}else {
		    	FileOutputStream sortie = new FileOutputStream(chemEcriture+ nomFinalBson+".aes");
		        sortie.write(decode);
		        sortie.close();
		        convBienDeroule=true;
        	}
    	}
		}
    
	/**
	 * Permet la conversion d'un fichier Bson ou Bson.Aes en Json
	 * Plusieurs cas sont possibles : Bson sans CRC sans Aes, Bsonn sans CRC avec Aes, ou encore Bson avec CRC sans Aes
	 * et finalement Bson avec CRC et Aes
	 * @throws IOException
	 */
	public void convBsontoJson() throws IOException{
    	
    	if (aesFinName==true) {
    		//une clé fausse ou un fichier abîmé : rien n'est converti
    		if (decrypt(aesFileRead)==null) {
    			throw new IOException("Décryption AES impossible");
    		}
    	}

    	/*
    	 * "je calcule la taille réelle du fichier (sans CRC) - 5 car il enlève
    	 * le CRC du tableau de byte"*/
    	tailleFileBson=bsonRecu.length-5;
    	//crcAvant prend les 4 bytes constituant le CRC du fichier bson
    	for (int i = 0; i < 4; i++) {
    		crcAvant[i]=bsonRecu[tailleFileBson];
    		tailleFileBson++;
    	}

    	//cas avec et sans CRC
    	if (crcAvant[0]==0 && crcAvant[1]==0 && crcAvant[2]==0 && crcAvant[3]==0) {
    		System.out.println("Fichier Bson avec un CRC = 0\n");
    		ecritureJsonFile();
    		
    		//mode DEBUG
    		if (affichageDeuxiemeFen==true) {
    			JSONObject jsonObject = new JSONObject(compareTest);
    			SecondFrame seconde = new SecondFrame();
    			SecondFrame.affichageJson=jsonObject.toString(4);
    			seconde.ouverture();
    		}
    	}else {
    		//déja un CRC dans le tableau de byte -> on le remplace temporairement par un crc à 0
        	tailleFileBson=bsonRecu.length-5;
        	for (int i = 0; i < 4; i++) {
        		bsonRecu[tailleFileBson]=crcZero[i];
        		tailleFileBson++;
        	}
        	//Puis on calcule le crcAprès après l'avoir remplacé par un crc à 0
        	tailleFileBson=bsonRecu.length-5;
        	resultat = calculCRC(bsonRecu);
        	byte[] CRC = hexStringToByteArray(resultat);
        	
        	
        	// comparaisons
        	if (Arrays.equals(CRC, crcAvant)) {
        		System.out.println("CRC correct\n");
        		ecritureJsonFile();
        		
        		//mode DEBUG
        		if (affichageDeuxiemeFen==true) {
        			JSONObject jsonObject = new JSONObject(compareTest);
        			SecondFrame seconde = new SecondFrame();
        			SecondFrame.affichageJson=jsonObject.toString(4);
        			seconde.ouverture();
        		}
        	}else {
        		erreur="CRC différent\n";
        		System.out.println("CRC différent\n");
        	}
    	}
    }
    
		/**
		 * Méthode permettant de décoder un fichier Json en Bson
		 * @param json		Chaine contenant le fichier Json
		 * @return
		 */
	    public static BasicDBObject makeBsonObject (String json) {    	
		  return BasicDBObject.parse(json);
		}
	 
	    /**
	     * Méthode permettant d'encoder un fichier Bson en Json
	     * @param dbObj		Le Json à convertir en byte
	     * @return
	     */
	    public static String makeJsonObject (BasicDBObject dbObj) { 
		  return dbObj.toJson();
		}

	    /**
	     * Calcul la valeur CRC du fichier, basée sur son tableau de byte
	     * @param bytes 	Le tableau de byte contenant le fichier
	     * @return
	     */
		public static String calculCRC(byte[] bytes) {
	    	
	        Checksum checksum = new CRC32(); 
	       checksum.update(bytes, 0, bytes.length);
	       
	       // long allant de 0 à 2^32-1
	       Long crcValue = checksum.getValue();
	      
	       String hex = Long.toHexString(crcValue);
	       
	       if(hex.length()<8) {
	    	   hex = String.format("%08X", crcValue);
	    	   System.out.println("Ici " + hex);
	       }
	       
	       StringBuilder result = new StringBuilder();
	       for (int i = 0; i <= hex.length()-2; i += 2) {
	    	   result.append(new StringBuilder(hex.substring(i, i + 2)).reverse());
	       }

	       String resFinal = result.reverse().toString();
	       
	       return resFinal;
		}
 
	    /**
	     * Calcule la valeur CRC du fichier AVANT de l'inverser
	     * Cette méthode servira uniquement pour faire des tests
	     * @param bytes 	Le tableau de byte contenant le fichier
	     * @return
	     */
		public static String calculCRCAvant(byte[] bytes) {
		        Checksum checksum = new CRC32(); 
		       checksum.update(bytes, 0, bytes.length);
		       
		       // long allant de 0 à 2^32-1
		       Long crcValue = checksum.getValue();
		      
		       String hex = Long.toHexString(crcValue);
		       
		       return hex;
			}

		/**
		 * Permet la transformation d'une chaine de caractères hexadécimal en tableau de byte
		 * @param s 	Chaine contenant les caractères hexadécimal
		 * @return
		 */
		public static byte[] hexStringToByteArray(String s) {
		    int len = s.length();
		    byte[] data = new byte[len / 2];
		    for (int i = 0; i < len; i += 2) {
		        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
		                             + Character.digit(s.charAt(i+1), 16));
		    }
		    return data;
		}

		/**
		 * Permet l'écriture d'un fichier en Json
		 * Cette méthode permet juste le décodage BSON -> JSON, pas la décryption
		 * @throws IOException
		 */
		public static void ecritureJsonFile() throws IOException {
			// on commence par transformer le codage byte en BSON
			BasicBSONDecoder decoder = new BasicBSONDecoder();
			BSONObject bsonObject = decoder.readObject(bsonRecu);
			//transformation du BSON en json
			DBObject obj = new BasicDBObject();
			obj.putAll(bsonObject);
			String json_string = obj.toString();
			compareTest=json_string;
			
			if (aesFinName==true) {
        		System.out.println("Conversion Bson.Aes to Json, contenu du nouveau fichier : " + json_string + "\n");
        	}else {
        		System.out.println("Conversion Bson to Json, contenu du nouveau fichier : " + json_string + "\n");
        	}
			
        	nameNewFile = nomFinalJson;
        	
        	if(onEstEnCmD==true) {
				// écriture dans un fichier
        		BufferedWriter writer = new BufferedWriter(new FileWriter(nomFinalJson ));          
        		writer.write(json_string);			          
        		writer.close();
	    	}else {
	    		BufferedWriter writer = new BufferedWriter(new FileWriter(chemEcriture +nomFinalJson));          
			writer.write(json_string);			          
			writer.close();
			convBienDeroule=true;
	    	}
		}
		
		/**
		 * Permet l'écriture du CRC dans le tableau Bson, à partir de la position tailleFileBson
		 * @throws IOException
		 */
		public static void ecritureCRCBsonFile() throws IOException {
			byte[] CRC = hexStringToByteArray(resultat);
        	for (int i = 0; i < 4; i++) {
    			bytes[tailleFileBson]=CRC[i];
        		tailleFileBson++;
        	}
		}
		
		/**
		 * Permet l'encryption en AES d'un fichier Bson
		 * @param bson_byte Le fichier bson en byte à encrypter
		 * @return chaine convertie en AES et en Base64
		 */
		public static String encrypt(byte[] bson_byte) {
		    try {
		        IvParameterSpec iv = new IvParameterSpec(initVector);
		        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

		        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

		        byte[] encrypted = cipher.doFinal(bson_byte);

		        return Base64.encodeBase64String(encrypted);
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }

		    return null;
		}

		/**
		 * Permet la décryption d'un fichier Bson, la chaine ouverte est bien en Bson,
		 * il faut juste la décoder pour ensuite la convertir en Json
		 * @param encrypted		Chaine du Bson encrypté
		 * @return chaine déchiffrée
		 */
		public static String decrypt(String encrypted) {
		    try {
		        IvParameterSpec iv = new IvParameterSpec(initVector);
		        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

		        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

		        byte[] original = cipher.doFinal(Base64.decodeBase64(encrypted));

		        bsonRecu=original;
		        
		        return new String(original);
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }

		    return null;
		}
	}
