/*
 * Updates a batch of devices. Each device is checked for a valid IMEI and known custom property
 * keys; failures become error items, and the rest go to the policy service in one status-update
 * request. Unlike registration, the assigned policy is optional: if given, it becomes an
 * owner-scoped policy path sent as the device status, otherwise the status is sent as null. Local
 * errors come first in the result, then the mapped items the service returns. An empty or
 * oversized list, or a failed service call, throws instead.
 */
package com.talnobex.alps.adminapi.service.impl;

import com.talnobex.alps.adminapi.client.PolicyServiceClient;
import com.talnobex.alps.adminapi.exception.PolicyServiceApiException;
import com.talnobex.alps.adminapi.model.BatchDeviceResponse;
import com.talnobex.alps.adminapi.model.DeviceResponseItem;
import com.talnobex.alps.adminapi.model.DevicesUpdateItem;
import com.talnobex.alps.adminapi.model.DevicesUpdateRequest;
import com.talnobex.alps.adminapi.model.enums.ErrorCode;
import com.talnobex.alps.adminapi.model.policy.DeviceAndStatus;
import com.talnobex.alps.adminapi.model.policy.DeviceStatusesUpdateRequest;
import com.talnobex.alps.adminapi.model.policy.StatusesUpdatesResponse;
import com.talnobex.alps.adminapi.service.DeviceCustomPropertiesService;
import com.talnobex.alps.adminapi.service.DeviceUpdateService;
import com.talnobex.alps.adminapi.utils.ResponseUtils;
import com.talnobex.alps.adminapi.utils.SecurityContextUtils;
import com.talnobex.alps.adminapi.utils.ValidationUtils;
import com.talnobex.alps.datastore.model.DeviceCustomPropertyDefinition;
import com.talnobex.alps.datastore.model.Path;

import feign.FeignException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DeviceUpdateServiceImpl extends AbstractDeviceProcessingService implements DeviceUpdateService {

	private static final Logger log = LoggerFactory.getLogger(DeviceUpdateServiceImpl.class);

	private final PolicyServiceClient policyServiceClient;
	private final ModelMapper modelMapper;
	private final String adminId;

	@Autowired
	public DeviceUpdateServiceImpl(PolicyServiceClient policyServiceClient,
				   ModelMapper modelMapper,
				   DeviceCustomPropertiesService customPropertiesService,
				   @Value("${jws.admin}") String adminId) {
		super(customPropertiesService);
		this.policyServiceClient = policyServiceClient;
		this.modelMapper = modelMapper;
		this.adminId = adminId;
	}

	@Override
	public BatchDeviceResponse updateDevices(DevicesUpdateRequest devicesUpdateRequest) {
		List<DeviceResponseItem> responseItems = new ArrayList<>();
		List<DeviceAndStatus> deviceAndStatuses = new ArrayList<>();

		// This runs before the definitions are fetched, so an empty or oversized list fails
		// without calling the policy service.
		validateListSize(devicesUpdateRequest.getDevices());

		// Fetched once and reused for every device; an empty map fails only the devices that carry
		// custom properties.
		Map<String, DeviceCustomPropertyDefinition> propertyDefinition = customPropertiesService.getAdminDeviceCustomPropertyDefinitions();

		for (DevicesUpdateItem device : devicesUpdateRequest.getDevices()) {
			DeviceResponseItem error = null;
			// The IMEI is checked first, and properties only when it is valid, so each device gets
			// at most one error item.
			if (!ValidationUtils.isImeiValid(device.getImei())) {
				String message = String.format("Invalid IMEI %s provided.", device.getImei());
				log.warn(message);
				error = ResponseUtils.errorResponse(device.getImei(), ErrorCode.IMEI_INVALID, message);
			}

			if (error == null) {
				error = validateProperties(propertyDefinition, device);
			}

			if (error != null) {
				responseItems.add(error);
				continue;
			}

			// A null policy gives a null status. An empty or blank policy is not rejected here and
			// still goes through resolvePolicy.
			String assignedPolicyId = Optional.ofNullable(device.getAssignedPolicy())
					.map(id -> resolvePolicy(adminId, id))
					.orElse(null);

			// The status field carries the resolved policy id; custom property values are
			// normalized by convertEmptyValues as in registration.
			deviceAndStatuses.add(DeviceAndStatus.builder()
					.imei(device.getImei())
					.status(assignedPolicyId)
					.customProperties(customPropertiesService.convertEmptyValues(device.getCustomProperties()))
					.build());
		}

		// If every device failed locally, the policy service is not called and only error items
		// are returned.
		if (!deviceAndStatuses.isEmpty()) {
			String initiator = new Path(adminId, SecurityContextUtils.getClientId()).toString();

			DeviceStatusesUpdateRequest deviceStatusesUpdateRequest = DeviceStatusesUpdateRequest.builder()
					.statusUpdates(deviceAndStatuses)
					.initiator(initiator)
					.build();
			StatusesUpdatesResponse statusesUpdatesResponse;
			try {
				// A Feign error fails the whole batch, and the local error items are lost with it.
				statusesUpdatesResponse = policyServiceClient.updateDevicesStatus(deviceStatusesUpdateRequest);
			} catch (FeignException e) {
				throw new PolicyServiceApiException(e);
			}

			// ModelMapper copies each returned update into a response item. These follow the
			// service's order after the local errors, so the response order can differ from the
			// request order.
			List<DeviceResponseItem> deviceResponseItems = statusesUpdatesResponse
					.getStatusUpdates()
					.stream()
					.map(item -> modelMapper.map(item, DeviceResponseItem.class))
					.collect(Collectors.toList());
			responseItems.addAll(deviceResponseItems);
		}

		return BatchDeviceResponse.builder()
				.devices(responseItems)
				.build();
	}
}
