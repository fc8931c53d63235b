/*
 * Checked exception for a logging configuration file that cannot be loaded.
 */
package com.ixnotec.escription.common.logging;

public class LoggingException extends Exception {

    private static final long serialVersionUID = 1L;

    public LoggingException(String message) {
        super(message);
    }

}
