/*
 * Supplies the signing interceptor to the policy service Feign client, which names this class as
 * its configuration, built from the bound JWS properties.
 */
package com.talnobex.alps.adminapi.config;

import com.talnobex.alps.adminapi.client.interceptor.PolicyServiceJwsInterceptor;

import org.springframework.context.annotation.Bean;

public class FeignJwsInterceptorConfig {

    @Bean
    public PolicyServiceJwsInterceptor jwsInterceptor(final JwsProperties properties) {
        return new PolicyServiceJwsInterceptor(properties);
    }
}
