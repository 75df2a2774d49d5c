package com.talnobex.alps.adminapi.utils;

public final class ValidationUtils {

    private static final int IMEI_LENGTH = 15;

    private ValidationUtils() {
    }

    /**
     * @param imei The IMEI to check
     * @return True for 15 digits whose last digit is the Luhn check digit of the others
     */
    public static boolean isImeiValid(final String imei) {
        if (imei == null || !imei.matches("\\d{" + IMEI_LENGTH + "}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < IMEI_LENGTH; i++) {
            int digit = imei.charAt(IMEI_LENGTH - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
