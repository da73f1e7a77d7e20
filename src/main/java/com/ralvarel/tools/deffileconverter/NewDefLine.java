package com.ralvarel.tools.deffileconverter;

import java.util.ArrayList;
import java.util.List;

/**
 * One converted DEF line filled from a DefVariable; the listener list and message fields are
 * static, so all instances share them.
 */
public class NewDefLine {

	//Liste des écouteur
	private static List<Ecouteur> ecouteurs = new ArrayList<Ecouteur>();

	//Ajoute un écouteur avec son action dans la liste
	public static void ajouterEcouteur(Ecouteur ecouteur)
	{
		ecouteurs.add(ecouteur);
	}

	//Notification des écouteurs
	public static void notifierEcouteurs()
	{
		// Listeners read erreur, erreurInfo and savoirIndex, so all three must be set before this
		// is called.
		for (Ecouteur e : ecouteurs)
		{
			e.leParametreAChange();
		}
	}

	public int index;
	public TypeDeRegistre info1;
	public Info2 info2;
	public Info3 info3; 
	public String info4;
	public String name;
	public String tag;
	public double coeffA;
	public double coeffB;
	public String unit;
	public int action;

	public boolean isValid = true;		//Si Valid = false, saute à la ligne suivante

	@Override
	public String toString()
	{
		// Retourner les informations en String 
		return index+";"+info1.getRegType()+";"+info2.toString()+";"+info3.toString()+";"+info4+";"+name+";"+tag+";"+coeffA+";"+coeffB+";"+unit+";"+action;
	}

	//Methode pour remplir les champs de la Ligne DEF
	public static String erreur;
	public static String erreurInfo;
	public static String savoirIndex;

	/**
	 * Returns the offset after this variable, or the given offset unchanged when no address is
	 * computed.
	 */
	public int update(int position, DefRequest request, DefVariable variable, int offset)
	{
		index = position;
		// Set first so that any listener notified below reports this variable's name.
		savoirIndex = variable.name;
		int offsetSuivant = offset;

		///////REGISTERTYPE///////

		switch(request.readFunctionCode)
		{
		case 1: info1 = TypeDeRegistre.COIL; break;
		case 2: info1 = TypeDeRegistre.DISCRETE_INPUT; break;
		case 3: info1 = TypeDeRegistre.HOLDING; break;
		case 4: info1 = TypeDeRegistre.INPUT; break;
		// Only read codes 1 to 4 are accepted; any other code marks the line invalid and leaves
		// the remaining fields unset.
		default: isValid = false; return offsetSuivant;
		}

		//////////TYPEINFO////////

		info3 = new Info3(variable);

		//Si le TypeNumber est correct
		if (info3.drapTypeNumber)
		{	
			isValid = true;

			/////////////SFOPTION/////////

			//Si l'Option 2 contient "sf=" c'est une SFOPTION, dans le cas contraire, elle sera vide
			if(variable.option2.contains("sf=")) {
				info4 = variable.option2;
			} else {
				info4 ="";
			}

			////Pour ne pas traiter les variables possédantes un typeNumber incorrect////
			if(!(info3.drapTypeNumber)) {
				isValid = false;
				erreur=" : Type Number incorrect, variable non traitée";
				erreurInfo = "Erreur sur la variable n°";
				notifierEcouteurs();
			}

			////Adresse de la variable est calculée dans le cas où sa position est la dernière element de la liste des variables, elle ne possède pas la taille////

			else if(variable.size == 0 && variable.position == request.variables.size() && variable.typeNumber==9) {

				// A type 9 variable with size 0 still gets an address when it is the last variable
				// of the request.
				info2 = new Info2();
				offsetSuivant = info2.update(request,variable, offset);

			} 
			////Tester si le nombre de Bits est trop élevé pour la size////
			else if(variable.size == 0 && variable.typeNumber==9) {

				// When it fits, the address is built as in the other branches; Info2 leaves the
				// offset unchanged for type 9. Example: request size 4 gives 8, and variable
				// offset 10 gives -2, which marks the line invalid.
				int octetsRestants = (request.size*2)-variable.offset;
				if(octetsRestants < 0) {
					savoirIndex = variable.name;
					erreur = " : Size de la variable manquante";
					erreurInfo ="Erreur sur la variable n°";
					notifierEcouteurs();
					isValid = false; 
				} else {
					info2 = new Info2();
					offsetSuivant = info2.update(request,variable, offset);
				}

			} 
			else {

				////ADDRESSINFO////

				info2 = new Info2();
				offsetSuivant = info2.update(request,variable, offset);

			}

			/////NAME//////
			if(variable.name == null) {
				name ="";
			}else {
				name = variable.name;
			}
			//////TAG////////
			if(variable.tag == null) {
				tag ="";
			}else {
				tag = variable.tag;
			}

			//////COEFF A et COEFF B/////////
			coeffA = variable.coeffA;
			coeffB = variable.coeffB;

			//////UNIT//////

			if(variable.unit == null) {
				unit = "";
			}else {
				unit = variable.unit;
			}


			//////ACTION//////
			action = variable.action;

			//Tester si la valeur de l'action est correcte
			if (!(action == 0 || action == 1 || action == 2 || action ==4 ||action == 8)) {
				// Only 0, 1, 2, 4 and 8 are kept; any other code becomes 1 with a warning, and the
				// line stays valid.
				action = 1;
				savoirIndex = variable.name;
				erreur = " : Code action faux, remplacé par 1";
				erreurInfo ="Warnning sur la variable n°";
				notifierEcouteurs();
			} else {
				action = variable.action;
			}
			return offsetSuivant;

		} else {
			isValid = false;
			erreur=" : Type Number incorrect, variable non traitée";
			erreurInfo = "Erreur sur la variable n°";
			notifierEcouteurs();
			return offsetSuivant;
		}
	}





}
