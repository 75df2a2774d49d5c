/*
 * Declares batch device updates, returning a BatchDeviceResponse to the update endpoint.
 */
package com.talnobex.alps.adminapi.service;

import com.talnobex.alps.adminapi.model.BatchDeviceResponse;
import com.talnobex.alps.adminapi.model.DevicesUpdateRequest;

public interface DeviceUpdateService {

    BatchDeviceResponse updateDevices(DevicesUpdateRequest devicesUpdateRequest);

}
