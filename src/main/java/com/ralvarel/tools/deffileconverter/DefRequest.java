/*
 * Parses one semicolon-separated request line into positional fields, marks lines starting with
 * "#" as comments, and holds the variables that DefFile attaches to it. A read function code
 * outside 1 to 4 is reported through NewDefLine's static message fields and clears the shared
 * drapDefRequest flag.
 */
package com.ralvarel.tools.deffileconverter;

import java.util.ArrayList;

public class DefRequest {

    DefRequest() {
    }

    public int index;
    public String name;
    public int readFunctionCode;
    public int writeFunctionCode;
    public int startRegister;
    public int size;
    public int enableReading;
    public int enableWriting;
    public String option1;
    public String option2;

    public static int informationIndex;
    public ArrayList<DefVariable> variables = new ArrayList<>();
    /**
     * Set only for lines starting with "#"; such requests keep every other field at its default.
     */
    boolean isComment;
    public static String erreur2;

    /**
     * Static, so it is shared by every request; nothing here sets it back to true, so one bad read
     * function code leaves it false for the rest of the run.
     */
    public static boolean drapDefRequest = true;

    public void addVariable(DefVariable variable) {
        variables.add(variable);
    }

    public void fromFields(String requestLines) {
        if (requestLines.startsWith("#")) {
            isComment = true;
            return;
        }
        String[] fields = requestLines.split(";");
        // Fields beyond the tenth are ignored, and Numbers.toInt runs on every field, text ones
        // included, whose integer result is then unused.
        for (int i = 0; i < fields.length; i++) {
            String stringValue = fields[i];
            int intValue = Numbers.toInt(stringValue);
            switch (i) {
                case 0:
                    index = intValue;
                    break;

                case 1:
                    name = stringValue;
                    break;
                case 2:

                    readFunctionCode = intValue;
                    if (readFunctionCode != 1 && readFunctionCode != 2 && readFunctionCode != 3 && readFunctionCode != 4) {
                        NewDefLine.erreur = " : ReadFunctionCode incorrect différent de 1 ; 2 ;3 ou 4, requête non traitée";
                        // The name from field 1 is available here because fields are handled in
                        // order, so it is set before field 2 is checked.
                        NewDefLine.savoirIndex = name;
                        NewDefLine.erreurInfo = "Erreur sur la requête n°";
                        NewDefLine.notifierEcouteurs();

                        drapDefRequest = false;

                    }
                    break;
                case 3:
                    writeFunctionCode = intValue;
                    break;
                case 4:
                    startRegister = intValue;
                    break;
                case 5:
                    size = intValue;
                    break;
                case 6:
                    enableReading = intValue;
                    break;
                case 7:
                    enableWriting = intValue;
                    break;
                case 8:
                    option1 = stringValue;
                    break;
                case 9:

                    option2 = stringValue;
                    break;
            }

        }
    }

}
