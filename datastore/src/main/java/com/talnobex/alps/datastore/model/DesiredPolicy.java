package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "The policy assigned to a device")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class DesiredPolicy {

    @ApiModelProperty("The policy id")
    private String id;

    @ApiModelProperty("The time of the assignment, in UTC epoch seconds")
    private Long assignedTime;

}
