/*
 * Checks that a read function code outside 1 to 4 is reported through the NewDefLine listeners and
 * clears DefRequest.drapDefRequest.
 */
package com.ralvarel.tools.deffileconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DefRequestTest {

	@AfterEach
	void remiseAZero() {
		// The flag is static, so it is set back to true for the tests that follow.
		DefRequest.drapDefRequest = true;
	}

	@Test
	void codeDeLectureHorsDe1A4() {
		List<String> messages = new ArrayList<>();
		// Listeners get no arguments, so this one reads NewDefLine's static fields at the moment
		// it is notified.
		NewDefLine.ajouterEcouteur(() -> messages.add(NewDefLine.erreurInfo + NewDefLine.savoirIndex + NewDefLine.erreur));
		DefRequest bonne = new DefRequest();
		// Code 4 is accepted and sends no message. Code 5 gives one message, which names the
		// request by its second field.
		bonne.fromFields("1;Bonne;4;16;0;2;1;1;;");
		assertEquals(List.of(), messages);
		DefRequest requete = new DefRequest();
		requete.fromFields("2;Registres;5;16;0;2;1;1;;");
		assertEquals(List.of("Erreur sur la requête n°Registres : ReadFunctionCode incorrect différent de 1 ; 2 ;3 ou 4, requête non traitée"),
				messages);
		assertFalse(DefRequest.drapDefRequest);
	}
}
