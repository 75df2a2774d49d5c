package com.talnobex.alps.adminapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talnobex.alps.stubs.PolicyServerStub;
import com.talnobex.alps.stubs.TokenStub;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

import org.jose4j.keys.RsaKeyUtil;
import org.springframework.test.context.DynamicPropertyRegistry;

/**
 * Keys, client tokens and HTTP calls for the tests of the started service.
 */
final class TestClient {

    static final ObjectMapper JSON = new ObjectMapper();

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    static final KeyPair ADMIN_KEYS = newKeyPair();

    static final KeyPair CLIENT_KEYS = newKeyPair();

    private TestClient() {
    }

    static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String publicPem(KeyPair keyPair) {
        return RsaKeyUtil.pemEncode(keyPair.getPublic());
    }

    static String privatePem(KeyPair keyPair) {
        return "-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(keyPair.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n";
    }

    static String token(KeyPair keyPair, String kid, String clientId, String... scopes) throws Exception {
        return TokenStub.token(keyPair.getPrivate(), kid, clientId, List.of(scopes));
    }

    /**
     * @return The port of a new policy server stand-in that trusts the given admin's key
     */
    static int startPolicyServer(KeyPair admin) {
        try {
            return new PolicyServerStub(admin.getPublic()).start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The settings of the service under test: the admin's and client1's keys, and the policy server.
     */
    static void settings(DynamicPropertyRegistry registry, int policyServerPort) {
        registry.add("jws.admin", () -> "admin1");
        registry.add("jws.private", () -> privatePem(ADMIN_KEYS));
        registry.add("jwt.secrets.client1", () -> publicPem(CLIENT_KEYS));
        registry.add("policy.server", () -> "http://localhost:" + policyServerPort);
    }

    static HttpResponse<String> get(int port, String path) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    static HttpResponse<String> post(int port, String path, String token, Object body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(JSON.writeValueAsString(body)));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    static JsonNode json(HttpResponse<String> response) throws Exception {
        return JSON.readTree(response.body());
    }
}
