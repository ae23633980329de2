/*
 * Gson fills this reply with a session id and a list of card transactions. Each transaction is a
 * nested StatementBeanClient holding a date, amount, balance and description. The nested class is
 * separate from the top-level StatementBeanClient used for deposit statements, which also carries
 * a reference number.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BankResponse;

/** Reply to card/statement: the card's last transactions, newest first. */
public class CardStatementResponse extends BankResponse {

    @SerializedName("session_id")
    private String sessionId;
    /**
     * Null when the JSON has no such key, since Gson leaves absent fields unset.
     */
    @SerializedName("statement_bean_clients")
    private List<StatementBeanClient> statementBeanClients;

    public String getSessionId() {
        return sessionId;
    }

    public List<StatementBeanClient> getStatementBeanClients() {
        return statementBeanClients;
    }

    /** One card transaction; the balance is the card's deposit balance after it. */
    public static class StatementBeanClient {
        /**
         * Date, amount and balance are boxed, so a missing value reads as null rather than zero.
         */
        @SerializedName("date")
        private Long date;
        @SerializedName("amount")
        private Long amount;
        @SerializedName("balance")
        private Long balance;
        @SerializedName("description")
        private String description;

        public Long getDate() {
            return date;
        }

        public Long getAmount() {
            return amount;
        }

        public Long getBalance() {
            return balance;
        }

        public String getDescription() {
            return description;
        }
    }
}
