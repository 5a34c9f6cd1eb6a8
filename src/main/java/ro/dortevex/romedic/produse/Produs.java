/*
 * Plain holder for one product's data as eight strings: id, name, price, description, picture URL,
 * phone and two detail fields. The fields are package-private and have no accessors.
 */
package ro.dortevex.romedic.produse;

public class Produs {
	
    String idProd;
    String nume;
    String pret;
    String des;
    String picUrl;
    String telefon;
    String detalii1;
    String detalii2;
	
	//Constructorul clasei
    public Produs(String idProd, String nume, String pret, String des, String picUrl, String telefon, String detalii1, String detalii2) {
		this.idProd = idProd;
		this.nume = nume;
		this.pret = pret;
		this.des = des;
		this.picUrl = picUrl;
		this.telefon = telefon;
		this.detalii1 = detalii1;
		this.detalii2 = detalii2;
	}
}
