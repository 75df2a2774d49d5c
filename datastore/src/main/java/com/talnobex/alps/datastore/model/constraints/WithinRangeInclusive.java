package com.talnobex.alps.datastore.model.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Documented
@Constraint(validatedBy = WithinRangeInclusiveValidator.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WithinRangeInclusive {

    String message() default "Range values are out of bounds.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    int lowerBound();

    int upperBound();
}
