/*
 * Holds one device's status for an admin API response. Swagger annotations document it, and Lombok
 * supplies accessors, equality, a builder and both constructors.
 */
package com.talnobex.alps.adminapi.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "Status information for a single device.")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeviceStatusResponseItem {
    @ApiModelProperty(value = "The IMEI of the device.", required = true)
    private String imei;

    @ApiModelProperty("The last policy the device has reported as being active. If the\n" +
            "device has never checked in, then this field will be null.")
    private String lastReportedPolicy;

    @ApiModelProperty("The policy that it is assigned for the device to have. If the\n" +
            "device does not currently have this policy when it next checks\n" +
            "in, then it will be instructed to transition to it.")
    private String assignedPolicy;

    /**
     * Timestamps here are held as strings, but the dataType attribute makes the generated API
     * schema show them as dates. Their text format is set by whatever fills the field.
     */
    @ApiModelProperty(value = "The timestamp of when the device last checked in. May " +
            "be null if\nthe device has never checked in.", dataType = "java.util.Date")
    private String lastCheckIn;

    @ApiModelProperty(value = "The time stamp of the assignment of the policy.", dataType = "java.util.Date")
    private String assignedPolicyAssignmentTime;

    @ApiModelProperty(value = "The time stamp of when it was first confirmed the assigned policy had been activated on the device. Null if the policy is not known to be activated on the device.", dataType = "java.util.Date")
    private String assignedPolicyActivationTime;

    /**
     * First enrolment is a boxed Long rather than a string, so it can be null, as its description
     * allows.
     */
    @ApiModelProperty(value = "The time stamp of when it was first enrolled. Null if not enrolled.", dataType = "java.util.Date")
    private Long firstEnrol;

    /**
     * Because this is a primitive, it is false rather than null when the builder or the no-arg
     * constructor leaves it unset, so unset and not-ready cannot be told apart.
     */
    @ApiModelProperty(value = "The device can be powered on as it has been provisioned.", dataType = "java.lang.Boolean")
    private boolean deviceReady;

    @ApiModelProperty(value = "Error description if the device could not be processed. Null indicates success")
    private GeneralErrorResponse error;

}
