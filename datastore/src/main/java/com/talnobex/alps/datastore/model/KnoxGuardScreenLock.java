package com.talnobex.alps.datastore.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
@ApiModel(description = "Parameters of a knoxguard screen lock.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class KnoxGuardScreenLock implements KnoxGuardTelAndEmail {

    private String tel;

    private String email;

}
