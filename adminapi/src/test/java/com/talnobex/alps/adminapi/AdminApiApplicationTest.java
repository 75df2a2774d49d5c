package com.talnobex.alps.adminapi;

import static com.talnobex.alps.adminapi.TestClient.CLIENT_KEYS;
import static com.talnobex.alps.adminapi.TestClient.json;
import static com.talnobex.alps.adminapi.TestClient.post;
import static com.talnobex.alps.adminapi.TestClient.token;
import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.talnobex.alps.adminapi.config.JwsProperties;
import com.talnobex.alps.adminapi.config.JwtProperties;
import com.talnobex.alps.adminapi.exception.ConfigurationException;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "requestlogging.type=PRETTY_FULL")
@ExtendWith(OutputCaptureExtension.class)
class AdminApiApplicationTest {

    // a policy server that trusts another admin's key
    private static final int POLICY_SERVER_PORT = TestClient.startPolicyServer(TestClient.newKeyPair());

    @LocalServerPort
    private int port;

    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        TestClient.settings(registry, POLICY_SERVER_PORT);
    }

    @Test
    void missingTokenOrUnknownKeyIsUnauthorised() throws Exception {
        HttpResponse<String> noToken = post(port, "/api/public/v1/devices/status", null, Map.of("devices", List.of()));
        assertEquals(401, noToken.statusCode());
        assertEquals("UNAUTHORISED", json(noToken).path("code").asText());

        String unknownKid = token(CLIENT_KEYS, "client2", "shop", "devices:status");
        HttpResponse<String> unknown = post(port, "/api/public/v1/devices/status", unknownKid, Map.of("devices", List.of()));
        assertEquals(401, unknown.statusCode());
        assertEquals("UNAUTHORISED", json(unknown).path("code").asText());
        assertEquals("Unknown client", json(unknown).path("error").asText());
    }

    @Test
    void tokenWithoutTheEndpointScopeIsForbidden() throws Exception {
        String statusOnly = token(CLIENT_KEYS, "client1", "shop", "devices:status");

        HttpResponse<String> response = post(port, "/api/public/v1/devices/register", statusOnly, Map.of("devices", List.of()));

        assertEquals(403, response.statusCode());
        assertThat(json(response).path("code").asText()).isNotEmpty();
        assertThat(json(response).path("error").asText()).isEqualTo("Access is denied");
    }

    @Test
    void apiDocumentationIsOpen() throws Exception {
        HttpResponse<String> response = TestClient.get(port, "/v2/api-docs");

        assertEquals(200, response.statusCode());
        JsonNode docs = json(response);
        assertEquals("ALPS Public API", docs.path("info").path("title").asText());
        assertThat(docs.path("paths").fieldNames()).toIterable().containsExactlyInAnyOrder(
                "/api/public/v1/devices/register", "/api/public/v1/devices/status",
                "/api/public/v1/devices/getPin", "/api/public/v1/devices/update");
    }

    @Test
    void emptyStatusRequestIsBadRequestAndIsLoggedInFull(CapturedOutput output) throws Exception {
        String token = token(CLIENT_KEYS, "client1", "shop", "devices:status");

        HttpResponse<String> response = post(port, "/api/public/v1/devices/status", token, Map.of("devices", List.of()));

        assertEquals(400, response.statusCode());
        assertEquals("BAD_REQUEST", json(response).path("code").asText());
        // the filter logs once the answer is written
        for (int i = 0; i < 50 && !output.getOut().contains("\"PAYLOAD\""); i++) {
            Thread.sleep(100);
        }
        assertThat(output.getOut().replaceAll("\\s+", " "))
                .contains("\"METHOD\": \"POST\"")
                .contains("\"FULL_URI\": \"\\/api\\/public\\/v1\\/devices\\/status\"")
                .contains("\"PAYLOAD\": { \"devices\": [] }");
    }

    @Test
    void policyServerRefusalIsPassedOn() throws Exception {
        String token = token(CLIENT_KEYS, "client1", "shop", "devices:register");

        HttpResponse<String> response = post(port, "/api/public/v1/devices/register", token,
                Map.of("devices", List.of(Map.of("imei", "356938035643809", "assignedPolicy", "standard"))));

        assertEquals(401, response.statusCode());
        assertEquals("INTERNAL_ERROR", json(response).path("code").asText());
        assertThat(json(response).path("error").asText()).contains("not signed by the administrator");
    }

    @Test
    void keysThatAreNotPemStopTheStart() {
        assertThrows(ConfigurationException.class, () -> new JwtProperties().setSecrets(Map.of("client1", "not a key")));
        assertThrows(ConfigurationException.class, () -> new JwsProperties().setPrivate("not a key"));
    }
}
