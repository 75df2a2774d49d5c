package com.talnobex.alps.datastore.model;

import com.talnobex.alps.datastore.model.constraints.KnoxGuardTelAndEmailValidation;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * This interface is provided as a basis for validation of email and inherits KnoxGuardTel for telephone
 * validation. It does validate the presence of either email or tel value but not both.
 */
@KnoxGuardTelAndEmailValidation(message = "At least one of tel and email are required.")
public interface KnoxGuardTelAndEmail extends KnoxGuardTel
{
    /**
     * Must contain '@' and dot at position > 2
     *
     * @return The email address
     */
    @ApiModelProperty(value = "Email address to display", required = true)
    @Size(min = 1, max = 60, message = "Email address must be 1..60 characters in length.")
    @Pattern(regexp = "^(.+)@(.+)\\.(.+)$", message = "Email address must contain @ then dot.")
    String getEmail();
}
