package com.valtedor.user.data

/**
 * Lists verification scenarios, each with the scenario string sent to the server.
 */
enum class SMSType(val value: String) {
    REGISTRATION("registration"),
    LOGIN("login"),
    GET_BACK("getback"),
    UNBIND("unbind"),
    SOCIAL_BIND("socialbind"),
    BIND("bind")
}
