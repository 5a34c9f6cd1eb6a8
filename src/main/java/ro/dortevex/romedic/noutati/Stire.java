/*
 * Holds one news item as four strings copied unchanged from the id, nume, data and des_short
 * fields of a response.
 */
package ro.dortevex.romedic.noutati;

/**
 * O știre din lista de stiri
 */

public class Stire {
    public String id;
    public String titlu;
    public String data;
    public String shortDes;

    public Stire(String id, String titlu, String data, String shortDes) {
        this.id = id;
        this.titlu = titlu;
        this.data = data;
        this.shortDes = shortDes;
    }
}
