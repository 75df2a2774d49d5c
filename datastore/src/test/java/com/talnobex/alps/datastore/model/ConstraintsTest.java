package com.talnobex.alps.datastore.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;

class ConstraintsTest {

    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    private static Set<String> violations(Object value) {
        return VALIDATOR.validate(value).stream()
                .map(v -> v.getPropertyPath() + ": " + v.getMessage())
                .collect(Collectors.toSet());
    }

    @Test
    void periodRangesStayWithinBoundsAndDayLimitNeedsTimeLimit() {
        assertEquals(Set.of(), violations(new Period(new Range(0, 23), new Range(1, 5))));
        assertEquals(Set.of("timeLimit.to: TimeLimit range values must be 0..23.",
                        "dayLimit.from: DayLimit range values must be 0..6."),
                violations(new Period(new Range(0, 24), new Range(-1, 6))));
        assertEquals(Set.of(": If DayLimit is specified then TimeLimit must also be specified."),
                violations(new Period(null, new Range(0, 6))));
    }

    @Test
    void repetitionIntervalMustExceedActivationDuration() {
        PolicyDefinitionV1 policy = PolicyDefinitionV1.builder()
                .checkin(new Checkin())
                .alpsActionScheduling(new ActionScheduling(11L, 10L))
                .kgActionScheduling(new ActionScheduling(10L, 10L))
                .build();

        assertEquals(Set.of("kgActionScheduling: Repetition interval must be greater than activation duration."),
                violations(policy));
    }

    @Test
    void knoxGuardMessageLengthCountsUnlessTemplatedAndTelMustMatch() {
        String longText = "x".repeat(501);

        assertEquals(Set.of("message: Message must be 1..500 characters in length."),
                violations(new KnoxGuardMessage(null, longText, true)));
        assertEquals(Set.of(), violations(new KnoxGuardMessage(null, "{name} " + longText, true)));
        assertEquals(Set.of("tel: Telephone number must match pattern ^[+*#0-9]+$."),
                violations(new KnoxGuardMessage("call me", "Pay now", false)));
    }

    @Test
    void screenLockNeedsTelOrEmail() {
        assertEquals(Set.of(": At least one of tel and email are required."), violations(new KnoxGuardScreenLock()));
        assertEquals(Set.of(), violations(new KnoxGuardScreenLock(null, "owner@shop.example")));
    }
}
