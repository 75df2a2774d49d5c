package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@ApiModel(description = "The device lock settings")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class DeviceLock {
}
