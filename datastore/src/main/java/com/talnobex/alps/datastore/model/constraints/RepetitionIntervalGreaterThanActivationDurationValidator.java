/*
 * Checks an ActionScheduling so that its repetition interval is strictly greater than its
 * activation duration, using NumberUtils for the Long comparison.
 */
package com.talnobex.alps.datastore.model.constraints;

import com.talnobex.alps.datastore.model.ActionScheduling;
import com.talnobex.alps.datastore.utils.NumberUtils;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class RepetitionIntervalGreaterThanActivationDurationValidator implements ConstraintValidator<RepetitionIntervalGreaterThanActivationDurationValidation, ActionScheduling> {

    @Override
    public boolean isValid(final ActionScheduling value, final ConstraintValidatorContext context) {
        boolean valid = true;
        Long repetitionInterval = value.getRepetitionInterval();
        Long activationDuration = value.getActivationDuration();

        // If either value is null the rule is skipped and the object passes.
        if (repetitionInterval != null && activationDuration != null) {
            // The comparison is strict: interval 60 with duration 60 fails, while 61 passes.
            valid = NumberUtils.greaterThan(repetitionInterval, activationDuration);
        }
        return valid;
    }
}
