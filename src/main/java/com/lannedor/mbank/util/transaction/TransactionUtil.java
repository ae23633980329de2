package com.lannedor.mbank.util.transaction;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.databaseModel.Statement;
import com.lannedor.mbank.network.response.CardStatementResponse;
import com.lannedor.mbank.network.response.StatementBeanClient;

import unnamed.AccountCardStore;

/**
 * Turns a statement line from the bank into the app's record of it; completed() stores it.
 */
public class TransactionUtil {

    private final Statement statement;

    private TransactionUtil(Statement statement) {
        this.statement = statement;
    }

    public static TransactionUtil fromDepositStatement(StatementBeanClient line, String depositNumber) {
        AccountCard card = AccountCardStore.getInstance().findByDepositNumber(depositNumber);
        return new TransactionUtil(new Statement(card != null ? card.getId() : 0L, line));
    }

    public static TransactionUtil fromCardStatement(CardStatementResponse.StatementBeanClient line, String pan) {
        Long accountId = 0L;
        for (AccountCard card : AccountCardStore.getInstance().getAll())
            if (pan != null && pan.equals(card.getPan()))
                accountId = card.getId();
        return new TransactionUtil(new Statement(accountId, line));
    }

    public void completed() {
        statement.save();
    }
}
