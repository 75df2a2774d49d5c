/*
 * An AuthenticationException for failed JWT checks, which lets JwtRequestFilter hand it straight
 * to the entry point.
 */
package com.talnobex.alps.adminapi.exception;

import org.springframework.security.core.AuthenticationException;

public class JwtTokenVerificationException extends AuthenticationException {

    public JwtTokenVerificationException(String msg, Throwable t) {
        super(msg, t);
    }

    public JwtTokenVerificationException(String msg) {
        super(msg);
    }
}
