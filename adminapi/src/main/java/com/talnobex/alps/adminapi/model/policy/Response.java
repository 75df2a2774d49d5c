package com.talnobex.alps.adminapi.model.policy;

public enum Response {
    OK,
    FAILED
}
