package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@ApiModel(description = "A transition to another policy after a time")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class TimedTransitionPolicy {
}
