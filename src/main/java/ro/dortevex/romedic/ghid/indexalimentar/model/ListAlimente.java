/*
 * Wraps the alimente array of a food-list or search reply as ItemAliment objects; the list is null
 * if that key is missing.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListAlimente {

    @SerializedName("alimente")
    private List<ItemAliment> listAlimente;

    public List<ItemAliment> getListAlimente() {
        return listAlimente;
    }
}
