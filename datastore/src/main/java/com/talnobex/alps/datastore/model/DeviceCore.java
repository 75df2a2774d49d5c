package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "The device identity")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class DeviceCore {

    @ApiModelProperty("The IMEI of the device")
    private String imei;

    @ApiModelProperty("The time of the first enrolment, in UTC epoch seconds")
    private Long firstEnrol;

}
