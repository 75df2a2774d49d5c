/*
 * Response body holding one DeviceResponseItem per processed device, written by Jackson under the
 * key "devices" and documented for Swagger.
 */
package com.talnobex.alps.adminapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@ApiModel(value = "DeviceChangeResponse", description = "Response when a bulk update or register is processed.")
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
public class BatchDeviceResponse {

    /**
     * Builder.Default keeps this empty list when a builder leaves devices unset, so builder-made
     * and no-arg instances both start with an empty list instead of null.
     */
    @ApiModelProperty(value = "Array of the devices which were processed")
    @JsonProperty("devices")
    @Builder.Default
    private List<DeviceResponseItem> devices = new ArrayList<>();

}
