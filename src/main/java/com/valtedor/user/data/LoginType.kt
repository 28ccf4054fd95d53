package com.valtedor.user.data

/**
 * Maps each social login provider to the string value it carries.
 */
enum class LoginType(val value: String) {
    SINA_WEIBO("weibo"),
    WETCHAT("weixin"),
    TENCENT("qq")
}
