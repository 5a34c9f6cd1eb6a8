/*
 * Lightweight list entry for an advert or a job, holding the fields shown in a result list plus
 * the numeric type. The constructor takes type as its last argument.
 */
package ro.dortevex.romedic.anunturi.model;

public class Item {
    // type->1 anunt; type->2 job
    public String id;
    public int type;
    public String titlu;
    public String shortDes;
    public String data;
    public String localitate;

    public Item(String id, String titlu, String shortDes, String data, String localitate, int type) {
        this.id = id;
        this.titlu = titlu;
        this.shortDes = shortDes;
        this.data = data;
        this.localitate = localitate;
        this.type = type;
    }
}
