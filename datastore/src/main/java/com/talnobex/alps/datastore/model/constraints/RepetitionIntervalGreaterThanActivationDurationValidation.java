package com.talnobex.alps.datastore.model.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Documented
@Constraint(validatedBy = RepetitionIntervalGreaterThanActivationDurationValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RepetitionIntervalGreaterThanActivationDurationValidation {

    String message() default "Repetition interval must be greater than activation duration.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
