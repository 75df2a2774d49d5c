package com.talnobex.alps.stubs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;

/**
 * STAND-IN for the sign-in service that gives an administrator's client its bearer token; that service is not
 * part of this code. It prints an RS256 JWT with a kid header and the client_id, scope and exp claims.
 * Run: {@code java -cp stubs/target/stubs.jar com.talnobex.alps.stubs.TokenStub
 * <kid> <client private key PKCS#8 PEM file> <client id> <scope>...}
 */
public final class TokenStub {

    private TokenStub() {
    }

    public static void main(String[] args) throws Exception {
        String pem = Files.readString(Path.of(args[1]))
                .replace("-----BEGIN PRIVATE KEY-----", "")
                .replace("-----END PRIVATE KEY-----", "");
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem.trim())));
        System.out.println(token(key, args[0], args[2], Arrays.asList(args).subList(3, args.length)));
    }

    public static String token(PrivateKey key, String kid, String clientId, List<String> scopes) throws Exception {
        JwtClaims claims = new JwtClaims();
        claims.setClaim("client_id", clientId);
        claims.setStringListClaim("scope", scopes);
        claims.setExpirationTimeMinutesInTheFuture(60);
        JsonWebSignature jws = new JsonWebSignature();
        jws.setPayload(claims.toJson());
        jws.setKey(key);
        jws.setKeyIdHeaderValue(kid);
        jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);
        return jws.getCompactSerialization();
    }
}
