package com.talnobex.alps.adminapi.model.policy;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EnrolmentEntry {

    private String imei;

    private String policyId;

    private Map<String, String> customProperties;
}
