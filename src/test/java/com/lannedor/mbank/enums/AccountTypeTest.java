/*
 * Checks AccountType's lookups: classifying a number string by its length, prefix and check digit,
 * mapping integer codes to types and owner names, resolving a title resource through the app
 * context, and choosing the Flutter transfer kind for an IBAN by amount.
 */
package com.lannedor.mbank.enums;

import static org.junit.Assert.assertEquals;

import com.lannedor.mbank.MBankApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTypeTest {

    @Test
    public void classifiesNumbersByTheirShape() {
        assertEquals(AccountType.UNKNOWN, AccountType.getAccountType(""));
        assertEquals(AccountType.DEPOSIT, AccountType.getAccountType("123-45"));
        assertEquals(AccountType.IBAN, AccountType.getAccountType("IR123456789012345678901234"));
        assertEquals(AccountType.PHONE_NUMBER, AccountType.getAccountType("09121234567"));
        assertEquals(AccountType.KALA_CARD, AccountType.getAccountType("1234567890"));
        assertEquals(AccountType.INS_TRANSFER, AccountType.getAccountType("12345"));
        // a valid card of another bank goes through Shetab; this bank's own card does not
        assertEquals(AccountType.CARD_SHETAB, AccountType.getAccountType("6037991234567893"));
        assertEquals(AccountType.CARD, AccountType.getAccountType("6221061234567891"));
        // It differs from the Shetab case only in its last digit: by the Luhn rule that number's
        // digits sum to 80, a multiple of 10, while this one sums to 82, so it is not a valid card
        // and is classed CARD.
        assertEquals(AccountType.CARD, AccountType.getAccountType("6037991234567895"));
    }

    @Test
    public void mapsCodesToTypesTitlesAndOwners() {
        assertEquals(AccountType.LOAN_NUMBER, AccountType.getAccountType(5));
        assertEquals(AccountType.UNKNOWN, AccountType.getAccountType(42));
        assertEquals("CARD", AccountType.getOwnerType(3));
        assertEquals("شبا", MBankApplication.appContext.getString(AccountType.IBAN.getTitleResId()));
    }

    @Test
    public void routesIbanTransfersBySum() {
        // The IBAN split lies at 150000000: one less goes to achTransfer, that sum to
        // rtgsTransfer.
        assertEquals("achTransfer", AccountType.getAccountTypeForFlutter("IBAN", 149999999L));
        assertEquals("rtgsTransfer", AccountType.getAccountTypeForFlutter("IBAN", 150000000L));
        assertEquals("cardTransfer", AccountType.getAccountTypeForFlutter("CARD_SHETAB", 1L));
    }
}
