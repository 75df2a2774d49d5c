/*
 * Describes one device to register: its IMEI, the policy to assign and optional custom properties.
 * It implements DeviceWithCustomProperties so shared code can read the IMEI and property map
 * through the interface, and the getters Lombok's @Data generates satisfy both interface methods.
 */
package com.talnobex.alps.adminapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "Defines an array of new devices to be registered " +
        "within the ALPS system.")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DevicesRegisterItem implements DeviceWithCustomProperties {

  @ApiModelProperty(value = "The IMEI of the device to enrol", required = true)
  @JsonProperty("imei")
  private String imei;

  @ApiModelProperty(value = "The policy to assign to the device", required = true)
  @JsonProperty("assignedPolicy")
  private String assignedPolicy;

  /**
   * getCustomProperties returns this map as held, so a missing customProperties key reaches
   * callers as a null map. Callers should treat that like every property being absent, which
   * leaves stored values unchanged.
   */
  @ApiModelProperty(value = "The device custom properties. If a property is included and is set with a none empty string, then" +
          " the existing value is updated.\n" +
          "If a property is included but is set to the empty string \"\" then any existing value is cleared and the default " +
          "will be used.\n" +
          "If a property is included but is set to null, or is not included then the existing value is not" +
          " updated.",
          required = false)
  @JsonProperty("customProperties")
  private Map<String, String> customProperties;

}
