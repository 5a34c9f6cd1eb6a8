/*
 * Data holder for one job offer, filled entirely by its constructor. ContentLoad builds it from
 * the server's JSON and passes the date already formatted. The argument order puts des before
 * cerinte and salariu last, and since every argument is a String, a positional mix-up still
 * compiles.
 */
package ro.dortevex.romedic.anunturi.model;

public class Job {
    public String id;
    public String titlu;
    public String autor;
    public String locatie;
    public String telefon;
    public String data;
    public String des;
    public String cerinte;
    public String url;
    public String email;
    public String salariu;

    public Job(String id, String titlu, String autor, String locatie, String telefon, String data, String des, String cerinte, String url, String email, String salariu) {
        this.id = id;
        this.titlu = titlu;
        this.autor = autor;
        this.locatie = locatie;
        this.telefon = telefon;
        this.data = data;
        this.des = des;
        this.cerinte = cerinte;
        this.url = url;
        this.email = email;
        this.salariu = salariu;
    }
}
