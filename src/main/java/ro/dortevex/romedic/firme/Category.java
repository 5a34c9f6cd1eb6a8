/*
 * Holder pairing a category id with its display title.
 */
package ro.dortevex.romedic.firme;

public class Category {
    String id;
    String title;

    public Category(String id, String title){
        this.id=id;
        this.title=title;
    }
}
