/*
 * Signs each outgoing Feign request body with the configured RSA private key and attaches the
 * result as a detached JWS header. apply reads the body as UTF-8 text and passes it to
 * generateValidJWS, then sets the token under the signature header. The token carries RS256, the
 * issue time in whole seconds and the admin identifier as key id. The payload part is removed from
 * the compact form, so a receiver must supply the request body itself to verify the signature.
 */
package com.talnobex.alps.adminapi.client.interceptor;

import static com.talnobex.alps.adminapi.common.SecurityConstants.HEADER_CLAIM_KID;
import static com.talnobex.alps.adminapi.common.SecurityConstants.HEADER_CLAIM_UTC;
import static com.talnobex.alps.adminapi.common.SecurityConstants.JWS_HEADER;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.talnobex.alps.adminapi.config.JwsProperties;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.jose4j.jws.JsonWebSignature;
import org.jose4j.lang.JoseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolicyServiceJwsInterceptor implements RequestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(PolicyServiceJwsInterceptor.class);

    private final JwsProperties jwsProperties;

    public PolicyServiceJwsInterceptor(final JwsProperties jwsProperties) {
        this.jwsProperties = jwsProperties;
    }

    @Override
    public void apply(final RequestTemplate template) {
        // A request without a body, such as a GET, is signed over the empty string.
        String body = template.body() != null ? new String(template.body(), UTF_8) : "";
        String token = generateValidJWS(body);

        template.header(JWS_HEADER, token);
    }

    private String generateValidJWS(final String body) {
        JsonWebSignature jws = new JsonWebSignature();

        jws.setPayload(body);
        jws.setKey(jwsProperties.getPrivateKey());
        jws.setAlgorithmHeaderValue("RS256");

        // Issue time is in seconds since the epoch, so 1700000000123 ms becomes 1700000000.
        long issuedAt = System.currentTimeMillis() / 1000L;
        jws.setHeader(HEADER_CLAIM_UTC, String.valueOf(issuedAt));

        jws.setHeader(HEADER_CLAIM_KID, jwsProperties.getAdmin());

        String jwt;
        try {
            jwt = jws.getCompactSerialization();
            // The compact form is header.payload.signature; keeping parts 0 and 2 around an empty
            // middle gives the detached form, so "h.p.s" becomes "h..s".
            jwt = jwt.split("\\.")[0] + ".." + jwt.split("\\.")[2];

        } catch (JoseException e) {
            log.error("Something went wrong in the token generation. Jose4J failed to generate jwt.", e);
            // A signing failure leaves apply as an unchecked exception.
            throw new IllegalStateException(e);
        }

        log.trace("Newly generated detached jws: {}", jwt);

        return jwt;
    }

}
