/*
 * Enumerates two header categories: common headers and event-report headers.
 */
package com.obvovo.cpsdk.http;

public enum HeaderTag {
    COMMON,
    EVENT_REPORT,
    ;
}
