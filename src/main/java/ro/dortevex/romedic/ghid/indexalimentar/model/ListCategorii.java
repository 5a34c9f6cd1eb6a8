/*
 * Wraps the categories array of the category reply; getCategoriesList returns null if that key is
 * missing from the reply.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListCategorii {

    @SerializedName("categories")
    private List<AlimentCategories> categoriesList;

    public List<AlimentCategories> getCategoriesList() {
        return categoriesList;
    }
}
