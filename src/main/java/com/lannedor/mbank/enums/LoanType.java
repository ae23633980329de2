/*
 * Parses loan type names from strings into constants, with UNKNOWN reserved for a missing name.
 */
package com.lannedor.mbank.enums;

public enum LoanType {
    MOZAREBE, MOSHAREKATE_MADANI, MOSHAREKATE_HOGHOGHY, FOROOSHE_AGHSATY, EJARE_BE_SHARTE_TAMLIK, SALAF,
    JOALE, SARMAYEGOZARIE_MOSTAGH, GHARZOLHASANE, ZEMAN, KHARIDE_DEYN, MOZARE_EH, MOSAGHAT, KHADAMATE_ETEBARY
    , MOZAREBE_AAM, MOSHAREKAT_AAM, ESTESNA, MORABEHE, UNKNOWN;


    /**
     * A null name is replaced by the string "NULL" so the string switch does not throw and can
     * route it to UNKNOWN; a literal "NULL" input therefore also yields UNKNOWN. Any other
     * unrecognized name, including "UNKNOWN" itself, falls back to GHARZOLHASANE, so only a null
     * or "NULL" name produces UNKNOWN.
     */
    public static LoanType getLoanTypeByName(String name) {
        if (name == null)
            name = "NULL";
        switch (name) {
            case "MOZAREBE":
                return MOZAREBE;
            case "MOSHAREKATE_MADANI":
                return MOSHAREKATE_MADANI;
            case "MOSHAREKATE_HOGHOGHY":
                return MOSHAREKATE_HOGHOGHY;
            case "FOROOSHE_AGHSATY":
                return FOROOSHE_AGHSATY;
            case "EJARE_BE_SHARTE_TAMLIK":
                return EJARE_BE_SHARTE_TAMLIK;
            case "SALAF":
                return SALAF;
            case "JOALE":
                return JOALE;
            case "SARMAYEGOZARIE_MOSTAGH":
                return SARMAYEGOZARIE_MOSTAGH;
            case "GHARZOLHASANE":
                return GHARZOLHASANE;
            case "ZEMAN":
                return ZEMAN;
            case "KHARIDE_DEYN":
                return KHARIDE_DEYN;
            case "MOZARE_EH":
                return MOZARE_EH;
            case "MOSAGHAT":
                return MOSAGHAT;
            case "KHADAMATE_ETEBARY":
                return KHADAMATE_ETEBARY;
            case "MOZAREBE_AAM":
                return MOZAREBE_AAM;
            case "MOSHAREKAT_AAM":
                return MOSHAREKAT_AAM;
            case "ESTESNA":
                return ESTESNA;
            case "MORABEHE":
                return MORABEHE;
            case "NULL":
                return UNKNOWN;
        }
        return LoanType.GHARZOLHASANE;
    }
}
