/*
 * Carries one mailbox message as public string fields, including the read flag and the type, which
 * other code compares against string values such as "0" and "1".
 */
package ro.dortevex.romedic.cont.messages;

public class Message {

    public String idMessage;
    public String dest;
    public String exp;
    public String dateMessage;
    public String subject;
    /**
     * The read flag is held as text. The adapter tests it against "0" and sets it to "1" when the
     * row is tapped.
     */
    public String citit;
    public String type;

    public Message(String idMessage, String dest, String exp, String dateMessage, String subject, String citit, String type) {
        this.idMessage = idMessage;
        this.dest = dest;
        this.exp = exp;
        this.dateMessage = dateMessage;
        this.subject = subject;
        this.citit = citit;
        this.type = type;
    }
}
