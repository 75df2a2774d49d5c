package com.talnobex.alps.datastore.model;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * PINs come from SHA-256 over challenge, seed and PIN type name, so the same inputs always give
 * the same PIN.
 */
public class PinValidator
{
    public enum PinType
    {
        UNLOCK,
        RELEASE,
        INVALID
    }

    public static final int UNLOCK_PIN_LENGTH = 6;

    public static final int RELEASE_PIN_LENGTH = 8;

    private static final long UNLOCK_LENGTH_MOD = (long) Math.pow(10, UNLOCK_PIN_LENGTH);

    private static final long RELEASE_LENGTH_MOD = (long) Math.pow(10, RELEASE_PIN_LENGTH);

    private static final String SHA_256 = "SHA-256";

    /**
     * Generate a PIN code according to the configuration.
     *
     * @param challenge The server challenge string
     * @param seed      The secret seed byte[]
     * @param type      The {@link PinType} to create
     *
     * @return The generated PIN value
     *
     * @throws PinException Thrown upon error
     */
    public static String generatePin(String challenge, byte[] seed, PinType type)
            throws PinException
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance(SHA_256);

            // The update order is part of the PIN value; reordering the updates or renaming a type
            // changes every PIN issued.
            digest.update(challenge.getBytes(StandardCharsets.UTF_8));

            digest.update(seed);

            digest.update(type.name().getBytes(StandardCharsets.UTF_8));

            byte[] hash = digest.digest();

            // A zero first byte makes BigInteger read the hash as unsigned; dropping it changes
            // PINs whose hash has the top bit set.
            byte[] hashOfMessageWithLeadingZero = new byte[hash.length + 1];

            hashOfMessageWithLeadingZero[0] = 0x0;

            System.arraycopy(hash, 0, hashOfMessageWithLeadingZero, 1, hash.length);

            BigInteger hashAsInteger = new BigInteger(hashOfMessageWithLeadingZero);

            String pinPadded;

            switch (type)
            {
                case UNLOCK:
                case INVALID:
                {
                    // Reduces to 0..999999; format then zero-pads, so a remainder of 42 becomes
                    // "000042".
                    BigInteger pinMax6Digits = hashAsInteger.mod(BigInteger.valueOf(UNLOCK_LENGTH_MOD));

                    long pinMax6DigitsLong = pinMax6Digits.longValue();

                    pinPadded = String.format("%0" + UNLOCK_PIN_LENGTH + "d", pinMax6DigitsLong);

                    break;
                }
                case RELEASE:
                {
                    BigInteger pinMax8Digits = hashAsInteger.mod(BigInteger.valueOf(RELEASE_LENGTH_MOD));

                    long pinMax8DigitsLong = pinMax8Digits.longValue();

                    pinPadded = String.format("%0" + RELEASE_PIN_LENGTH + "d", pinMax8DigitsLong);

                    break;
                }
                default:
                    throw new PinException(String.format("Unhandled UnlockType of %s", type.name()));
            }

            return pinPadded;
        }
        catch (Exception e)
        {
            // Any failure, including a null challenge or seed, is rethrown as PinException.
            throw new PinException("Pin generation exception", e);
        }
    }

    /**
     * Check the input PIN code against the configuration.
     *
     * @param challenge The server challenge string
     * @param seed      The secret seed byte[]
     * @param pin       The input PIN code
     *
     * @return The matched PIN type or invalid for no match
     *
     * @throws PinException Thrown upon error
     */
    public static PinType validatePin(String challenge, byte[] seed, String pin)
            throws PinException
    {
        try
        {
            pin = pin == null ? "" : pin.trim();

            // Only the length picks the type: 8 characters are checked as a release PIN, anything
            // else, including empty, as an unlock PIN.
            final PinType type = pin.length() == RELEASE_PIN_LENGTH ? PinType.RELEASE : PinType.UNLOCK;

            final String target = generatePin(challenge, seed, type);

            return target.equals(pin) ? type : PinType.INVALID;
        }
        catch (Exception e)
        {
            throw new PinException("Pin generation exception", e);
        }
    }
}
