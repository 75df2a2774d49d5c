/*
 * Binds jwt.secrets, a map of names to PEM-encoded RSA public keys, and exposes it as a map of
 * parsed PublicKey objects. setSecrets sends every entry through parsePublicKey, so a single
 * malformed key aborts binding with a ConfigurationException. A null or empty map is only logged
 * and leaves the empty default in place.
 */
package com.talnobex.alps.adminapi.config;

import com.talnobex.alps.adminapi.exception.ConfigurationException;
import com.talnobex.alps.adminapi.utils.ExtendedRsaKeyUtil;

import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import org.jose4j.lang.JoseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("jwt")
public class JwtProperties {

    private static final Logger log = LoggerFactory.getLogger(JwtProperties.class);

    private static final ExtendedRsaKeyUtil RSA_KEY_UTIL = new ExtendedRsaKeyUtil();

    /**
     * Starts empty so getSecrets returns an empty map when nothing is bound.
     */
    private Map<String, PublicKey> secrets = Collections.emptyMap();

    public Map<String, PublicKey> getSecrets() {
        return secrets;
    }

    public void setSecrets(final Map<String, String> secrets) {
        if (secrets == null || secrets.isEmpty()) {
            log.error("jwt.secrets value is empty.");
        } else {
            // Keys are kept as given; only the values are converted.
            this.secrets = secrets.entrySet().stream()
                    .collect(Collectors.toMap(Map.Entry::getKey, entry -> parsePublicKey(entry.getValue())));
        }
    }

    private PublicKey parsePublicKey(final String key) {
        try {
            return RSA_KEY_UTIL.fromPemEncoded(key);
        } catch (JoseException | InvalidKeySpecException e) {
            // The message embeds the rejected key text so the bad entry can be found in the log.
            String message = String.format("Invalid public key: %s", key);

            log.error(message, e);

            throw new ConfigurationException(message, e);
        }
    }

}
