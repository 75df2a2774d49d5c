package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Convenience to allow a policy definition to support incremental versioning
 *
 */
@ApiModel(description = "The policy definitions")
@JsonIgnoreProperties(ignoreUnknown = true)
@Builder(toBuilder = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PolicyDefinition
{
    /**
     * The version 1 policy definition
     */
    @ApiModelProperty("The policy definition v1")
    @NotNull(message = "The policy definitionV1 must not be null.")
    @Valid
    private PolicyDefinitionV1 definitionV1;
}
