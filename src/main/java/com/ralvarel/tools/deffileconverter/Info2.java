package com.ralvarel.tools.deffileconverter;

/**
 * Computes a variable's register address and its suffix from the request start register and the
 * running byte offset.
 */
public class Info2 {

    int adresse;
    int v1;
    int v2;
    int selec;
    public boolean info2V = true;


    public Info2() {
        v1 = -1;
        v2 = -1;
    }

    public int taille;

    /***********************
     * Mise à jour des offset des variables
     **********************/
    public int update(DefRequest defRequest, DefVariable defVariable, int previousOffset) {

        // A non-zero explicit offset replaces the running one. Zero means the variable continues
        // right after the previous one.
        if (defVariable.offset != 0) {

            previousOffset = defVariable.offset;
        }

        // Offsets are in bytes and registers are 16-bit words, so the offset is halved. Start
        // register 100 with offset 7 gives address 103.
        adresse = defRequest.startRegister + previousOffset / 2; // ajout du
        // decalage
        // de
        // l'offset
        // en
        // octet/2octets(mot)

        taille = 0;

        switch (defVariable.typeNumber) {
            case 1: // bit
            case 20: // bit bigEndian
            case 21: // bit littleEndian
                taille = 2; // 2 octets / lecture sur 16 bits / 1 reg

                if (defVariable.startBit < 0) { // startBit négatif :
                    // l'info2 vaut 0

                    v2 = 0;

                } else {
                    v2 = defVariable.startBit;
                }

                // For type 1 only, a bit count of 0 means one bit. Types 20 and 21 keep 0.
                if (defVariable.numberOfBits == 0 && defVariable.typeNumber == 1) {
                    v1 = 1;

                } else {
                    v1 = defVariable.numberOfBits;
                }
                selec = 1;
                info2V = true;
                break;

            case 2: // char
                taille = 1; // 1 octet
                // 0 for an even byte offset and 1 for an odd one, which selects the byte within
                // the register.
                v1 = previousOffset % 2;
                break;

            case 3: // uint_16
            case 4: // uint_16_bigEndian
                taille = 2; // 2 octets / 1 reg
                break;

            case 5: // uint_32
            case 6: // uint_32_bigEndian
            case 7: // float32
            case 8: // float32_bigEndian
            case 12: // uint_32_swap
                taille = 4; // 4 octets / 2 reg
                break;

            case 9: // string

                // Position 1 takes the whole request size. Otherwise the words already used are
                // deducted: size 10 at byte offset 6 gives 7. taille stays 0, so the offset does
                // not advance.
                if (defVariable.position == 1)//// sisubstring
                {

                    v1 = defRequest.size;
                    selec = 9;
                    info2V = true;

                } else {
                    v1 = defRequest.size - previousOffset / 2; /////distance des octets en 2octets
                    selec = 9;
                    info2V = true;

                }

                break;

            case 13: // uint_64
            case 14: // uint_64_bigEndian
            case 15: // uint_64_swap
                taille = 8; // 8 octets / 4 reg
                break;

            default:
                // Unknown types return 45456 in place of a next offset, and the fields keep their
                // previous values.
                return 45456;

        }
        // The bit types keep the selec set in their case, so toString appends the start bit and
        // bit count for types 1, 20 and 21.
        if (selec != 1) {
            selec = defVariable.typeNumber;
        }
        int offsetSuivant = previousOffset + taille;
        System.out.println("NextOffset" + offsetSuivant);

        // Offset of the next variable, for example 4 plus 4 for a 32-bit type gives 8.
        return offsetSuivant; // offset de la prochaine variable
    }

    /**
     * Produces "address", "address_v1" for types 2 and 9, or "address_startBit_bits" for types 1,
     * 20 and 21, for example "103_3_1". info2V always ends true.
     */
    public String toString() {
        String result = Integer.toString(adresse);

        if (selec == 2) {
            result += "_" + Integer.toString(v1);
            info2V = true;
        }
        if (selec == 9) {
            result += "_" + Integer.toString(v1);
            info2V = true;
        }
        if (selec == 1) {
            result += "_" + Integer.toString(v2) + "_" + Integer.toString(v1);
            info2V = true;
        }
        if (selec != 9 && selec != 1) {
            info2V = true;
        }
        return result;
    }
}
