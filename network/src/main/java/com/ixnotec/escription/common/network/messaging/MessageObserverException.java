/*
 * Checked exception whose constructors pass message and cause straight to Exception; if an
 * observer's receiveMessage throws it, DefaultMessageListener rolls the session back.
 */
package com.ixnotec.escription.common.network.messaging;

public class MessageObserverException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessageObserverException() {
    }

    public MessageObserverException(String message, Throwable cause) {
        super(message, cause);
    }

    public MessageObserverException(String message) {
        super(message);
    }

    public MessageObserverException(Throwable cause) {
        super(cause);
    }

}
