package com.ralvarel.tools.deffileconverter.ihm;

import javax.swing.JOptionPane;

/**
 * Fenêtre "About" : informations relatives au programme
 */
public class About {

	/**
	 * Affiche une petite fenêtre avec le nom du logiciel et sa version
	 */
	public void openAbout() {
		JOptionPane.showMessageDialog(null, "DefFileConverter\nVersion 3_3", "About", JOptionPane.INFORMATION_MESSAGE);
	}
}
