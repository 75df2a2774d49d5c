package com.talnobex.alps.datastore.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnobex.alps.datastore.model.PinValidator.PinType;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class PinValidatorTest {

    private static final byte[] SEED = "device-seed".getBytes(StandardCharsets.UTF_8);

    @Test
    void unlockAndReleasePinsHaveTheirLengthsAndValidateAsTheirType() throws PinException {
        String unlock = PinValidator.generatePin("123456", SEED, PinType.UNLOCK);
        String release = PinValidator.generatePin("123456", SEED, PinType.RELEASE);

        assertTrue(unlock.matches("\\d{6}"), unlock);
        assertTrue(release.matches("\\d{8}"), release);
        assertEquals(unlock, PinValidator.generatePin("123456", SEED, PinType.UNLOCK));
        assertNotEquals(unlock, PinValidator.generatePin("654321", SEED, PinType.UNLOCK));

        assertEquals(PinType.UNLOCK, PinValidator.validatePin("123456", SEED, " " + unlock + " "));
        assertEquals(PinType.RELEASE, PinValidator.validatePin("123456", SEED, release));
    }

    @Test
    void wrongOrMissingPinIsInvalid() throws PinException {
        String unlock = PinValidator.generatePin("123456", SEED, PinType.UNLOCK);

        assertEquals(PinType.INVALID, PinValidator.validatePin("123457", SEED, unlock));
        assertEquals(PinType.INVALID, PinValidator.validatePin("123456", "other".getBytes(StandardCharsets.UTF_8), unlock));
        assertEquals(PinType.INVALID, PinValidator.validatePin("123456", SEED, null));
    }
}
