package com.talnobex.alps.adminapi.utils;

import com.talnobex.alps.adminapi.exception.ConfigurationException;

import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;

import org.jose4j.lang.JoseException;

public final class PrivateKeyUtil {

    private static final ExtendedRsaKeyUtil RSA_KEY_UTIL = new ExtendedRsaKeyUtil();

    private PrivateKeyUtil() {
    }

    /**
     * Reads an RSA private key.
     *
     * @param pem The PKCS#8 PEM encoded key
     * @return The private key
     */
    public static PrivateKey readPrivateKey(final String pem) {
        try {
            return RSA_KEY_UTIL.privateFromPemEncoded(pem);
        } catch (JoseException | InvalidKeySpecException | IllegalArgumentException e) {
            throw new ConfigurationException("Invalid private key: " + e.getMessage(), e);
        }
    }
}
