/*
 * Runs App.main in command-line mode on files that each test writes into a temporary folder, then
 * decodes, decrypts or rereads the files it produces. App.main keeps its choices in static fields
 * of App and Conversion, such as the CRC and AES flags, the key and the error text. remiseAZero
 * clears them after each test and after each jsonConverti call, so one conversion's options cannot
 * carry into the next call.
 */
package com.ralvarel.tools.deffileconverter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bson.BSONObject;
import org.bson.BasicBSONDecoder;
import org.bson.BasicBSONEncoder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Conversions en ligne de commande, par App.main sur des fichiers écrits par le test
 */
class AppTest {

	/**
	 * The first character is '{', which is how App.main picks the JSON to BSON branch. "crc" is
	 * the last field, so its int32 takes the four bytes just before the BSON document's closing
	 * zero byte.
	 */
	static final String JSON = "{\"nom\": \"capteur\", \"valeur\": 12, \"crc\": 0}";
	/**
	 * 32 hex digits, the exact length App.main accepts after -a.
	 */
	static final String CLE = "00112233445566778899aabbccddeeff";

	@TempDir
	Path dossier;

	@AfterEach
	void remiseAZero() {
		// A run with -c or -a sets these flags on the shared Conversion instance, and nothing in
		// App.main turns them off again.
		App.conver.crcOrNot = false;
		App.conver.aesOrNot = false;
		App.aesVerifCmd = false;
		Conversion.onEstEnCmD = false;
		Conversion.aesFinName = false;
		Conversion.erreur = "";
		Conversion.key = null;
	}

	/** Ecrit le Json dans le dossier, le convertit avec ces options et renvoie le chemin du Json */
	Path jsonConverti(String nom, String... options) throws Exception {
		// With a ".json" name, App.main swaps the extension and writes nom.bson, or nom.bson.aes
		// with -a, in the same folder.
		Path json = dossier.resolve(nom + ".json");
		Files.writeString(json, JSON);
		String[] args = new String[options.length + 1];
		// The path goes first because App.main reads args[0] as the file. Commons CLI still parses
		// the options that follow it.
		args[0] = json.toString();
		System.arraycopy(options, 0, args, 1, options.length);
		App.main(args);
		remiseAZero();
		return json;
	}

	/**
	 * Reference encoding with no CRC and no encryption, built by the same makeBsonObject the
	 * converter uses.
	 */
	static byte[] bson() {
		return new BasicBSONEncoder().encode(Conversion.makeBsonObject(JSON));
	}

	@Test
	void jsonVersBsonSansEtAvecCrc() throws Exception {
		jsonConverti("a");
		BSONObject doc = new BasicBSONDecoder().readObject(Files.readAllBytes(dossier.resolve("a.bson")));
		assertEquals("capteur", doc.get("nom"));
		assertEquals(12, doc.get("valeur"));

		jsonConverti("b", "-c");
		byte[] avecCrc = Files.readAllBytes(dossier.resolve("b.bson"));
		// For a file of L bytes, the CRC sits at L-5 to L-2, and the last byte ends the document.
		int fin = avecCrc.length - 5;
		byte[] crc = Arrays.copyOfRange(avecCrc, fin, fin + 4);
		byte[] crcAZero = avecCrc.clone();
		Arrays.fill(crcAZero, fin, fin + 4, (byte) 0);
		// With the CRC zeroed, the file matches the plain encoding byte for byte. The CRC is
		// calculCRC of those zeroed bytes, as hex turned back into bytes.
		assertArrayEquals(bson(), crcAZero);
		assertArrayEquals(Conversion.hexStringToByteArray(Conversion.calculCRC(crcAZero)), crc);
	}

	@Test
	void jsonVersBsonAes() throws Exception {
		jsonConverti("a", "-a", CLE);
		// Uses the converter's own mode and IV (Conversion.initVector), so decryption gives back
		// the plain BSON.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Conversion.hexStringToByteArray(CLE), "AES"),
				new IvParameterSpec(Conversion.initVector));
		assertArrayEquals(bson(), cipher.doFinal(Files.readAllBytes(dossier.resolve("a.bson.aes"))));
	}

	@Test
	void bsonVersJsonSelonLeCrc() throws Exception {
		// The JSON is deleted first so that the result can only come from this BSON to JSON run.
		// "zero" was made without -c, so its crc field stays 0.
		Files.delete(jsonConverti("zero"));
		App.main(new String[] { dossier.resolve("zero.bson").toString() });
		assertEquals(JSON, Files.readString(dossier.resolve("zero.json")));

		Files.delete(jsonConverti("juste", "-c"));
		App.main(new String[] { dossier.resolve("juste.bson").toString() });
		assertEquals(JSON, Files.readString(dossier.resolve("juste.json")));

		Files.delete(jsonConverti("faux", "-c"));
		Path faux = dossier.resolve("faux.bson");
		byte[] octets = Files.readAllBytes(faux);
		// Offset 13 comes from 4 bytes of document length, 1 type byte, "nom" plus its zero byte,
		// then the 4-byte string length. That puts the first letter of the value at 4+1+4+4 = 13.
		octets[13]++; // "capteur" devient "dapteur"
		Files.write(faux, octets);
		App.main(new String[] { faux.toString() });
		assertEquals("CRC différent\n", Conversion.erreur);
		assertFalse(Files.exists(dossier.resolve("faux.json")));
	}

	@Test
	void bsonAesVersJson() throws Exception {
		Files.delete(jsonConverti("a", "-c", "-a", CLE));
		App.main(new String[] { dossier.resolve("a.bson.aes").toString(), "-c", "-a", CLE });
		assertEquals(JSON, Files.readString(dossier.resolve("a.json")));

		Files.delete(dossier.resolve("a.json"));
		String autreCle = CLE.replace('0', '1');
		// Changing '0' to '1' keeps 32 valid hex digits, so the key passes the check but
		// decryption fails, and no JSON is written.
		assertThrows(IOException.class, () -> App.main(new String[] { dossier.resolve("a.bson.aes").toString(), "-a", autreCle }));
		assertFalse(Files.exists(dossier.resolve("a.json")));
	}

	@Test
	void cleNonValide() throws Exception {
		// Standard output is captured and then restored in finally, so later tests print normally
		// even if this one fails.
		PrintStream sortie = System.out;
		ByteArrayOutputStream affiche = new ByteArrayOutputStream();
		System.setOut(new PrintStream(affiche, true, "UTF-8"));
		try {
			// 'g' is not a hex digit, so verifHexApp clears aesVerifCmd. "0011" is hex but has
			// only 4 characters. Both cases print the message and return before any file is
			// written.
			jsonConverti("a", "-a", CLE.replace('f', 'g'));
			jsonConverti("b", "-a", "0011");
		} finally {
			System.setOut(sortie);
		}
		String texte = affiche.toString("UTF-8");
		// With limit -1, split keeps trailing pieces, so the number of pieces minus one counts the
		// messages.
		assertEquals(2, texte.split("Clé non valide", -1).length - 1, texte);
		try (var fichiers = Files.list(dossier)) {
			assertTrue(fichiers.allMatch(f -> f.toString().endsWith(".json")));
		}
	}
}
