/*
 * Bean Validation check that accepts a KnoxGuardTelAndEmail only when at least one of its two
 * contact fields, tel or email, is set.
 */
package com.talnobex.alps.datastore.model.constraints;

import com.talnobex.alps.datastore.model.KnoxGuardTelAndEmail;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class KnoxGuardTelAndEmailValidator implements ConstraintValidator<KnoxGuardTelAndEmailValidation, KnoxGuardTelAndEmail> {

    @Override
    public void initialize(final KnoxGuardTelAndEmailValidation constraintAnnotation) {
        // do nothing
    }

    @Override
    public boolean isValid(final KnoxGuardTelAndEmail value, final ConstraintValidatorContext context) {
        // Only null counts as missing, so an empty string in either field still passes.
        return value.getTel() != null
                || value.getEmail() != null;
    }
}
