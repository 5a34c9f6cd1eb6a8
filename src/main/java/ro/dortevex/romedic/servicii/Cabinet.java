/*
 * Plain data holder: the constructor copies its ten string arguments, in order, into the
 * package-private fields of the same names, with no checks, so null or empty values are kept
 * exactly as given.
 */
package ro.dortevex.romedic.servicii;

public class Cabinet {

    String titlu, picUrl, adresa, telefon, urlMinisite, localitate, descriere, map, discount, tipCont;

    public Cabinet(String titlu, String picUrl, String adresa, String telefon, String urlMinisite, String localitate, String descriere, String map, String discount, String tipCont) {
        this.titlu = titlu;
        this.picUrl = picUrl;
        this.adresa = adresa;
        this.telefon = telefon;
        this.urlMinisite = urlMinisite;
        this.localitate = localitate;
        this.descriere = descriere;
        this.map = map;
        this.discount = discount;
        this.tipCont = tipCont;
    }
}
