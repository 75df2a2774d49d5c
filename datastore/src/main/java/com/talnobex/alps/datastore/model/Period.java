package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.talnobex.alps.datastore.model.constraints.PeriodValidation;
import com.talnobex.alps.datastore.model.constraints.WithinRangeInclusive;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An specified period of hours and days when something (a policy) can apply.
 *
 */
@ApiModel(description = "Encloses a range of hours over a range of days."
)
@JsonIgnoreProperties(ignoreUnknown = true)
@PeriodValidation(message = "If DayLimit is specified then TimeLimit must also be specified.")
@Builder(toBuilder = true)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Period
{
    /**
     * The time limit {@link Range} (0..23)
     */
    @ApiModelProperty("The applicable range of hours, midnight=0")
    @WithinRangeInclusive(lowerBound = 0, upperBound = 23, message = "TimeLimit range values must be 0..23.")
    private Range timeLimit;

    /**
     * The day limit {@link Range} (0..6)
     */
    @ApiModelProperty("The applicable range of days, Sunday=0")
    @WithinRangeInclusive(lowerBound = 0, upperBound = 6, message = "DayLimit range values must be 0..6.")
    private Range dayLimit;
}
