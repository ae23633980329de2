/*
 * Holds a single mutable token that Gson maps to the JSON field "token".
 */
package com.lannedor.mbank.view.openDepositView.pojo

import com.google.gson.annotations.SerializedName

class OpenDepositStatusRequest (@SerializedName("token")
                                var token: String)
