package com.ralvarel.tools.deffileconverter;

import java.io.IOException;

public class Config {
	
	/**Variables utilisées**/
	public static String choixProtocole;
	public static String categorie;
	public static String fabriquant;
	public static String modele;
	public static String cheminFichier;
	public static String nomFichier;
	DefFile defFile = new DefFile();
	public boolean drapc = false;
	
	/**
	 *
	 * Attribution des variables pour le chemin de configuration et la création du fichier **/

	public  void setValue ()
	{
		// Copies the static selections into the DefFile. cheminFichier feeds both the path to read
		// and the path used to name the output.
		defFile.categorie=this.categorie;
		defFile.modele=this.modele;
		defFile.fabriquant=this.fabriquant;
		defFile.choixProtocole=this.choixProtocole;
		defFile.defFilePathname = this.cheminFichier;
		defFile.nomchemin=this.cheminFichier;
		defFile.nomfichier=this.nomFichier;
			try {
				/**Appelle de la méthode pour lire le fichier def **/
				defFile.parseDefFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// drapc mirrors drap after parsing, even when parsing failed with an IOException that
			// was only printed.
			if (defFile.drap==true)
			{drapc=true;
			}
			else {drapc = false;}
			
		}
	}
