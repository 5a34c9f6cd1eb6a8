/*
 * One food entry of a paged list or search reply, filled by Gson from the id, titlu, metalink and
 * pic_url keys; pic_url goes into pictureUrl and absent keys stay null.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import com.google.gson.annotations.SerializedName;

public class ItemAliment {

    @SerializedName("id")
    private String id;

    @SerializedName("titlu")
    private String titlu;

    @SerializedName("metalink")
    private String metalink;

    @SerializedName("pic_url")
    private String pictureUrl;

    public String getId() {
        return id;
    }

    public String getTitlu() {
        return titlu;
    }

    public String getMetalink() {
        return metalink;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
