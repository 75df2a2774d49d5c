/*
 * Lets shared code handle any device model that carries an IMEI and string custom properties.
 */
package com.talnobex.alps.adminapi.model;

import java.util.Map;

public interface DeviceWithCustomProperties {

  String getImei();

  Map<String, String> getCustomProperties();

}
