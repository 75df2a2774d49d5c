/*
 * Declares the single operation that turns a pin request into a pin response.
 */
package com.talnobex.alps.adminapi.service;

import com.talnobex.alps.adminapi.model.DevicesGetPinRequest;
import com.talnobex.alps.adminapi.model.DevicesGetPinResponse;

public interface DevicePinService {

	DevicesGetPinResponse getDevicePin(DevicesGetPinRequest request);

}
