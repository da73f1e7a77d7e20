/*
 * Checks how calculCRC formats a CRC32, and checks that convBsontoJson, with affichageDeuxiemeFen
 * set, opens a window showing the decoded JSON.
 */
package com.ralvarel.tools.deffileconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConversionTest {

	@TempDir
	Path dossier;

	/**
	 * The four CRC bytes come out low byte first: 0xCBF43926 gives cb f4 39 26, read as
	 * "2639f4cb". Leading zeros are kept.
	 */
	@Test
	void crcEnOctetsDePoidsFaibleEnPremier() {
		// CRC32 de "123456789" : 0xCBF43926
		assertEquals("2639f4cb", Conversion.calculCRC("123456789".getBytes(StandardCharsets.US_ASCII)));
		// CRC32 de l'octet 34 : 0x0762AE69, complété à 8 chiffres
		assertEquals("69AE6207", Conversion.calculCRC(new byte[] { 34 }));
	}

	@Test
	void vueDeDebugDuJson() throws Exception {
		Conversion conversion = new Conversion();
		conversion.affichageDeuxiemeFen = true;
		Conversion.bsonRecu = AppTest.bson();
		Conversion.chemEcriture = dossier.toString() + "/";
		Conversion.nomFinalJson = "vue.json";
		// These static fields are put back in finally so the other tests see their defaults.
		try {
			conversion.convBsontoJson();
		} finally {
			Conversion.chemEcriture = null;
			Conversion.nomFinalJson = "BsontoJson.json";
			Conversion.convBienDeroule = false;
		}
		// The view is the first JTextArea of the window with this title. It holds the JSON
		// indented by 4, and it is read and closed on the Swing thread.
		JTextArea vue = FenetreTest.composants(FenetreTest.cadre("Viewing the new file"), JTextArea.class).get(0);
		SwingUtilities.invokeAndWait(() -> assertEquals(new JSONObject(AppTest.JSON).toString(4), vue.getText()));
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(vue).dispose());
	}
}
