package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

/**
 * This enumeration contains the milestone event types for a device. A device may be enrolled, transition from a state
 * or transition to a state. A device may also have a state requested to be applied on check-in
 *
 */
@ApiModel(description = "This enumeration contains the milestone event types for a device. A device may be enrolled,"
        + " transition from a state or transition to a state. A device may also have a state requested to be applied"
        + " on check-in")
@JsonIgnoreProperties(ignoreUnknown = true)
public enum Milestone
{
    DEVICE_ENROLLED,
    ADMIN_ENROLLED,
    OWNED,
    DISOWNED,
    /**
     * These paired events record the state a device leaves and the state it enters.
     */
    TRANSITION_FROM,
    TRANSITION_TO,
    /**
     * A state requested for the device, to be applied on check-in.
     */
    REQUESTED,
    UNLOCK_PIN_REQUESTED
}
