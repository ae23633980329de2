package com.lannedor.mbank.network.response;

import unnamed.kn;

/** Reply of user/change-password. */
public class ChangePasswordResponse extends kn {
}
