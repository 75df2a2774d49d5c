package com.talnobex.alps.adminapi.model.policy;

import com.talnobex.alps.datastore.model.DeviceModel;
import com.talnobex.alps.datastore.model.ProvisioningModel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeviceWithContext {

    private DeviceModel device;

    private ProvisioningModel provisioning;
}
