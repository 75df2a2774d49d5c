/*
 * Request item naming one device, by IMEI, whose status is wanted; Lombok supplies accessors, both
 * constructors and a builder.
 */
package com.talnobex.alps.adminapi.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@ApiModel(description = "A single device for which the status is required.")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DeviceStatusItem {

    /**
     * Uniqueness and the required flag are only documented here; this class enforces neither.
     */
    @ApiModelProperty(value = "The IMEI of the device. Must be unique within the system.", required = true)
    private String imei;

}
