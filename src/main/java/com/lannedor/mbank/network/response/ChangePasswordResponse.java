package com.lannedor.mbank.network.response;

import unnamed.BankResponse;

/** Reply of user/change-password. */
public class ChangePasswordResponse extends BankResponse {
}
