/*
 * CartManager builds it with the response status and the body's message, which stays null when the
 * body has none; MibevelErrorMessage reads only httpCode.
 */
package br.com.mibevel.provider.model;

/** A failed API call: its HTTP status (0 when no answer came) and the message the API gave. */
public class MibevelError {
    private int httpCode;
    private String message;

    public MibevelError(int httpCode, String message) {
        this.httpCode = httpCode;
        this.message = message;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }
}
