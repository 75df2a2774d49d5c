/*
 * Holds the header and claim names used by JWS request signing; the private constructor stops
 * instantiation.
 */
package com.talnobex.alps.adminapi.common;

public final class SecurityConstants {

    private SecurityConstants() {
    }

    public static final String JWS_HEADER = "X-JWS-Signature";

    public static final String HEADER_CLAIM_KID = "kid";

    public static final String HEADER_CLAIM_UTC = "utc";

}
