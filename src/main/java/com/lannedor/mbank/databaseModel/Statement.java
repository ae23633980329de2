/*
 * Caches one statement line of an account. Two public constructors adapt the deposit and card
 * response line types into one shared private constructor, and the no-argument constructor lets
 * Sugar ORM build rows when loading them.
 */
package com.lannedor.mbank.databaseModel;

import com.lannedor.mbank.network.response.CardStatementResponse;
import com.lannedor.mbank.network.response.StatementBeanClient;
import com.orm.SugarRecord;

/** A cached statement line of one account card. */
public class Statement extends SugarRecord {
    private long accountId;
    private long transactionDate;
    private long amount;
    /**
     * Boxed so that a missing balance stays null, unlike date and amount.
     */
    private Long balance;
    private String description;

    public Statement() {
    }

    /** A deposit statement line of the account. */
    public Statement(Long accountId, StatementBeanClient line) {
        this(accountId, line.getDate(), line.getAmount(), line.getBalance(), line.getDescription());
    }

    /** A card statement line of the account. */
    public Statement(Long accountId, CardStatementResponse.StatementBeanClient line) {
        this(accountId, line.getDate(), line.getAmount(), line.getBalance(), line.getDescription());
    }

    private Statement(Long accountId, Long date, Long amount, Long balance, String description) {
        this.accountId = accountId;
        // A null date or amount becomes 0; for example, a line with no date is stored with
        // transactionDate 0. Balance and description pass through unchanged.
        this.transactionDate = date != null ? date : 0L;
        this.amount = amount != null ? amount : 0L;
        this.balance = balance;
        this.description = description;
    }

    public long getTransactionDate() {
        return transactionDate;
    }

    public long getAmount() {
        return amount;
    }

    public Long getBalance() {
        return balance;
    }

    public String getDescription() {
        return description;
    }
}
