/*
 * Holds one food from a meal-search reply as Gson reads it, and every field can also be set or
 * changed through a setter, unlike the read-only models. Besides the values from the reply, it
 * carries state that callers set themselves, such as the current quantity.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemAlimentMeal {

    @SerializedName("id")
    private String id;

    @SerializedName("titlu")
    private String titlu;

    /**
     * unitate_masura is read as a JSON array into a list; a plain string under this key would make
     * Gson fail to parse the whole reply.
     */
    @SerializedName("unitate_masura")
    private List<String> unitateMasura;

    /**
     * valuesCantitati, glucide and currentQuantity have no annotation. Gson still matches them by
     * their own field names, so a reply key with exactly that name would fill them; otherwise only
     * the setters set them.
     */
    private List<String> valuesCantitati;

    @SerializedName("calorii")
    private String calorii;

    @SerializedName("lipide")
    private String lipide;

    @SerializedName("fibre_alimentare")
    private String fibre;

    @SerializedName("proteine")
    private String proteine;

    private String glucide;

    @SerializedName("pic_url")
    private String picUrl;

    /**
     * Returns only the title, or null when it is absent, so any string conversion of an item shows
     * the food's name.
     */
    @Override
    public String toString(){
        return titlu;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitlu(String titlu) {
        this.titlu = titlu;
    }

    public void setUnitateMasura(List<String> unitateMasura) {
        this.unitateMasura = unitateMasura;
    }

    public void setValuesCantitati(List<String> valuesCantitati) {
        this.valuesCantitati = valuesCantitati;
    }

    public void setLipide(String lipide) {
        this.lipide = lipide;
    }

    public void setCalorii(String calorii) {
        this.calorii = calorii;
    }

    public void setFibre(String fibre) {
        this.fibre = fibre;
    }

    public void setProteine(String proteine) {
        this.proteine = proteine;
    }

    public void setGlucide(String glucide) {
        this.glucide = glucide;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setCurrentQuantity(String currentQuantity) {
        this.currentQuantity = currentQuantity;
    }

    public String getId() {
        return id;
    }

    public String getTitlu() {
        return titlu;
    }

    public List<String> getUnitateMasura() {
        return unitateMasura;
    }

    public List<String> getValuesCantitati() {
        return valuesCantitati;
    }

    public String getLipide() {
        return lipide;
    }

    public String getCalorii() {
        return calorii;
    }

    public String getFibre() {
        return fibre;
    }

    public String getProteine() {
        return proteine;
    }

    public String getGlucide() {
        return glucide;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCurrentQuantity() {
        return currentQuantity;
    }

    /**
     * Declared after the accessors but works like any other field; it stays null until
     * setCurrentQuantity is called, unless the reply has a currentQuantity key.
     */
    private String currentQuantity;
}
