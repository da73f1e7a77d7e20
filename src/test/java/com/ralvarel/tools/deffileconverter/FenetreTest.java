/*
 * Opens the real window through App.main with no arguments, then uses it as a user would. Each
 * read or click runs on the Swing thread, and a poll waits for windows and labels to appear. The
 * window is shared by all tests, and Order(1) runs fenetreOuverte before creationDuFichier enables
 * the two open buttons.
 */
package com.ralvarel.tools.deffileconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.ralvarel.tools.deffileconverter.ihm.JPanelGradient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * La fenêtre telle que App la construit, utilisée comme le ferait un utilisateur
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FenetreTest {

	/**
	 * Opened once in ouvrir and used by every test.
	 */
	static JFrame fenetre;

	@TempDir
	Path dossier;

	@BeforeAll
	static void ouvrir() throws Exception {
		// With no arguments, App.main only queues the window with invokeLater, so the frame has to
		// be waited for.
		App.main(new String[0]);
		fenetre = cadre("DefFileConverter");
	}

	/** Attend la fenêtre visible qui porte ce titre */
	static JFrame cadre(String titre) throws Exception {
		// Only a visible JFrame with exactly this title counts, since Frame.getFrames also returns
		// hidden and closed frames.
		return attendre(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isVisible() && f instanceof JFrame && titre.equals(f.getTitle()))
					return (JFrame) f;
			return null;
		});
	}

	/** Lit une valeur sur le thread Swing jusqu'à ce qu'elle ne soit plus nulle */
	static <T> T attendre(Callable<T> lecture) throws Exception {
		// Carries the value read on the Swing thread back to the test thread.
		AtomicReference<T> valeur = new AtomicReference<>();
		// Tries up to 200 times, 50 ms apart, about 10 seconds, before failing. Checked exceptions
		// are wrapped because the Runnable passed to invokeAndWait cannot throw them.
		for (int essai = 0; essai < 200; essai++) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					valeur.set(lecture.call());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			if (valeur.get() != null)
				return valeur.get();
			Thread.sleep(50);
		}
		// fail always throws, so this return only satisfies the generic type.
		return fail("rien n'est venu");
	}

	/**
	 * Searches depth first through nested containers, in getComponents order, so get(0) is the
	 * first match found in that walk.
	 */
	static <T extends Component> List<T> composants(Container parent, Class<T> type) {
		List<T> trouves = new ArrayList<>();
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c))
				trouves.add(type.cast(c));
			if (c instanceof Container)
				trouves.addAll(composants((Container) c, type));
		}
		return trouves;
	}

	/**
	 * Returns the first component of this type inside any visible JDialog, or waits until one
	 * appears.
	 */
	static <T extends Component> T dialogue(Class<T> type) throws Exception {
		return attendre(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible())
					for (T trouve : composants(w, type))
						return trouve;
			return null;
		});
	}

	/** Message de la boite de dialogue affichée, qui est ensuite fermée */
	static Object message() throws Exception {
		JOptionPane boite = dialogue(JOptionPane.class);
		Object message = boite.getMessage();
		// Setting the value closes the option pane's dialog, which lets the modal call that opened
		// it return.
		SwingUtilities.invokeAndWait(() -> boite.setValue(JOptionPane.OK_OPTION));
		return message;
	}

	static JButton bouton(String texte) {
		// Exact text match. get() throws if no button has that text.
		return composants(fenetre, JButton.class).stream().filter(b -> texte.equals(b.getText())).findFirst().get();
	}

	static String log() {
		return composants(fenetre, JTextArea.class).get(0).getText();
	}

	static void importer(File fichier) throws Exception {
		// invokeLater is needed here: the click opens a modal file chooser, and invokeAndWait
		// would block until it closed. The chooser is found afterwards with dialogue.
		SwingUtilities.invokeLater(() -> bouton("Importer un fichier").doClick());
		JFileChooser choix = dialogue(JFileChooser.class);
		// approveSelection closes the chooser as if the user had confirmed this file.
		SwingUtilities.invokeLater(() -> {
			choix.setSelectedFile(fichier);
			choix.approveSelection();
		});
	}

	/** Attend que l'étiquette du fichier chargé affiche ce texte */
	static void affiche(String texte) throws Exception {
		attendre(() -> composants(fenetre, JLabel.class).stream().map(JLabel::getText)
				.filter(texte::equals).findFirst().orElse(null));
	}

	@Test
	@Order(1)
	void fenetreOuverte() {
		// Matches the size App gives in setBounds, 715 by 540. Both open buttons stay disabled
		// until a file has been created.
		assertEquals(715, fenetre.getWidth());
		assertEquals(540, fenetre.getHeight());
		assertFalse(fenetre.isResizable());
		assertTrue(fenetre.getContentPane().getComponent(0) instanceof JPanelGradient);
		assertFalse(bouton("Ouvrir le fichier").isEnabled());
		assertFalse(bouton("Ouvrir l'emplacement du fichier").isEnabled());
		assertEquals("About", fenetre.getJMenuBar().getMenu(0).getText());
	}

	@Test
	void about() throws Exception {
		// Selecting the menu fires menuSelected, which shows a modal message, hence invokeLater.
		// Deselecting afterwards lets a later selection fire again.
		SwingUtilities.invokeLater(() -> fenetre.getJMenuBar().getMenu(0).setSelected(true));
		assertEquals("DefFileConverter\nVersion 3_3", message());
		SwingUtilities.invokeAndWait(() -> fenetre.getJMenuBar().getMenu(0).setSelected(false));
	}

	@Test
	void importerUnIniPuisUnAutreFichier() throws Exception {
		// An empty .ini is accepted at import time. The label shows its name, and Config records
		// the name and the absolute path.
		File ini = Files.writeString(dossier.resolve("appareil.ini"), "").toFile();
		importer(ini);
		affiche("Fichier : appareil.ini chargé");
		assertEquals("appareil.ini", Config.nomFichier);
		assertEquals(ini.getAbsolutePath(), Config.cheminFichier);

		importer(Files.writeString(dossier.resolve("appareil.txt"), "").toFile());
		assertEquals("Sélectionnez un fichier .ini ", message());
	}

	@Test
	void creationDuFichier() throws Exception {
		// Request 1 reads code 3 from register 100 and request 2 reads code 4 from register 200.
		// Perdue points to request 3, which does not exist, Inconnue has the unknown type 10, and
		// Compteur has a wrong action code.
		File ini = Files.writeString(dossier.resolve("compteur.ini"), String.join("\n",
				"Requests={",
				"1;Mesures;3;16;100;10;1;1;;",
				"2;Etats;4;16;200;4;1;1;;",
				"}",
				"Variables={",
				"1;1;Tension;3;2;1;;;0.1;0;V;0;tagU;0;0;0;0",
				"2;1;Puissance;7;1;2;;;1;0;W;0;tagP;0;0;0;0",
				"3;2;Alarme;1;0;1;;;1;0;;0;tagA;0;0;3;0",
				"4;3;Perdue;3;2;1;;;1;0;;0;tagX;0;0;0;0",
				"5;2;Inconnue;10;0;2;;;1;0;;0;tagI;0;0;0;0",
				"6;2;Compteur;5;2;3;;;1;0;kWh;3;tagC;0;0;0;0",
				"}")).toFile();
		importer(ini);
		affiche("Fichier : compteur.ini chargé");
		// Everything runs in one Swing call, and the csv is read right after, so the click handler
		// has to write the file before returning.
		SwingUtilities.invokeAndWait(() -> {
			composants(fenetre, JComboBox.class).get(0).setSelectedItem("ModbusRTU");
			composants(fenetre, JComboBox.class).get(1).setSelectedItem("Meter");
			composants(fenetre, TextField.class).get(0).setText("Fab");
			composants(fenetre, TextField.class).get(1).setText("Mod");
			bouton("Création du fichier").doClick();
		});

		// Tension, a U16 at offset 0, gives 100 and moves the offset to 2, so Puissance lands on
		// 101. Alarme takes offset 0 to 2 in request 2, so Compteur lands on 201.
		assertEquals(List.of("ModbusRTU;Meter;Fab;Mod",
				"1;3;100;U16;;Tension;tagU;0.1;0.0;V;0",
				"2;3;101;F32;;Puissance;tagP;1.0;0.0;W;0",
				"3;4;200_3_1;BITS;;Alarme;tagA;1.0;0.0;;0",
				"5;4;201;U32;;Compteur;tagC;1.0;0.0;kWh;1"),
				Files.readAllLines(dossier.resolve("compteur.csv")));
		SwingUtilities.invokeAndWait(() -> {
			// The log lists the problems in variable order, then the creation line. The open
			// buttons are now enabled.
			assertEquals("Requête n° 4 manquante, variable : Perdue pas écrite dans le nouveau fichier\n"
					+ "Erreur sur la variable n°Inconnue : Type Number incorrect, variable non traitée\n"
					+ "Warnning sur la variable n°Compteur : Code action faux, remplacé par 1\n"
					+ "Fichier :compteur.csv créé", log());
			assertTrue(bouton("Ouvrir le fichier").isEnabled());
			assertTrue(bouton("Ouvrir l'emplacement du fichier").isEnabled());
		});
	}
}
