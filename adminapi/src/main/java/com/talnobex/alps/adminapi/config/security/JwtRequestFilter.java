/*
 * Authenticates each request that has a bearer Authorization header. It passes the token to
 * JwtAuthenticationProvider and stores the resulting client id, with the scopes as authorities, in
 * SecurityContextHolder for the rest of the chain. Requests without such a header continue
 * untouched, leaving later security rules to decide. On a verification failure the filter clears
 * the context and answers through JwtAuthenticationEntryPoint instead of continuing the chain.
 */
package com.talnobex.alps.adminapi.config.security;

import com.talnobex.alps.adminapi.exception.JwtTokenVerificationException;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.tuple.Pair;
import org.jose4j.jwt.MalformedClaimException;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

public class JwtRequestFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(JwtRequestFilter.class);

    /**
     * Lower-case because the header is lower-cased before comparing, which makes the scheme match
     * case-insensitive. For example, "Bearer abc" matches, and "abc" becomes the token.
     */
    private static final String BEARER_PREFIX = "bearer ";

    private final JwtAuthenticationProvider jwtAuthenticationProvider;
    private final JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint;

    public JwtRequestFilter(JwtAuthenticationProvider jwtAuthenticationProvider, JwtAuthenticationEntryPoint jwtAuthenticationEntryPoint) {
        this.jwtAuthenticationProvider = jwtAuthenticationProvider;
        this.jwtAuthenticationEntryPoint = jwtAuthenticationEntryPoint;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {

        String authorizationHeader = request.getHeader(HttpHeaders.AUTHORIZATION);

        if (authorizationHeader != null && authorizationHeader.toLowerCase().startsWith(BEARER_PREFIX)) {

            log.debug("Request is to process authentication");

            // Cut from the original header rather than the lower-cased copy, so the token keeps
            // its case. A header of exactly "bearer " yields an empty token.
            String bearerToken = authorizationHeader.substring(BEARER_PREFIX.length());

            try {
                Pair<String, List<String>> clientDetails = jwtAuthenticationProvider.validateAndGetClientDetails(bearerToken);

                // No credentials are kept. Each scope becomes an authority with its text unchanged
                // and in the same order; for example, scopes ["read", "write"] give authorities
                // "read" and "write".
                UsernamePasswordAuthenticationToken token =
                        new UsernamePasswordAuthenticationToken(clientDetails.getLeft(), null, buildAuthorities(clientDetails.getRight()));

                log.debug("Authentication attempts successful for the client: {}", clientDetails.getLeft());

                SecurityContextHolder.getContext().setAuthentication(token);

                // The chain runs inside the try, so a JwtTokenVerificationException thrown further
                // down the chain is also caught and answered with the 401 response.
                filterChain.doFilter(request, response);

                log.debug("Cleaning security context");
                // Cleared after the chain returns, so the authentication set above does not stay
                // on the request thread.
                SecurityContextHolder.clearContext();
            } catch (JwtTokenVerificationException ex) {
                fail(request, response, ex);
            } catch (InvalidJwtException e) {
                // Covers jose4j parse, signature, algorithm and expiry failures. Each is wrapped
                // so the entry point receives an AuthenticationException carrying the original
                // message.
                log.warn("Invalid JWT token provided", e);
                fail(request, response, new JwtTokenVerificationException(e.getMessage(), e));
            } catch (MalformedClaimException e) {
                // Raised when a claim has the wrong type, such as a scope value that is not a list
                // of strings.
                log.warn("Invalid JWT token format provided", e);
                fail(request, response, new JwtTokenVerificationException(e.getMessage(), e));
            }
        } else {
            filterChain.doFilter(request, response);
        }
    }

    /**
     * Clears the context first so no earlier authentication survives, then writes the 401 JSON
     * body; the filter chain is not continued after this.
     */
    private void fail(HttpServletRequest request, HttpServletResponse response, AuthenticationException failed) throws IOException {
        SecurityContextHolder.clearContext();
        jwtAuthenticationEntryPoint.commence(request, response, failed);
    }

    private List<SimpleGrantedAuthority> buildAuthorities(List<String> scopes) {
        return scopes.stream()
                .map(SimpleGrantedAuthority::new)
                .collect(Collectors.toList());
    }
}
