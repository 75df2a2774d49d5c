package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@ApiModel(description = "A filter on a path")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PathFilter {
}
