/*
 * Configures request logging. Feign clients log at the full level, and a servlet request logging
 * filter formats each incoming request by the requestlogging.type property. PRETTY_BODY logs only
 * the payload, indented as JSON when it parses. PRETTY_FULL logs a JSON object with method, URI
 * plus query, client address, session, user, headers and payload. Any other type gets the filter's
 * standard message. For the pretty types, the before hook logs only method and URI and the after
 * hook logs the formatted message, while ONE_LINE keeps the filter's default hooks.
 */
package com.talnobex.alps.adminapi.config;

import feign.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.Data;

import org.springframework.boot.configurationprocessor.json.JSONException;
import org.springframework.boot.configurationprocessor.json.JSONObject;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpHeaders;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.util.StringUtils;
import org.springframework.web.filter.CommonsRequestLoggingFilter;

@Data
@Configuration
@ConfigurationProperties("requestlogging")
public class LogConfig {

    private static final String KEY_METHOD = "METHOD";

    private static final String KEY_URI = "FULL_URI";

    private static final String KEY_CLIENT = "CLIENT";

    private static final String KEY_SESSION = "SESSION";

    private static final String KEY_USER = "USER";

    private static final String KEY_HEADERS = "HEADERS";

    private static final String KEY_PAYLOAD = "PAYLOAD";

    /**
     * Bound from requestlogging.type. When unset, the switch in createMessage throws a
     * NullPointerException, which is caught there and turned into the default message.
     */
    private LogType type;

    @Bean
    public Logger.Level feignLoggerLevel() {
        // FULL makes Feign log the headers, body and metadata of each client request and response.
        return Logger.Level.FULL;
    }

    @Bean
    public CommonsRequestLoggingFilter logFilter() {
        CommonsRequestLoggingFilter filter = new CommonsRequestLoggingFilter() {
            @Override
            protected String createMessage(final HttpServletRequest request, final String prefix, final String suffix) {
                String result;
                try {
                    switch (getType()) {
                        case PRETTY_BODY:
                            result = generateBodyLog(getMessagePayload(request));
                            break;
                        case PRETTY_FULL:
                            result = generateFullRequestLog(request, getMessagePayload(request));
                            break;
                        default: result = super.createMessage(request, prefix, suffix);
                    }
                } catch (NullPointerException | JSONException e) {
                    result = super.createMessage(request, prefix, suffix);
                }
                return result;
            }

            @Override
            protected void beforeRequest(final HttpServletRequest request, final String message) {
                // Pretty modes log only method and URI here and leave the formatted detail to
                // afterRequest.
                if (getType() != LogType.ONE_LINE) {
                    logger.debug("Received Request: " + request.getMethod() + " " + request.getRequestURI());
                } else {
                    super.beforeRequest(request, message);
                }
            }

            @Override
            protected void afterRequest(final HttpServletRequest request, final String message) {
                if (getType() != LogType.ONE_LINE) {
                    // An empty message is skipped; for example PRETTY_BODY with a null payload
                    // yields an empty string.
                    if (!StringUtils.isEmpty(message)) {
                        logger.debug("Request data was:" + message);
                    }
                } else {
                    super.afterRequest(request, message);
                }

            }
        };
        filter.setIncludeQueryString(true);
        filter.setIncludePayload(true);
        // Payload text captured for logging is cut at 10000 characters.
        filter.setMaxPayloadLength(10000);
        filter.setIncludeHeaders(true);
        return filter;
    }

    private String generateBodyLog(final String payload) {
        // Starts with a line break so the indented JSON begins on its own line after the "Request
        // data was:" prefix.
        String prettyPayload = System.lineSeparator();
        if (payload != null) {
            try {
                // Indents four spaces per level. A payload that is not a JSON object, such as an
                // array or plain text, throws here and is appended unchanged.
                prettyPayload += new JSONObject(payload).toString(4);
            } catch (JSONException e) {
                prettyPayload += payload;
            }
        } else {
            // A null payload gives an empty string rather than a lone line break, so afterRequest
            // skips it.
            prettyPayload = "";
        }
        return prettyPayload;
    }

    private String generateFullRequestLog(final HttpServletRequest request, final String payload) throws JSONException {
        JSONObject requestData = new JSONObject();
        requestData.put(KEY_METHOD, request.getMethod());
        String uri = request.getRequestURI();
        String queryString = request.getQueryString();
        if (queryString != null) {
            uri = uri + '?' + queryString;
        }
        requestData.put(KEY_URI, uri);

        String client = request.getRemoteAddr();
        if (StringUtils.hasLength(client)) {
            requestData.put(KEY_CLIENT, client);
        }
        // Passing false reads an existing session without creating one just for logging.
        HttpSession session = request.getSession(false);
        if (session != null) {
            requestData.put(KEY_SESSION, session);
        }
        String user = request.getRemoteUser();
        if (user != null) {
            requestData.put(KEY_USER, user);
        }

        HttpHeaders headers = new ServletServerHttpRequest(request).getHeaders();
        // Headers become a JSON object mapping each header name to its list of values.
        requestData.put(KEY_HEADERS, new JSONObject(headers));

        if (payload != null) {
            try {
                // A JSON-object body is nested as structured JSON; otherwise the raw text is
                // stored as a string.
                requestData.put(KEY_PAYLOAD, new JSONObject(payload));
            } catch (JSONException e) {
                requestData.put(KEY_PAYLOAD, payload);
            }
        }
        return System.lineSeparator() + requestData.toString(4);
    }

    /**
     * PRETTY_BODY and PRETTY_FULL select the formatted messages; ONE_LINE also restores the
     * filter's default before and after hooks.
     */
    public enum LogType {
        PRETTY_BODY, PRETTY_FULL, ONE_LINE
    }
}
