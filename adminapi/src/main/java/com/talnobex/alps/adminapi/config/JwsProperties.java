/*
 * Binds the jws configuration prefix. admin is set directly, while the private key arrives as a
 * PEM string through setPrivate and is parsed into a PrivateKey at bind time. Both fields are
 * validated as non-null, and a blank PEM string fails at once.
 */
package com.talnobex.alps.adminapi.config;

import com.talnobex.alps.adminapi.utils.PrivateKeyUtil;

import java.security.PrivateKey;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.validation.annotation.Validated;

@Getter
@Validated
@ConfigurationProperties("jws")
public class JwsProperties {

    private static final Logger log = LoggerFactory.getLogger(JwsProperties.class);

    @Setter
    @NotNull
    private String admin;
    @NotNull
    private PrivateKey privateKey;

    /**
     * Binding a property named private calls this setter; privateKey itself has no setter.
     */
    public void setPrivate(final String privateKey) {
        this.privateKey = readPrivateKey(privateKey);
    }

    private PrivateKey readPrivateKey(final String pemPrivateKey) {
        if (StringUtils.isNotBlank(pemPrivateKey)) {
            return PrivateKeyUtil.readPrivateKey(pemPrivateKey);
        } else {
            throw new IllegalStateException("Please specify JWS_PRIVATE-VALUE");
        }
    }
}
