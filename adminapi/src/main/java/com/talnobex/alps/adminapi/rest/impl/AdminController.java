/*
 * Implements the device administration endpoints by handing each request body to one dedicated
 * service and wrapping the result in a 200 response. Routing, authority checks and documentation
 * all come from the implemented interface, so nothing here changes URLs or security rules. No
 * error handling happens in this class: anything a service throws propagates to the exception
 * advice, which chooses the status and builds the error body.
 */
package com.talnobex.alps.adminapi.rest.impl;

import com.talnobex.alps.adminapi.model.BatchDeviceResponse;
import com.talnobex.alps.adminapi.model.DevicesGetPinRequest;
import com.talnobex.alps.adminapi.model.DevicesGetPinResponse;
import com.talnobex.alps.adminapi.model.DevicesRegisterRequest;
import com.talnobex.alps.adminapi.model.DevicesStatusRequest;
import com.talnobex.alps.adminapi.model.DevicesStatusResponse;
import com.talnobex.alps.adminapi.model.DevicesUpdateRequest;
import com.talnobex.alps.adminapi.rest.AdminControllerInterface;
import com.talnobex.alps.adminapi.service.DevicePinService;
import com.talnobex.alps.adminapi.service.DeviceRegistrationService;
import com.talnobex.alps.adminapi.service.DeviceStatusService;
import com.talnobex.alps.adminapi.service.DeviceUpdateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdminController implements AdminControllerInterface {

	/**
	 * The four services are injected once through the constructor and never reassigned; each one
	 * serves exactly one endpoint.
	 */
	private final DeviceRegistrationService deviceRegistrationService;
	private final DevicePinService devicePinService;
	private final DeviceStatusService deviceStatusService;
	private final DeviceUpdateService deviceUpdateService;

	@Autowired
	public AdminController(DeviceRegistrationService deviceRegistrationService, DevicePinService devicePinService,
						   DeviceStatusService deviceStatusService, DeviceUpdateService deviceUpdateService) {
		this.deviceRegistrationService = deviceRegistrationService;
		this.devicePinService = devicePinService;
		this.deviceStatusService = deviceStatusService;
		this.deviceUpdateService = deviceUpdateService;
	}

	/**
	 * Returns 200 even when some IMEIs fail, because the outcome for each device lives inside the
	 * BatchDeviceResponse that the service builds.
	 */
	@Override
	public ResponseEntity<BatchDeviceResponse> registerDevices(DevicesRegisterRequest request) {
		BatchDeviceResponse batchDeviceResponse = deviceRegistrationService.registerDevices(request);

		return ResponseEntity.ok(batchDeviceResponse);
	}

	@Override
	public ResponseEntity<DevicesStatusResponse> getDevicesStatus(DevicesStatusRequest request) {
		DevicesStatusResponse response = deviceStatusService.getStatuses(request);

		return ResponseEntity.ok(response);
	}

	@Override
	public ResponseEntity<DevicesGetPinResponse> devicesGetPin(DevicesGetPinRequest request) {
		return ResponseEntity.ok(devicePinService.getDevicePin(request));
	}

	@Override
	public ResponseEntity<BatchDeviceResponse> updateDevices(DevicesUpdateRequest request) {
		// Same pattern as register: the status here is always 200, and failures surface only as
		// exceptions or inside the results for each device.
		BatchDeviceResponse response = deviceUpdateService.updateDevices(request);

		return ResponseEntity.ok(response);
	}
}
