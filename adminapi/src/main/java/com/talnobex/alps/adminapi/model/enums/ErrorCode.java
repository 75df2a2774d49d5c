package com.talnobex.alps.adminapi.model.enums;

public enum ErrorCode {
    UNAUTHORISED,
    BAD_REQUEST,
    IMEI_INVALID,
    INTERNAL_ERROR,
    ASSIGNED_POLICY_INVALID,
    DEVICE_CUSTOM_PROPERTIES_INVALID
}
