package com.talnobex.alps.adminapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@ApiModel(description = "The devices whose status is required.")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DevicesStatusRequest {

    @ApiModelProperty(value = "Array of the devices whose status is required", required = true)
    @JsonProperty("devices")
    private List<DeviceStatusItem> devices;

}
