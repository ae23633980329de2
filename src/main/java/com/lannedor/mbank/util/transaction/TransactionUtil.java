/*
 * Wraps one bank statement line, from a deposit or a card, in a Statement record tied to a local
 * account id. completed() saves that record only when no saved Statement already has the same
 * account id, transaction date and amount. The two factories differ only in how they find the
 * account: by deposit number through AccountCardStore, or by scanning all cards for a matching
 * pan. A line whose account is not found is stored under account id 0.
 */
package com.lannedor.mbank.util.transaction;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.databaseModel.Statement;
import com.lannedor.mbank.network.response.CardStatementResponse;
import com.lannedor.mbank.network.response.StatementBeanClient;
import com.orm.SugarRecord;

import unnamed.AccountCardStore;

/**
 * Turns a statement line from the bank into the app's record of it; completed() stores it unless
 * the account already has that line (same date and amount).
 */
public class TransactionUtil {

    private final Statement statement;
    private final String[] key;

    private TransactionUtil(Statement statement, Long accountId, Long date, Long amount) {
        this.statement = statement;
        // Holds the query arguments as strings, in the order of completed()'s placeholders, and a
        // null date or amount becomes "0". For example, account 7 with no date and amount 5000
        // gives {"7", "0", "5000"}.
        this.key = new String[]{String.valueOf(accountId), String.valueOf(date != null ? date : 0L), String.valueOf(amount != null ? amount : 0L)};
    }

    public static TransactionUtil fromDepositStatement(StatementBeanClient line, String depositNumber) {
        AccountCard card = AccountCardStore.getInstance().findByDepositNumber(depositNumber);
        Long accountId = card != null ? card.getId() : 0L;
        return new TransactionUtil(new Statement(accountId, line), accountId, line.getDate(), line.getAmount());
    }

    public static TransactionUtil fromCardStatement(CardStatementResponse.StatementBeanClient line, String pan) {
        Long accountId = 0L;
        // When several cards share the pan, the last one in getAll() wins; a null pan matches no
        // card.
        for (AccountCard card : AccountCardStore.getInstance().getAll())
            if (pan != null && pan.equals(card.getPan()))
                accountId = card.getId();
        return new TransactionUtil(new Statement(accountId, line), accountId, line.getDate(), line.getAmount());
    }

    public void completed() {
        // Two distinct transactions with equal account, date and amount count as one, so only the
        // first is saved.
        if (SugarRecord.count(Statement.class, "ACCOUNT_ID = ? AND TRANSACTION_DATE = ? AND AMOUNT = ?", key) == 0)
            statement.save();
    }
}
