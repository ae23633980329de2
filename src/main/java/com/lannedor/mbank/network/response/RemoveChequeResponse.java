/*
 * Holds the reply to removing a cheque; as in the register reply, its only field, done, is a
 * string that is null when absent.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.BankResponse;

public class RemoveChequeResponse extends BankResponse {

        @SerializedName("done")
        @Expose
        private String done;

        public String getDone() {
            return done;
        }

        public void setDone(String done) {
            this.done = done;
        }

}
