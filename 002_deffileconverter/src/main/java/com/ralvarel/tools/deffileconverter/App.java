package com.ralvarel.tools.deffileconverter;

import com.ralvarel.tools.deffileconverter.ihm.PanelMain;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class App implements Runnable{
	private static JFrame frame;
	private static PanelMain panelMain;
	public static void main(String[] args) throws Exception { 
			/** l'évènement doit se faire dans le thread des évènements*/
			App appli = new App();
			// Swing components must be created on the event dispatch thread, so building the
			// window is deferred to run().
			SwingUtilities.invokeLater(appli);
			

	}
	@Override
	// Running/exécutation des évènements
	public void run()
	{
		try {

			frame = new JFrame("DefFileConverter");//Nom du Frame
			frame.setBounds(600, 300, 715, 540);//Taille du Frame
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			panelMain = new PanelMain();
			
			
			// Buttons 3 and 4 start disabled until the panel itself enables them.
			panelMain.bouton3.setEnabled(false);//Désactive l'action sur le bouton
			panelMain.bouton4.setEnabled(false);//Désactive l'action sur le bouton

			frame.add(panelMain.PanelMain()); //Appelle du panel principale à partir du Frame
			// Parse errors are reported by filling NewDefLine's static fields and calling
			// notifierEcouteurs, so the panel must be passed here before any file is read.
			NewDefLine.ajouterEcouteur(panelMain);
			
			frame.setVisible(true);	//Rendu visuel   
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
