/*
 * Holds one anatomy article as parsed from the server's JSON, with every field kept as a string.
 */
package ro.dortevex.romedic.anatomie;

public class ArticolAnatomie {
    public String id, titlu, picUrl, desShort, isSistem, cat;

    /**
     * Parameter order puts cat before isSistem, so callers must pass them in that order.
     */
    public ArticolAnatomie(String id, String titlu, String picUrl, String desShort, String cat, String isSistem) {
        this.id = id;
        this.titlu = titlu;
        this.picUrl = picUrl;
        this.desShort = desShort;
        this.cat = cat;
        this.isSistem = isSistem;
    }
}
