/*
 * Unchecked wrapper around a FeignException, keeping it both as the cause and as a typed field
 * that can be read without casting.
 */
package com.talnobex.alps.adminapi.exception;

import feign.FeignException;

public class PolicyServiceApiException extends RuntimeException {

    private final FeignException feignException;

    public PolicyServiceApiException(FeignException feignException) {
        super(feignException);
        this.feignException = feignException;
    }

    public FeignException getFeignException() {
        return feignException;
    }
}
