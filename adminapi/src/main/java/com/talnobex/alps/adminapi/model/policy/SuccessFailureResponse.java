package com.talnobex.alps.adminapi.model.policy;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Holds either the success value or the failure value of a call.
 *
 * @param <S> The success type
 * @param <F> The failure type
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SuccessFailureResponse<S, F> {

    private S success;

    private F failure;
}
