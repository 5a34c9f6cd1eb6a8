/*
 * Holds one procedure-code search result in public fields that the constructor sets;
 * ProceduriFragment passes des_short as des.
 */
package ro.dortevex.romedic.proceduri;

public class ProceduraCod {
    public String id;
    public String titlu;
    public String des;
    public String cod;
    public String codRo;

    public ProceduraCod(String id, String titlu, String des, String cod, String codRo) {
        this.id = id;
        this.titlu = titlu;
        this.des = des;
        this.cod = cod;
        this.codRo = codRo;
    }

}
