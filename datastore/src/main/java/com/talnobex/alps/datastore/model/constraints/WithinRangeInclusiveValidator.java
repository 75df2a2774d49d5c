/*
 * Validates a Range whose from and to ends must each lie within the annotation's inclusive bounds.
 * A separate violation is attached to each offending property instead of the class-level message.
 */
package com.talnobex.alps.datastore.model.constraints;

import com.talnobex.alps.datastore.model.Range;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class WithinRangeInclusiveValidator implements ConstraintValidator<WithinRangeInclusive, Range> {
    private int lowerBound;
    private int upperBound;

    @Override
    public void initialize(final WithinRangeInclusive constraintAnnotation) {
        this.lowerBound = constraintAnnotation.lowerBound();
        this.upperBound = constraintAnnotation.upperBound();
    }

    @Override
    public boolean isValid(final Range value, final ConstraintValidatorContext context) {
        boolean isValid = true;

        if (value != null) {
            // Disabling the default violation keeps only the per-property violations built below.
            context.disableDefaultConstraintViolation();

            // Both bounds are inclusive, so with bounds 1..10 a from of 1 or 10 passes and 0
            // fails.
            if (value.getFrom() < lowerBound || value.getFrom() > upperBound) {
                context
                        .buildConstraintViolationWithTemplate(context.getDefaultConstraintMessageTemplate())
                        .addNode("from")
                        .addConstraintViolation();
                isValid = false;
            }

            // This is checked independently of from, so a range 0..11 under bounds 1..10 yields
            // two violations. Whether from exceeds to is not checked.
            if (value.getTo() < lowerBound || value.getTo() > upperBound) {
                context
                        .buildConstraintViolationWithTemplate(context.getDefaultConstraintMessageTemplate())
                        .addNode("to")
                        .addConstraintViolation();
                isValid = false;
            }
        }

        return isValid;
    }
}
