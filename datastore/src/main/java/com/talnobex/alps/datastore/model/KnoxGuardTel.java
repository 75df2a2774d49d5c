package com.talnobex.alps.datastore.model;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * This interface is provided as a basis for validation of a telephone value. It does not validate the
 * presence or otherwise of a telephone number.
 */
public interface KnoxGuardTel
{
    /**
     * Numbers, hashtag, asterix and plus sign
     *
     * @return The telephone number
     */
    @ApiModelProperty("Telephone number to display")
    @Size(min = 1, max = 20, message = "Telephone number must be 1..20 in length.")
    @Pattern(regexp = "^[+*#0-9]+$", message = "Telephone number must match pattern ^[+*#0-9]+$.")
    String getTel();
}
