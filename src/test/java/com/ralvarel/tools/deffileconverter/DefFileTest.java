/*
 * Feeds .ini text to DefFile.parseTable and Config.setValue, the way the "Création du fichier"
 * button does, and checks the parsed tables and the .csv written beside the input. Config reads
 * protocol, category, maker, model and path from static fields, so they must be set before
 * setValue.
 */
package com.ralvarel.tools.deffileconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefFileTest {

	@TempDir
	Path dossier;

	/** Convertit le fichier .ini comme le bouton "Création du fichier" et renvoie la config */
	Config convertir(String... lignes) throws Exception {
		Path ini = Files.writeString(dossier.resolve("appareil.ini"), String.join("\n", lignes));
		Config.nomFichier = "appareil.ini";
		Config.cheminFichier = ini.toString();
		Config.choixProtocole = "ModbusTCP";
		Config.categorie = "Sensor";
		Config.fabriquant = "Fab";
		Config.modele = "Mod";
		Config config = new Config();
		config.setValue();
		return config;
	}

	List<String> csv() throws Exception {
		// The output has the input's base name with ".csv", in the same folder.
		return Files.readAllLines(dossier.resolve("appareil.csv"));
	}

	@Test
	void lesDeuxTables() throws Exception {
		// parseTable skips lines until one of the form "Name={" and keeps each line up to "}". It
		// drops blank lines and keeps leading spaces. A third call finds no table and returns one
		// with a null name and no lines.
		BufferedReader lecteur = new BufferedReader(new StringReader(String.join("\n",
				"; entete", "1;A;3", "Requests={", "1;A;3", "", "  2;B;4", "}", "texte", "Variables={", "v1", "}")));
		DefFile.Table requetes = DefFile.parseTable(lecteur);
		DefFile.Table variables = DefFile.parseTable(lecteur);
		assertEquals("Requests", requetes.tableName);
		assertEquals(List.of("1;A;3", "  2;B;4"), requetes);
		assertEquals("Variables", variables.tableName);
		assertEquals(List.of("v1"), variables);
		DefFile.Table aucune = DefFile.parseTable(lecteur);
		assertNull(aucune.tableName);
		assertTrue(aucune.isEmpty());
	}

	@Test
	void lignesDeCommentaire() throws Exception {
		// The request starting with '#' is still in requests (2) but not in indexedRequests (1).
		// The variables starting with '#' or ';' are left out of the csv, which keeps only Valeur.
		Config config = convertir("Requests={", "#1;Ancienne;3;16;0;2;1;1;;", "1;Ident;3;16;40;2;1;1;;", "}",
				"Variables={", "#1;1;Vieille;3;2;1;;;1;0;;0;tagV;0;0;0;0", ";1;Vide;3;2;1;;;1;0;;0;tagW;0;0;0;0",
				"2;1;Valeur;3;2;1;;;1;0;;0;tagX;0;0;0;0", "}");
		assertEquals(2, config.defFile.requests.size());
		assertEquals(1, config.defFile.indexedRequests.size());
		assertEquals(List.of("ModbusTCP;Sensor;Fab;Mod", "1;3;40;U16;;Valeur;tagX;1.0;0.0;;0"), csv());
	}

	@Test
	void dossierQuiPorteLeNomDuFichier() throws Exception {
		// The folder name contains "appareil.ini", yet the csv still lands inside it, so only the
		// file's own name is changed.
		dossier = Files.createDirectory(dossier.resolve("appareil.ini.d"));
		convertir("Requests={", "1;Ident;3;16;40;2;1;1;;", "}", "Variables={", "1;1;Valeur;3;2;1;;;1;0;;0;tagX;0;0;0;0", "}");
		assertEquals(List.of("ModbusTCP;Sensor;Fab;Mod", "1;3;40;U16;;Valeur;tagX;1.0;0.0;;0"), csv());
	}

	@Test
	void chaineSansTailleAvantLaDerniereVariable() throws Exception {
		// With no size given, the STRING takes the request size as 300_10, and the next U16 stays
		// on register 300.
		convertir("Requests={", "1;Ident;3;16;300;10;1;1;;", "}", "Variables={",
				"1;1;Serie;9;0;1;;;1;0;;0;tagS;0;0;0;0", "2;1;Version;3;2;2;;;1;0;;0;tagV;0;0;0;0", "}");
		assertEquals(List.of("ModbusTCP;Sensor;Fab;Mod", "1;3;300_10;STRING;;Serie;tagS;1.0;0.0;;0",
				"2;3;300;U16;;Version;tagV;1.0;0.0;;0"), csv());
	}
}
