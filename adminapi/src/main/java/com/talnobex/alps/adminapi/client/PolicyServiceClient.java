package com.talnobex.alps.adminapi.client;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import com.talnobex.alps.adminapi.config.FeignJwsInterceptorConfig;
import com.talnobex.alps.adminapi.model.policy.DeviceStatusesUpdateRequest;
import com.talnobex.alps.adminapi.model.policy.DevicesRequest;
import com.talnobex.alps.adminapi.model.policy.DevicesWithContextResponse;
import com.talnobex.alps.adminapi.model.policy.EnrolmentRequest;
import com.talnobex.alps.adminapi.model.policy.EnrolmentResponse;
import com.talnobex.alps.adminapi.model.policy.GeneratePinRequest;
import com.talnobex.alps.adminapi.model.policy.GeneratePinResponse;
import com.talnobex.alps.adminapi.model.policy.StatusesUpdatesResponse;
import com.talnobex.alps.adminapi.model.policy.SuccessFailureResponse;
import com.talnobex.alps.datastore.model.DeviceCustomPropertyDefinition;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign client for the policy service, with its base URL taken from the policy.server property.
 * Each request passes through the interceptor from FeignJwsInterceptorConfig, which adds a
 * detached JWS of the request body. The GET endpoint sends no body, so its signature covers an
 * empty payload. Every other endpoint is a JSON POST. A SuccessFailureResponse holds either the
 * typed result or an error string.
 */
@FeignClient(
        value = "policyServiceClient",
        url = "${policy.server}",
        configuration = FeignJwsInterceptorConfig.class
)
public interface PolicyServiceClient {

    /**
     * Enrols the given devices.
     *
     * @param enrolmentRequest device list to be enrolled
     * @return response with information about each device.
     */
    @PostMapping(value = "/api/policy/v1/enrolment", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    EnrolmentResponse enrolDevices(@RequestBody EnrolmentRequest enrolmentRequest);

    /**
     * Gets devices with their context.
     *
     * @param deviceRequest device list to get
     * @return response with extra information.
     */
    @PostMapping(value = "/api/policy/v1/deviceWithContext", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    DevicesWithContextResponse getDevicesWithContext(@RequestBody DevicesRequest deviceRequest);

    /**
     * Generates a pin for the requested device.
     *
     * @param request Requested device
     * @return a {@link SuccessFailureResponse} containing a {@link GeneratePinResponse} on success, otherwise an
     * error message.
     */
    @PostMapping(value = "/api/policy/v1/generatepin", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    SuccessFailureResponse<GeneratePinResponse, String> getPinInfo(@RequestBody GeneratePinRequest request);

    /**
     * Updates the statuses of the given devices.
     *
     * @param deviceStatusesUpdateRequest device list to be updated
     * @return response with information about each device.
     */
    @PostMapping(value = "/api/policy/v1/statuses", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    StatusesUpdatesResponse updateDevicesStatus(@RequestBody DeviceStatusesUpdateRequest deviceStatusesUpdateRequest);

    /**
     * Retrieves the definitions of the device custom properties.
     *
     * @return The {@link SuccessFailureResponse} containing a name to definition map on success, otherwise an
     * error message
     */
    @GetMapping(value = "/api/policy/v1/devices/propertyDefinitions", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    SuccessFailureResponse<Map<String, DeviceCustomPropertyDefinition>, String> getAdminDeviceCustomPropertyDefinitions();
}
