/*
 * Reads a def file made of two brace-delimited blocks, request lines first and variable lines
 * second, and parses each line into a DefRequest or DefVariable. Each non-comment variable is
 * attached to the request whose index equals its indexRequest, found through indexedRequests,
 * while requests keeps all requests in file order, comments included. The static header fields,
 * the path and the file name must be set before parseDefFile, which passes them to NewDefFile and
 * calls CreateFile to write the result.
 */
package com.ralvarel.tools.deffileconverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class DefFile {
	/***************
	 * INFORMATIONS GENERALES
	 **/
	public String defFilePathname;
	public Table reqTable;
	public Table varTable;
	
	
	static class Table extends ArrayList<String> {
		public String tableName;
	};
	
	/**
	 * TABLEAU DES INFORMATIONS
	 **/

	
	public HashMap<Integer, String> tableMap = new HashMap<>();
	public HashMap<Integer, DefRequest> indexedRequests = new HashMap<>();
	public ArrayList<DefRequest> requests = new ArrayList<>();
	public ArrayList<DefVariable> variables = new ArrayList<>();
	
	public HashMap<Integer, String> hashRequest = new HashMap<>();
	public HashMap<Integer, String> hashVariable = new HashMap<>();
	
	NewDefFile defFilenew = new NewDefFile();
	
	
	public String nomchemin;
	public String nomfichier;
	public static String choixProtocole;
	public static String categorie;
	public static String fabriquant;
	public static String modele;
	public boolean drap=false;
	
	
	public void parseDefFile() throws IOException {
		/** Parsing des informations du fichier def **/
		File defFile = new File(defFilePathname);
		indexedRequests.clear();
		requests.clear();
		Scanner	sc = new Scanner(defFile);
		BufferedReader bufferedReader = new BufferedReader(new FileReader(defFile));
		
		/**Construction des tables 
		 * à partir des paramètres du fichier def**/
		reqTable = parseTable(bufferedReader);
		// Uses the same reader, so the variable block is the first header found after the request
		// block's closing brace.
		varTable = parseTable(bufferedReader);
		bufferedReader.close();
		
		int reqIndex = 1;
		for (String requestLines : reqTable) {
			DefRequest request = new DefRequest();
			request.fromFields(requestLines);
			
			if(!request.isComment) {
				if(request.index != reqIndex)
					reqIndex = request.index;

				indexedRequests.put(request.index, request);
				reqIndex++;
			}
			// Comment requests are listed too but never get variables, so they add no output
			// lines.
			requests.add(request);
			
		}
		
		
		int varIndex = 1;
		
		for (String varLines : varTable) {
			DefVariable variable = new DefVariable();
			variable.fromFields(varLines);
			variables.add(variable);
			
			
			if(variable.index != varIndex)
				varIndex = variable.index;
			
			if(!variable.isComment) {
			System.out.println("Ici : "+indexedRequests.get(variable.indexRequest));
			
			DefRequest request = indexedRequests.get(variable.indexRequest);
			
			// A variable whose request is missing is reported by filling NewDefLine's static
			// message fields and then notifying listeners; it is left unattached, so it is not
			// written.
			if(request == null) {
				
				System.out.println("Erreur");
				NewDefLine.erreurInfo = "Requête n° ";
				NewDefLine.savoirIndex = Integer.toString(varIndex);
				NewDefLine.erreur = " manquante, variable : "+variable.name+" pas écrite dans le nouveau fichier";
				NewDefLine.notifierEcouteurs();
				varIndex++;
				continue;
			}
			
			if(variable.index != varIndex)
				variable.index = varIndex;
			
			variable.checkRequest(request);
			request.addVariable(variable);
			varIndex++;
			
			}
		}
		
		 // Must come before CreateFile, which reads these statics for the header line and the
		 // output path.
		 NewDefFile.categorie= categorie;
		 NewDefFile.choixProtocole = choixProtocole;
		 NewDefFile.fabriquant= fabriquant;
		 NewDefFile.modele= modele;
		 NewDefFile.cheminFichier= nomchemin;
		 NewDefFile.nomfichier = nomfichier;
		 defFilenew.CreateFile(this);
		
         while (sc.hasNextLine()) 
         {
           System.out.println(sc.nextLine()); 
         }
         sc.close();
	}
	
	 /*****************************
	  * PARSING D'UN TABLEAU
	  ********************************************/

	static Table parseTable(BufferedReader bufferedReader) throws IOException {
		// Lines before a trimmed line ending in "={" are skipped, and "Requests={" would name the
		// table "Requests"; collecting stops at a line trimmed to "}" or at end of input, and with
		// no header the table stays empty with a null name.
		boolean header = false;
		Table result = new Table();
		
		while(true) {
			
			String line = bufferedReader.readLine();
			
			if(line == null)
				break;
				if (!header) {
					if (line.trim().endsWith("={")) {
						result.tableName = line.trim();
						result.tableName = result.tableName.substring(0, result.tableName.length() -2);  
						header = true;
					}
				} else {
					if(line.trim().equals("}"))
						break;
					
					if(!line.trim().isEmpty()) {
						result.add(line);
					}
				}
		}
		
		return result;
	}

}
