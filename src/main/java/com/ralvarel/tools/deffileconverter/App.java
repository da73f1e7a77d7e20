package com.ralvarel.tools.deffileconverter;

import com.ralvarel.tools.deffileconverter.ihm.About;
import com.ralvarel.tools.deffileconverter.ihm.PanelMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;

public class App implements Runnable{
	private static JFrame frame; // Attribut pour la fenêtre principale
	private static PanelMain panelMain;	// Attribut pour le panneau principal
	private static String nomNewFile; 	// Attribut pour le nom du nouveau fichier en mode lignes de commande
	private static String bsonName; 	// Attribut pour le nom nouveau fichier en mode Bson en mode lignes de commande
	private static String jsonName; 	// Attribut pour le nom nouveau fichier en mode Json en mode lignes de commande
	
	//Instances des classes
	static Lecture_Ecriture lectCommande = new Lecture_Ecriture();
	static Conversion conver = new Conversion();
	
	public static String chem; 			   //Attribut contenant le chemin du fichier à convertir
	public static JMenuBar mb = new JMenuBar(); //Une barre de menu avec un seul menu, pour afficher les informations du logiciel
	public static JMenu menu1 = new JMenu("About");
	public static String nameForCmd; 		// Attribut pour l'affichage du nom en mode lignes de commande
	public static boolean aesVerifCmd = false; // Attribut pour le bon déroulement des hexa seulement en mode CMD
	
	
	/**
	 * Méthode Main du programme, permet de lancer la fenêtre par défaut ou elle s'éxecute en ligne de commande.
	 * @param args Arguments de la ligne de commande
	 * @throws Exception
	 */

