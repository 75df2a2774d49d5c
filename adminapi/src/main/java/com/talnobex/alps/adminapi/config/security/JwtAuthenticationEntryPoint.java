/*
 * Turns Spring Security authentication failures and access-denied outcomes into a JSON error body
 * with HTTP status 401. Both callbacks log the exception at debug level and pass its message to
 * one shared writer, so the two cases give the same response shape and differ only in the error
 * text.
 */
package com.talnobex.alps.adminapi.config.security;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import com.talnobex.alps.adminapi.model.GeneralErrorResponse;
import com.talnobex.alps.adminapi.model.enums.ErrorCode;
import com.talnobex.alps.adminapi.utils.JsonUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Component;

@Component
public class JwtAuthenticationEntryPoint implements AuthenticationEntryPoint, AccessDeniedHandler {

    private static final Logger log = LoggerFactory.getLogger(JwtAuthenticationEntryPoint.class);

    /**
     * Spring Security calls this when a request lacks required authentication, and
     * JwtRequestFilter calls it directly when a bearer token fails verification.
     */
    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException) throws IOException {
        log.debug("Authentication failed", authException);
        handleException(response, authException.getMessage());
    }

    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException accessDeniedException) throws IOException {
        log.debug("Access denied", accessDeniedException);
        handleException(response, accessDeniedException.getMessage());
    }

    /**
     * Header and status are set before the writer is used, because once output is committed they
     * can no longer change. The code field is always the UNAUTHORISED enum name, and the error
     * field carries the exception message, which may be null.
     */
    private void handleException(HttpServletResponse response, String message) throws IOException {
        response.setHeader("Content-Type", APPLICATION_JSON_VALUE);
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        response.getWriter().write(
                JsonUtils.toJson(GeneralErrorResponse.builder()
                        .code(ErrorCode.UNAUTHORISED.name())
                        .error(message)
                        .build()));
    }
}
