/*
 * Turns exceptions escaping the controllers into JSON GeneralErrorResponse bodies. ApiErrorDecoder
 * builds each body, while the handler picks the HTTP status and the log level. Spring chooses the
 * closest matching handler by exception type, so the Exception handler only receives what the
 * three specific handlers and the Spring MVC handlers inherited from
 * ResponseEntityExceptionHandler do not match.
 */
package com.talnobex.alps.adminapi.rest;

import com.talnobex.alps.adminapi.exception.AdminServiceException;
import com.talnobex.alps.adminapi.exception.PolicyServiceApiException;
import com.talnobex.alps.adminapi.model.GeneralErrorResponse;
import com.talnobex.alps.adminapi.utils.ApiErrorDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class RestResponseEntityExceptionHandler extends ResponseEntityExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(RestResponseEntityExceptionHandler.class);

    private final ApiErrorDecoder apiErrorDecoder;

    @Autowired
    public RestResponseEntityExceptionHandler(ApiErrorDecoder apiErrorDecoder) {
        this.apiErrorDecoder = apiErrorDecoder;
    }

    @ExceptionHandler(value = AdminServiceException.class)
    public ResponseEntity<GeneralErrorResponse> handleAdminServiceException(AdminServiceException e) {
        // The status is taken from the exception itself. Only the message is logged, with no stack
        // trace, because no throwable argument follows the two placeholders.
        log.error("Exception mapper caught AdminServiceException {}. Mapping to General Error response, http status={}", e.getMessage(), e.getStatus());

        return ResponseEntity
                .status(e.getStatus())
                .body(apiErrorDecoder.handleAdminServiceException(e));
    }

    @ExceptionHandler(PolicyServiceApiException.class)
    public ResponseEntity<GeneralErrorResponse> handlePolicyServiceApiException(PolicyServiceApiException e) {
        // The HTTP status of the wrapped client exception is passed straight through to the
        // caller; the trailing exception argument makes SLF4J log the full stack trace.
        log.error("Exception mapper caught PolicyServiceApiException, while calling Policy Service API Client {}.", e.getFeignException().getMessage(), e);

        return ResponseEntity
                .status(e.getFeignException().status())
                .body(apiErrorDecoder.handlePolicyServiceApiException(e));
    }

    @ExceptionHandler(AccessDeniedException.class)
    public ResponseEntity<GeneralErrorResponse> handleAccessDeniedException(AccessDeniedException e) {
        // Raised when a PreAuthorize check rejects the caller; it is always answered with 403 and
        // logged at warn level.
        log.warn("Exception mapper caught AccessDeniedException {}.", e.getMessage(), e);

        return ResponseEntity
                .status(HttpStatus.FORBIDDEN)
                .body(apiErrorDecoder.handleAccessDeniedException(e));
    }

    /**
     * Fallback for every remaining exception type; it always answers with 500.
     */
    @ExceptionHandler(Exception.class)
    public ResponseEntity<GeneralErrorResponse> handleGenericException(Exception exception) {
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(apiErrorDecoder.handleGenericException(exception));
    }
}
