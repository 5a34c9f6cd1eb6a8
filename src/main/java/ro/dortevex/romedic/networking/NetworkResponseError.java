/*
 * Throwable whose message is always the same fixed empty-response notice.
 */
package ro.dortevex.romedic.networking;

public class NetworkResponseError extends Throwable {
    private String message = "Error! Response is Empty";

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }
}
