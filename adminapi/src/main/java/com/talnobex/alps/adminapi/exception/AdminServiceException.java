/*
 * Unchecked exception that carries a status number and an ErrorCode alongside its message. Both
 * values are fixed at construction and exposed only through getters.
 */
package com.talnobex.alps.adminapi.exception;

import com.talnobex.alps.adminapi.model.enums.ErrorCode;

public class AdminServiceException extends RuntimeException {

    private final Integer status;
    private final ErrorCode code;

    public AdminServiceException(Integer status, ErrorCode code, String message) {
        super(message);
        this.code = code;
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public ErrorCode getCode() {
        return code;
    }
}
