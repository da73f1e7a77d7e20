/*
 * Opens a fixed-size window that shows the static affichageJson text in a read-only text area,
 * with both scrollbars always visible. Set affichageJson before calling ouverture, because it is
 * read only at the very end.
 */
package com.ralvarel.tools.deffileconverter;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SecondFrame extends JPanel{

	public SecondFrame(){
		{f.getContentPane().setForeground(new Color(240, 128, 128));}
	}
	JFrame f = new JFrame("panel");
	JPanel pan = new JPanel();
	
	JTextArea logs = new JTextArea();
	public static String affichageJson;
	public static JScrollPane scroll;
	
	/**
	 * Permet d'ouvrir la fenêtre;
	 */
	public void ouverture() {
		// With no layout manager, a child shows only at the bounds it is given, so the scroll pane
		// needs its setBounds below.
		pan.setLayout(null); 
		
		pan.setBackground(new Color(173, 216, 230));   //Hintergrundfarbe der Anwendung     
		//Titel der Anwendung :
		f = new JFrame("Viewing the new file");
		f.setBounds(600, 300, 715, 540);
		f.setResizable(false);
		
		//Zone principale d'affichage des logs 

		logs.setEditable(false);
		scroll = new JScrollPane(logs, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scroll.setViewportView(logs);
		scroll.setBounds(0,0,700,520);
		pan.add(scroll);
		f.getContentPane().add(pan);
		f.setVisible(true);
		
		//Affichage des logs 
		logs.setText(affichageJson);
	}
}
