package com.talnobex.alps.adminapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@ApiModel(description = "Describes why a request or a device could not be processed.")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class GeneralErrorResponse {

    @ApiModelProperty(value = "The error code", required = true)
    @JsonProperty("code")
    private String code;

    @ApiModelProperty("The error description")
    @JsonProperty("error")
    private String error;

}
