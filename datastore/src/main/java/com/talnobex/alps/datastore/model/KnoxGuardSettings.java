/*
 * Carries the KnoxGuard server and its access keys as a Lombok bean that Jackson binds from JSON,
 * ignoring unknown properties.
 */
package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "The knoxguard meta-data")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnoxGuardSettings {

    @ApiModelProperty("The knoxguard server")
    private String server;

    /**
     * This is a nested object, and toBuilder copies this reference rather than the keys object
     * itself.
     */
    @ApiModelProperty("The knoxguard access keys")
    private KnoxGuardKeys keys;

}
