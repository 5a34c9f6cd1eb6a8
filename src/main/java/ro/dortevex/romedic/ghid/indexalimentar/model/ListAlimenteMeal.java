/*
 * Wraps the alimente array of a meal-search reply as ItemAlimentMeal objects; the list stays null
 * when that key is absent.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListAlimenteMeal {

    @SerializedName("alimente")
    private List<ItemAlimentMeal> listAlimenteMeal;

    public List<ItemAlimentMeal> getListAlimenteMeal() {
        return listAlimenteMeal;
    }
}
