package com.talnobex.alps.datastore.model.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Documented
@Constraint(validatedBy = PeriodValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PeriodValidation {

    String message() default "If DayLimit is specified then TimeLimit must also be specified.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
