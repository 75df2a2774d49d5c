/*
 * Gives the PIN result for one device: the IMEI, a PIN when one is available, or an error
 * description. With toBuilder, a caller can copy an existing response and change single fields.
 */
package com.talnobex.alps.adminapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "Pin information for a single device.")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
public class DevicesGetPinResponse {

    /**
     * Lombok's builder calls this constructor as its all-args constructor, so its parameters must
     * stay in field declaration order.
     */
    public DevicesGetPinResponse(String imei, String pin, GeneralErrorResponse error) {
        this.imei = imei;
        this.pin = pin;
        this.error = error;
    }

    @ApiModelProperty(value = "The IMEI of the device.", required = true)
    @JsonProperty("imei")
    private String imei;

    @ApiModelProperty(value = "The PIN for the device if available.")
    @JsonProperty("pin")
    private String pin;

    @ApiModelProperty(value = "Error description if the pin could not be generated.")
    @JsonProperty("error")
    private GeneralErrorResponse error;

}
