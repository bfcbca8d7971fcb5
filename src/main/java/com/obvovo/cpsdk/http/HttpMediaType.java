/*
 * The three body kinds a request can carry: JSON, image, file.
 */
package com.obvovo.cpsdk.http;

public enum HttpMediaType {
    JSON,
    IMAGE,
    FILE,
}
