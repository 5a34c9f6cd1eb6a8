/*
 * Holder for one company record whose ten public string fields are each set from the constructor
 * argument in the same position.
 */
package ro.dortevex.romedic.firme;

public class Firma
{
     public String  id,
                    nume,
                    adresa,
                    localitate,
                    judet,
                    telefon,
                    des,
                    link,
                    picUrl,
                    tipCont;

     /**
      * Argument order must match the field order; all ten are strings, so two swapped arguments
      * would still compile.
      */
     public Firma(String mId,
                  String mNume,
                  String mAdresa,
                  String mLocalitate,
                  String mJudet,
                  String mTelefon,
                  String mDes,
                  String mLink,
                  String mPicUrl,
                  String mTipCont   ){
          this.id=mId;
          this.nume=mNume;
          this.adresa=mAdresa;
          this.localitate=mLocalitate;
          this.judet=mJudet;
          this.telefon=mTelefon;
          this.des=mDes;
          this.link=mLink;
          this.picUrl=mPicUrl;
          this.tipCont=mTipCont;
     }
}
