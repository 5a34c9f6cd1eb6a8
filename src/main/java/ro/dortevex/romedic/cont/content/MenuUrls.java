/*
 * Collects the targets of the account menu as string constants. Most are full addresses of
 * admin-cont pages on the same host. The last two are plain words rather than web addresses, so
 * any code that reads them has to tell them apart from the page URLs.
 */
package ro.dortevex.romedic.cont.content;

public class MenuUrls {

    /**
     * Every page URL shares one host and the admin-cont path. Only the file name after the last
     * slash differs, so moving the host means changing each constant.
     */
    public static final String INDEX = "https://www.medportal.example/admin-cont/index.php";
    public static final String SETARI_GENERALE = "https://www.medportal.example/admin-cont/datecont.php";
    public static final String DESIGN_MINISITE = "https://www.medportal.example/admin-cont/design.php";
    public static final String HARTA = "https://www.medportal.example/admin-cont/harta.php";
    public static final String ALBUM = "https://www.medportal.example/admin-cont/album.php";
    public static final String PREZENTARE = "https://www.medportal.example/admin-cont/prezentare.php";
    public static final String SPECIALITATI = "https://www.medportal.example/admin-cont/specialitati.php";
    public static final String MEDICI = "https://www.medportal.example/admin-cont/medici.php";
    public static final String SPEC_DETALII = "https://www.medportal.example/admin-cont/specialitati-detalii.php";
    public static final String SPEC_SERVICII = "https://www.medportal.example/admin-cont/specialitati-servicii.php";
    public static final String CATALOG = "https://www.medportal.example/admin-cont/catalog.php";
    public static final String PRODUSE = "https://www.medportal.example/admin-cont/produse.php";
    public static final String CATEGORII_PROD = "https://www.medportal.example/admin-cont/produse-categorii.php";
    public static final String ARTICOLE = "https://www.medportal.example/admin-cont/articole.php";
    public static final String FEEDBACK = "https://www.medportal.example/admin-cont/feedback.php";
    public static final String OFERTE = "https://www.medportal.example/admin-cont/oferte.php";
    public static final String JOBURI = "https://www.medportal.example/admin-cont/joburi.php";
    public static final String ANUNTURI = "https://www.medportal.example/admin-cont/anunturi.php";
    /**
     * Unlike the constants above, this value is not a URL. Loading it as a web address would not
     * reach a page.
     */
    public static final String MESSAGE_CENTER = "App";
    /**
     * This is also a bare word, not an address, like MESSAGE_CENTER.
     */
    public static final String LOG_OUT = "LogOut";
}
