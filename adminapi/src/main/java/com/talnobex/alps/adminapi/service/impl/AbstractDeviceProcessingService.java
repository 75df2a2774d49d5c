/*
 * Shared checks for the batch device services. An empty, null or oversized device list is rejected
 * by throwing a bad-request exception. A failed custom-property check becomes a per-device error
 * item, and an assigned policy becomes a path scoped under the owner resolved for the admin id.
 * The subclasses call validateListSize first, then validateProperties for each device, then
 * resolvePolicy for the devices that passed.
 */
package com.talnobex.alps.adminapi.service.impl;

import com.talnobex.alps.adminapi.exception.AdminServiceException;
import com.talnobex.alps.adminapi.model.DeviceResponseItem;
import com.talnobex.alps.adminapi.model.DeviceWithCustomProperties;
import com.talnobex.alps.adminapi.model.enums.ErrorCode;
import com.talnobex.alps.adminapi.service.DeviceCustomPropertiesService;
import com.talnobex.alps.adminapi.utils.ResponseUtils;
import com.talnobex.alps.datastore.model.Authoriser;
import com.talnobex.alps.datastore.model.DeviceCustomPropertyDefinition;
import com.talnobex.alps.datastore.model.Path;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.util.CollectionUtils;

public abstract class AbstractDeviceProcessingService {

	private static final Logger log = LoggerFactory.getLogger(AbstractDeviceProcessingService.class);
	private static final Authoriser AUTHORISER = new Authoriser();
	/**
	 * Cap on devices per request; the check is size > MAX_SIZE, so 10000 devices pass and 10001
	 * are rejected.
	 */
	private static final Integer MAX_SIZE = 10000;

	protected final DeviceCustomPropertiesService customPropertiesService;

	protected AbstractDeviceProcessingService(DeviceCustomPropertiesService customPropertiesService) {
		this.customPropertiesService = customPropertiesService;
	}

	protected void validateListSize(List<?> items) {
		// Spring's CollectionUtils.isEmpty treats null as empty, so a missing list gets the same
		// 400 as an empty one.
		if (CollectionUtils.isEmpty(items)) {
			throw new AdminServiceException(HttpStatus.BAD_REQUEST.value(), ErrorCode.BAD_REQUEST, "List of devices is empty");
		}
		if (items.size() > MAX_SIZE) {
			throw new AdminServiceException(HttpStatus.BAD_REQUEST.value(), ErrorCode.BAD_REQUEST, "List of devices is exceeded " + MAX_SIZE);
		}
	}

	protected DeviceResponseItem validateProperties(Map<String, DeviceCustomPropertyDefinition> propertyDefinition,
													DeviceWithCustomProperties device) {
		// The property service reports problems as a message string; a null or empty message means
		// the device passed.
		String errorMessage = customPropertiesService
				.resolveCustomProperties(device.getCustomProperties(), propertyDefinition);
		if (StringUtils.isNotEmpty(errorMessage)) {
			log.warn("Marking entry={} as failed. {}", device, errorMessage);
			return ResponseUtils.errorResponse(device.getImei(),
					ErrorCode.DEVICE_CUSTOM_PROPERTIES_INVALID,
					errorMessage);
		}
		// Null signals no error, so the caller goes on to build an entry for this device.
		return null;
	}

	protected String resolvePolicy(String adminId, String assignedPolicy) {
		// Joins the owner that AUTHORISER resolves for adminId with the assigned policy into one
		// Path, so the policy id sent on is prefixed by that owner.
		return new Path(AUTHORISER.resolveOwner(adminId).toString(), assignedPolicy).toString();
	}
}
