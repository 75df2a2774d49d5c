package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * A text value object that contains a field that defines whether the text is displayed as a full screen dialog or not.
 *
 */
@ApiModel(description = "Locale based notifications")
@JsonIgnoreProperties(ignoreUnknown = true)
@SuperBuilder(toBuilder = true)
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class Notification extends TextValue
{
    /**
     * Displays the notification text as a full screen dialog when true
     */
    @ApiModelProperty("Display the notification in fullscreen")
    private boolean fullScreen;
}
