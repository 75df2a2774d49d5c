/*
 * Registers a batch of devices. Each device is checked locally for its IMEI, its assigned policy
 * and its custom property keys; failures become error items at once. The rest go to the policy
 * service as a single enrolment request. The result lists the local errors first, then the items
 * mapped from the service response. The property definitions are fetched once before the loop and
 * reused for every device. An empty or oversized list, or a failed policy service call, throws
 * instead of producing per-device errors.
 */
package com.talnobex.alps.adminapi.service.impl;

import com.talnobex.alps.adminapi.client.PolicyServiceClient;
import com.talnobex.alps.adminapi.exception.PolicyServiceApiException;
import com.talnobex.alps.adminapi.model.BatchDeviceResponse;
import com.talnobex.alps.adminapi.model.DeviceResponseItem;
import com.talnobex.alps.adminapi.model.DevicesRegisterItem;
import com.talnobex.alps.adminapi.model.DevicesRegisterRequest;
import com.talnobex.alps.adminapi.model.enums.ErrorCode;
import com.talnobex.alps.adminapi.model.policy.EnrolmentEntry;
import com.talnobex.alps.adminapi.model.policy.EnrolmentRequest;
import com.talnobex.alps.adminapi.model.policy.EnrolmentResponse;
import com.talnobex.alps.adminapi.service.DeviceCustomPropertiesService;
import com.talnobex.alps.adminapi.service.DeviceRegistrationService;
import com.talnobex.alps.adminapi.utils.ResponseUtils;
import com.talnobex.alps.adminapi.utils.SecurityContextUtils;
import com.talnobex.alps.adminapi.utils.ValidationUtils;
import com.talnobex.alps.datastore.model.DeviceCustomPropertyDefinition;
import com.talnobex.alps.datastore.model.Path;

import feign.FeignException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DeviceRegistrationServiceImpl extends AbstractDeviceProcessingService implements DeviceRegistrationService {

	private static final Logger log = LoggerFactory.getLogger(DeviceRegistrationServiceImpl.class);

	private final PolicyServiceClient policyServiceClient;
	private final ModelMapper modelMapper;
	private final String adminId;

	@Autowired
	public DeviceRegistrationServiceImpl(PolicyServiceClient policyServiceClient,
										 ModelMapper modelMapper,
										 DeviceCustomPropertiesService customPropertiesService,
										 @Value("${jws.admin}") String adminId) {
		super(customPropertiesService);
		this.policyServiceClient = policyServiceClient;
		this.modelMapper = modelMapper;
		this.adminId = adminId;
	}

	@Override
	public BatchDeviceResponse registerDevices(DevicesRegisterRequest devicesRegisterRequest) {
		List<DeviceResponseItem> responseItems = new ArrayList<>();
		List<EnrolmentEntry> enrolmentEntries = new ArrayList<>();

		// This runs before the definitions are fetched, so an empty or oversized list fails
		// without contacting the policy service.
		validateListSize(devicesRegisterRequest.getDevices());

		// If this fetch throws, the whole request fails; if it yields an empty map, only devices
		// that carry custom properties fail.
		Map<String, DeviceCustomPropertyDefinition> propertyDefinition = customPropertiesService.getAdminDeviceCustomPropertyDefinitions();

		for (DevicesRegisterItem device : devicesRegisterRequest.getDevices()) {
			DeviceResponseItem error = null;
			// The checks stop at the first failure: IMEI, then a blank policy, then properties
			// only if both passed, so each device gets at most one error item.
			if (!ValidationUtils.isImeiValid(device.getImei())) {
				String message = String.format("Invalid IMEI %s provided.", device.getImei());
				log.warn(message);
				error = ResponseUtils.errorResponse(device.getImei(), ErrorCode.IMEI_INVALID, message);
			} else if (StringUtils.isBlank(device.getAssignedPolicy())) {
				// Blank covers null, empty and whitespace-only; the message says null in each
				// case.
				String message = String.format("Assigned policy for %s is null.", device.getImei());
				log.warn(message);
				error = ResponseUtils.errorResponse(device.getImei(), ErrorCode.ASSIGNED_POLICY_INVALID, message);
			}

			if (error == null) {
				error = validateProperties(propertyDefinition, device);
			}

			if (error != null) {
				responseItems.add(error);
				continue;
			}

			// The policy id is the owner-scoped path from resolvePolicy; empty property values
			// become nulls and null values are dropped by convertEmptyValues.
			enrolmentEntries.add(EnrolmentEntry.builder()
					.imei(device.getImei())
					.policyId(resolvePolicy(adminId, device.getAssignedPolicy()))
					.customProperties(customPropertiesService.convertEmptyValues(device.getCustomProperties()))
					.build());
		}

		// If every device failed locally, the policy service is not called and only error items
		// are returned.
		if (!enrolmentEntries.isEmpty()) {
			String initiator = new Path(adminId, SecurityContextUtils.getClientId()).toString();

			EnrolmentRequest enrolmentRequest = EnrolmentRequest.builder()
					.enrolmentEntries(enrolmentEntries)
					.initiator(initiator)
					.build();
			EnrolmentResponse enrolmentResponse;
			try {
				// A Feign error fails the whole batch, and the error items collected so far are
				// lost with it.
				enrolmentResponse = policyServiceClient.enrolDevices(enrolmentRequest);
			} catch (FeignException e) {
				throw new PolicyServiceApiException(e);
			}

			// ModelMapper copies each enrolment result into a response item. These follow the
			// service's order after the local errors, so the response order can differ from the
			// request order.
			List<DeviceResponseItem> deviceResponseItems = enrolmentResponse
					.getEnrolmentResponses()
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
