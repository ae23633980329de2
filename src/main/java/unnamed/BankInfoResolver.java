package unnamed;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.enums.AccountType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells banks apart by the numbers themselves: a card's first six digits (its BIN) name its bank.
 * This app's own bank is the current one; a valid card of another bank goes through Shetab.
 */
public class BankInfoResolver {

    private static final String CURRENT_BANK_ID = "054";
    private static final Map<String, String> BANK_BY_BIN = new LinkedHashMap<>();
    private static final Map<String, String> NAME_BY_BANK = new LinkedHashMap<>();
    private static BankInfoResolver instance;

    static {
        bank("054", "پارسیان", "622106", "627884", "639194");
        bank("017", "ملی", "603799");
        bank("012", "ملت", "610433", "991975");
        bank("019", "صادرات", "603769");
        bank("018", "تجارت", "627353", "585983");
        bank("015", "سپه", "589210");
        bank("057", "پاسارگاد", "502229", "639347");
        bank("056", "سامان", "621986");
        bank("016", "کشاورزی", "603770", "639217");
        bank("014", "مسکن", "628023");
        bank("013", "رفاه", "589463");
        bank("055", "اقتصاد نوین", "627412");
        bank("062", "آینده", "636214");
    }

    private static void bank(String id, String name, String... bins) {
        NAME_BY_BANK.put(id, name);
        for (String bin : bins) BANK_BY_BIN.put(bin, id);
    }

    public static synchronized BankInfoResolver getInstance() {
        if (instance == null) instance = new BankInfoResolver();
        return instance;
    }

    /** A 16-digit card of a known bank other than this one, whose Luhn check digit is right. */
    public boolean isShetabCard(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{16}")) return false;
        String bank = BANK_BY_BIN.get(cardNumber.substring(0, 6));
        return bank != null && !CURRENT_BANK_ID.equals(bank) && luhn(cardNumber);
    }

    public String getCurrentId() {
        return CURRENT_BANK_ID;
    }

    public String getName(String bankId) {
        return NAME_BY_BANK.get(bankId);
    }

    /** The bank a number belongs to: a card by its BIN, an IBAN by its bank code, a deposit or loan of this bank; else null. */
    public String getBankId(AccountType type, String number) {
        if (number == null) return null;
        switch (type) {
            case CARD:
            case CARD_SHETAB:
                return number.length() >= 6 ? BANK_BY_BIN.get(number.substring(0, 6)) : null;
            case IBAN:
                return number.length() >= 7 ? number.substring(4, 7) : null;
            case DEPOSIT:
            case LOAN_NUMBER:
                return CURRENT_BANK_ID;
            default:
                return null;
        }
    }

    /** The title shown for a number: its bank's name, else the name of its type. */
    public String getTitle(AccountType type, String number) {
        String bankName = getName(getBankId(type, number));
        return bankName != null ? bankName : MBankApplication.appContext.getString(type.getTitleResId());
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
