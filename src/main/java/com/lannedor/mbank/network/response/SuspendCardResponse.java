/*
 * Adds no fields; the reply carries only what BankResponse declares.
 */
package com.lannedor.mbank.network.response;

import unnamed.BankResponse;

public class SuspendCardResponse extends BankResponse {
}
