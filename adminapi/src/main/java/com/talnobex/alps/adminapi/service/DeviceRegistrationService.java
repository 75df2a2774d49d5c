/*
 * Declares batch device registration, which the controller's register endpoint calls.
 */
package com.talnobex.alps.adminapi.service;

import com.talnobex.alps.adminapi.model.BatchDeviceResponse;
import com.talnobex.alps.adminapi.model.DevicesRegisterRequest;

public interface DeviceRegistrationService {

	BatchDeviceResponse registerDevices(DevicesRegisterRequest request);

}
