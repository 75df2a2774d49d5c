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
@ApiModel(description = "The devices to register.")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DevicesRegisterRequest {

    @ApiModelProperty(value = "Array of the devices to register", required = true)
    @JsonProperty("devices")
    private List<DevicesRegisterItem> devices;

}