	public static void main(String[] args) throws Exception { 
		if (args.length==0) {
			/** l'évènement doit se faire dans le thread des évènements*/
			App appli = new App();
			// Swing components must be created on the event dispatch thread, so building the
			// window is deferred to run().
			SwingUtilities.invokeLater(appli);
		}else {
			Conversion.onEstEnCmD=true;
			conver.affichageDeuxiemeFen=false;
					
			Options options = new Options();

	        options.addOption("c", false, "CRC");
	        options.addOption("a", true, "AES"); // la clé suit -a

	        CommandLineParser parser = new DefaultParser();
	        CommandLine cmd = parser.parse( options, args);
	        
	        if( cmd.hasOption( "c" ) ) {
				conver.crcOrNot=true;
	        }

	        if( cmd.hasOption( "a" ) ) {
	        	conver.aesOrNot=true;
	        	String clecmd = cmd.getOptionValue("a");
	        	verifHexApp(clecmd);

	        	if (!aesVerifCmd || clecmd.length()!=32 ) {
	        		System.out.println("/!\\ Clé non valide, entrez une clé en hexa de 32 caractères");
	        		return;
	        	} else {
	        		Conversion.key = Conversion.hexStringToByteArray(clecmd);
	        	}
	        	
	        }

	        if (args.length!=0) {
        			//Conversion de Json à Bson
        		chem=args[0];
        		File file = new File(args[0]);
        		FileReader fr = new FileReader(file);
        		BufferedReader br = new BufferedReader(fr);
        		int c=br.read();
        		br.close();
        		char ch=(char)c;
        		if (ch=='{') {
        			nomNewFile = chem.substring(chem.lastIndexOf('\\') + 1);
            			if (nomNewFile.endsWith(".json")==true) {
            				
                        	bsonName=nomNewFile.replace(".json",".bson");
                        	nameForCmd=bsonName;
                        	
                        	nomNewFile = chem.substring(0, chem.lastIndexOf(nomNewFile));
                        	
                        	bsonName=nomNewFile+bsonName;
                        	
                        }else {
                        	
                        	bsonName=nomNewFile+".bson";
                        	nameForCmd=bsonName;
                        	
                        	nomNewFile = chem.substring(0, chem.lastIndexOf(nomNewFile));
                        	
                        	bsonName=nomNewFile+bsonName;
                        	
                        }
            			Lecture_Ecriture.chemin=args[0];
            			lectCommande.lectJsonFile();
            			Conversion.nomFinalBson=bsonName;
            			Conversion.nameNewFile=bsonName;
            			conver.convJsontoBson();
            			if (conver.aesOrNot) {
	            			System.out.println("Nouveau nom du fichier : "+ nameForCmd + ".aes");
	                    	System.out.println("Nouveau fichier disponible a cette adresse : "+ Conversion.nameNewFile);
            			}else {   		
	                    	System.out.println("Nouveau nom du fichier : "+ nameForCmd);
	                    	System.out.println("Nouveau fichier disponible a cette adresse : "+ Conversion.nameNewFile);
            			}
        		}else {
        			if (chem.endsWith(".bson.aes")==true) {
        				//Conversion de Aes à Json
        				nomNewFile = chem.substring(chem.lastIndexOf('\\') + 1);
		            	jsonName=nomNewFile.replace(".bson.aes",".json");
		            	nameForCmd=jsonName;
		            	
		            	nomNewFile = chem.substring(0, chem.lastIndexOf(nomNewFile));
		            	
		            	jsonName=nomNewFile+jsonName;
		            	
		            	Lecture_Ecriture.chemin=args[0];
		            	lectCommande.lectAesFile();
		            	Conversion.nomFinalJson=jsonName;
		            	Conversion.aesFinName=true;
		            	// Sans -a, la clé est vide et la décryption échoue
		            	String clecmd = cmd.getOptionValue("a", "");
		            	
		            	Conversion.key = Conversion.hexStringToByteArray(clecmd);
		            	
		            	conver.convBsontoJson();
		            	System.out.println("Nouveau nom du fichier : "+ nameForCmd);
		            	System.out.println("Nouveau fichier disponible a cette adresse : "+ Conversion.nameNewFile);
        				
        			}else {
        				// Conversion de Bson à Json
        				nomNewFile = chem.substring(chem.lastIndexOf('\\') + 1);
                    	if (nomNewFile.endsWith(".bson")==true) {
                            jsonName=nomNewFile.replace(".bson",".json");
                            nameForCmd=jsonName;
                            
                            nomNewFile = chem.substring(0, chem.lastIndexOf(nomNewFile));
                            
                            jsonName=nomNewFile+jsonName;
                            
                        }else {
                            jsonName=nomNewFile+".json";
                            nameForCmd=jsonName;
                            
                            nomNewFile = chem.substring(0, chem.lastIndexOf(nomNewFile));
                            
                            jsonName=nomNewFile+jsonName;
                            
                        }
                    	Lecture_Ecriture.chemin=args[0];
                    	lectCommande.lectBsonFile();
                    	Conversion.nomFinalJson=jsonName;
                    	conver.convBsontoJson();
                    	System.out.println("Nouveau nom du fichier : "+ nameForCmd);
                    	System.out.println("Nouveau fichier disponible a cette adresse : "+ Conversion.nameNewFile);
                    	
                    	}
                	}
        	}
		}
	

	}
	@Override
	// Running/exécutation des évènements
	public void run()
	{
		try {
			startIHM();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cette méthode permet de créer la fenêtre principale de l'application
	 * @throws IOException
	 */
		static void startIHM() throws IOException { 
			//Initialisation de la fenêtre
			frame = new JFrame("DefFileConverter");//Nom du Frame
			// On place la fenêtre en position (600,300) (coordonnées du point situé en haut à gauche),
			// avec une largeur de 715 pixels et une hauteur de 540 pixels
			frame.setBounds(600, 300, 715, 540);//Taille du Frame
		   // Ceci est nécessaire pour que l’application s’arrête lorsque l’on ferme la fenêtre
		   frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		   
		   // Appel du panneau principal
		   panelMain=new PanelMain();
			// Buttons 3 and 4 start disabled until the panel itself enables them.
			panelMain.bouton3.setEnabled(false);//Désactive l'action sur le bouton
			panelMain.bouton4.setEnabled(false);//Désactive l'action sur le bouton
		   frame.add(panelMain.construirePanel()); //Appelle du panel principale à partir du Frame
			// Parse errors are reported by filling NewDefLine's static fields and calling
			// notifierEcouteurs, so the panel must be passed here before any file is read.
			NewDefLine.ajouterEcouteur(panelMain);
		   mb.add(menu1);
		   frame.setJMenuBar(mb);
		   
		   // On empêche le redimensionnement de la fenêtre
		   frame.setResizable(false);
		   
		   //Affichage de la fenêtre
		   frame.setVisible(true);
		   
		   menu1.addMenuListener(new MenuListener() {
				@Override
				public void menuSelected(MenuEvent e) {
					openAbout();
				}
				
				@Override
				public void menuDeselected(MenuEvent e) {
					
				}
				
				@Override
				public void menuCanceled(MenuEvent e) {
					
				}				
		});
	}
		
		/**
		 * Permet de vérifier si la chaine des arguments est un nombre hexadécimal ou non.
		 * Si c'est le cas, cela met la booléenne aesVerifCmd à true, sinon
		 * aesVerifCmd est mis à false.
		 * @param chaine 	Chaine contenant les arguments de lignes de commandes
		 */
		public static void verifHexApp(String chaine) {
			// Permet de parcourir la chaine saisie par l'utilisateur et de vérifier si
			// les lettres/chiffres sont bien ceux autorisées
			String miniString = chaine.toLowerCase();
			
			for (char c:miniString.toCharArray()){
				int code=c;
				if((code>=97 && code<=102) || (code>=48 && code<=57)) {
					aesVerifCmd=true;
				}else {
					aesVerifCmd=false;
					return;
				}
			}
		}
		
		/**
		 * Permet d'ouvrir l'interface "About" permettant de connaitre les informations
		 * relatives au programme
		 */
		static void openAbout () {
			About about = new About();
			about.openAbout();	
		}
		
}
