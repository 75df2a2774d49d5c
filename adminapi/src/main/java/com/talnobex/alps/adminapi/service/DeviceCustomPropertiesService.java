/*
 * Declares custom device property handling: fetching definitions keyed by string, resolving
 * request values against those definitions into a single string, and converting empty values.
 */
package com.talnobex.alps.adminapi.service;

import com.talnobex.alps.datastore.model.DeviceCustomPropertyDefinition;

import java.util.Map;

public interface DeviceCustomPropertiesService {

    String resolveCustomProperties(Map<String, String> requestCustomProperties,
                                   Map<String, DeviceCustomPropertyDefinition> adminDeviceCustomProperties);

    Map<String, DeviceCustomPropertyDefinition> getAdminDeviceCustomPropertyDefinitions();

    Map<String, String> convertEmptyValues(Map<String, String> customProperties);

}
