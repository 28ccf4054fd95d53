/*
 * Pairs each third-party account kind with a fixed integer code.
 */
package com.valtedor.user.data

enum class thirdPartyType(val value: Int) {
    /**
     * Codes are explicit, so reordering constants leaves each value unchanged.
     */
    WEIBO(0),WETCHAT(1),TENCENT(2)
}
