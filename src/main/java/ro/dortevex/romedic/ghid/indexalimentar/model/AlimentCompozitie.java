/*
 * Holds the nutrient data of one food as Gson reads it from the composition reply, with one
 * private field per JSON key, a getter for each and no setters. Every value, numeric ones
 * included, stays the raw String from the reply, so callers must parse before doing any arithmetic
 * or formatting. A key missing from the reply leaves its field null. Most field names are the keys
 * in camelCase; the exceptions are noted below.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import com.google.gson.annotations.SerializedName;

public class AlimentCompozitie {

    /**
     * unitate_masura is a single string here, while ItemAlimentMeal reads the same key as a JSON
     * array, so the two classes need replies of different shape.
     */
    @SerializedName("unitate_masura")
    private String unitateMasura;

    /**
     * calorii and indice_glicemic are plain strings as well; an empty or non-numeric value reaches
     * the caller unchanged.
     */
    @SerializedName("calorii")
    private String calorii;

    @SerializedName("indice_glicemic")
    private String indiceGlicemic;

    @SerializedName("important")
    private String important;

    @SerializedName("alcool")
    private String alcool;

    /**
     * Keys from lipide to cla map one-to-one onto fields, with underscores turned into camelCase,
     * for example grasimi_saturate into grasimiSaturate.
     */
    @SerializedName("lipide")
    private String lipide;

    @SerializedName("grasimi_saturate")
    private String grasimiSaturate;

    @SerializedName("grasimi_mononesaturate")
    private String grasimiMononesaturate;

    @SerializedName("grasimi_polinesaturate")
    private String grasimiPolinesaturate;

    @SerializedName("grasimi_trans")
    private String grasimiTrans;

    @SerializedName("colesterol")
    private String colesterol;

    @SerializedName("omega3")
    private String omega3;

    @SerializedName("omega6")
    private String omega6;

    @SerializedName("cla")
    private String cla;

    /**
     * The key fibre_alimentare is stored in the shorter field fibre and read back through
     * getFibre. Gson uses the annotation, not the field name, so renaming the field leaves parsing
     * unchanged.
     */
    @SerializedName("fibre_alimentare")
    private String fibre;

    @SerializedName("amidon")
    private String amidon;

    @SerializedName("zaharuri")
    private String zaharuri;

    @SerializedName("carbohidrati")
    private String carbohidrati;

    @SerializedName("proteine")
    private String proteine;

    /**
     * The vit_* keys become vitA, vitC and so on. Only the annotation ties each field to its key,
     * so the text after vit_ must match the reply exactly.
     */
    @SerializedName("vit_a")
    private String vitA;

    @SerializedName("vit_c")
    private String vitC;

    @SerializedName("vit_d")
    private String vitD;

    @SerializedName("vit_e")
    private String vitE;

    @SerializedName("vit_k")
    private String vitK;

    @SerializedName("vit_b1")
    private String vitB1;

    @SerializedName("vit_b2")
    private String vitB2;

    @SerializedName("vit_b3")
    private String vitB3;

    @SerializedName("vit_b5")
    private String vitB5;

    @SerializedName("vit_b6")
    private String vitB6;

    @SerializedName("vit_b8")
    private String vitB8;

    @SerializedName("vit_b9")
    private String vitB9;

    @SerializedName("vit_b12")
    private String vitB12;

    @SerializedName("betaina")
    private String betaina;

    /**
     * Keys from calciu through mangan are identical to their field names, one field per key.
     */
    @SerializedName("calciu")
    private String calciu;

    @SerializedName("fier")
    private String fier;

    @SerializedName("magneziu")
    private String magneziu;

    @SerializedName("fosfor")
    private String fosfor;

    @SerializedName("potasiu")
    private String potasiu;

    @SerializedName("sodiu")
    private String sodiu;

    @SerializedName("zinc")
    private String zinc;

    @SerializedName("iod")
    private String iod;

    @SerializedName("fluor")
    private String fluor;

    @SerializedName("seleniu")
    private String seleniu;

    @SerializedName("cupru")
    private String cupru;

    @SerializedName("mangan")
    private String mangan;

    @SerializedName("cofeina")
    private String cofeina;

    /**
     * fara_colesterol and fara_sodiu keep the underscore in both the field and the getter names
     * (getFara_colesterol), unlike the camelCase fields above.
     */
    @SerializedName("fara_colesterol")
    private String fara_colesterol;

    @SerializedName("fara_sodiu")
    private String fara_sodiu;

    /**
     * actualizat is kept as raw text like every other value; no date parsing happens in this
     * class.
     */
    @SerializedName("actualizat")
    private String actualizat;



    public String getUnitateMasura() {
        return unitateMasura;
    }

    public String getCalorii() {
        return calorii;
    }

    public String getIndiceGlicemic() {
        return indiceGlicemic;
    }

    public String getImportant() {
        return important;
    }

    public String getAlcool() {
        return alcool;
    }

    public String getLipide() {
        return lipide;
    }

    public String getGrasimiSaturate() {
        return grasimiSaturate;
    }

    public String getGrasimiMononesaturate() {
        return grasimiMononesaturate;
    }

    public String getGrasimiPolinesaturate() {
        return grasimiPolinesaturate;
    }

    public String getGrasimiTrans() {
        return grasimiTrans;
    }

    public String getColesterol() {
        return colesterol;
    }

    public String getOmega3() {
        return omega3;
    }

    public String getOmega6() {
        return omega6;
    }

    public String getCla() {
        return cla;
    }

    public String getFibre() {
        return fibre;
    }

    public String getAmidon() {
        return amidon;
    }

    public String getZaharuri() {
        return zaharuri;
    }

    public String getCarbohidrati() {
        return carbohidrati;
    }

    public String getProteine() {
        return proteine;
    }

    public String getVitA() {
        return vitA;
    }

    public String getVitC() {
        return vitC;
    }

    public String getVitD() {
        return vitD;
    }

    public String getVitE() {
        return vitE;
    }

    public String getVitK() {
        return vitK;
    }

    public String getVitB1() {
        return vitB1;
    }

    public String getVitB2() {
        return vitB2;
    }

    public String getVitB3() {
        return vitB3;
    }

    public String getVitB5() {
        return vitB5;
    }

    public String getVitB6() {
        return vitB6;
    }

    public String getVitB8() {
        return vitB8;
    }

    public String getVitB9() {
        return vitB9;
    }

    public String getVitB12() {
        return vitB12;
    }

    public String getBetaina() {
        return betaina;
    }

    public String getCalciu() {
        return calciu;
    }

    public String getFier() {
        return fier;
    }

    public String getMagneziu() {
        return magneziu;
    }

    public String getFosfor() {
        return fosfor;
    }

    public String getPotasiu() {
        return potasiu;
    }

    public String getSodiu() {
        return sodiu;
    }

    public String getZinc() {
        return zinc;
    }

    public String getIod() {
        return iod;
    }

    public String getFluor() {
        return fluor;
    }

    public String getSeleniu() {
        return seleniu;
    }

    public String getCupru() {
        return cupru;
    }

    public String getMangan() {
        return mangan;
    }

    public String getCofeina() {
        return cofeina;
    }

    public String getFara_colesterol() {
        return fara_colesterol;
    }

    public String getFara_sodiu() {
        return fara_sodiu;
    }

    public String getActualizat() {
        return actualizat;
    }
}
