/*
 * Verifies an RS256-signed JWT against a public key chosen by its key id header, then returns the
 * client id and scopes it carries. A first consumer parses the token with every check switched
 * off, only to read the kid. That kid picks the key from the JwtProperties secrets map. A second
 * consumer, built per call with that key, then checks signature, algorithm and expiry on the same
 * parsed context before any claim is read.
 */
package com.talnobex.alps.adminapi.config.security;

import com.talnobex.alps.adminapi.config.JwtProperties;
import com.talnobex.alps.adminapi.exception.JwtTokenVerificationException;

import java.security.PublicKey;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.jose4j.jwa.AlgorithmConstraints;
import org.jose4j.jwt.MalformedClaimException;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.jwt.consumer.JwtConsumer;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.jwt.consumer.JwtContext;
import org.jose4j.jwx.JsonWebStructure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JwtAuthenticationProvider {

    private static final Logger log = LoggerFactory.getLogger(JwtAuthenticationProvider.class);

    public static final String CLIENT_ID_CLAIM = "client_id";
    public static final String SCOPES = "scope";

    /**
     * Skips all validation, including the signature, so nothing it yields may be trusted until the
     * second pass has processed the same context.
     */
    private static final JwtConsumer FIRST_PASS_JWT_CONSUMER = new JwtConsumerBuilder()
            .setSkipAllValidators()
            .setDisableRequireSignature()
            .setSkipSignatureVerification()
            .build();

    /**
     * Only RS256 is accepted, so a token whose header names any other algorithm fails the second
     * pass.
     */
    private static final AlgorithmConstraints ALGORITHM_CONSTRAINTS = new AlgorithmConstraints(AlgorithmConstraints.ConstraintType.WHITELIST, "RS256");

    private final JwtProperties jwtProperties;

    @Autowired
    public JwtAuthenticationProvider(JwtProperties jwtProperties) {
        this.jwtProperties = jwtProperties;
    }

    public Pair<String, List<String>> validateAndGetClientDetails(String token) throws InvalidJwtException, MalformedClaimException {

        JwtContext jwtContext = FIRST_PASS_JWT_CONSUMER.process(token);

        List<JsonWebStructure> joseObjects = jwtContext.getJoseObjects();

        if (joseObjects == null || joseObjects.isEmpty()) {
            throw new JwtTokenVerificationException("Provided token is not valid");
        }

        // The kid of the first JOSE object selects the key, and a token without one is rejected
        // before any lookup.
        String keyId = joseObjects.get(0).getKeyIdHeaderValue();
        if (keyId == null) {
            throw new JwtTokenVerificationException("No 'kid' claim defined");
        }

        PublicKey verificationKey = jwtProperties.getSecrets().get(keyId);
        if (verificationKey == null) {
            log.debug("No public key found for the {}", keyId);
            throw new JwtTokenVerificationException("Unknown client");
        }

        log.debug("Trying to verify token for the client: {}", keyId);
        // Built per call because the verification key depends on the kid. Requiring an expiration
        // time rejects tokens that have no exp claim.
        JwtConsumer secondPassJwtConsumer = new JwtConsumerBuilder()
                .setVerificationKey(verificationKey)
                .setRequireExpirationTime()
                .setJwsAlgorithmConstraints(ALGORITHM_CONSTRAINTS)
                .build();

        // Validates the already-parsed context in place, so the claims read below come from a
        // token whose signature has now been checked. Any failure throws InvalidJwtException.
        secondPassJwtConsumer.processContext(jwtContext);

        String clientId = jwtContext.getJwtClaims().getClaimValueAsString(CLIENT_ID_CLAIM);
        if (StringUtils.isBlank(clientId)) {
            throw new JwtTokenVerificationException("Client id not provided");
        }

        // The scope claim must be a non-empty list of strings; a missing or empty list is rejected
        // here, and a value of the wrong type raises MalformedClaimException.
        List<String> scopes = jwtContext.getJwtClaims().getStringListClaimValue(SCOPES);
        if (CollectionUtils.isEmpty(scopes)) {
            throw new JwtTokenVerificationException("Scopes are not provided");
        }

        log.debug("Token successfully verified for the client with id: {}", clientId);

        // Left holds the non-blank client id and right holds the non-empty scope list.
        return Pair.of(clientId, scopes);
    }
}
