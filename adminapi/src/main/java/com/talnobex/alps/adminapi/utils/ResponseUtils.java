package com.talnobex.alps.adminapi.utils;

import com.talnobex.alps.adminapi.model.DeviceResponseItem;
import com.talnobex.alps.adminapi.model.GeneralErrorResponse;
import com.talnobex.alps.adminapi.model.enums.ErrorCode;

public final class ResponseUtils {

    private ResponseUtils() {
    }

    public static DeviceResponseItem errorResponse(final String imei, final ErrorCode code, final String message) {
        return DeviceResponseItem.builder()
                .imei(imei)
                .error(GeneralErrorResponse.builder()
                        .code(code.name())
                        .error(message)
                        .build())
                .build();
    }
}
