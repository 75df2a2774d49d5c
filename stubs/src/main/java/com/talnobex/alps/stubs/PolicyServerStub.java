package com.talnobex.alps.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnobex.alps.datastore.model.DesiredPolicy;
import com.talnobex.alps.datastore.model.DeviceCore;
import com.talnobex.alps.datastore.model.DeviceCustomPropertyDefinition;
import com.talnobex.alps.datastore.model.DeviceModel;
import com.talnobex.alps.datastore.model.PinException;
import com.talnobex.alps.datastore.model.PinValidator;
import com.talnobex.alps.datastore.model.ProvisioningModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jose4j.jwa.AlgorithmConstraints;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.keys.RsaKeyUtil;

/**
 * STAND-IN for the ALPS policy server, which is another program and not part of this code.
 * It serves the five calls of the Admin API's PolicyServiceClient and keeps the devices in memory.
 * Every request must carry in X-JWS-Signature a detached RS256 JWS over its body, made with the key
 * of the administrator whose public key it is given at start.
 * Run: {@code java -jar stubs/target/stubs.jar <admin public key PEM file> [port, 8090 by default]}
 */
public class PolicyServerStub {

    static final String OK = "OK";
    static final String FAILED = "FAILED";

    private static final String JWS_HEADER = "X-JWS-Signature";

    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, DeviceCustomPropertyDefinition> propertyDefinitions;
    private final PublicKey adminKey;
    private HttpServer server;

    private static final class Device {
        private final long firstEnrol = now();
        private final byte[] seed = new byte[32];
        private final Map<String, String> customProperties = new HashMap<>();
        private String policyId;
        private long assignedTime;
    }

    private interface Call {
        Object answer(JsonNode request) throws Exception;
    }

    public PolicyServerStub(PublicKey adminKey) throws IOException {
        this.adminKey = adminKey;
        try (InputStream definitions = PolicyServerStub.class.getResourceAsStream("/propertyDefinitions.json")) {
            this.propertyDefinitions = json.readValue(definitions,
                    new TypeReference<Map<String, DeviceCustomPropertyDefinition>>() { });
        }
    }

    public static void main(String[] args) throws Exception {
        PublicKey adminKey = new RsaKeyUtil().fromPemEncoded(Files.readString(Path.of(args[0])));
        int port = new PolicyServerStub(adminKey).start(args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("Policy server stand-in listening on port " + port);
    }

    /**
     * @param port The port, 0 for any free one
     * @return The port it listens on
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route("/api/policy/v1/enrolment", this::enrol);
        route("/api/policy/v1/deviceWithContext", this::devicesWithContext);
        route("/api/policy/v1/statuses", this::updateStatuses);
        route("/api/policy/v1/generatepin", this::generatePin);
        route("/api/policy/v1/devices/propertyDefinitions", request -> Map.of("success", propertyDefinitions));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, Call call) {
        server.createContext(path, exchange -> {
            try (exchange) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!signedByAdmin(exchange.getRequestHeaders().getFirst(JWS_HEADER), body)) {
                    send(exchange, 401, Map.of("error", "The request is not signed by the administrator"));
                    return;
                }
                send(exchange, 200, call.answer(body.isEmpty() ? json.createObjectNode() : json.readTree(body)));
            } catch (Exception e) {
                send(exchange, 500, Map.of("error", String.valueOf(e.getMessage())));
            }
        });
    }

    private boolean signedByAdmin(String signature, String body) {
        if (signature == null) {
            return false;
        }
        try {
            JsonWebSignature jws = new JsonWebSignature();
            jws.setAlgorithmConstraints(new AlgorithmConstraints(AlgorithmConstraints.ConstraintType.PERMIT,
                    AlgorithmIdentifiers.RSA_USING_SHA256));
            jws.setCompactSerialization(signature);
            jws.setPayload(body);
            jws.setKey(adminKey);
            return jws.verifySignature();
        } catch (Exception e) {
            return false;
        }
    }

    private void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = json.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private Object enrol(JsonNode request) {
        ObjectNode answer = json.createObjectNode();
        for (JsonNode entry : request.path("enrolmentEntries")) {
            String imei = entry.path("imei").asText();
            Device device = new Device();
            String failure = null;
            if (devices.putIfAbsent(imei, device) != null) {
                failure = "Device " + imei + " is already enrolled";
            } else {
                random.nextBytes(device.seed);
                assign(device, entry.path("policyId").asText());
                mergeProperties(device, entry.path("customProperties"));
            }
            answer.withArray("enrolmentResponses").add(result(imei, failure));
        }
        return answer;
    }

    private Object devicesWithContext(JsonNode request) {
        ObjectNode answer = json.createObjectNode();
        answer.putArray("devices");
        for (JsonNode imei : request.path("imeis")) {
            Device device = devices.get(imei.asText());
            if (device != null) {
                DeviceModel model = DeviceModel.builder()
                        .core(new DeviceCore(imei.asText(), device.firstEnrol))
                        .desiredPolicy(new DesiredPolicy(device.policyId, device.assignedTime))
                        .build();
                answer.withArray("devices").addObject()
                        .putPOJO("device", model)
                        .putPOJO("provisioning", new ProvisioningModel(false));
            }
        }
        return answer;
    }

    private Object updateStatuses(JsonNode request) {
        ObjectNode answer = json.createObjectNode();
        for (JsonNode update : request.path("statusUpdates")) {
            String imei = update.path("imei").asText();
            Device device = devices.get(imei);
            String failure = null;
            if (device == null) {
                failure = "Device " + imei + " is not enrolled";
            } else {
                if (update.hasNonNull("status")) {
                    assign(device, update.get("status").asText());
                }
                mergeProperties(device, update.path("customProperties"));
            }
            answer.withArray("statusUpdates").add(result(imei, failure));
        }
        return answer;
    }

    private Object generatePin(JsonNode request) throws PinException {
        Device device = devices.get(request.path("imei").asText());
        if (device == null) {
            return Map.of("failure", "Device " + request.path("imei").asText() + " is not enrolled");
        }
        String pin = PinValidator.generatePin(request.path("challenge").asText(), device.seed, PinValidator.PinType.UNLOCK);
        return Map.of("success", Map.of("pin", pin));
    }

    private ObjectNode result(String imei, String failureReason) {
        return json.createObjectNode()
                .put("imei", imei)
                .put("response", failureReason == null ? OK : FAILED)
                .put("failureReason", failureReason);
    }

    private static void assign(Device device, String policyId) {
        device.policyId = policyId;
        device.assignedTime = now();
    }

    private static void mergeProperties(Device device, JsonNode properties) {
        for (Iterator<Map.Entry<String, JsonNode>> it = properties.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> property = it.next();
            if (property.getValue().isNull()) {
                device.customProperties.remove(property.getKey());
            } else {
                device.customProperties.put(property.getKey(), property.getValue().asText());
            }
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }
}
