package com.talnobex.alps.adminapi.utils;

import org.springframework.security.core.context.SecurityContextHolder;

public final class SecurityContextUtils {

    private SecurityContextUtils() {
    }

    /**
     * @return The id of the authenticated client, set as the principal's name by the JwtRequestFilter
     */
    public static String getClientId() {
        return SecurityContextHolder.getContext().getAuthentication().getName();
    }
}
