/*
 * Pairs a policy reference with its definition so both travel, validate and serialize as one unit,
 * with the same Lombok and Jackson behaviour as the definition model.
 */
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

@ApiModel(description = "The policy model")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class PolicyModel {

    /**
     * Both fields are required: validation fails if either is null, and otherwise descends into
     * the nested object's own constraints.
     */
    @ApiModelProperty("The policy reference")
    @NotNull (message = "The policy reference must not be null.")
    @Valid
    private PolicyReference reference;

    @ApiModelProperty("The policy definition")
    @NotNull(message = "The policy definition is null.")
    @Valid
    private PolicyDefinition definition;

}
