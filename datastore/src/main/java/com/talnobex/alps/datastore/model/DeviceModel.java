package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "The device model")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class DeviceModel {

    @ApiModelProperty("The device identity")
    private DeviceCore core;

    @ApiModelProperty("The policy assigned to the device")
    private DesiredPolicy desiredPolicy;

    @ApiModelProperty("The status the device last reported, null if it never checked in")
    private DeviceStatus status;

}
