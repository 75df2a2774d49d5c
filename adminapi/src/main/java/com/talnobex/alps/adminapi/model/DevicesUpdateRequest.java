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
@ApiModel(description = "The devices to update.")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DevicesUpdateRequest {

    @ApiModelProperty(value = "Array of the devices to update", required = true)
    @JsonProperty("devices")
    private List<DevicesUpdateItem> devices;

}
