/*
 * Holds one device's provisioning and command-tracking state as a mutable Lombok bean. Lombok
 * generates accessors, equals/hashCode, toString, a builder with toBuilder for modified copies,
 * and both constructors, while Jackson binds JSON to the fields and skips unknown properties.
 * Swagger annotations describe each field for generated API docs.
 */
package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Min;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel(description = "The provisioning model")
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnoxGuardProvisioningData {

    /**
     * Jackson writes and reads these constants by name by default, so renaming one changes the
     * JSON form.
     */
    public enum UploadState {
        NO, IN_PROGRESS, YES, RELEASED, NEED_ENROL
    }

    /**
     * Timestamps here use boxed Long, so null stands for a value that was never set.
     */
    @ApiModelProperty("The knoxguard provisioning timestamp in UTC milliseconds")
    private Long provisionTimestamp;

    @ApiModelProperty("The uploaded state")
    private UploadState uploadState;

    @ApiModelProperty("The upload tracking id")
    private String uploadId;

    @ApiModelProperty("The ALPS device token")
    private String alpsDeviceToken;

    @ApiModelProperty("The last knoxguard service command that was called")
    private String lastCommand;

    @ApiModelProperty("The time that last knoxguard service command that was called, in UTC milliseconds")
    private Long lastCommandTime;

    @ApiModelProperty("The time that last knoxguard service command that was seen, in UTC milliseconds")
    private Long lastSeen;

    @ApiModelProperty("The last knoxguard service command result string")
    private String lastCommandResult;

    @ApiModelProperty("The id of the desired policy when the last knoxguard service command that was called")
    private String lastCommandDesiredPolicy;

    @ApiModelProperty("The version of the desired policy when the last knoxguard service command that was called")
    private Long lastCommandDesiredPolicyVersion;

    @ApiModelProperty("Tracks the targetType in KG")
    private String lastCommandTargetType;

    @Min(value = 0, message = "Must be non-negative time value")
    @ApiModelProperty("Time next action is due in UTC epoch second")
    private Long nextActionDueTime;

    @ApiModelProperty(value = "Number of sequential failures", required = false)
    private Integer failuresCount;

    @ApiModelProperty("Current targeted desired policy name")
    private String targetDesiredPolicy;

    @ApiModelProperty("Current target Desired Policy Version")
    private Long targetDesiredPolicyVersion;

}
