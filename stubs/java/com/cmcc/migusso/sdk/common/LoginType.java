/*
 * Stand-in for the sign-in service's client API: how a login was made.
 */
package com.cmcc.migusso.sdk.common;

public enum LoginType {
    ONE_KEY, HUAWEI, QQ, WECHAT, WEIBO, AND, JD
}
