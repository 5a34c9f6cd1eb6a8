/*
 * Holds the descriptive record of one food, filled by Gson from the a_id reply: texts, dates,
 * counters, author and picture link. All values, including data, data_modificare and vizite, stay
 * raw strings, and any key missing from the reply leaves its field null. The class has only
 * getters.
 */
package ro.dortevex.romedic.ghid.indexalimentar.model;

import com.google.gson.annotations.SerializedName;

public class AlimentDescriere {

    @SerializedName("id")
    private String id;

    @SerializedName("titlu")
    private String titlu;

    @SerializedName("metatitlu")
    private String metatitlu;

    @SerializedName("metalink")
    private String metalink;

    /**
     * des, avantaje and dezavantaje are stored exactly as received; any markup inside them is not
     * stripped here.
     */
    @SerializedName("des")
    private String des;

    @SerializedName("avantaje")
    private String  avantaje;

    @SerializedName("dezavantaje")
    private String dezavantaje;

    @SerializedName("data")
    private String data;

    @SerializedName("data_modificare")
    private String dataModificare;

    /**
     * id_cat keeps the key's underscore in its field and getter names, unlike dataModificare,
     * autorId and picUrl, which are camelCased through their annotations.
     */
    @SerializedName("id_cat")
    private String id_cat;

    @SerializedName("vizite")
    private String vizite;

    @SerializedName("bdtip")
    private String bdTip;

    @SerializedName("bibliografie")
    private String bibliografie;

    @SerializedName("autor_id")
    private String autorId;

    @SerializedName("autor")
    private String autor;

    @SerializedName("pic_url")
    private String picUrl;

    public String getId() {
        return id;
    }

    public String getTitlu() {
        return titlu;
    }

    public String getMetatitlu() {
        return metatitlu;
    }

    public String getMetalink() {
        return metalink;
    }

    public String getDes() {
        return des;
    }

    public String getAvantaje() {
        return avantaje;
    }

    public String getDezavantaje() {
        return dezavantaje;
    }

    public String getData() {
        return data;
    }

    public String getDataModificare() {
        return dataModificare;
    }

    public String getId_cat() {
        return id_cat;
    }

    public String getVizite() {
        return vizite;
    }

    public String getBdTip() {
        return bdTip;
    }

    public String getBibliografie() {
        return bibliografie;
    }

    public String getAutorId() {
        return autorId;
    }

    public String getAutor() {
        return autor;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
