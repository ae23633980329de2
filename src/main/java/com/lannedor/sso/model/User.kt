package com.lannedor.sso.model

/**
 * The user the SSO server logs in or registers. trustedSource names the app that vouches for the
 * user; SSO sets it to the caller's package name.
 */
class User(
    val mobileNumber: String,
    val firstName: String,
    val lastName: String,
    val userIdentifier: String
) {
    var trustedSource: String = ""
}
