/*
 * Cross-field check on a Period: a day limit may only be set together with a time limit.
 */
package com.talnobex.alps.datastore.model.constraints;

import com.talnobex.alps.datastore.model.Period;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class PeriodValidator implements ConstraintValidator<PeriodValidation, Period> {

    @Override
    public void initialize(final PeriodValidation constraintAnnotation) {
        // do nothing
    }

    @Override
    public boolean isValid(final Period value, final ConstraintValidatorContext context) {
        // A missing day limit always passes. With dayLimit 3 and timeLimit null the check fails.
        return value.getDayLimit() == null || value.getTimeLimit() != null;
    }
}
