/*
 * Mutable holder for one record's id, metatitlu, titlu and pic strings, each with a plain getter
 * and setter. Every field stays null until its setter is called.
 */
package ro.dortevex.romedic.simptome;

public class Response {

    private String id;
    private String metatitlu;
    private String titlu;
    private String pic;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMetatitlu() {
        return metatitlu;
    }

    public void setMetatitlu(String metatitlu) {
        this.metatitlu = metatitlu;
    }
    public String getTitlu() {
        return titlu;
    }

    public void setTitlu(String titlu) {
        this.titlu = titlu;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }



}
