/*
 * Lists the two HTTP methods, GET and POST, as enum constants.
 */
package com.obvovo.cpsdk.http;

public enum HttpMethod {
    GET,
    POST,
}
