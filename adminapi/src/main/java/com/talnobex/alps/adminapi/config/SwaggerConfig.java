/*
 * Publishes Swagger 2 documentation for every class annotated with RestController. Title, version,
 * license and contact come from constants, and the description is read from a classpath text file
 * when the docket bean is built. Two security schemes are declared: an OAuth2 implicit grant with
 * four device scopes, and an API key sent in the Authorization header. Resource handlers map the
 * Swagger UI page, its resources and webjars to classpath locations so the portal pages can be
 * served.
 */
package com.talnobex.alps.adminapi.config;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.Resource;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.OAuthBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Contact;
import springfox.documentation.service.GrantType;
import springfox.documentation.service.ImplicitGrant;
import springfox.documentation.service.LoginEndpoint;
import springfox.documentation.service.SecurityScheme;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Configuration pertaining to the Swagger API documentation portal
 */
@Configuration
@EnableSwagger2
public class SwaggerConfig implements WebMvcConfigurer {

    // OAuth2 scheme.
    public static final String SECURITY_SCHEMA_NAME = "OAuth2";
    // ApiKey scheme.
    public static final String API_KEY_SCHEMA_NAME = "ApiKey";

    private static final String TITLE = "ALPS Public API";
    private static final String VERSION = "1.0";
    private static final String LICENSE_NAME = "Example Corp Confidential";
    private static final String LICENSE_URL = "https://www.vendor.example/";
    private static final String CONTACT_NAME = "Example Corp";
    private static final String CONTACT_EMAIL = "support@vendor.example";

    /**
     * Read once when the docket bean is created; a missing file makes getInputStream throw an
     * IOException, which fails startup.
     */
    private static final String DESCRIPTION_LOCATION = "classpath:apiDescription.txt";

    @Bean
    public Docket api(@Value(DESCRIPTION_LOCATION) Resource description) throws IOException {
        // Default response messages are turned off, so only responses declared on the endpoints
        // are listed; every path of the selected controllers is included.
        return new Docket(DocumentationType.SWAGGER_2)
                .securitySchemes(securitySchemes())
                .useDefaultResponseMessages(false)
                .select()
                .apis(RequestHandlerSelectors.withClassAnnotation(RestController.class))
                .paths(PathSelectors.any())
                .build()
                .apiInfo(apiInfo(description));
    }

    @Override
    public void addResourceHandlers(final ResourceHandlerRegistry registry) {
        // The UI page and its resources come from one classpath folder, while webjars come from
        // the usual jar resource location.
        registry.addResourceHandler("/swagger-ui.html")
                .addResourceLocations("classpath:/swagger-resources/");
        registry.addResourceHandler("/swagger-resources/**")
                .addResourceLocations("classpath:/swagger-resources/");
        registry.addResourceHandler("/webjars/**")
                .addResourceLocations("classpath:/META-INF/resources/webjars/");
    }

    private ApiInfo apiInfo(Resource description) throws IOException {
        String descriptionValue;
        // try-with-resources closes the stream even when reading fails; the text is decoded as
        // UTF-8.
        try (InputStream input = description.getInputStream()) {
            descriptionValue = IOUtils.toString(input, UTF_8.name());
        }

        return new ApiInfoBuilder()
                .title(TITLE)
                .version(VERSION)
                .license(LICENSE_NAME)
                .licenseUrl(LICENSE_URL)
                .contact(new Contact(CONTACT_NAME, "", CONTACT_EMAIL))
                .description(descriptionValue)
                .build();
    }

    /**
     * Builds a new list on each call. The OAuth2 scheme uses SECURITY_SCHEMA_NAME and the key
     * scheme uses API_KEY_SCHEMA_NAME, with the key passed in the Authorization request header.
     */
    private List<SecurityScheme> securitySchemes() {
        List<SecurityScheme> schemes = new ArrayList<>();
        schemes.add(new OAuthBuilder()
                .name(SECURITY_SCHEMA_NAME)
                .scopes(scopes())
                .grantTypes(grantTypes())
                .build());
        schemes.add(new ApiKey(API_KEY_SCHEMA_NAME, "Authorization", "header"));
        return schemes;
    }

    /**
     * Each scope name pairs a resource with an action, as in devices:getpin, and its text names
     * the endpoint it allows.
     */
    private List<AuthorizationScope> scopes() {
        List<AuthorizationScope> scopes = new ArrayList<>();
        scopes.add(new AuthorizationScope("devices:register", "allows call to devices/register endpoint"));
        scopes.add(new AuthorizationScope("devices:status", "allows call to devices/status endpoint"));
        scopes.add(new AuthorizationScope("devices:update", "allows call to devices/update endpoint"));
        scopes.add(new AuthorizationScope("devices:getpin", "allows call to devices/getpin endpoint"));
        return scopes;
    }

    /**
     * Returns a single implicit grant whose token name is Bearer, wrapped in an unmodifiable list.
     */
    private List<GrantType> grantTypes() {
        // placeholder login endpoint for the implicit grant
        return Collections.singletonList(new ImplicitGrant(new LoginEndpoint("none:external"), "Bearer"));
    }

}
