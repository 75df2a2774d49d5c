package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An inclusive range of whole numbers.
 */
@ApiModel(description = "An inclusive range of whole numbers")
@JsonIgnoreProperties(ignoreUnknown = true)
@Builder(toBuilder = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Range
{
    @ApiModelProperty("The first value of the range")
    private int from;

    @ApiModelProperty("The last value of the range")
    private int to;
}
