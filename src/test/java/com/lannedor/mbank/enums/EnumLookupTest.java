/*
 * Plain JUnit checks, without a Robolectric runner, of the static lookups on the app's enums. Each
 * case pairs a known code or name with its constant, and an unknown or null input with that
 * lookup's fallback, which differs from enum to enum: a default constant, UNKNOWN, NONE or null.
 * Colour results are compared as resource ids, so no resources are read.
 */
package com.lannedor.mbank.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannedor.mbank.parsian.R;
import org.junit.Test;

public class EnumLookupTest {

    @Test
    public void billTypeAndIssuer() {
        assertEquals(BillType.FINES, BillType.getByValue(5));
        // 9 is not a bill code, so the result is UNKNOWN, whose Flutter issuer is null.
        assertEquals(BillType.UNKNOWN, BillType.getByValue(9));
        assertEquals("TELECOMMUNICATIONS", BillType.getFlutterPaymentBillIssuer(BillType.getByValue(3)));
        assertNull(BillType.getFlutterPaymentBillIssuer(BillType.UNKNOWN));
    }

    @Test
    public void cartableParsing() {
        assertEquals(Action.APPROVE, Action.getByValue("approve"));
        // Action's lookup returns null for null instead of a fallback constant.
        assertNull(Action.getByValue(null));
        assertEquals(CartableStatus.IN_PROGRESS, CartableStatus.getCartableStatusByValue("IN_PROGRESS"));
        // Matching is case-sensitive: in_progress falls back to EXPIRED, not IN_PROGRESS.
        assertEquals(CartableStatus.EXPIRED, CartableStatus.getCartableStatusByValue("in_progress"));
        assertEquals(Role.EXECUTOR, Role.getByValue("Executor"));
        assertNull(Role.getByValue("OWNER"));
    }

    @Test
    public void chequeStatuses() {
        assertEquals(ChequeStatus.HOLD, ChequeStatus.getChequeStatusByName("INTERBANK_BLOCK"));
        // Unknown names fall back to USED, IN_WAY and CURRENT_CHEQUE in these three lookups.
        assertEquals(ChequeStatus.USED, ChequeStatus.getChequeStatusByName("X"));
        assertEquals(TransferChequeStatus.RETURN_REJECT, TransferChequeStatus.getTransferChequeStatusByChequeStatus("RETURN_REJECT"));
        assertEquals(TransferChequeStatus.IN_WAY, TransferChequeStatus.getTransferChequeStatusByChequeStatus("X"));
        assertEquals(TransferChequeType.IRAN_CHEQUE, TransferChequeType.getTransferChequeTypeByChequeType("IRAN_CHEQUE"));
        assertEquals(TransferChequeType.CURRENT_CHEQUE, TransferChequeType.getTransferChequeTypeByChequeType("X"));
    }

    @Test
    public void fontSizeOffsets() {
        // Offsets are from normal size: SMALL subtracts 4, null adds nothing, and LARGE adds 5 for
        // snackbars.
        assertEquals(-4, FontSize.getDifferentSize(FontSize.SMALL));
        assertEquals(0, FontSize.getDifferentSize(null));
        assertEquals(5, FontSize.getSnackDifferentSize(FontSize.LARGE));
    }

    @Test
    public void historyTypesRoundTripTheirCodes() {
        // Each constant's code maps back to that constant, and 11 belongs to none of them.
        for (HistoryType t : HistoryType.values()) assertEquals(t, HistoryType.getHistoryType(t.getCode()));
        assertNull(HistoryType.getHistoryType(11));
    }

    @Test
    public void loanLabelsColoursAndStatuses() {
        // Null and unknown take different paths here: null gives UNKNOWN, an unknown name
        // GHARZOLHASANE, and an unknown loan status ACTIVE.
        assertEquals(LoanType.UNKNOWN, LoanType.getLoanTypeByName(null));
        assertEquals(LoanType.GHARZOLHASANE, LoanType.getLoanTypeByName("X"));
        assertEquals(LoanStatus.ACTIVE, LoanStatus.getLoanStatusByName("X"));
        assertEquals("تسویه شده", LoanStatus.getLoanStatusPersianName("FREE"));
        // A null status yields an empty label.
        assertEquals("", LoanStatus.getLoanStatusPersianName(null));
        assertEquals(LoanPayStatus.UNKNOWN, LoanPayStatus.getPayStatusByName("X"));
        assertEquals("پرداخت نشده، سررسید شده", LoanPayStatus.getPayStatusPersianName("NOT_PAID_AFTER_MATURITY"));
        // Colours come back as R.color ids, compared as ints; an unknown pay status gets the dark
        // gray background.
        assertEquals(R.color.red, LoanPayStatus.getPayStatusTextColor("NOT_PAID_AFTER_MATURITY"));
        assertEquals(R.color.loan_paid_color, LoanPayStatus.getPayStatusBackgroundColor("PAID"));
        assertEquals(R.color.gray_dark, LoanPayStatus.getPayStatusBackgroundColor("UNKNOWN"));
        assertEquals(TransactionStatus.READY_TO_EXECUTE, TransactionStatus.getTransactionStatusByLoanStatus("NOT_PAID_BEFORE_MATURITY"));
    }

    @Test
    public void autoTransferStatuses() {
        assertEquals(TransactionStatus.AUTO_PAID, TransactionStatus.getTransactionStatusByAutoTransferStatus("FINISHED"));
        // An unknown auto transfer status falls back to AUTO_EXECUTE, while the ACH lookup below
        // falls back to UNKNOWN.
        assertEquals(TransactionStatus.AUTO_EXECUTE, TransactionStatus.getTransactionStatusByAutoTransferStatus("X"));
        assertEquals(TransactionStatus.GENERAL_ERROR, TransactionStatus.getTransactionStatusByAutoAchTransferStatus("NOT_SETTLED"));
        assertEquals(TransactionStatus.PENDING, TransactionStatus.getTransactionStatusByAutoAchTransferStatus("READY_TO_TRANSFER"));
        assertEquals(TransactionStatus.UNKNOWN, TransactionStatus.getTransactionStatusByAutoAchTransferStatus("X"));
    }

    @Test
    public void notificationAndSmsCodes() {
        assertEquals(SmsOperation.ACH_NORMAL_TRANSFER, SmsOperation.getValue(7));
        // Unknown codes fall back to NONE, and code 0 gives NONE as well.
        assertEquals(SmsOperation.NONE, SmsOperation.getValue(99));
        assertEquals(NotificationType.GRAPHICAL, NotificationType.getByValue(12));
        assertEquals(NotificationType.NONE, NotificationType.getByValue(0));
    }

    @Test
    public void openDepositProgress() {
        assertEquals(OpenDepositStatus.CARD_PIN_SET, OpenDepositStatus.getByValue(14));
        // 24 matches no step and gives null rather than a fallback.
        assertNull(OpenDepositStatus.getByValue(24));
        // MOBILE_DONE counts as opened with a user name; USERNAME_SET does not.
        assertTrue(OpenDepositStatus.MOBILE_DONE.isDepositOpenedAndHaveUserName());
        assertFalse(OpenDepositStatus.USERNAME_SET.isDepositOpenedAndHaveUserName());
    }
}
