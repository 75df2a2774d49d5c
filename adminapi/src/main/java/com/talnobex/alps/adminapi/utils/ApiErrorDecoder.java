package com.talnobex.alps.adminapi.utils;

import com.talnobex.alps.adminapi.exception.AdminServiceException;
import com.talnobex.alps.adminapi.exception.PolicyServiceApiException;
import com.talnobex.alps.adminapi.model.GeneralErrorResponse;
import com.talnobex.alps.adminapi.model.enums.ErrorCode;

import org.apache.commons.lang3.StringUtils;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.stereotype.Component;

/**
 * Turns the exceptions met while handling a request into the {@link GeneralErrorResponse} answered.
 */
@Component
public class ApiErrorDecoder {

    public GeneralErrorResponse handleAdminServiceException(final AdminServiceException e) {
        return error(e.getCode(), e.getMessage());
    }

    public GeneralErrorResponse handlePolicyServiceApiException(final PolicyServiceApiException e) {
        String answer = e.getFeignException().contentUTF8();
        return error(ErrorCode.INTERNAL_ERROR, StringUtils.isNotBlank(answer) ? answer : e.getFeignException().getMessage());
    }

    public GeneralErrorResponse handleAccessDeniedException(final AccessDeniedException e) {
        return error(ErrorCode.UNAUTHORISED, e.getMessage());
    }

    public GeneralErrorResponse handleGenericException(final Exception e) {
        return error(ErrorCode.INTERNAL_ERROR, e.getMessage());
    }

    private GeneralErrorResponse error(final ErrorCode code, final String message) {
        return GeneralErrorResponse.builder()
                .code(code.name())
                .error(message)
                .build();
    }
}
