/*
 * Checked exception for PIN failures, carrying a message and optionally the underlying cause.
 */
package com.talnobex.alps.datastore.model;

public class PinException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PinException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public PinException(String message)
    {
        super(message);
    }
}
