/*
 * Length check for strings that may hold template tags. A string shorter than the annotation's min
 * fails. A string longer than max passes only if it contains a brace-delimited tag, since the
 * tag's expanded length is unknown here.
 */
package com.talnobex.alps.datastore.model.constraints;

import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class KnoxGuardTemplatedStringSizeValidator implements ConstraintValidator<KnoxGuardTemplatedStringSize, String> {

    /**
     * The ".+" needs at least one character between the braces, so a bare "{}" is not a tag.
     */
    public static final Pattern TEMPLATE_PATTERN = Pattern.compile("\\{.+\\}");
    private int min;
    private int max;

    @Override
    public void initialize(final KnoxGuardTemplatedStringSize constraintAnnotation) {
        this.min = constraintAnnotation.min();
        this.max = constraintAnnotation.max();
    }

    @Override
    public boolean isValid(final String value, final ConstraintValidatorContext context) {
        boolean isValid = true;
        // A null value is accepted.
        if (value != null) {
            int messageLength = value.length();

            // Check length
            if (messageLength < min) {
                isValid = false;
            } else if (messageLength > max) {
                // Check if we have replacement tags like {ad12ss2}
                isValid = TEMPLATE_PATTERN.matcher(value).find();
            }
        }

        return isValid;
    }
}
