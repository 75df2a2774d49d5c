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
public class DeviceAndStatus {

    private String imei;

    /**
     * The id of the newly assigned policy, null to keep the current one
     */
    private String status;

    private Map<String, String> customProperties;
}
