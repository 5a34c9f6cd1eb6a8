/*
 * Holds one disease list entry: its title and its string id.
 */
package ro.dortevex.romedic.boli;

public class Boala {

    String titlu;
    String id;

    public Boala(String titlu, String id) {
        this.titlu = titlu;
        this.id = id;
    }
}
