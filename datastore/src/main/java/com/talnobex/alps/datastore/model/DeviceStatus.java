package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "The status a device reported")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class DeviceStatus {

    @ApiModelProperty("The id of the policy active on the device")
    private String currentPolicyId;

    @ApiModelProperty("The id of the policy the device transitions to")
    private String transitionPolicyId;

    @ApiModelProperty("The time of the last check-in, in UTC epoch seconds")
    private Long lastContact;

    @ApiModelProperty("The time the current policy was activated, in UTC epoch seconds")
    private Long currentPolicyActivatedTime;

}
