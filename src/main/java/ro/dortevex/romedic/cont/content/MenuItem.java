/*
 * Holds one menu entry as a mutable pair of label and target URL.
 */
package ro.dortevex.romedic.cont.content;

public class MenuItem {

    public String label;
    public String url;

    public MenuItem(String label, String url) {
        this.label = label;
        this.url = url;
    }
}
