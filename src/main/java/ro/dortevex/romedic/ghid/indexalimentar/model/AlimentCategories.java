/*
 * One category entry from the categories array that ListCategorii reads; Gson fills the private
 * fields from the matching JSON keys, there are no setters, and a missing key leaves its field
 * null.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import com.google.gson.annotations.SerializedName;

public class AlimentCategories {

    @SerializedName("id")
    private String id;

    @SerializedName("titlu")
    private String titlu;

    @SerializedName("metalink")
    private String metalink;

    @SerializedName("ordine")
    private String ordine;

    public String getId() {
        return id;
    }

    public String getTitlu() {
        return titlu;
    }

    public String getMetalink() {
        return metalink;
    }

    public String getOrdine() {
        return ordine;
    }
}
