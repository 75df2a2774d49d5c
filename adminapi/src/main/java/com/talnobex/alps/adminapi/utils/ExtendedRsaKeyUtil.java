package com.talnobex.alps.adminapi.utils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import org.jose4j.keys.RsaKeyUtil;
import org.jose4j.lang.JoseException;

/**
 * A jose4j {@link RsaKeyUtil} that also reads PKCS#8 PEM private keys, and refuses a value that is not PEM.
 */
public class ExtendedRsaKeyUtil extends RsaKeyUtil {

    private static final String BEGIN_PUBLIC_KEY = "-----BEGIN PUBLIC KEY-----";
    private static final String END_PUBLIC_KEY = "-----END PUBLIC KEY-----";
    private static final String BEGIN_PRIVATE_KEY = "-----BEGIN PRIVATE KEY-----";
    private static final String END_PRIVATE_KEY = "-----END PRIVATE KEY-----";

    @Override
    public PublicKey fromPemEncoded(final String pem) throws JoseException, InvalidKeySpecException {
        pemBody(pem, BEGIN_PUBLIC_KEY, END_PUBLIC_KEY);
        return super.fromPemEncoded(pem);
    }

    public PrivateKey privateFromPemEncoded(final String pem) throws JoseException, InvalidKeySpecException {
        byte[] encoded = Base64.getMimeDecoder().decode(pemBody(pem, BEGIN_PRIVATE_KEY, END_PRIVATE_KEY));
        return getKeyFactory().generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    private static String pemBody(final String pem, final String begin, final String end) throws InvalidKeySpecException {
        int beginIndex = pem.indexOf(begin);
        int endIndex = pem.indexOf(end);
        if (beginIndex < 0 || endIndex < beginIndex) {
            throw new InvalidKeySpecException("Not a PEM value between " + begin + " and " + end);
        }
        return pem.substring(beginIndex + begin.length(), endIndex).trim();
    }
}
