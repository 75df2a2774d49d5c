/*
 * Message parameters with text and a fullscreen flag, checked by Bean Validation, built through
 * Lombok builders, and read from JSON that may contain unknown fields.
 */
package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.talnobex.alps.datastore.model.constraints.KnoxGuardTemplatedStringSize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@ApiModel(description = "Parameters of a knoxguard message.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnoxGuardMessage implements KnoxGuardTel {

    /**
     * No constraint is declared on this field itself.
     */
    private String tel;

    /**
     * Null is rejected by NotNull, and the 1 to 500 length rule is left to the templated-size
     * constraint.
     */
    @NotNull(message = "Message must not be null.")
    @KnoxGuardTemplatedStringSize(min = 1, max = 500, message = "Message must be 1..500 characters in length.")
    @ApiModelProperty(
            value = "Message to display",
            required = true
    )
    private String message;

    /**
     * A boxed Boolean lets an absent JSON value stay null so NotNull can reject it, where a
     * primitive would silently default to false.
     */
    @NotNull(message = "Fullscreen must not be null.")
    @ApiModelProperty(
            value = "Display fullscreen or not",
            required = true
    )
    private Boolean fullScreen;

}
