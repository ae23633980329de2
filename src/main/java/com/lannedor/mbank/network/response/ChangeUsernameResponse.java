package com.lannedor.mbank.network.response;

import unnamed.BankResponse;

/** Reply of user/change-username. */
public class ChangeUsernameResponse extends BankResponse {
}
