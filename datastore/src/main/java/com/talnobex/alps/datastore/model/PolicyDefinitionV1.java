/*
 * Holds one policy's settings as a mutable bean that Jackson reads and writes, Bean Validation
 * checks and Swagger documents. Lombok supplies accessors, equals, hashCode, toString, both
 * constructors and a builder whose toBuilder starts from an existing instance's values.
 */
package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so payloads with extra
 * fields still parse.
 */
@ApiModel(description = "The device desired state")
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class PolicyDefinitionV1 {

    @Valid
    @ApiModelProperty("The check settings")
    @NotNull(message = "The policy's checkin must not be null.")
    private Checkin checkin;

    @Valid
    @ApiModelProperty("The general notification")
    private Notification notification;

    @Valid
    @ApiModelProperty("The alps action schedule")
    private ActionScheduling alpsActionScheduling;

    @Valid
    @ApiModelProperty("The kg action schedule")
    private ActionScheduling kgActionScheduling;

    @Valid
    @ApiModelProperty("The boot notification")
    private Notification bootNotification;

    @Valid
    @ApiModelProperty("The device lock settings")
    private DeviceLock deviceLock;

    @Valid
    @ApiModelProperty("The pin unlock transition policy")
    private TransitionPolicy unlockPinTransition;

    @Valid
    @ApiModelProperty("The stale transition policy")
    private TimedTransitionPolicy staleTransition;

    /**
     * Being a primitive, this reads as false when the JSON omits it or the builder never sets it.
     */
    @ApiModelProperty("The APLS client release flag")
    private boolean releaseClient;

    @Valid
    @ApiModelProperty("The Server scheduled transition")
    private ServerScheduledTransition serverScheduledTransition;

    @Valid
    @ApiModelProperty("The knoxguard message")
    private KnoxGuardMessage knoxGuardMessage;

    @Valid
    @ApiModelProperty("The knoxguard dismissible screen lock")
    private KnoxGuardDismissibleScreenLock knoxGuardDismissibleScreenLock;

    @Valid
    @ApiModelProperty("The knoxguard screen lock")
    private KnoxGuardScreenLock knoxGuardScreenLock;

}
