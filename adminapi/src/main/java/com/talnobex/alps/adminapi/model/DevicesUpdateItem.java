package com.talnobex.alps.adminapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "Defines a device to be updated " +
        "within the ALPS system.")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DevicesUpdateItem implements DeviceWithCustomProperties {

  @ApiModelProperty(value = "The IMEI of the device to update", required = true)
  @JsonProperty("imei")
  private String imei;

  @ApiModelProperty(value = "The new policy to assign to the device. Null leaves the policy as it is")
  @JsonProperty("assignedPolicy")
  private String assignedPolicy;

  @ApiModelProperty("The device custom properties to change: an empty string clears a value, null leaves it as it is")
  @JsonProperty("customProperties")
  private Map<String, String> customProperties;

}
