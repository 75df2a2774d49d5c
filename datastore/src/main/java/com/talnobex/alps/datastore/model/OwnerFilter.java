package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Filter definition for searching and filtering devices of a defined owner
 *
 */
@ApiModel(description = "Filter definition for searching and filtering devices, for a defined owner")
@JsonIgnoreProperties(ignoreUnknown = true)
@Builder(toBuilder = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OwnerFilter
{
    /**
     * The owner
     */
    @ApiModelProperty("The owner id")
    private String owner;

    /**
     * The filters to apply
     */
    @ApiModelProperty("The filters to apply")
    @Builder.Default
    private List<PathFilter> filters = new ArrayList<>();
}
