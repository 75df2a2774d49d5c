/*
 * Checks a device's custom property keys against the admin's property definitions, fetches those
 * definitions from the policy service, and normalizes property values before they are sent on.
 * resolveCustomProperties does not throw for bad keys; it returns an error message, or an empty
 * string on success. The batch services fetch the definitions once per request and pass the same
 * map to resolveCustomProperties for each device.
 */
package com.talnobex.alps.adminapi.service.impl;

import com.talnobex.alps.adminapi.client.PolicyServiceClient;
import com.talnobex.alps.adminapi.exception.PolicyServiceApiException;
import com.talnobex.alps.adminapi.model.policy.SuccessFailureResponse;
import com.talnobex.alps.adminapi.service.DeviceCustomPropertiesService;
import com.talnobex.alps.datastore.model.DeviceCustomPropertyDefinition;

import feign.FeignException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceCustomPropertiesServiceImpl implements DeviceCustomPropertiesService {

	private static final Logger log = LoggerFactory.getLogger(DeviceCustomPropertiesServiceImpl.class);

	private final PolicyServiceClient policyServiceClient;

	@Autowired
	public DeviceCustomPropertiesServiceImpl(PolicyServiceClient policyServiceClient) {
		this.policyServiceClient = policyServiceClient;
	}

	@Override
	public String resolveCustomProperties(Map<String, String> customProperties,
										  Map<String, DeviceCustomPropertyDefinition> customPropertyDefinitions) {
		// With no properties there is nothing to check, so the device passes even when no
		// definitions exist.
		if (MapUtils.isEmpty(customProperties)) {
			return "";
		}

		List<String> unknownKeys = new ArrayList<>();

		// Properties without any definitions fail the device, since no key could match.
		if (MapUtils.isEmpty(customPropertyDefinitions)) {
			return "Admin device custom property definitions is empty";
		} else {

			// Only definitions whose disabled flag is false are kept; BooleanUtils.isFalse is
			// false for a null Boolean, so a definition with no flag is dropped. Keys are
			// lowercased, and if two enabled keys differ only in case, Collectors.toMap throws
			// IllegalStateException.
			Map<String, DeviceCustomPropertyDefinition> lowCaseKeysDefinitions = customPropertyDefinitions.entrySet()
					.stream()
					.filter(entry -> BooleanUtils.isFalse(entry.getValue().isDisabled()))
					.collect(Collectors.toMap(entry -> entry.getKey().toLowerCase(), Map.Entry::getValue));

			for (String propertyKey : customProperties.keySet()) {

				// Both sides are lowercased, so a property "Colour" matches a definition keyed
				// "COLOUR".
				DeviceCustomPropertyDefinition propertyDefinition = lowCaseKeysDefinitions.get(propertyKey.toLowerCase());

				if (propertyDefinition == null) {
					unknownKeys.add(propertyKey);
				}
			}

			// Every unknown key is collected before returning; unknown keys a and b give
			// "Properties with keys 'a, b' are unknown".
			if (CollectionUtils.isNotEmpty(unknownKeys)) {
				return "Properties with keys '" + StringUtils.join(unknownKeys, ", ") + "' are unknown";
			}
		}
		return "";
	}

	@Override
	public Map<String, DeviceCustomPropertyDefinition> getAdminDeviceCustomPropertyDefinitions() {
		Map<String, DeviceCustomPropertyDefinition> customPropertyDefinition = new HashMap<>();
		try {
			SuccessFailureResponse<Map<String, DeviceCustomPropertyDefinition>, String> response =
					policyServiceClient.getAdminDeviceCustomPropertyDefinitions();

			// Success wins over failure. If only a failure is set, or neither part is set, the
			// empty map is returned, and resolveCustomProperties then fails every device that
			// carries properties.
			if (response.getSuccess() != null) {
				customPropertyDefinition = response.getSuccess();
			} else if (response.getFailure() != null) {
				log.error("Error during fetching admin device custom property definitions. Failure: {}", response.getFailure());
			}
		} catch (FeignException ex) {
			// Transport errors are rethrown as PolicyServiceApiException, so the whole batch fails
			// instead of each device.
			log.error("Error during fetching admin device custom property definitions.", ex);
			throw new PolicyServiceApiException(ex);
		}
		return customPropertyDefinition;
	}

	@Override
	public Map<String, String> convertEmptyValues(Map<String, String> customProperties) {
		// Null or empty input is returned unchanged, so a null map stays null.
		if (MapUtils.isEmpty(customProperties)) {
			return customProperties;
		}

		Map<String, String> converted = new HashMap<>();

		for (Map.Entry<String, String> entry : customProperties.entrySet()) {
			String value = entry.getValue();
			// A null value drops its key from the result entirely.
			if (value == null) {
				continue;
			}

			// An empty string keeps its key but becomes a null value; {a:"", b:null, c:"x"}
			// becomes {a:null, c:"x"}.
			if (StringUtils.isEmpty(value)) {
				value = null;
			}
			converted.put(entry.getKey(), value);
		}

		return converted;
	}
}
