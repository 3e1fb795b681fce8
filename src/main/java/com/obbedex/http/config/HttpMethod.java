package com.obbedex.http.config;

/**
 * The HTTP methods HttpUtility sends.
 */
public enum HttpMethod {
    /**
     * Only GET puts the parameters in the query. POST sends them as a form or multipart body.
     */
    GET,
    POST
}
