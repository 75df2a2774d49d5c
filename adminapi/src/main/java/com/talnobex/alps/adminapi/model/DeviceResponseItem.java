/*
 * Per-device result that pairs an IMEI with an optional GeneralErrorResponse, serialised under the
 * keys "imei" and "error".
 */
package com.talnobex.alps.adminapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Returned to indicate the issue.
 */
@Data
@ApiModel(description = "An individual result for a particular device.")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class DeviceResponseItem {

    /**
     * The required flag only documents the API for Swagger; nothing in this class rejects a null
     * IMEI.
     */
    @ApiModelProperty(value = "The IMEI for the device", required = true)
    @JsonProperty("imei")
    private String imei;

    /**
     * A null value marks the device as processed successfully, and the builder leaves it null when
     * unset.
     */
    @ApiModelProperty("Error error if the device could not be processed. Null indicates success")
    @JsonProperty("error")
    private GeneralErrorResponse error;

}
