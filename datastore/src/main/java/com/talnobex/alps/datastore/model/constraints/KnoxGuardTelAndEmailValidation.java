package com.talnobex.alps.datastore.model.constraints;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Documented
@Constraint(validatedBy = KnoxGuardTelAndEmailValidator.class)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface KnoxGuardTelAndEmailValidation {

    String message() default "At least one of tel and email are required.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
