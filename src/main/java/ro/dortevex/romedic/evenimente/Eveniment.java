/*
 * Holds one event as the list displays it: the date as three separate strings, a title, a short
 * description, an id, and a today flag that the adapter uses to pick the row's background colour.
 */
package ro.dortevex.romedic.evenimente;

public class Eveniment {
    public String day;
    public String month;
    public String year;
    public String title;
    public String shortDes;
    public String id;
    public boolean today;

    public Eveniment(String id, String title, String day, String month, String year, String shortDes, boolean today) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.title = title;
        this.shortDes = shortDes;
        this.id = id;
        this.today = today;
    }
}
