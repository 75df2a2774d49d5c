package com.talnobex.alps.adminapi;

import static com.talnobex.alps.adminapi.TestClient.CLIENT_KEYS;
import static com.talnobex.alps.adminapi.TestClient.json;
import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.talnobex.alps.adminapi.model.DeviceStatusResponseItem;
import com.talnobex.alps.adminapi.model.policy.DeviceWithContext;
import com.talnobex.alps.datastore.model.DesiredPolicy;
import com.talnobex.alps.datastore.model.DeviceCore;
import com.talnobex.alps.datastore.model.DeviceModel;
import com.talnobex.alps.datastore.model.DeviceStatus;
import com.talnobex.alps.datastore.model.ProvisioningModel;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The four device jobs, through the started service joined to the policy server stand-in.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DeviceJobsTest {

    private static final int POLICY_SERVER_PORT = TestClient.startPolicyServer(TestClient.ADMIN_KEYS);

    private static final String TIME = "\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}Z";

    @LocalServerPort
    private int port;

    @Autowired
    private ModelMapper modelMapper;

    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        TestClient.settings(registry, POLICY_SERVER_PORT);
    }

    private JsonNode call(String job, Object body) throws Exception {
        String token = TestClient.token(CLIENT_KEYS, "client1", "shop",
                "devices:register", "devices:status", "devices:getpin", "devices:update");
        HttpResponse<String> response = TestClient.post(port, "/api/public/v1/devices/" + job, token, body);
        assertEquals(200, response.statusCode(), response.body());
        return json(response);
    }

    private static Map<String, Object> device(String imei, String policy, Map<String, String> properties) {
        Map<String, Object> device = new HashMap<>();
        device.put("imei", imei);
        device.put("assignedPolicy", policy);
        device.put("customProperties", properties);
        return device;
    }

    private static Map<String, String> errorCodes(JsonNode answer) {
        Map<String, String> codes = new HashMap<>();
        answer.path("devices").forEach(d -> codes.put(d.path("imei").asText(), d.path("error").path("code").asText(null)));
        return codes;
    }

    private void register(String imei) throws Exception {
        call("register", Map.of("devices", List.of(device(imei, "standard", null))));
    }

    @Test
    void registerChecksEachDeviceAndRefusesOneAlreadyEnrolled() throws Exception {
        JsonNode answer = call("register", Map.of("devices", List.of(
                device("356938035643809", "standard", Map.of("Colour", "blue")),
                device("356938035643817", "standard", null),
                device("35693803564381", "standard", null),
                device("356938035643825", "standard", Map.of("size", "xl")),
                device("356938035643833", "standard", Map.of("warehouse", "north")),
                device("356938035643841", " ", null))));

        Map<String, String> expected = new HashMap<>();
        expected.put("356938035643809", null);
        expected.put("356938035643817", null);
        expected.put("35693803564381", "IMEI_INVALID");
        expected.put("356938035643825", "DEVICE_CUSTOM_PROPERTIES_INVALID");
        expected.put("356938035643833", "DEVICE_CUSTOM_PROPERTIES_INVALID");
        expected.put("356938035643841", "ASSIGNED_POLICY_INVALID");
        assertEquals(expected, errorCodes(answer));

        JsonNode again = call("register", Map.of("devices", List.of(device("356938035643809", "standard", null))));
        assertEquals("FAILED", again.path("devices").get(0).path("error").path("code").asText());
        assertThat(again.path("devices").get(0).path("error").path("error").asText()).contains("already enrolled");
    }

    @Test
    void statusGivesEnrolmentAndAssignmentTimes() throws Exception {
        long before = System.currentTimeMillis() / 1000L;
        register("356938035643858");

        JsonNode answer = call("status", Map.of("devices", List.of(Map.of("imei", "356938035643858"), Map.of("imei", "1"))));

        assertEquals(2, answer.path("devices").size());
        JsonNode invalid = answer.path("devices").get(0);
        assertEquals("IMEI_INVALID", invalid.path("error").path("code").asText());
        JsonNode status = answer.path("devices").get(1);
        assertEquals("356938035643858", status.path("imei").asText());
        assertThat(status.path("firstEnrol").asLong()).isBetween(before, before + 60);
        assertThat(status.path("assignedPolicyAssignmentTime").asText()).matches(TIME);
        assertTrue(status.path("lastCheckIn").isNull());
    }

    @Test
    void getPinIsStableForAChallengeAndFailsForAnUnknownDevice() throws Exception {
        register("356938035643866");

        JsonNode first = call("getPin", Map.of("imei", "356938035643866", "challenge", "042118"));
        JsonNode second = call("getPin", Map.of("imei", "356938035643866", "challenge", "042118"));
        JsonNode unknown = call("getPin", Map.of("imei", "356938035643874", "challenge", "042118"));

        assertThat(first.path("pin").asText()).matches("\\d{6}");
        assertEquals(first.path("pin"), second.path("pin"));
        assertTrue(unknown.path("pin").isNull());
        assertEquals("INTERNAL_ERROR", unknown.path("error").path("code").asText());
    }

    @Test
    void updateAssignsANewPolicyAndFailsForAnUnknownDevice() throws Exception {
        register("490154203237518");

        JsonNode answer = call("update", Map.of("devices", List.of(
                device("490154203237518", "locked", Map.of("colour", "")),
                device("356938035643882", "locked", null))));

        Map<String, String> expected = new HashMap<>();
        expected.put("490154203237518", null);
        expected.put("356938035643882", "FAILED");
        assertEquals(expected, errorCodes(answer));
    }

    @Test
    void emptyDeviceListIsBadRequest() throws Exception {
        String token = TestClient.token(CLIENT_KEYS, "client1", "shop", "devices:update");

        HttpResponse<String> response = TestClient.post(port, "/api/public/v1/devices/update", token,
                Map.of("devices", List.of()));

        assertEquals(400, response.statusCode());
        assertEquals("BAD_REQUEST", json(response).path("code").asText());
    }

    @Test
    void statusOfACheckedInDeviceDropsTheAdminPrefixAndFormatsTimes() {
        DeviceModel device = DeviceModel.builder()
                .core(new DeviceCore("356938035643809", 1_700_000_000L))
                .desiredPolicy(new DesiredPolicy("/admin1/locked", 1_700_000_100L))
                .status(new DeviceStatus("/admin1/locked", "/admin1/released", 1_700_000_200L, 1_700_000_300L))
                .build();

        DeviceStatusResponseItem item = modelMapper.map(new DeviceWithContext(device, new ProvisioningModel(true)),
                DeviceStatusResponseItem.class);

        assertEquals("locked", item.getLastReportedPolicy());
        assertEquals("released", item.getAssignedPolicy());
        assertEquals("2023-11-14T22:15:00.000Z", item.getAssignedPolicyAssignmentTime());
        assertEquals("2023-11-14T22:16:40.000Z", item.getLastCheckIn());
        assertEquals("2023-11-14T22:18:20.000Z", item.getAssignedPolicyActivationTime());
        assertEquals(1_700_000_000L, item.getFirstEnrol());
        assertTrue(item.isDeviceReady());

        device.getDesiredPolicy().setId("/admin1/released");
        assertNull(modelMapper.map(new DeviceWithContext(device, null), DeviceStatusResponseItem.class)
                .getAssignedPolicyActivationTime());
    }
}
