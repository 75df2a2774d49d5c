package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.talnobex.alps.datastore.model.constraints.RepetitionIntervalGreaterThanActivationDurationValidation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "The schedule of a repeated action")
@JsonIgnoreProperties(ignoreUnknown = true)
@RepetitionIntervalGreaterThanActivationDurationValidation(message = "Repetition interval must be greater than activation duration.")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class ActionScheduling {

    @ApiModelProperty("The time between two activations, in seconds")
    private Long repetitionInterval;

    @ApiModelProperty("How long an activation lasts, in seconds")
    private Long activationDuration;

}
