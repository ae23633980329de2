package com.lannedor.mbank.network.response;

import unnamed.kn;

/** Reply of user/change-username. */
public class ChangeUsernameResponse extends kn {
}
