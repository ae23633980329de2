/*
 * Checks that a plain Gson instance, with no custom adapters, maps JSON replies onto the response
 * classes. Snake-case keys reach their getters, and absent fields read back as the classes'
 * defaults. Loan rows sort by pay date as a number, and the transfer cheque groups are merged into
 * one list of beans.
 */
package com.lannedor.mbank.network.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lannedor.mbank.core.pojo.dailyRecommends.DailyRecommendation;
import com.lannedor.mbank.core.pojo.dailyRecommends.DailyRecommends;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ReplyMappingTest {

    private final Gson gson = new Gson();

    @Test
    public void loginReplyMapsBearerTokenAndFillsDefaults() {
        // An empty object shows the defaults: fields missing from the JSON still read back as
        // values the class supplies, not null.
        LoginResponse empty = gson.fromJson("{}", LoginResponse.class);
        assertEquals("", empty.getName());
        assertEquals("negin", empty.getBankEnvironment());
        LoginResponse r = gson.fromJson("{\"bearer_token\":\"j\",\"wallet_token\":\"w\",\"bank_environment\":\"e\",\"unique_id\":5}", LoginResponse.class);
        // The bearer_token key is what getJWToken returns.
        assertEquals("j", r.getJWToken());
        assertEquals("w", r.getWalletToken());
        assertEquals("e", r.getBankEnvironment());
        // The JSON number unique_id comes back as a Long.
        assertEquals(Long.valueOf(5), r.getUniqueId());
    }

    @Test
    public void loanRowsSortByNumericPayDate() {
        // pay_date is sent as a string but getPayDate returns a Long, so the sort is numeric: 9
        // comes before 10, where a text comparison would put "10" first.
        LoanDetailResponse r = gson.fromJson("{\"total_record\":2,\"loan_rows\":[{\"pay_date\":\"10\",\"pay_status\":\"PAID\"},{\"pay_date\":\"9\"}]}", LoanDetailResponse.class);
        // Collections.sort uses the row type's own Comparable ordering, so it needs no comparator
        // here.
        Collections.sort(r.getLoanRows());
        assertEquals(Long.valueOf(9), r.getLoanRows().get(0).getPayDate());
        assertEquals("PAID", r.getLoanRows().get(1).getPayStatus());
        assertEquals(Integer.valueOf(2), r.getTotalRecord());
    }

    @Test
    public void transferChequesJoinGroupsWithRecords() {
        TransferChequeListResponse r = gson.fromJson("{\"transfer_cheque_list\":["
                + "{\"total_record\":2,\"transfer_cheque_beans\":[{\"amount\":7,\"number\":\"n1\"},{}]},"
                + "{\"total_record\":0,\"transfer_cheque_beans\":[{}]},{\"total_record\":1},{\"transfer_cheque_beans\":[{}]},"
                + "{\"total_record\":1,\"transfer_cheque_beans\":[{\"status\":\"CASH\"}]}]}", TransferChequeListResponse.class);
        // The three beans are the first group's two and the last group's one. The groups whose
        // total_record is 0 or absent, or that have no beans, add nothing to the list.
        List<TransferChequeListResponse.TransferChequeBean> beans = r.getTransferChequeBeen();
        assertEquals(3, beans.size());
        assertEquals(Long.valueOf(7), beans.get(0).getAmount());
        // The empty bean's amount reads as 0, not null.
        assertEquals(Long.valueOf(0), beans.get(1).getAmount());
        assertEquals("CASH", beans.get(2).getStatus());
        // A response built without JSON gives an empty list rather than null.
        assertTrue(new TransferChequeListResponse().getTransferChequeBeen().isEmpty());
    }

    @Test
    public void dailyRecommendationReadsTypeAndDismissible() {
        DailyRecommendation d = gson.fromJson("{\"dailyRecommendation\":{\"id\":1,\"recommendationType\":3,\"dismissible\":true}}",
                DailyRecommends.class).getDailyRecommendation();
        // getRecommendationType turns the numeric code into the enum: 3 gives CHARITY and 9 gives
        // AD.
        assertEquals(DailyRecommendation.RecommendationType.CHARITY, DailyRecommendation.RecommendationType.getRecommendationType(d.getRecommendationType()));
        assertEquals(DailyRecommendation.RecommendationType.AD, DailyRecommendation.RecommendationType.getRecommendationType(9));
        // The JSON key dismissible is read through getCloseable.
        assertTrue(d.getCloseable());
    }
}
