/*
 * Looks up the status of a batch of devices. An empty or oversized list is rejected outright, and
 * each malformed IMEI becomes an error item. The remaining IMEIs go to the policy service in one
 * query. Items the service returns are mapped into response items and added after the local
 * errors. The list-size checks are inline copies of the base class ones; no property definitions
 * or admin id are used here.
 */
package com.talnobex.alps.adminapi.service.impl;

import com.talnobex.alps.adminapi.client.PolicyServiceClient;
import com.talnobex.alps.adminapi.exception.AdminServiceException;
import com.talnobex.alps.adminapi.exception.PolicyServiceApiException;
import com.talnobex.alps.adminapi.model.DeviceStatusItem;
import com.talnobex.alps.adminapi.model.DeviceStatusResponseItem;
import com.talnobex.alps.adminapi.model.DevicesStatusRequest;
import com.talnobex.alps.adminapi.model.DevicesStatusResponse;
import com.talnobex.alps.adminapi.model.GeneralErrorResponse;
import com.talnobex.alps.adminapi.model.enums.ErrorCode;
import com.talnobex.alps.adminapi.model.policy.DevicesRequest;
import com.talnobex.alps.adminapi.model.policy.DevicesWithContextResponse;
import com.talnobex.alps.adminapi.service.DeviceStatusService;
import com.talnobex.alps.adminapi.utils.ValidationUtils;

import feign.FeignException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class DeviceStatusServiceImpl implements DeviceStatusService {

	private static final Logger log = LoggerFactory.getLogger(DeviceStatusServiceImpl.class);
	/**
	 * Same cap as the base class; 10001 devices are rejected with 400.
	 */
	private static final Integer MAX_SIZE = 10000;

	private final PolicyServiceClient policyServiceClient;
	private final ModelMapper modelMapper;

	@Autowired
	public DeviceStatusServiceImpl(PolicyServiceClient policyServiceClient,
				   ModelMapper modelMapper) {
		this.policyServiceClient = policyServiceClient;
		this.modelMapper = modelMapper;
	}

	@Override
	public DevicesStatusResponse getStatuses(DevicesStatusRequest request) {
		List<DeviceStatusResponseItem> responseItems = new ArrayList<>();
		List<String> searchList = new ArrayList<>();

		// Spring's CollectionUtils.isEmpty treats null as empty, so a missing list is rejected the
		// same way.
		if (CollectionUtils.isEmpty(request.getDevices())) {
			throw new AdminServiceException(HttpStatus.BAD_REQUEST.value(), ErrorCode.BAD_REQUEST, "List of devices is empty");
		}
		if (request.getDevices().size() > MAX_SIZE) {
			throw new AdminServiceException(HttpStatus.BAD_REQUEST.value(), ErrorCode.BAD_REQUEST, "List of devices is exceeded " + MAX_SIZE);
		}

		for (DeviceStatusItem device : request.getDevices()) {
			// Invalid IMEIs are never sent on; three devices with one bad IMEI give one error item
			// here and a query for the other two.
			if (!ValidationUtils.isImeiValid(device.getImei())) {
				String message = String.format("Invalid IMEI %s provided.", device.getImei());
				log.warn(message);
				responseItems.add(DeviceStatusResponseItem.builder()
						.imei(device.getImei())
						.error(GeneralErrorResponse.builder()
								.code(ErrorCode.IMEI_INVALID.name())
								.error(message)
								.build())
						.build());
			} else {
				// IMEIs are passed on as given, duplicates included; nothing is deduplicated here.
				searchList.add(device.getImei());
			}
		}

		// When every IMEI is invalid, the service is not called and only error items are returned.
		if (!searchList.isEmpty()) {
			DevicesWithContextResponse devices;
			try {
				// A Feign error fails the whole request, and the local error items are lost with
				// it.
				devices = policyServiceClient.getDevicesWithContext(new DevicesRequest(searchList));
			} catch (FeignException e) {
				throw new PolicyServiceApiException(e);
			}

			// The number of status items depends on what the service returns for the queried
			// IMEIs; ModelMapper copies each one into a response item.
			List<DeviceStatusResponseItem> deviceStatusResponseItems = devices
					.getDevices()
					.stream()
					.map(item -> modelMapper.map(item, DeviceStatusResponseItem.class))
					.collect(Collectors.toList());
			responseItems.addAll(deviceStatusResponseItems);
		}

		return DevicesStatusResponse.builder()
				.devices(responseItems)
				.build();
	}
}
