package com.talnobex.alps.adminapi.model.policy;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EnrolmentResponseItem {

    private String imei;

    private Response response;

    private String failureReason;
}
