/*
 * Declares device status lookup, mapping a status request to a status response.
 */
package com.talnobex.alps.adminapi.service;

import com.talnobex.alps.adminapi.model.DevicesStatusRequest;
import com.talnobex.alps.adminapi.model.DevicesStatusResponse;

public interface DeviceStatusService {

    DevicesStatusResponse getStatuses(DevicesStatusRequest request);

}
