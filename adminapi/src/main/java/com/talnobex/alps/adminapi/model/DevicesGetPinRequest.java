/*
 * Carries the IMEI and challenge from a client asking for a device PIN. Jackson binds the JSON
 * keys named in the annotations, and Lombok adds accessors and the empty constructor.
 */
package com.talnobex.alps.adminapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "Requests a pin for a specific device.")
@Data
@NoArgsConstructor
public class DevicesGetPinRequest {

    public DevicesGetPinRequest(String imei, String challenge) {
        this.imei = imei;
        this.challenge = challenge;
    }

    @ApiModelProperty(value = "The IMEI of the device.", required = true)
    @JsonProperty("imei")
    private String imei;

    /**
     * The challenge is kept as a String so that a challenge such as 0042 keeps its leading zeros,
     * which a numeric type would drop.
     */
    @ApiModelProperty(value = "Numeric challenge string provided on the device. " +
            "Leading zero's must be included.", required = true)
    @JsonProperty("challenge")
    private String challenge;

}
