/*
 * Builds the ModelMapper that turns policy service replies into admin API response items. Three
 * converters are registered: enrolment items and status update items both become device response
 * items, and devices with context become device status items. The admin id from jws.admin goes
 * into the device converter, which strips it as a leading path from policy ids. Every timestamp
 * the device converter handles is treated as epoch seconds, scaled by 1000 to milliseconds and
 * printed in UTC with millisecond precision through the shared formatter.
 */
package com.talnobex.alps.adminapi.config;

import com.talnobex.alps.adminapi.model.DeviceResponseItem;
import com.talnobex.alps.adminapi.model.DeviceStatusResponseItem;
import com.talnobex.alps.adminapi.model.GeneralErrorResponse;
import com.talnobex.alps.adminapi.model.policy.DeviceWithContext;
import com.talnobex.alps.adminapi.model.policy.EnrolmentResponseItem;
import com.talnobex.alps.adminapi.model.policy.Response;
import com.talnobex.alps.adminapi.model.policy.StatusUpdateResponse;
import com.talnobex.alps.datastore.model.DeviceModel;
import com.talnobex.alps.datastore.model.Path;
import com.talnobex.alps.datastore.model.ProvisioningModel;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.modelmapper.AbstractConverter;
import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ModelMapperConfig {

    /**
     * The Z is a quoted literal, so the output is only correct because the zone is fixed to UTC;
     * the formatter is immutable and shared by every conversion.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneId.of("UTC"));

    @Bean
    public ModelMapper modelMapper(@Value("${jws.admin}") final String adminId) {
        ModelMapper modelMapper = new ModelMapper();
        // ModelMapper picks a converter by its source and destination types when map is called
        // with that pair.
        modelMapper.addConverter(new EnrolmentResponseConverter());
        modelMapper.addConverter(new DeviceModelResponseConverter(adminId));
        modelMapper.addConverter(new StatusUpdateResponseConverter());

        return modelMapper;
    }

    private static class EnrolmentResponseConverter extends AbstractConverter<EnrolmentResponseItem, DeviceResponseItem> {

        @Override
        protected DeviceResponseItem convert(final EnrolmentResponseItem source) {
            // Both outcomes keep the IMEI; only a non-OK response adds an error whose code is the
            // response enum name and whose text is the failure reason.
            if (source.getResponse() == Response.OK) {
                return DeviceResponseItem.builder()
                        .imei(source.getImei()).build();
            } else {
                return DeviceResponseItem.builder()
                        .imei(source.getImei())
                        .error(GeneralErrorResponse.builder()
                                .error(source.getFailureReason())
                                .code(source.getResponse().name())
                                .build())
                        .build();
            }
        }
    }

    /**
     * Flattens a device and its provisioning record into one status item. The device and its core
     * must be present, while desired policy, status and provisioning are each optional; the fields
     * they feed stay unset when they are absent.
     */
    private static class DeviceModelResponseConverter extends AbstractConverter<DeviceWithContext, DeviceStatusResponseItem> {

        private final String adminId;

        private DeviceModelResponseConverter(final String adminId) {
            this.adminId = adminId;
        }

        @Override
        protected DeviceStatusResponseItem convert(final DeviceWithContext source) {

            DeviceModel sourceDeviceModel = source.getDevice();
            ProvisioningModel sourceProvModel = source.getProvisioning();

            DeviceStatusResponseItem.DeviceStatusResponseItemBuilder builder = DeviceStatusResponseItem.builder()
                    .imei(sourceDeviceModel.getCore().getImei())
                    .firstEnrol(sourceDeviceModel.getCore().getFirstEnrol());
            if (sourceDeviceModel.getDesiredPolicy() != null) {
                if (sourceDeviceModel.getDesiredPolicy().getAssignedTime() != null) {
                    // Seconds are scaled to milliseconds before formatting, so 1500 becomes
                    // 1500000 ms.
                    builder.assignedPolicyAssignmentTime(
                            FORMATTER.format(new Date(sourceDeviceModel.getDesiredPolicy().getAssignedTime() * 1000).toInstant()));
                }
            }
            // Removing the adminId from the start of policy names
            Path adminPath = new Path(adminId);

            if (sourceDeviceModel.getStatus() != null) {
                // Both policy names are shown relative to the admin path. assignedPolicy comes
                // from the status's transition policy id, not from the desired policy.
                builder.lastReportedPolicy(new Path(sourceDeviceModel.getStatus().getCurrentPolicyId())
                        .removeHeadPath(adminPath)
                        .toString(false));
                builder.assignedPolicy(new Path(sourceDeviceModel.getStatus().getTransitionPolicyId())
                        .removeHeadPath(adminPath)
                        .toString(false));
                if (sourceDeviceModel.getStatus().getLastContact() != null) {
                    builder.lastCheckIn(FORMATTER.format(new Date(
                            sourceDeviceModel.getStatus().getLastContact() * 1000).toInstant()));
                }
                // Activation time is reported only when the desired policy id equals the policy
                // the device currently reports, so a pending change shows no activation time.
                if (sourceDeviceModel.getDesiredPolicy() != null
                        && sourceDeviceModel.getDesiredPolicy().getId() != null
                        && sourceDeviceModel.getDesiredPolicy().getId().equals(sourceDeviceModel.getStatus().getCurrentPolicyId())) {
                    if (sourceDeviceModel.getStatus().getCurrentPolicyActivatedTime() != null) {
                        builder.assignedPolicyActivationTime(FORMATTER.format(new Date(
                                sourceDeviceModel.getStatus().getCurrentPolicyActivatedTime() * 1000).toInstant()));
                    }
                }
            }
            if (sourceProvModel != null) {
                // deviceReady stays unset when there is no provisioning record.
                builder.deviceReady(sourceProvModel.isDeviceReady());
            }

            return builder.build();
        }
    }

    /**
     * Converts device status update responses
     */
    private static class StatusUpdateResponseConverter extends AbstractConverter<StatusUpdateResponse, DeviceResponseItem> {

        @Override
        protected DeviceResponseItem convert(final StatusUpdateResponse source) {
            // Same mapping as the enrolment converter: OK gives an item with only the IMEI, and
            // any other response adds an error built from the enum name and the failure reason.
            if (source.getResponse() == Response.OK) {
                return DeviceResponseItem.builder()
                        .imei(source.getImei()).build();
            } else {
                return DeviceResponseItem.builder()
                        .imei(source.getImei())
                        .error(GeneralErrorResponse.builder()
                                .error(source.getFailureReason())
                                .code(source.getResponse().name())
                                .build())
                        .build();
            }
        }
    }
}
