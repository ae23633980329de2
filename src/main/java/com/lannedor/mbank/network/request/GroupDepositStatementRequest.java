/*
 * Builds the body of a group request from two lists of deposit numbers: one names the deposits
 * whose statement pages are wanted, the other names those whose balances are wanted. The Builder
 * and the constructor pass the list references along without copying them, so changing a list
 * after build() changes the request. Either list may be left null.
 */
package com.lannedor.mbank.network.request;

import com.google.gson.annotations.SerializedName;
import com.lannedor.mbank.network.BaseModel.BaseRequest;

import java.util.List;

/** POST deposit/group-statement-balance: balances and first statement pages of several deposits. */
public class GroupDepositStatementRequest extends BaseRequest {

    @SerializedName("statement_deposits")
    private List<String> statementDeposits;
    @SerializedName("balance_deposits")
    private List<String> balanceDeposits;

    /**
     * Authentication goes to BaseRequest; only the two lists are fields of this class.
     */
    private GroupDepositStatementRequest(Builder builder) {
        super(builder.authentication);
        statementDeposits = builder.statementDeposits;
        balanceDeposits = builder.balanceDeposits;
    }

    public static class Builder {
        private final AuthenticationBean authentication;
        private List<String> statementDeposits;
        private List<String> balanceDeposits;

        public Builder(AuthenticationBean authentication) {
            this.authentication = authentication;
        }

        public Builder statementDeposits(List<String> statementDeposits) {
            this.statementDeposits = statementDeposits;
            return this;
        }

        public Builder balanceDeposits(List<String> balanceDeposits) {
            this.balanceDeposits = balanceDeposits;
            return this;
        }

        public GroupDepositStatementRequest build() {
            return new GroupDepositStatementRequest(this);
        }
    }
}
