/*
 * Turns a parsed DefFile into the converted CSV: each request's variables, in file order, become
 * NewDefLine objects, and the valid ones are written after a header line built from the static
 * protocol, category, manufacturer and model fields. The static file name and path fields must be
 * set before CreateFile, as DefFile.parseDefFile does.
 */
package com.ralvarel.tools.deffileconverter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class NewDefFile {


    public static boolean okOrNot = true;
    public static boolean isComment = false;
    public static String choixProtocole;
    public static String categorie;
    public static String fabriquant;
    public static String modele;
    public static String nomfichier;
    public static String cheminFichier;
    public int index;
    public int indexdefReq;
    public int info1;
    public int info2;
    public int info3;
    public String info4;
    public String name;
    public String tag;
    public double coeffA;
    public double coeffB;
    public String unit;
    public int action;
    public int taille;
    public int indexRequest;


    public static HashMap<Integer, String> newdef = new HashMap<>();

    public static HashMap<Integer, Integer> stockinfo1 = new HashMap<>();
    public static HashMap<Integer, Integer> stockinfo2 = new HashMap<>();

    public static int i = 0;
    public static int inf = 0;
    String dossier, nomSansExtension;
    
 
    public static int p = 0;
    public static String cheminFile;
    public static String nomFinalFile;

    /**
     * Rebuilt on each CreateFile call, so lines from an earlier conversion are not written again.
     */
    public ArrayList<NewDefLine> lines;

    public void CreateFile(DefFile defFile) {
        lines = new ArrayList<>();

        // Line numbers run on across requests and advance even for lines later dropped as invalid,
        // while the byte offset restarts at 0 for each request and is passed from one variable to
        // the next.
        int lineNumber = 1;
        for (DefRequest defRequest : defFile.requests) {
            int previousOffset = 0;
            for (DefVariable defVariable : defRequest.variables) {
                previousOffset = createNewLine(lineNumber++, defRequest, defVariable, previousOffset);
            }
        }

        // Writing depends on the static okOrNot flag, which starts true and is shared by every
        // instance.
        if (okOrNot == true) {
            try {

                /**Recencement du nom du fichier initial et du nom du fichier final **/
               dossier = cheminFichier.substring(0, cheminFichier.lastIndexOf(nomfichier));
               nomSansExtension = nomfichier.substring(0, nomfichier.indexOf(".ini"));

               // "C:/defs/a.ini" gives "C:/defs/a.csv", and nomFinalFile, the name shown in the
               // log, "a.csv".
               cheminFile = dossier + nomSansExtension + ".csv";
               nomFinalFile = nomSansExtension + ".csv";

                /**Jonction du nom du fichier , du chemin . Création d'un fichierde sortie**/
               // The file is closed even when a write fails, so what was written is kept.
               try (FileWriter myWriter = new FileWriter(cheminFile)) {

                /****Ecriture des lignes dans le fichier final ****/
                myWriter.write(choixProtocole + ";" + categorie + ";" + fabriquant + ";" + modele + System.getProperty("line.separator"));
                for (NewDefLine line : lines)
                    myWriter.write(line.toString() + System.getProperty("line.separator"));

               }
                System.out.println("Ecriture du fichier réussie");
            } catch (IOException e) {
                System.out.println("Erreur d'écriture");
                e.printStackTrace();
            }

        }
    }

    private int createNewLine(int lineNumber, DefRequest defRequest, DefVariable defVariable, int previousOffset) {

        NewDefLine newDefLine = new NewDefLine();
        int nextOffset = newDefLine.update(lineNumber, defRequest, defVariable, previousOffset);
        System.out.println("Affichage de isValid" + newDefLine.isValid);

        // An invalid line is dropped but its offset is still returned, so the following variables
        // in the request keep their positions.
        if (newDefLine.isValid == true) {
            lines.add(newDefLine);
            return nextOffset;
        }
        return nextOffset;
    }

}
