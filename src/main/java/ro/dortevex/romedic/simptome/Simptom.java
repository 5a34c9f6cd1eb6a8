/*
 * Public-field holder for one symptom's values, all stored as strings. The constructor assigns its
 * ten arguments, in order, to the fields of the same names, without checks.
 */
package ro.dortevex.romedic.simptome;

public class Simptom {

	public String id;
	public String titlu;
	public String picUrl;
	public String des;
	public String desShort;
	public String link;
	public String autor;
	public String vizite;
	public String data;
	public String bibliografie;
	
	public Simptom(String id, String titlu, String picUrl, String des, String desShort, String link, String autor, String vizite, String data, String bibliografie){
		this.id = id;
		this.titlu = titlu;
		this.picUrl = picUrl;
		this.des = des;
		this.desShort = desShort;
		this.link = link;
		this.autor = autor;
		this.vizite = vizite;
		this.data = data;
		this.bibliografie = bibliografie;

	}
	
}
