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
@ApiModel(description = "Status information for the requested devices.")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DevicesStatusResponse {

    @ApiModelProperty(value = "Array of the status of each device", required = true)
    @JsonProperty("devices")
    private List<DeviceStatusResponseItem> devices;

}
