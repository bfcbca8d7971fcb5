/*
 * Stand-in for Tencent's QQ SDK: why a QQ authorization failed.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
}
