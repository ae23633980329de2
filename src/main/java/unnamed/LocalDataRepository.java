/*
 * Stores and queries the app's local data through one lazily created repository backed by Sugar
 * ORM and SQLite: cards, cheques, loans, people and their entities, events, error help texts and
 * transaction history. Most methods run SugarRecord finders or hand-built SQL, while the ranking
 * and contact lookups open the raw database from getReadableDatabase to use GROUP BY and COUNT.
 * People are tied to history rows by PEOPLE_ID and to entities by matching NUMBER against TARGET
 * or SOURCE_NUM, and the relink and detach methods rewrite those history fields. The seed methods
 * empty their tables before refilling them, and clearAllData wipes most tables and the in-memory
 * stores.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.adapter.DestinationTypeChooserItem;
import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.databaseModel.Cache;
import com.lannedor.mbank.databaseModel.Cartable;
import com.lannedor.mbank.databaseModel.ChequeBookList;
import com.lannedor.mbank.databaseModel.ChequeSheet;
import com.lannedor.mbank.databaseModel.DbWallet;
import com.lannedor.mbank.databaseModel.DestinationTypeDescription;
import com.lannedor.mbank.databaseModel.ErrorCause;
import com.lannedor.mbank.databaseModel.ErrorSolution;
import com.lannedor.mbank.databaseModel.Event;
import com.lannedor.mbank.databaseModel.HotShortcut;
import com.lannedor.mbank.databaseModel.InquiryBillHistory;
import com.lannedor.mbank.databaseModel.Institute;
import com.lannedor.mbank.databaseModel.IssuanceCard;
import com.lannedor.mbank.databaseModel.KalaCard;
import com.lannedor.mbank.databaseModel.Loan;
import com.lannedor.mbank.databaseModel.Message;
import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.databaseModel.People;
import com.lannedor.mbank.databaseModel.PeopleEntities;
import com.lannedor.mbank.databaseModel.PushKey;
import com.lannedor.mbank.databaseModel.Recommend;
import com.lannedor.mbank.databaseModel.RegularEvent;
import com.lannedor.mbank.databaseModel.Statement;
import com.lannedor.mbank.databaseModel.SyncTransaction;
import com.lannedor.mbank.databaseModel.TagTransaction;
import com.lannedor.mbank.databaseModel.Tip;
import com.lannedor.mbank.databaseModel.TopUpProfile;
import com.lannedor.mbank.databaseModel.TransactionHistory;
import com.lannedor.mbank.databaseModel.TransferChequeSheet;
import com.lannedor.mbank.enums.AccountType;
import com.lannedor.mbank.enums.EventType;
import com.lannedor.mbank.enums.MoneyTransferType;
import com.lannedor.mbank.enums.SmsOperation;
import com.lannedor.mbank.enums.TransactionStatus;
import com.lannedor.mbank.network.response.InstituteListResponse;
import com.lannedor.mbank.parsian.R;
import com.google.android.gms.common.util.CollectionUtils;
import com.orm.SugarRecord;
import com.orm.query.Select;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton access point to the local database.
 */
public class LocalDataRepository {

    /**
     * Shared instance, assigned by the first getInstance call and not reset anywhere in this
     * class.
     */
    public static LocalDataRepository instance;
    /**
     * Opener for the raw SQLiteDatabase, created lazily by getReadableDatabase. The SugarRecord
     * calls in this class don't go through it; only the cursor-based ranking and lookup methods
     * use the database it opens.
     */
    public DatabaseOpener databaseHelper;

    /**
     * Creates the repository on first use. The instance holds only databaseHelper, so creating it
     * does no database work until getReadableDatabase runs.
     */
    public static LocalDataRepository getInstance() {
        if (instance == null) {
            instance = new LocalDataRepository();
        }
        return instance;
    }

    // doubles single quotes so free text can't break out of a SQL string literal
    private static String escapeSql(String value) {
        // Null stays null; otherwise each quote is doubled, e.g. a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the database from DatabaseOpener, building the opener from the application object on
     * the first call. If open() throws anything, the opener is closed and open() is tried exactly
     * once more; a failure on that second try goes to the caller. Callers in this class still
     * check for null and isOpen() before querying.
     */
    public SQLiteDatabase getReadableDatabase() {
        if (databaseHelper == null)
            databaseHelper = new DatabaseOpener(MBankApplication.application);
        try {
            return databaseHelper.open();
        }catch (Throwable e){
            // retry once after closing the helper
            databaseHelper.close();
            return databaseHelper.open();
        }
    }

    /**
     * Encrypts stored numbers in place: TYPE_ID 10 rows get SOURCE_NUM replaced and TYPE_ID 1 rows
     * get TARGET replaced, each through StringCipher.encrypt and saved at once. No row is marked
     * as done, so a second run encrypts the already encrypted text again. Any exception is printed
     * and swallowed, leaving the rows saved before it changed and the rest untouched.
     */
    public void encryptHistoryNumbers() {
        try {
            // Only these two TYPE_ID values are loaded, so the else branch below handles exactly
            // the TYPE_ID 1 rows.
            List<TransactionHistory> items = SugarRecord.find(TransactionHistory.class, "(TYPE_ID=10) OR (TYPE_ID=1)");
            for (TransactionHistory item : items) {
                if (item.getTypeId() == 10)
                    item.setSourceNum(StringCipher.encrypt(item.getSourceNum()));
                else
                    item.setTarget(StringCipher.encrypt(item.getTarget()));
                item.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts and saves the NUMBER of every DEPOSIT entity that isn't blank; blank numbers are
     * left as they are. listEntitiesByType returns null when its query throws, hence the null
     * check.
     */
    public void encryptDepositEntities() {
        try {
            List<PeopleEntities> entities = listEntitiesByType(AccountType.DEPOSIT);
            if (entities != null) {
                for (PeopleEntities item : entities) {
                    if (!StringUtils.isBlank(item.getNumber())) {
                        item.setNumber(StringCipher.encrypt(item.getNumber()));
                        item.save();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts each issuance card's deposit number when one is present. listIssuanceCards gives an
     * empty list rather than null, so the loop needs no null check; an exception is printed and
     * ends the loop with earlier cards already saved.
     */
    public void encryptIssuanceDeposits() {
        try {
            List<IssuanceCard> entities = listIssuanceCards();
            for (IssuanceCard item : entities) {
                if (item.getDepositNumber() != null) {
                    item.setDepositNumber(StringCipher.encrypt(item.getDepositNumber()));
                    item.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<TransactionHistory> listTransactionHistoryOrdered() {
        long startTime = System.currentTimeMillis();
        // Only TYPE_ID 3 rows, oldest DATE first; both findBillTransaction overloads walk this
        // list from its end to reach the newest match first.
        List<TransactionHistory> result = SugarRecord.findWithQuery(TransactionHistory.class, "SELECT * FROM TRANSACTION_HISTORY WHERE TYPE_ID=3 ORDER BY DATE");
        // Logs the query time in milliseconds under a debug tag; it has no effect on the result.
        Logger.logDebug("timeeee", getClass().getName() + ", " + (System.currentTimeMillis() - startTime) + "ms");
        return result;
    }

    public List<AccountCard> listAccountCardsByOrder() {
        // Highest ACCOUNT_ORDER first. findDepositByPan and findPanByDeposit return the first card
        // that matches, so this order decides which card wins when two share a number.
        return SugarRecord.listAll(AccountCard.class, "ACCOUNT_ORDER DESC");
    }

    public List<Statement> listStatementsByAccount(long accountId) {
        return SugarRecord.find(Statement.class, "ACCOUNT_ID = ?", "" + accountId);
    }

    public ArrayList<Loan> listLoans() {
        return new ArrayList<>(SugarRecord.listAll(Loan.class));
    }

    public ArrayList<Tip> listUnreadTips(int limit) {
        // Unread tips only (GOT_IT = 0), lowest SERVER_ID first, at most limit rows; markTipRead
        // flips GOT_IT so a tip leaves this list. The limit is inserted as a number, e.g. 3 gives
        // LIMIT 3.
        return new ArrayList<>(SugarRecord.findWithQuery(Tip.class, "SELECT * FROM TIP WHERE GOT_IT = 0 ORDER BY SERVER_ID ASC LIMIT " + limit));
    }

    public List<Message> listMessages() {
        return new ArrayList<>(SugarRecord.findWithQuery(Message.class, "SELECT * FROM MESSAGE ORDER BY RECEIVE_TIME DESC"));
    }

    public List<Notification> listNotifications() {
        int ownerCode = SmsOperation.OWNER.getValue();
        // Drops notifications whose ACTION_CODE equals the OWNER operation's value, compared as
        // quoted text, and lists the rest newest RECEIVE_TIME first.
        List<Notification> result = SugarRecord.findWithQuery(Notification.class, "SELECT * FROM NOTIFICATION WHERE ACTION_CODE != '" + ownerCode + "' ORDER BY RECEIVE_TIME DESC");
        return new ArrayList<>(result);
    }

    /**
     * Entities whose TYPE column equals the given type's code. On any exception it prints the
     * trace and returns null rather than an empty list, so callers must check for null, as
     * encryptDepositEntities does.
     */
    public final List<PeopleEntities> listEntitiesByType(AccountType type) {
        try {
            return Select.from(PeopleEntities.class).where("TYPE=?", new String[]{String.valueOf(type.getCode())}).list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void markTipRead(long tipId) {
        // An unknown id leaves the table unchanged; a found tip is marked read and saved.
        Tip tip = SugarRecord.findById(Tip.class, tipId);
        if (tip != null) {
            tip.setGotIt(true);
            tip.save();
        }
    }

    public ChequeBookList findChequeBookByNumber(String number) {
        // Exact match on NUMBER; with several matches the first row SQLite returns is used, and
        // null comes back when none match.
        List<ChequeBookList> books = SugarRecord.findWithQuery(ChequeBookList.class, "SELECT * FROM CHEQUE_BOOK_LIST WHERE NUMBER = '" + escapeSql(number) + "'");
        if (books != null && !books.isEmpty())
            return books.get(0);
        else
            return null;
    }

    public ChequeSheet findChequeSheetByNumber(String number) {
        List<ChequeSheet> sheets = SugarRecord.findWithQuery(ChequeSheet.class, "SELECT * FROM CHEQUE_SHEET WHERE NUMBER = '" + escapeSql(number) + "'");
        if (sheets != null && !sheets.isEmpty())
            return sheets.get(0);
        else
            return null;
    }

    public ChequeSheet findChequeSheetById(long id) {
        return SugarRecord.findById(ChequeSheet.class, id);
    }

    public ArrayList<ChequeSheet> listChequeSheets(long bookNumber) {
        // -1 is the all-books case: every sheet whose STATUS isn't USED, from any book. Rows with
        // a NULL STATUS fail NOT STATUS = 'USED' in SQLite and are left out too. Any other value
        // returns every sheet of that book whatever its status.
        if (bookNumber == -1L) {
            return new ArrayList<>(SugarRecord.findWithQuery(ChequeSheet.class, "SELECT * FROM CHEQUE_SHEET WHERE NOT STATUS = 'USED'"));
        }
        return new ArrayList<>(SugarRecord.findWithQuery(ChequeSheet.class, "SELECT * FROM CHEQUE_SHEET WHERE CHEQUE_BOOK_LIST_NUMBER = " + bookNumber));
    }

    public TransferChequeSheet findTransferChequeSheet(String number) {
        // Exact NUMBER match; first row or null.
        List<TransferChequeSheet> sheets = SugarRecord.findWithQuery(TransferChequeSheet.class, "SELECT * FROM TRANSFER_CHEQUE_SHEET WHERE NUMBER = '" + escapeSql(number) + "'");
        if (sheets != null && !sheets.isEmpty())
            return sheets.get(0);
        else
            return null;
    }

    public void saveLoan(Loan loan) {
        loan.save();
    }

    public void saveStatements(ArrayList<Statement> statements) {
        // Each statement is saved on its own with no enclosing transaction, so an exception part
        // way leaves the earlier ones stored.
        for (Statement statement : statements) {
            statement.save();
        }
    }

    public void deleteStatementsByAccount(long accountId) {
        // Removes every statement of the account; the id is bound as text.
        SugarRecord.deleteAll(Statement.class, "ACCOUNT_ID = ?", accountId + "");
    }

    public Loan findLoanById(long loanId) {
        return SugarRecord.findById(Loan.class, loanId);
    }

    public void deleteLoan(Loan loan) {
        loan.delete();
    }

    public IssuanceCard findIssuanceByDeposit(String deposit) {
        // Sorted by ISSUANCE_ID ascending and the last row taken, so the highest issuance id wins;
        // e.g. rows with ids 3 and 7 for one deposit give the card with 7. The stored
        // DEPOSIT_NUMBER text is compared as it is, so the argument must be in the same form as
        // what was saved.
        List<IssuanceCard> cards = SugarRecord.findWithQuery(IssuanceCard.class, "SELECT * FROM ISSUANCE_CARD WHERE DEPOSIT_NUMBER"
                + " ='" + escapeSql(deposit) + "' ORDER BY ISSUANCE_ID ASC");
        if (cards != null && !cards.isEmpty())
            return cards.get(cards.size() - 1);
        else
            return null;
    }

    public IssuanceCard findIssuanceCardByIssuanceId(int issuanceId) {
        // First card with that issuance id, or null.
        List<IssuanceCard> cards = SugarRecord.find(IssuanceCard.class, "ISSUANCE_ID =?", String.valueOf(issuanceId));
        if (cards != null && !cards.isEmpty())
            return cards.get(0);
        else
            return null;
    }

    public Long saveIssuanceCard(IssuanceCard issuanceCard) {
        return issuanceCard.save();
    }

    public Long saveAccountCard(AccountCard accountCard) {
        return accountCard.save();
    }

    public int nextAccountOrder() {
        // Reads only the card with the highest ACCOUNT_ORDER and adds one, e.g. orders 1, 2 and 5
        // give 6. Gaps are not reused, and an empty table gives 1.
        List<AccountCard> cards = SugarRecord.findWithQuery(AccountCard.class, "SELECT * FROM ACCOUNT_CARD ORDER BY ACCOUNT_ORDER DESC LIMIT 1");
        if (cards != null && !cards.isEmpty())
            return cards.get(0).getAccountOrder() + 1;
        return 1;
    }

    public Loan findLoanByNumber(String loanNumber) {
        // Exact LOAN_NUMBER match; first row or null.
        List<Loan> loans = SugarRecord.findWithQuery(Loan.class, "SELECT * FROM LOAN WHERE LOAN_NUMBER = " + "'" + escapeSql(loanNumber) + "'");
        if (!loans.isEmpty())
            return loans.get(0);
        else
            return null;
    }

    public void saveChequeBook(ChequeBookList chequeBookList) {
        chequeBookList.save();
    }

    public void saveTransferChequeSheet(TransferChequeSheet transferChequeSheet) {
        transferChequeSheet.save();
    }

    public void saveChequeSheet(ChequeSheet chequeSheet) {
        chequeSheet.save();
    }

    public ArrayList<TransferChequeSheet> listTransferChequeSheets() {
        ArrayList<TransferChequeSheet> items = new ArrayList<>(SugarRecord.listAll(TransferChequeSheet.class));
        return items;
    }

    public ArrayList<ChequeBookList> listChequeBooks() {
        return new ArrayList<>(SugarRecord.listAll(ChequeBookList.class));
    }

    public ArrayList<InquiryBillHistory> listInquiryBillHistory(String type) {
        // All bill inquiry rows of one TYPE, matched exactly.
        return new ArrayList<>(SugarRecord.findWithQuery(InquiryBillHistory.class, "SELECT * FROM INQUIRY_BILL_HISTORY WHERE TYPE=" + "'" + escapeSql(type) + "'"));
    }

    public boolean hasInquiryBill(String bill) {
        // True when at least one row has this INQUIRY_NUMBER, which is bound as a parameter; a
        // null or empty result means false.
        List<InquiryBillHistory> items = SugarRecord.find(InquiryBillHistory.class,
                "INQUIRY_NUMBER = ?", bill);
        if (items == null || items.isEmpty())
            return false;
        else
            return true;
    }

    public void deleteInquiryBill(String bill) {
        List<InquiryBillHistory> items = SugarRecord.find(InquiryBillHistory.class,
                "INQUIRY_NUMBER = ?", bill);
        // Deletes every row with the number, one delete per row.
        for (int i = 0; i < items.size(); i++) {
            SugarRecord.delete(items.get(i));
        }
    }

    public List<KalaCard> listKalaCards() {
        List<KalaCard> cards = SugarRecord.listAll(KalaCard.class);
        return cards;
    }

    public List<Institute> listInstitutes() {
        return SugarRecord.listAll(Institute.class);
    }

    public void saveInstitutes(List<InstituteListResponse.Institution> institutions) {
        // Appends one Institute per response item; existing rows are not cleared first. The id
        // text must parse as a long, otherwise NumberFormatException stops the loop with the
        // earlier institutes already saved.
        for (InstituteListResponse.Institution institution : institutions) {
            Institute.newBuilder().merchantId(Long.parseLong(institution.getId())).name(institution.getTitle()).build().save();
        }
    }

    public List<DbWallet> listWallets() {
        // Ordered by ID; an empty or null result becomes a new empty list, so callers never get
        // null.
        List<DbWallet> result = SugarRecord.listAll(DbWallet.class, "ID ASC");
        if (result != null && result.size() > 0)
            return result;
        else
            return new ArrayList<>();
    }

    public List<ErrorCause> listErrorCausesByCode(int errorCode) {
        // Loads every ErrorCause row and keeps those with the code, in listAll order; an unknown
        // code gives an empty list.
        List<ErrorCause> errorCauses = new ArrayList<>();
        for (ErrorCause errorCause : SugarRecord.listAll(ErrorCause.class)) {
            if (errorCause.getErrorCode() == errorCode)
                errorCauses.add(errorCause);
        }
        return errorCauses;
    }

    public List<ErrorSolution> listErrorSolutionsByCode(int errorCode) {
        // Same in-memory filtering as listErrorCausesByCode, over ErrorSolution rows.
        List<ErrorSolution> errorSolutions = new ArrayList<>();
        for (ErrorSolution errorSolution : SugarRecord.listAll(ErrorSolution.class)) {
            if (errorSolution.getErrorCode() == errorCode)
                errorSolutions.add(errorSolution);
        }
        return errorSolutions;
    }

    public boolean hasErrorCause(int errorCode) {
        // Unlike the list methods, this asks the database for the code directly; true when one or
        // more causes exist.
        return (SugarRecord.find(ErrorCause.class, "ERROR_CODE=?", String.valueOf(errorCode)).size() > 0);
    }

    public boolean hasErrorSolution(int errorCode) {
        return (SugarRecord.find(ErrorSolution.class, "ERROR_CODE=?", String.valueOf(errorCode)).size() > 0);
    }

    /**
     * Rebuilds DestinationTypeDescription from the bundled asset info/transfer_limits.json. The
     * table is emptied first, so if the asset can't be read or its JSON is bad, the table stays
     * empty or holds only the items saved before the error. IO and JSON errors are printed and
     * swallowed; a NumberFormatException from a bad number isn't caught here and reaches the
     * caller.
     */
    public void loadDestinationTypes(Context context) {
        SugarRecord.deleteAll(DestinationTypeDescription.class);
        try {
            InputStream stream = MBankApplication.application.getAssets().open("info/transfer_limits.json");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            // Expected shape is a top-level object with a bank object holding an items array.
            // Every item field is read with getString and parsed afterwards; source and
            // destination types are mapped through AccountType.getAccountType and back to getCode.
            JSONArray items = new JSONObject(json).getJSONObject("bank").getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                DestinationTypeDescription.newBuilder()
                        .sourceType(AccountType.getAccountType(Integer.parseInt(item.getString("source_type"))).getCode())
                        .sourceTypeName(item.getString("source_type_name"))
                        .destinationType(AccountType.getAccountType(Integer.parseInt(item.getString("destination_type"))).getCode())
                        .destinationTypeName(item.getString("destination_type_name"))
                        .destinationTypeDescription(item.getString("destination_type_description"))
                        .ceiling(Long.parseLong(item.getString("ceiling")))
                        .floor(Long.parseLong(item.getString("floor")))
                        .destinationOrder(Integer.parseInt(item.getString("destination_order")))
                        .code(Integer.parseInt(item.getString("code")))
                        .build()
                        .save();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the destination choices from DestinationTypeDescription rows, keeping only the first
     * description of each destination type. TRANSFER offers every type except LOAN_NUMBER, LOAN
     * offers only LOAN_NUMBER, and any other transferType gives an empty list. For example, rows
     * with destination types DEPOSIT, DEPOSIT and LOAN_NUMBER give one DEPOSIT item for TRANSFER
     * and one LOAN_NUMBER item for LOAN.
     */
    public ArrayList<DestinationTypeChooserItem> listDestinationTypeItems(String transferType) {
        ArrayList<DestinationTypeChooserItem> items = new ArrayList<>();
        List<DestinationTypeDescription> descriptions = SugarRecord.listAll(DestinationTypeDescription.class);
        for (int i = 0; i < descriptions.size(); i++) {
            boolean alreadyListed = false;
            // Linear scan of the items chosen so far. Duplicates are detected by destination type
            // code alone, so a later description with a different source type but the same
            // destination is dropped.
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).getDescription().getDestinationType() == descriptions.get(i).getDestinationType()) {
                    alreadyListed = true;
                }
            }
            if (!alreadyListed) {
                if (transferType.equals(MoneyTransferType.TRANSFER.name())) {
                    if (descriptions.get(i).getDestinationType() != AccountType.LOAN_NUMBER.getCode()) {
                        items.add(new DestinationTypeChooserItem(descriptions.get(i), false));
                    }
                } else if (transferType.equals(MoneyTransferType.LOAN.name())
                        && descriptions.get(i).getDestinationType() == AccountType.LOAN_NUMBER.getCode()) {
                    items.add(new DestinationTypeChooserItem(descriptions.get(i), false));
                }
            }
        }
        // deposit based destinations are disabled when no account has a deposit number
        for (int i = 0; i < items.size(); i++) {
            // countAccountsWithDeposit also returns 0 when the deposit feature setting is off, so
            // IBAN, DEPOSIT and INS_TRANSFER are disabled in that case too. It scans every account
            // card and is called again in each branch tested, so an item can cost up to three
            // scans.
            if (getInstance().countAccountsWithDeposit() == 0
                    && items.get(i).getDescription().getDestinationType() == AccountType.IBAN.getCode()) {
                items.get(i).setEnabled(false);
            } else if (getInstance().countAccountsWithDeposit() == 0
                    && items.get(i).getDescription().getDestinationType() == AccountType.DEPOSIT.getCode()) {
                items.get(i).setEnabled(false);
            } else if (getInstance().countAccountsWithDeposit() == 0
                    && items.get(i).getDescription().getDestinationType() == AccountType.INS_TRANSFER.getCode()) {
                items.get(i).setEnabled(false);
            } else {
                items.get(i).setEnabled(true);
            }
        }
        // Sorting runs after enabling, so the order comes only from the chooser items' own
        // compareTo.
        Collections.sort(items);
        return items;
    }

    /**
     * Replaces the error help tables. Error, ErrorCause and ErrorSolution are all emptied, then
     * each error code gets one Error row plus one or more cause and solution rows sharing that
     * code, which getErrorDescription, listErrorCausesByCode and listErrorSolutionsByCode read
     * back. A few rows are saved with an empty description. Because the deletes run before any
     * insert, an exception midway leaves only the codes inserted so far.
     */
    public void seedErrorData() {
        SugarRecord.deleteAll(com.lannedor.mbank.databaseModel.Error.class);
        SugarRecord.deleteAll(ErrorCause.class);
        SugarRecord.deleteAll(ErrorSolution.class);


        com.lannedor.mbank.databaseModel.Error.newBuilder().description("قبض قبلا پرداخت شده").errorCode(3).build().save();
        ErrorCause.newBuilder().description("قبضی که قصد پرداخت آن را دارید، قبلا پرداخت شده").errorCode(3).build().save();
        ErrorSolution.newBuilder().description("شناسه پرداخت و شناسه قبض را دوباره چک کنید").errorCode(3).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("طول یکی از فیلدها معتبر نیست").errorCode(4).build().save();
        ErrorCause.newBuilder().description("خطا در ورود داده ها").errorCode(4).build().save();
        ErrorCause.newBuilder().description("ممکن است شماره حساب را اشتباه وارد کرده باشید").errorCode(4).build().save();
        ErrorSolution.newBuilder().description("دوباره شماره مقصد را چک کنید").errorCode(4).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("موجودی کافی نیست").errorCode(32).build().save();
        ErrorCause.newBuilder().description("موجودی حساب شما برای انجام این تراکنش کافی نیست").errorCode(32).build().save();
        ErrorSolution.newBuilder().description("مبالغ دیگر را انتخاب کنید").errorCode(32).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("کلید رمزنگاری تبادل نشده است").errorCode(9).build().save();
        ErrorCause.newBuilder().description("ممکن است هنگام ورود به برنامه به اینترنت متصل نبوده‌اید").errorCode(9).build().save();
        ErrorCause.newBuilder().description("ممکن است اطلاعات شما ناقص ثبت شده باشد").errorCode(9).build().save();
        ErrorSolution.newBuilder().description("لطفاً از برنامه خارج شوید و دوباره وارد شوید").errorCode(9).build().save();
        ErrorSolution.newBuilder().description("اگر با ورود مجدد به برنامه مشکل حل نشد یک بار باید از حساب کاربری خارج شوید").errorCode(9).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("دسترسی لازم برای انجام این عملیات وجود ندارد").errorCode(11).build().save();
        ErrorCause.newBuilder().description("ممکن است حساب مبدأ، حسابی اشتراکی باشد").errorCode(11).build().save();
        ErrorSolution.newBuilder().description("به صفحه حساب‌ها و کارت‌ها رفته و از نوار بالایی، گزینه نوسازی را انتخاب کنید").errorCode(11).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("شبای مقصد معتبر نیست").errorCode(12).build().save();
        ErrorCause.newBuilder().description("ممکن است شماره شبای مقصد را به درستی وارد نکرده باشید").errorCode(12).build().save();
        ErrorSolution.newBuilder().description("شماره شبای مقصد را چک کرده و دوباره تلاش کنید").errorCode(12).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("اطلاعات کارت مبدأ نامعتبر است").errorCode(13).build().save();
        ErrorCause.newBuilder().description("ممکن است رمز کارت شما اشتباه باشد").errorCode(13).build().save();
        ErrorCause.newBuilder().description("ممکن است اطلاعات کارت مانند تاریخ انقضا یا کداعتبارسنجی اشتباه باشد").errorCode(13).build().save();
        ErrorSolution.newBuilder().description("شماره کارت مبدأ را چک کرده و دوباره تلاش کنید").errorCode(13).build().save();
        ErrorSolution.newBuilder().description("مطمئن شوید که رمز کارت خود را درست وارد کرده اید").errorCode(13).build().save();
        ErrorSolution.newBuilder().description("مشخصات روی کارت را با اطلاعات وارد شده مطابقت دهید").errorCode(13).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("سپرده مبدأ نامعتبر است").errorCode(14).build().save();
        ErrorCause.newBuilder().description("").errorCode(14).build().save();
        ErrorSolution.newBuilder().description("شماره حساب مقصد را چک کرده و دوباره تلاش کنید").errorCode(14).build().save();

        // Code 59 takes its texts from string resources instead of literals, so they follow the
        // app's resource configuration.
        com.lannedor.mbank.databaseModel.Error.newBuilder().description(MBankApplication.application.getString(R.string.invalid_card_status)).errorCode(59).build().save();
        ErrorCause.newBuilder().description(MBankApplication.application.getString(R.string.invalid_card_status_reason)).errorCode(59).build().save();
        ErrorSolution.newBuilder().description(MBankApplication.application.getString(R.string.invalid_card_soloution1)).errorCode(59).build().save();
        // The second solution for code 59 is saved only when its resource string isn't empty.
        if (!MBankApplication.application.getString(R.string.invalid_card_soloution2).isEmpty())
            ErrorSolution.newBuilder().description(MBankApplication.application.getString(R.string.invalid_card_soloution2)).errorCode(59).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("شارژ مستقیم انجام نشد").errorCode(71).build().save();
        ErrorCause.newBuilder().description("خطا در خرید شارژ مستقیم").errorCode(71).build().save();
        ErrorSolution.newBuilder().description("چند لحظه بعد دوباره تلاش کنید").errorCode(71).build().save();
        ErrorSolution.newBuilder().description("شارژ با مبالغ دیگر را امتحان کنید").errorCode(71).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("خطا در ارتباط با سرور").errorCode(72).build().save();
        ErrorCause.newBuilder().description("سرویس مورد نظر در دسترس نیست").errorCode(72).build().save();
        ErrorSolution.newBuilder().description("چند دقیقه دیگر دوباره تلاش کنید").errorCode(72).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("لیست شارژ ها موجود نیست").errorCode(73).build().save();
        ErrorCause.newBuilder().description("شارژی برای خرید موجود نیست").errorCode(73).build().save();
        ErrorSolution.newBuilder().description("").errorCode(73).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("شارژ مورد نظر موجود نیست").errorCode(74).build().save();
        ErrorCause.newBuilder().description("اطلاعات شارژ مورد نظر غلط است").errorCode(74).build().save();
        ErrorSolution.newBuilder().description("").errorCode(74).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("شارژ مستقیم انجام نشد").errorCode(75).build().save();
        ErrorCause.newBuilder().description("شارژ مورد نظر برای خرید موجود نیست").errorCode(75).build().save();
        ErrorSolution.newBuilder().description("شارژ با مبالغ دیگر را امتحان کنید").errorCode(75).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("تمدید انجام نشد").errorCode(85).build().save();
        ErrorCause.newBuilder().description("محصول مورد نظر برای خرید موجود نیست").errorCode(85).build().save();
        ErrorSolution.newBuilder().description(" محصول توسط اپراتور حذف شده است ").errorCode(85).build().save();
        ErrorSolution.newBuilder().description(" محصول دیگری را انتخاب نمایید ").errorCode(85).build().save();


        com.lannedor.mbank.databaseModel.Error.newBuilder().description("تراکنش یافت نشد").errorCode(167).build().save();
        ErrorCause.newBuilder().description("تراکنش انجام نشده است").errorCode(167).build().save();
        ErrorCause.newBuilder().description("ارتباط با سرور امکان پذیر نبوده است").errorCode(167).build().save();
        ErrorSolution.newBuilder().description("برای اطمینان گردش حساب خود را بررسی نمایید").errorCode(167).build().save();
        ErrorSolution.newBuilder().description("با پشتیبانی تماس بگیرید").errorCode(167).build().save();

        com.lannedor.mbank.databaseModel.Error.newBuilder().description("تراکنش انجام نشده است").errorCode(202).build().save();
        ErrorCause.newBuilder().description("تراکنش با خطا همراه بوده است و انجام نشده است").errorCode(202).build().save();
        ErrorSolution.newBuilder().description("برای اطمینان گردش حساب خود را بررسی نمایید").errorCode(202).build().save();
    }

    public void saveRegularEvent(RegularEvent regularEvent) {
        regularEvent.save();
    }

    public RegularEvent findRegularEventByReference(String trackId) {
        // Matches reference_id exactly and returns the first row, or null.
        List<RegularEvent> items = SugarRecord.findWithQuery(RegularEvent.class, "SELECT * FROM REGULAR_EVENT" +
                " WHERE reference_id = '" + escapeSql(trackId) + "'");
        if (items != null && !items.isEmpty())
            return items.get(0);
        else
            return null;
    }

    public void deleteRegularEvent(long regularEventId) {
        // Does nothing when the id is unknown. Only the RegularEvent row is removed; its Event
        // rows stay until deleteEventsOfRegularEvent or deleteRegularEventFutureEvents removes
        // them.
        RegularEvent event = findRegularEventById(regularEventId);
        if (event != null)
            SugarRecord.delete(event);
    }

    public RegularEvent findRegularEventById(long id) {
        return SugarRecord.findById(RegularEvent.class, id);
    }

    public void deleteEventsOfRegularEvent(long regularEventId) {
        // The DELETE is passed through findWithQuery and the returned list is ignored. It targets
        // every Event with this REGULAR_EVENT_ID, past or future.
        SugarRecord.findWithQuery(Event.class, "DELETE FROM EVENT WHERE REGULAR_EVENT_ID = " + regularEventId);
    }

    public void deleteAccountCard(AccountCard da) {
        da.delete();
    }

    public void deleteEntityOfCard(AccountCard da) {
        // Finds the first entity whose NUMBER equals the card's PAN; a null PAN skips the lookup.
        // Only that one entity is deleted, even if several share the number.
        PeopleEntities entity = da.getPan() == null ? null : Select.from(PeopleEntities.class).where("NUMBER=?", new String[]{da.getPan()}).first();
        if (entity != null)
            entity.delete();
    }

    public boolean deleteChequeEvents(String pincode) {
        // Deletes events whose DATA text contains the pair "cheque_number":"value". For 123 the
        // pattern is %"cheque_number":"123"%, and the closing quote keeps it from matching 1234.
        // Returns true when one or more rows were deleted.
        return SugarRecord.deleteAll(Event.class, "DATA like ?", "%\"cheque_number\":\""
                + pincode + "\"%") > 0;
    }

    public Event findEventByChequeNumber(String chequeNumber) {
        // Same DATA pattern as deleteChequeEvents; returns the first match or null.
        List<Event> items = SugarRecord.find(Event.class, "DATA like ?", "%\"cheque_number\":\""
                + chequeNumber + "\"%");
        if (items.size() == 0) {
            return null;
        } else {
            return items.get(0);
        }
    }

    public boolean hasChequeEvent(String pincode) {
        // True when any event carries that cheque number in DATA, using the same pattern.
        List<Event> items = SugarRecord.find(Event.class, "DATA like ?", "%\"cheque_number\":\"" + pincode + "\"%");
        return (items.size() > 0);
    }

    public void deleteEvent(Event event) {
        event.delete();
    }

    public void deleteEntityByNumber(String number) {
        // Deletes every entity with this exact NUMBER through the query helper; nothing is
        // returned.
        SugarRecord.findWithQuery(PeopleEntities.class, "DELETE FROM PEOPLE_ENTITIES WHERE PEOPLE_ENTITIES.NUMBER = " + "'" + escapeSql(number) + "'");
    }

    public void deleteEntitiesOfPerson(long peopleId) {
        // Loads and deletes each entity of the person one by one; the People row itself stays.
        List<PeopleEntities> peopleEntities = SugarRecord.find(PeopleEntities.class, "PEOPLE_ID=?", String.valueOf(peopleId));
        for (PeopleEntities entities : peopleEntities) {
            entities.delete();
        }
    }

    public List<PeopleEntities> listEntitiesOfPeople(long peopleId) {
        // This is an inner join, so a person with no entities, or an id with no People row, gives
        // an empty list. An empty or null result is turned into a new empty list.
        List<PeopleEntities> result = SugarRecord.findWithQuery(PeopleEntities.class,
                "SELECT * FROM PEOPLE INNER JOIN PEOPLE_ENTITIES ON PEOPLE.ID = PEOPLE_ENTITIES.PEOPLE_ID WHERE PEOPLE.ID = " + peopleId);
        if (result == null || result.isEmpty())
            return new ArrayList<>();
        else
            return result;
    }

    public People findPeopleByNumber(String number) {
        // The subquery picks a PEOPLE_ID by exact entity NUMBER. When several entities share the
        // number, SQLite uses the first row the subquery yields. Returns null when no entity or
        // person matches.
        List<People> peopleList = SugarRecord.findWithQuery(People.class,
                "SELECT * FROM PEOPLE WHERE PEOPLE.ID = (SELECT PEOPLE_ID FROM PEOPLE_ENTITIES WHERE PEOPLE_ENTITIES.NUMBER = '" + escapeSql(number) + "')");
        if (peopleList != null && !peopleList.isEmpty()) {
            return peopleList.get(0);
        }
        return null;
    }

    public List<SyncTransaction> listUnsyncedTransactions(String monthName) {
        // Rows of one month name. An item is kept when it is neither flagged synced nor started,
        // or when its from and to dates differ whatever its flags. For example, a synced item with
        // from 100 and to 200 is kept, while a synced item with equal dates is dropped.
        List<SyncTransaction> tempResult = Select.from(SyncTransaction.class)
                .where("MONTH_NAME=?", new String[]{monthName}).list();
        List<SyncTransaction> usedResult = new ArrayList<>();
        for(SyncTransaction item : tempResult) {
            if (!(item.syncFlag() || item.syncStarted()) || !item.getFromDate().equals(item.getToDate()))
                usedResult.add(item);
        }
        return usedResult;
    }

    /**
     * Creates one SyncTransaction per account card with a non-empty deposit number, covering the
     * month bounds from monthRange, with both boolean arguments false. An existing row for the
     * same deposit number and month name blocks a new one, so calling again for the same month
     * adds nothing. The check uses monthName only, not the time bounds.
     */
    public void syncMonthlyTransactions(final int year, final int month, final String monthName) {
        Pair<Long, Long> bounds = monthRange(year, month);
        Long fromTime = bounds.first;
        Long toTime = bounds.second;
        AccountCardStore cardStore = AccountCardStore.getInstance();
        for (AccountCard account : cardStore.getAll()) {
            String deposit = account.getDepositNumber();
            if (TextUtils.isEmpty(deposit))
                continue;
            SyncTransaction syncTransaction = new SyncTransaction(monthName, deposit, false, false, fromTime, toTime);
            if(isNewSyncTransaction(syncTransaction))
                syncTransaction.save();
        }
    }

    public final boolean isNewSyncTransaction(SyncTransaction syncTransaction) {
        // Counts rows that share the deposit number and month name; zero means the given item
        // would be new.
        long count = Select.from(SyncTransaction.class).where("DEPOSIT_NUMBER=? AND MONTH_NAME=?",
                new String[]{syncTransaction.getDepositNumber(), syncTransaction.getMonthName()}).count();
        return count == 0L;
    }

    /**
     * When month is 12 the second argument wraps to 1 and the first goes up by one. So (y, 12)
     * spans (y, 12, 1) to (y+1, 1, 1), while (y, 5) spans (y, 5, 1) to (y, 6, 1).
     */
    public final Pair<Long, Long> monthRange(final int year, final int month) {
        CalendarDate from = new CalendarDate();
        // Month is 1-based here, since 12 is treated as the last month, and the day is 1 for both
        // ends.
        from.set(year, month, 1);
        final int nextMonthYear;
        if (month == 12)
            nextMonthYear = year + 1;
        else
            nextMonthYear = year;

        final int nextMonth;
        if (month == 12)
            nextMonth = 1;
        else
            nextMonth = month + 1;

        CalendarDate to = new CalendarDate();
        to.set(nextMonthYear, nextMonth, 1);

        // Both ends go through Clock.toMillis, so the pair holds the millisecond values of the
        // first day of this month and of the next.
        return Pair.create(Clock.toMillis(from), Clock.toMillis(to));
    }

    public String findDepositByPan(String pan) {
        // The PAN is compared without case against cards in ACCOUNT_ORDER DESC order, so the
        // highest-ordered card with that PAN wins. Cards without a PAN are skipped.
        for (AccountCard accountCard : listAccountCardsByOrder()) {
            if (accountCard.getPan() != null && accountCard.getPan().equalsIgnoreCase(pan))
                return accountCard.getDepositNumber();
        }
        return null;
    }

    public String findPanByDeposit(String depositNumber) {
        // Mirror of findDepositByPan: deposit numbers are compared ignoring case, highest
        // ACCOUNT_ORDER first, and cards without a deposit number are skipped. Returns null when
        // nothing matches.
        for (AccountCard accountCard : listAccountCardsByOrder()) {
            if (accountCard.getDepositNumber() != null && accountCard.getDepositNumber().equalsIgnoreCase(depositNumber))
                return accountCard.getPan();
        }
        return null;
    }

    public void deleteAllAccountCards(){
        SugarRecord.deleteAll(AccountCard.class);
    }
    public void deleteAllIssuanceCards(){
        SugarRecord.deleteAll(IssuanceCard.class);
    }
    public List<IssuanceCard> listIssuanceCards() {
        // Ordered by ISSUANCE_ID ascending and never null, since an empty result becomes a new
        // empty list.
        List<IssuanceCard> result = SugarRecord.listAll(IssuanceCard.class, "ISSUANCE_ID ASC");
        if (result != null && result.size() > 0)
            return result;
        else
            return new ArrayList<>();
    }

    public List<Event> listActiveEvents() {
        String skippedStatus = TransactionStatus.SKIPPED.name();
        String canceledStatus = TransactionStatus.CANCELED.name();
        String suspendedStatus = TransactionStatus.SUSPENDED.name();
        // IS NOT treats NULL as distinct from a string, so events with no TRANSACTION_STATUS are
        // kept; only SKIPPED, CANCELED and SUSPENDED are excluded.
        String query = "SELECT * FROM EVENT WHERE "
                + "TRANSACTION_STATUS IS NOT '" + skippedStatus + "' AND "
                + "TRANSACTION_STATUS IS NOT '" + canceledStatus + "' AND "
                + "TRANSACTION_STATUS IS NOT '" + suspendedStatus + "'";
        List<Event> items = SugarRecord.findWithQuery(Event.class, query);
        return items;
    }

    /**
     * Moves regular PAYMENT and INSTALLMENT events to READY_TO_EXECUTE. Only events not in a done,
     * paid, auto or skipped status and with AUTO_EXECUTE '0' are changed. The UPDATE goes through
     * findWithQuery and its result is ignored.
     */
    public void markDueRegularEventsReady() {
        // The new status uses String.valueOf, which gives the enum's toString, while the filters
        // use name(); the two give the same text unless the enum overrides toString.
        String readyStatus = String.valueOf(TransactionStatus.READY_TO_EXECUTE);
        String paymentType = EventType.PAYMENT.name();
        String installmentType = EventType.INSTALLMENT.name();
        String doneStatus = TransactionStatus.DONE.name();
        String autoExecuteStatus = TransactionStatus.AUTO_EXECUTE.name();
        String paidStatus = TransactionStatus.PAID.name();
        String loanPaidStatus = TransactionStatus.LOAN_PAID.name();
        String autoPaidStatus = TransactionStatus.AUTO_PAID.name();
        String skippedStatus = TransactionStatus.SKIPPED.name();
        // Upper bound is seven days after Clock.now(). There is no lower bound, so overdue events
        // qualify too.
        long weekLater = Clock.addDays(Clock.now(), 7);
        SugarRecord.findWithQuery(Event.class,
                "UPDATE EVENT SET TRANSACTION_STATUS = '" + readyStatus + "'"
                        + " WHERE EVENT.REGULAR_EVENT = 1 AND (EVENT.EVENT_TYPE = '" + paymentType + "' OR EVENT.EVENT_TYPE = '" + installmentType + "')"
                        + " AND EVENT.TRANSACTION_STATUS IS NOT '" + doneStatus + "'"
                        + " AND EVENT.TRANSACTION_STATUS IS NOT '" + autoExecuteStatus + "'"
                        + " AND EVENT.TRANSACTION_STATUS IS NOT '" + paidStatus + "'"
                        + " AND EVENT.TRANSACTION_STATUS IS NOT '" + loanPaidStatus + "'"
                        + " AND EVENT.TRANSACTION_STATUS IS NOT '" + autoPaidStatus + "'"
                        + " AND EVENT.TRANSACTION_STATUS IS NOT '" + skippedStatus + "'"
                        + " AND EVENT.EXECUTE_DATE < " + weekLater + " AND EVENT.AUTO_EXECUTE = '0'");
    }

    public int countAccountsWithDeposit() {
        // With the deposit feature turned off the count is 0 whatever is stored, which makes
        // listDestinationTypeItems disable the deposit-based types.
        if(!AppSettings.getInstance().isDepositFeatureEnabled())
            return 0;

        List<AccountCard> accountCards = SugarRecord.listAll(AccountCard.class);
        int count = 0;
        // Counts cards whose deposit number is non-null and non-empty; every card is loaded to do
        // it.
        for (AccountCard accountCard : accountCards) {
            String depositNumber = accountCard.getDepositNumber();
            boolean hasDepositNumber = (depositNumber != null && !depositNumber.isEmpty());
            if (hasDepositNumber) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Owner of the first Cache row for the number. Returns null when the number is null, nothing
     * is cached, or the stored owner is null. saveCache appends rows, so when a number repeats,
     * the row SQLite returns first decides.
     */
    public String findCacheOwner(String number) {
        if (number == null)
            return null;
        String ownerToReturn = null;
        // The column name is in backticks and the number is bound as a parameter.
        List<Cache> cachesList = SugarRecord.find(Cache.class, "`number`=?", number);
        if (cachesList != null && cachesList.size() != 0) {
            ownerToReturn = cachesList.get(0).getOwner();
        }

        if (ownerToReturn == null) {
            return null;
        }
        return ownerToReturn;
    }

    public void deleteRegularEventFutureEvents(long regularEventId) {
        long currentEpoch = Clock.now();
        // Only events strictly after now are deleted; those at or before now stay, done or not.
        SugarRecord.findWithQuery(Event.class, "DELETE FROM EVENT WHERE REGULAR_EVENT_ID = " + regularEventId + " AND EXECUTE_DATE > " + currentEpoch);
    }

    public String getErrorDescription(int errorCode) {
        // First Error row for the code, or null when there is none; seedErrorData stores one Error
        // per code. The code is written into the clause as a number.
        List<com.lannedor.mbank.databaseModel.Error> errors = SugarRecord.find(com.lannedor.mbank.databaseModel.Error.class, "ERROR_CODE=" + errorCode);
        return CollectionUtils.isEmpty(errors) ? null : errors.get(0).getDescription();
    }

    /**
     * Wipes local user data: the in-memory account card store first, then most tables, then the
     * settings cache. Error and destination tables are cleared too, so getErrorDescription returns
     * null and listDestinationTypeItems is empty until seedErrorData and loadDestinationTypes run
     * again. DbWallet, KalaCard and InquiryBillHistory rows are not deleted here.
     */
    public void clearAllData() {
        AccountCardStore.getInstance().clear();
        SugarRecord.deleteAll(AccountCard.class);
        SugarRecord.deleteAll(DestinationTypeDescription.class);
        SugarRecord.deleteAll(com.lannedor.mbank.databaseModel.Error.class);
        SugarRecord.deleteAll(ErrorCause.class);
        SugarRecord.deleteAll(ErrorSolution.class);
        SugarRecord.deleteAll(Event.class);
        SugarRecord.deleteAll(Loan.class);
        SugarRecord.deleteAll(People.class);
        SugarRecord.deleteAll(PeopleEntities.class);
        SugarRecord.deleteAll(RegularEvent.class);
        SugarRecord.deleteAll(Statement.class);
        SugarRecord.deleteAll(Tip.class);
        SugarRecord.deleteAll(TopUpProfile.class);
        SugarRecord.deleteAll(TransactionHistory.class);
        SugarRecord.deleteAll(Institute.class);
        SugarRecord.deleteAll(ChequeBookList.class);
        SugarRecord.deleteAll(ChequeSheet.class);
        SugarRecord.deleteAll(TransferChequeSheet.class);
        SugarRecord.deleteAll(SyncTransaction.class);
        SugarRecord.deleteAll(TagTransaction.class);
        SugarRecord.deleteAll(Notification.class);
        SugarRecord.deleteAll(Message.class);
        SugarRecord.deleteAll(HotShortcut.class);

        CacheManager.getInstance().init(MBankApplication.application);
        SugarRecord.deleteAll(Cache.class);

        SugarRecord.deleteAll(PushKey.class);
        SugarRecord.deleteAll(Cartable.class);
        SugarRecord.deleteAll(Recommend.class);

        SettingsCache.getInstance().clear();
        SugarRecord.deleteAll(IssuanceCard.class);
    }

    /**
     * Static so the Observable below can call it. People are sorted by their own compareTo, and
     * each person then costs one join query for their entities. It is declared to throw Exception,
     * which fromCallable passes to subscribers as an error.
     */
    public static ArrayList<PeopleWithEntities> loadAllPeopleWithEntities() throws Exception {
        List<People> personList = SugarRecord.listAll(People.class);
        Collections.sort(personList);
        ArrayList<PeopleWithEntities> list = new ArrayList<>();
        for (People person : personList) {
            list.add(new PeopleWithEntities(person, LocalDataRepository.getInstance().listEntitiesOfPeople(person.getId())));
        }
        return list;
    }

    public Observable<ArrayList<PeopleWithEntities>> loadAllPeopleAsync() {
        // Nothing runs until subscription. The Observable then emits the single list, or the
        // error, on whatever scheduler the caller picks.
        return Observable.fromCallable(() -> loadAllPeopleWithEntities());
    }

    /**
     * People with at least one LOAN_NUMBER entity, grouped by PEOPLE.ID so each appears once, each
     * paired with only their loan entities. An empty or null result returns the empty list.
     */
    public static ArrayList<PeopleWithEntities> loadLoanPeopleWithEntities() throws Exception {
        ArrayList<PeopleWithEntities> list = new ArrayList<>();

        int loanType = AccountType.LOAN_NUMBER.getCode();
        String query = "SELECT * FROM PEOPLE_ENTITIES INNER JOIN PEOPLE"
                + " ON PEOPLE.ID = PEOPLE_ENTITIES.PEOPLE_ID"
                + " WHERE PEOPLE_ENTITIES.TYPE = '" + loanType + "'"
                + " GROUP BY PEOPLE.ID";

        List<People> personList = SugarRecord.findWithQuery(People.class, query);
        if (personList == null || personList.isEmpty())
            return list;

        for (People person : personList) {
            list.add(new PeopleWithEntities(person, LocalDataRepository.getInstance().listPeopleEntities(person.getId(), AccountType.LOAN_NUMBER)));
        }
        return list;
    }

    public Observable<ArrayList<PeopleWithEntities>> loadLoanPeopleAsync() {
        return Observable.fromCallable(() -> loadLoanPeopleWithEntities());
    }

    /**
     * Same sorted person list with all entities as loadAllPeopleWithEntities, built synchronously
     * on the caller's thread; no amounts are computed here.
     */
    public ArrayList<PeopleWithEntities> listPeopleWithBalances() {
        List<People> personList = SugarRecord.listAll(People.class);
        Collections.sort(personList);
        ArrayList<PeopleWithEntities> list = new ArrayList<>();
        for (People person : personList) {
            list.add(new PeopleWithEntities(person, LocalDataRepository.getInstance().listEntitiesOfPeople(person.getId())));
        }
        return list;
    }

    public List<People> listAllPeopleSorted() {
        List<People> personList = SugarRecord.listAll(People.class);
        Collections.sort(personList);
        return personList;
    }

    public List<People> searchPeople(String keyword) {
        // A null or empty keyword returns every person, unsorted, from listPopularPeople.
        if (keyword == null || keyword.isEmpty())
            return listPopularPeople();
        // Second spelling of the keyword with U+06CC replaced by U+064A, so names stored with
        // either character match.
        String persianKeyword = keyword.replace('\u06cc', '\u064a');
        // A person matches when NAME contains either spelling or an entity NUMBER contains the
        // keyword. GROUP BY NAME keeps one row per distinct name, so two people with the same name
        // come back as one.
        String query = "SELECT * FROM PEOPLE_ENTITIES INNER JOIN PEOPLE"
                + " ON PEOPLE.ID = PEOPLE_ENTITIES.PEOPLE_ID"
                + " WHERE NAME LIKE '%" + escapeSql(keyword) + "%' OR NAME LIKE '%" + escapeSql(persianKeyword)
                + "%' OR NUMBER LIKE '%" + escapeSql(keyword) + "%' GROUP BY NAME";


        List<People> conditionedPeopleList = SugarRecord.findWithQuery(People.class, query);

        if (conditionedPeopleList != null && !conditionedPeopleList.isEmpty())
            return conditionedPeopleList;
        else
            return new ArrayList<>();
    }

    public People findPeopleById(long id) {
        return SugarRecord.findById(People.class, id);
    }

    public void updateFavorites(List<People> favorites){
        // Clears the flag on every current favorite, then sets it on each given person; someone in
        // both lists ends as a favorite after two saves. FAVORITE_CHANGE_TIME is not touched,
        // unlike in setPeopleFavorite.
        List<People> people = listFavoritePeople();
        for(People person: people){
            person.setFavorite(false);
            person.save();
        }
        for(People favorite: favorites){
            favorite.setFavorite(true);
            favorite.save();

        }

    }

    public boolean setPeopleFavorite(long peopleId, boolean favorite) {
        // Stamps the change time with the current wall clock. Returns false when the id is
        // unknown.
        People people = findPeopleById(peopleId);
        if (people != null) {
            people.setFavorite(favorite);
            people.setFavoriteChangeTime(System.currentTimeMillis());
            people.save();
        }
        return people != null;
    }

    public People findPeopleByContactId(Long contactId) {
        // contactId is written as a quoted value; returns the first match or null.
        String query = "SELECT * FROM PEOPLE WHERE CONTACT_ID='" + contactId + "'";
        List<People> conditionedPeopleList = SugarRecord.findWithQuery(People.class, query);
        if (conditionedPeopleList.size() > 0) {
            return conditionedPeopleList.get(0);
        }
        return null;
    }

    public Long findPeopleIdByContactId(Long contactId) {
        // Returns 0L, not null, when no person has the contact id.
        String query = "SELECT * FROM PEOPLE WHERE CONTACT_ID='" + contactId + "'";
        List<People> conditionedPeopleList = SugarRecord.findWithQuery(People.class, query);
        if (conditionedPeopleList.size() > 0) {
            return conditionedPeopleList.get(0).getId();
        }
        return 0L;
    }

    public boolean setPeopleContactId(long peopleId, long contactId) {
        // Returns false when the id is unknown, and nothing is saved then.
        People people = findPeopleById(peopleId);
        if (people != null) {
            people.setContactId(contactId);
            people.save();
        }
        return people != null;
    }

    public List<People> listFavoritePeople() {
        // Only rows with FAVORITE = 1, in table order.
        String query = "SELECT * FROM PEOPLE WHERE FAVORITE= 1 ";
        List<People> conditionedPeopleList = SugarRecord.findWithQuery(People.class, query);
        return conditionedPeopleList;
    }

    public People findPeopleByPhone(String phoneNumber) {
        // Works in two steps: the phone is resolved to a contact id through the contacts provider,
        // then that id is looked up in PEOPLE. Returns null without contacts permission, without a
        // match, or when no person has that contact id.
        String id = findContactIdByPhone(phoneNumber);
        if (id == null || id.isEmpty())
            return null;
        return findPeopleByContactId(Long.parseLong(id));
    }

    public final String findContactIdByPhone(String phoneNumber) {
        String id = null;
        // Without READ_CONTACTS the method returns null without querying.
        if (ContextCompat.checkSelfPermission(MBankApplication.application,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            // PhoneLookup filters by number, so the encoded phone is appended to its filter URI;
            // only the display name and _ID are requested.
            final Cursor cursor = MBankApplication.application.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                    new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data._ID},
                    null,
                    null,
                    null);


            if (cursor != null) {
                // Takes the first row with a non-empty _ID and stops.
                while (cursor.moveToNext()) {
                    String tempId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data._ID));
                    if (tempId != null && !tempId.isEmpty()) {
                        id = tempId;
                        break;
                    }
                }
                cursor.close();
            }
        }
        return id;
    }

    public String getContactName(long contactID) {
        String name = "";
        // Returns an empty string, not null, without permission, without a cursor, or when no
        // contact has the id.
        if (!PermissionUtils.hasContactsPermission(MBankApplication.application))
            return name;
        final Cursor cursor = MBankApplication.application.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.Contacts._ID + " = ?",
                new String[]{contactID + ""},
                null);
        if (cursor == null)
            return name;
        // The cursor is rewound before the loop, and each row overwrites name, so the last row's
        // display name is returned.
        cursor.moveToPosition(-1);
        try {
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }
        } finally {
            cursor.close();
        }
        return name;
    }

    public List<PeopleEntities> listPeopleEntities(long peopleId, AccountType type) {
        // Entities of one person limited to one type code, both values bound as text.
        return Select.from(PeopleEntities.class)
                .where("PEOPLE_ID=? AND TYPE=?", new String[]{String.valueOf(peopleId),
                        String.valueOf(type.getCode())}).list();
    }

    public void deletePeople(People peopleWithEntities) {
        peopleWithEntities.delete();
    }

    /**
     * Reads the same first Cache row as findCacheOwner but returns a pair. The first element is -1
     * whenever an owner is found, since no entry time is read. Returns null for a null number, no
     * row, or a null owner.
     */
    public Pair<Long, String> findCacheEntry(String number) {
        if (number == null)
            return null;
        Long entryTimeToReturn = null;
        String ownerToReturn = null;
        List<Cache> cachesList = SugarRecord.find(Cache.class, "`number`=?", number);
        if (cachesList != null && cachesList.size() != 0) {
            entryTimeToReturn = -1L;
            ownerToReturn = cachesList.get(0).getOwner();
        }

        if (ownerToReturn == null) {
            return null;
        }
        return Pair.create(entryTimeToReturn, ownerToReturn);
    }

    public void saveCache(String owner, String number, AccountType type) {
        // Stores a new Cache row on each call. CARD_SHETAB is saved under CARD's name and every
        // other type under its own. Errors, including a null type, are printed and swallowed.
        try {
            Cache.newBuilder()
                    .number(number)
                    .owner(owner)
                    .type(type==AccountType.CARD_SHETAB?
                            AccountType.CARD.name():
                            type.name())
                    .build()
                    .save();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<People> listPopularPeople() {
        // Every People row, unsorted and unranked; searchPeople falls back to it for an empty
        // keyword.
        return SugarRecord.listAll(People.class);
    }

    /**
     * Synchronized on the repository, so saveEvent calls through the shared instance run one at a
     * time; no other writer here takes that lock.
     */
    public synchronized void saveEvent(Event event) {
        event.save();
    }

    public List<Event> listSoonEvents() {
        // The window runs from 24 hours ago (exclusive) to three days ahead (inclusive).
        // 24*60*60*1000 is 86,400,000 ms and three days is 259,200,000 ms, both within int range
        // before widening to long. Clock.now() is read twice, so the two ends may differ by a few
        // ms.
        long startTime = Clock.now() - 24 * 60 * 60 * 1000;
        long endTime = Clock.now() + 3 * 24 * 60 * 60 * 1000;
        String paid = String.valueOf(TransactionStatus.PAID);
        String loanPaid = String.valueOf(TransactionStatus.LOAN_PAID);
        String done = String.valueOf(TransactionStatus.DONE);
        String autoPaid = String.valueOf(TransactionStatus.AUTO_PAID);
        String pending = String.valueOf(TransactionStatus.PENDING);
        // <> yields NULL against a NULL status, so events with no status are left out here, unlike
        // the IS NOT filters elsewhere. PENDING is excluded along with the paid and done statuses.
        List<Event> items = SugarRecord.findWithQuery(Event.class, "SELECT * FROM EVENT WHERE EXECUTE_DATE > " + startTime + " AND EXECUTE_DATE <= " + endTime + " AND TRANSACTION_STATUS <> '" + paid + "' AND TRANSACTION_STATUS <> '" + loanPaid + "' AND TRANSACTION_STATUS <> '" + done + "' AND TRANSACTION_STATUS <> '" + autoPaid + "' AND TRANSACTION_STATUS <> '" + pending + "' ORDER BY EXECUTE_DATE");
        return items;
    }

    public ArrayList<Event> listSameTypeEvents(Event event) {
        // The event's type and regular event id pick its siblings, the event itself included,
        // oldest execute date first.
        String eventType = String.valueOf(event.getEventType());
        long regularEventId = event.getRegularEventId();
        List<Event> sameTypeEventList = SugarRecord.findWithQuery(Event.class, "SELECT * FROM EVENT"
                + " WHERE EVENT_TYPE = '" + eventType + "' AND REGULAR_EVENT_ID = " + regularEventId
                + " ORDER BY EXECUTE_DATE");
        return new ArrayList<>(sameTypeEventList);
    }

    public ArrayList<Event> listPaymentEventsOf(long regularEventId) {
        // Payment events of one regular event, oldest execute date first.
        String paymentType = EventType.PAYMENT.name();
        List<Event> sameTypeEventList = SugarRecord.findWithQuery(Event.class, "SELECT * FROM EVENT"
                + " WHERE EVENT_TYPE = '" + paymentType + "' AND REGULAR_EVENT_ID = " + regularEventId
                + " ORDER BY EXECUTE_DATE");
        return new ArrayList<>(sameTypeEventList);
    }

    public ArrayList<Event> listInstallmentEvents(long regularEventId) {
        String installmentType = EventType.INSTALLMENT.name();
        List<Event> sameTypeEventList = SugarRecord.findWithQuery(Event.class, "SELECT * FROM EVENT"
                + " WHERE EVENT_TYPE = '" + installmentType + "' AND REGULAR_EVENT_ID = " + regularEventId
                + " ORDER BY EXECUTE_DATE");
        return new ArrayList<>(sameTypeEventList);
    }

    // puts the targets most used with this person in the last 10 transfers first
    public ArrayList<String> sortTargetsByUsage(long peopleId, ArrayList<String> targets) {
        // A non-positive person id returns the given list, as the same object in the same order.
        if (peopleId <= 0) {
            return targets;
        }

        List<String> popularTargets = new ArrayList<>();
        if (MBankApplication.application != null) {
            // Without the application object or an open database no ranking is done, and the loops
            // below copy targets in their given order into a new list.
            SQLiteDatabase db = this.getReadableDatabase();
            if (db != null && db.isOpen()) {
                // Only the 10 newest TYPE_ID 2 or 7 rows for this person are counted, grouped by
                // TARGET, most used first.
                Cursor cursor = db.query(
                        "(SELECT * FROM TRANSACTION_HISTORY WHERE (TYPE_ID=2 OR TYPE_ID=7) AND PEOPLE_ID =" + peopleId + " ORDER BY DATE DESC LIMIT 10)",
                        new String[]{"TARGET", "COUNT(TARGET) AS " + "C"},
                        null, null,
                        "TARGET", null, "C DESC");
                // No history rows means no ranking, so the original list comes back unchanged.
                if (cursor.moveToFirst()) {
                    do {
                        String target = cursor.getString(cursor.getColumnIndex("TARGET"));
                        if (target != null) {
                            popularTargets.add(target);
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                } else {
                    cursor.close();
                    return targets;
                }
            }
        }
        List<String> sortedTargetMatch = new ArrayList<>();
        for (int p = 0; p < popularTargets.size(); p++) {
            for (int t = 0; t < targets.size(); t++) {
                // String.matches uses the popular target as a regular expression over the whole
                // candidate, which for plain digit strings is an exact match. A popular target is
                // added once per equal candidate, so duplicates in targets repeat it.
                if (targets.get(t).matches(popularTargets.get(p))) {
                    sortedTargetMatch.add(popularTargets.get(p));
                }
            }
        }

        ArrayList<String> sortedTargets = new ArrayList<>();
        if (!(sortedTargetMatch.size() <= 0)) {
            sortedTargets.addAll(sortedTargetMatch);
        }

        // Candidates not matched to a popular target follow in their original order. For example,
        // targets [A, B, C] with history ranking [C, A] give [C, A, B].
        for (int t = 0; t < targets.size(); t++) {
            boolean matched = false;
            for (int p = 0; p < sortedTargetMatch.size(); p++) {
                if (targets.get(t).matches(sortedTargetMatch.get(p))) {
                    matched = true;
                }
            }
            if (!matched)
                sortedTargets.add(targets.get(t));
        }
        // Falls back to the input only when nothing was collected, which happens when targets is
        // empty.
        return sortedTargets.size() > 0 ? sortedTargets : targets;
    }

    public List<Event> listUpcomingEvents() {
        // Events from the start of today through three days after now, both ends inclusive under
        // BETWEEN. Every done, paid, cancelled, skipped, suspended, rejected or unknown status is
        // excluded; NULL statuses pass the IS NOT tests. Oldest first.
        long today = Clock.today().getTimeInMillis();
        long threeDaysLater = Clock.addDays(Clock.now(), 3);
        String doneStatus = TransactionStatus.DONE.name();
        String paidStatus = TransactionStatus.PAID.name();
        String loanPaidStatus = TransactionStatus.LOAN_PAID.name();
        String autoPaidStatus = TransactionStatus.AUTO_PAID.name();
        String canceledStatus = TransactionStatus.CANCELED.name();
        String skippedStatus = TransactionStatus.SKIPPED.name();
        String suspendedStatus = TransactionStatus.SUSPENDED.name();
        String rejectedStatus = TransactionStatus.REJECTED.name();
        String unknownStatus = TransactionStatus.UNKNOWN.name();
        List<Event> items = SugarRecord.findWithQuery(Event.class,
                "SELECT * FROM EVENT" +
                        " WHERE EXECUTE_DATE BETWEEN " + today + " AND " + threeDaysLater +
                        " AND TRANSACTION_STATUS IS NOT '" + doneStatus + "'" +
                        " AND TRANSACTION_STATUS IS NOT '" + paidStatus + "'" +
                        " AND TRANSACTION_STATUS IS NOT '" + loanPaidStatus + "'" +
                        " AND TRANSACTION_STATUS IS NOT '" + autoPaidStatus + "'" +
                        " AND TRANSACTION_STATUS IS NOT '" + canceledStatus + "'" +
                        " AND TRANSACTION_STATUS IS NOT '" + skippedStatus + "'" +
                        " AND TRANSACTION_STATUS IS NOT '" + suspendedStatus + "'" +
                        " AND TRANSACTION_STATUS IS NOT '" + rejectedStatus + "'" +
                        " AND TRANSACTION_STATUS IS NOT '" + unknownStatus + "'" +
                        " ORDER BY EXECUTE_DATE");
        return items;
    }


    public Event findEventById(long eventId) {
        return SugarRecord.findById(Event.class, eventId);
    }

    public List<TransactionHistory> listLatestTransactions() {
        // The three newest rows of any type.
        return SugarRecord.findWithQuery(TransactionHistory.class, "SELECT * FROM TRANSACTION_HISTORY ORDER BY DATE DESC LIMIT 3");
    }

    public Pair<Long, Long> findBillTransaction(BillInfo billInfo) {
        // Walks TYPE_ID 3 history from newest to oldest and returns the id and date of the first
        // row whose bill id matches. The given bill id acts as a regular expression over the whole
        // stored id. A row with a null bill id makes requireNonNull throw NullPointerException,
        // ending the search. Returns null when nothing matches.
        List<TransactionHistory> histories = LocalDataRepository.getInstance().listTransactionHistoryOrdered();
        for (int i = histories.size() - 1; i >= 0; i--) {
            String billId = histories.get(i).getBillId();
            Objects.requireNonNull(billId);
            if (billId.matches(billInfo.getBillId())) {
                return Pair.create(histories.get(i).getId(), histories.get(i).getDate());
            }
        }
        return null;
    }

    public Pair<Long, Long> findBillTransaction(String billId, String paymentId) {
        // Same newest-first search as the BillInfo overload, taking the bill id as a string.
        List<TransactionHistory> histories = LocalDataRepository.getInstance().listTransactionHistoryOrdered();
        for (int i = histories.size() - 1; i >= 0; i--) {
            String historyBillId = histories.get(i).getBillId();
            Objects.requireNonNull(historyBillId);
            if (historyBillId.matches(billId)) {
                return Pair.create(histories.get(i).getId(), histories.get(i).getDate());
            }
        }
        return null;
    }

    /**
     * Sums the person's history into (incoming, outgoing). Positive amounts go to the first value,
     * zero and negative ones to the second, which stays at or below zero; e.g. 500, -200 and 0
     * give (500, -200). Rows match by PEOPLE_ID or, when the person has phone entities, by TARGET
     * among those numbers.
     */
    public Pair<Long, Long> sumTransactionAmounts(long peopleId) {
        String whereClause;
        if (peopleId != -2L) {
            List<PeopleEntities> entities = listPeopleEntities(peopleId, AccountType.PHONE_NUMBER);
            // The placeholder grows once per phone: with 0912 and 0935 the text becomes ('0912',
            // 'PhoneNumber'), then ('0912', '0935', 'PhoneNumber'). The cleanup below then drops
            // the trailing placeholder, leaving ('0912', '0935').
            String phones = "('PhoneNumber')";
            for (PeopleEntities phone : entities) {
                phones = phones.replace("PhoneNumber'", escapeSql(phone.getNumber()) + "', 'PhoneNumber'");
            }
            phones = phones.replace(", 'PhoneNumber'", "");

            // IN is added only when the person has phone entities; with none, the clause is just
            // PEOPLE_ID=?.
            whereClause = "PEOPLE_ID=?" + (entities.size() == 0 ? "" : (" OR TARGET IN " + phones));
        } else {
            // -2 also matches transactions targeting the user's own number
            whereClause = "PEOPLE_ID=? OR TARGET='" + escapeSql(AppSettings.getInstance().getOwnNumber()) + "'";
        }
        Select<TransactionHistory> query = Select.from(TransactionHistory.class)
                .where(whereClause, new String[]{Long.toString(peopleId)});

        List<TransactionHistory> list = query.list();
        long depositValue = 0;
        long withdrawValue = 0;
        for (TransactionHistory item : list) {
            if (item.getAmount() > 0)
                depositValue += item.getAmount();
            else
                withdrawValue += item.getAmount();
        }
        return Pair.create(depositValue, withdrawValue);
    }

    /**
     * Same person matching as sumTransactionAmounts, returned 20 rows per page, newest first.
     */
    public List<TransactionHistory> listHistoryPage(long peopleId, Integer page) {
        String whereClause;
        if (peopleId != -2L) {
            List<PeopleEntities> entities = listPeopleEntities(peopleId, AccountType.PHONE_NUMBER);
            String phones = "('PhoneNumber')";
            for (PeopleEntities phone : entities) {
                phones = phones.replace("PhoneNumber'", escapeSql(phone.getNumber()) + "', 'PhoneNumber'");
            }
            phones = phones.replace(", 'PhoneNumber'", "");

            whereClause = "PEOPLE_ID=?" + (entities.size() == 0 ? "" : (" OR TARGET IN " + phones));
        } else {
            // -2 also matches transactions targeting the user's own number
            whereClause = "PEOPLE_ID=? OR TARGET='" + escapeSql(AppSettings.getInstance().getOwnNumber()) + "'";
        }
        // Pages start at 1: page 1 gives offset 0 and page 3 gives offset 40. A null page fails
        // when unboxed.
        int start = (page - 1) * 20;
        Select<TransactionHistory> query = Select.from(TransactionHistory.class)
                .where(whereClause, new String[]{Long.toString(peopleId)})
                .orderBy("DATE DESC")
                .limit(start + ",20");
        List<TransactionHistory> list = query.list();
        return list;
    }

    public List<TransactionHistory> listTransactionsByKeyword(String keyword) {
        // Keyword-only search with no SQL condition and no dates; an empty normalized keyword
        // gives an empty list.
        return queryTransactionHistory("", keyword, null, null, null, null);
    }

    public List<TransactionHistory> listTransactionsInRange(String filter, String keyword, Long from, Long to) {
        return queryTransactionHistory(filter, keyword, from, to, null, null);
    }

    public void detachHistoryFromPerson(long peopleId) {
        // Every history row of the person gets PEOPLE_ID -4 and no name, the same values
        // relinkHistoryForEntity writes when disconnecting.
        List<TransactionHistory> historyItems = SugarRecord.find(TransactionHistory.class, "PEOPLE_ID=?", String.valueOf(peopleId));
        for (TransactionHistory history : historyItems) {
            history.setPeopleId(-4L);
            history.setPeopleName(null);
            history.save();
        }
    }

    /**
     * Searches history with an optional raw SQL condition, a search term and date limits, newest
     * first. filter is a ready SQL condition inserted as it is, and the term becomes a group of
     * LIKE tests combined with it. fromDate and toDate bound DATE, while nearDate and nearRange
     * apply only when both of those are null.
     */
    public List<TransactionHistory> queryTransactionHistory(@NotNull String filter,
                                                            @NotNull String searchTerm,
                                                            @Nullable Long fromDate,
                                                            @Nullable Long toDate,
                                                            @Nullable Long nearDate,
                                                            @Nullable Long nearRange) {
        String normalizedSearchTerm = TextNormalizer.getInstance().normalize(searchTerm);
        // Nothing to search on, with neither a condition nor a term after normalizing, so no query
        // is run.
        if (filter.isEmpty() && normalizedSearchTerm.isEmpty())
            return new ArrayList<>();


        String searchTermCondition = "";

        if (!TextUtils.isEmpty(normalizedSearchTerm)) {
            String term = escapeSql(normalizedSearchTerm);
            // The term is tried against title, note, track id, data, amount, source, target and
            // both name columns. For DATA, TARGET_NAME and PEOPLE_NAME it is also tried with
            // U+06CC replaced by U+064A, with U+06A9 replaced by U+0643, and with both, so text
            // stored with either form of those characters matches.
            searchTermCondition = "("
                    + "TITLE LIKE '%" + term + "%' OR "
                    + "NOTE LIKE '%" + term + "%' OR "
                    + "TRACK_ID LIKE '%" + term + "%' OR "
                    + "DATA LIKE '%" + term + "%' OR "
                    + "DATA LIKE '%" + term.replace('\u06cc', '\u064a') + "%' OR "
                    + "DATA LIKE '%" + term.replace('\u06a9', '\u0643') + "%' OR "
                    + "DATA LIKE '%" + term.replace('\u06cc', '\u064a').replace('\u06a9', '\u0643') + "%' OR "
                    + "AMOUNT LIKE '%" + term + "%' OR "
                    + "SOURCE_NUM LIKE '%" + term + "%' OR "
                    + "TARGET LIKE '%" + term + "%' OR "
                    + "TARGET_NAME LIKE '%" + term + "%' OR "
                    + "TARGET_NAME LIKE '%" + term.replace('\u06cc', '\u064a') + "%' OR "
                    + "TARGET_NAME LIKE '%" + term.replace('\u06a9', '\u0643') + "%' OR "
                    + "TARGET_NAME LIKE '%" + term.replace('\u06cc', '\u064a').replace('\u06a9', '\u0643') + "%' OR "
                    + "PEOPLE_NAME LIKE '%" + term + "%' OR "
                    + "PEOPLE_NAME LIKE '%" + term.replace('\u06cc', '\u064a') + "%' OR "
                    + "PEOPLE_NAME LIKE '%" + term.replace('\u06a9', '\u0643') + "%' OR "
                    + "PEOPLE_NAME LIKE '%" + term.replace('\u06cc', '\u064a').replace('\u06a9', '\u0643') + "%')";
        }

        // A condition plus a term gives filter AND (terms), a term alone gives just the term
        // group, and a condition alone is kept as it is.
        if (!TextUtils.isEmpty(filter) && !TextUtils.isEmpty(searchTermCondition)) {
            filter += " AND " + searchTermCondition;
        } else if (TextUtils.isEmpty(filter)) {
            if (!TextUtils.isEmpty(searchTermCondition))
                filter = searchTermCondition;
            else
                filter = "1=1";
        }

        // fromDate is inclusive and toDate exclusive, e.g. 1000 and 2000 keep DATE 1000 through
        // 1999.
        if (fromDate != null)
            filter += " AND " + fromDate + "<=DATE";
        if (toDate != null)
            filter += " AND DATE<" + toDate;
        // When neither date bound is set, nearDate adds DATE < nearDate, listing only rows before
        // that moment.
        String baseQuery = "SELECT * FROM TRANSACTION_HISTORY WHERE "
                + ((fromDate == null && toDate == null && nearDate != null) ?
                filter + " AND DATE<" + nearDate :
                filter) + " ORDER BY DATE DESC";


        // nearRange caps the row count only together with nearDate and no date bounds, e.g. LIMIT
        // 20 after the nearDate cut.
        String query = (fromDate == null && toDate == null && nearDate != null && nearRange != null) ?
                baseQuery + " LIMIT " + nearRange :
                baseQuery;


        List<TransactionHistory> items = SugarRecord.findWithQuery(TransactionHistory.class, query);

        if (items == null || items.isEmpty())
            items = new ArrayList<>();
        else {
            // With a digits-only term and the amount filter setting on, results narrow to rows
            // whose absolute amount is exactly that number. A term of 500 keeps 500 and -500 but
            // drops 1500, which the LIKE on AMOUNT also matched, and drops rows matched only
            // through other columns.
            if (normalizedSearchTerm.matches("\\d+")) {//filter history with amount.
                if (AppSettings.getInstance().isAmountFilterEnabled()) {
                    Iterator<TransactionHistory> historyIterator = items.iterator();
                    while (historyIterator.hasNext()) {
                        String amount = Long.toString(Math.abs(historyIterator.next().getAmount()));
                        if (!amount.equals(normalizedSearchTerm))
                            historyIterator.remove();
                    }
                }
            }
        }

        return items;
    }

    public List<Event> listEventsInRange(int shamsiYear, int shamsiMonth) {
        // Events whose EXECUTE_DATE lies within the bounds from Clock.monthBounds, both ends
        // inclusive, excluding SKIPPED, CANCELED and SUSPENDED; NULL statuses pass. Ordered by
        // execute date.
        long[] bounds = Clock.monthBounds(shamsiYear, shamsiMonth);
        long fromDate = bounds[0];
        long toDate = bounds[1];
        String skippedStatus = TransactionStatus.SKIPPED.name();
        String canceledStatus = TransactionStatus.CANCELED.name();
        String suspendedStatus = TransactionStatus.SUSPENDED.name();
        String query = "SELECT * FROM EVENT WHERE "
                + "(EXECUTE_DATE BETWEEN " + fromDate + " AND " + toDate + ") AND "
                + "TRANSACTION_STATUS IS NOT '" + skippedStatus + "'  AND "
                + "TRANSACTION_STATUS IS NOT '" + canceledStatus + "'  AND "
                + "TRANSACTION_STATUS IS NOT '" + suspendedStatus + "'" +
                "  ORDER BY EXECUTE_DATE";

        List<Event> items = SugarRecord.findWithQuery(Event.class, query);
        return items;
    }

    public List<RankedPerson> listPeopleSuggestions(int type) {
        // Recently used people for the type come first with their counts. Others are then found by
        // scanning every id from -2 up to the last person's id, and unknown targets follow when
        // success notify is enabled. Type 1 adds people with an id above 0, or -2, who have a
        // non-loan entity; type 5 adds people with a loan entity; other types add nothing from the
        // scan.
        List<RankedPerson> popularPeopleList = listRecentPeopleByType(type);
        List<RankedPerson> allPeopleList = new ArrayList<>(popularPeopleList);
        People lastPerson = SugarRecord.last(People.class);
        long lastPersonId = lastPerson != null ? lastPerson.getId() : 0;
        // One findById per id, so a last id of 5 means eight lookups from -2 to 5, and with no
        // people the scan covers -2 to 0. Missing ids are skipped.
        for (long i = -2L; lastPersonId >= i; i++) {
            People temp = SugarRecord.findById(People.class, i);
            if (temp == null)
                continue;
            if (type == 1) { // Transfer Actions
                // hasNonLoanEntity, which costs a join query, runs only after the id and presence
                // tests pass.
                if (((temp.getId() > 0 || temp.getId() == -2) && !containsPerson(allPeopleList, temp)) && hasNonLoanEntity(temp.getId())) {
                    allPeopleList.add(new RankedPerson(temp, false));
                }
            } else if (type == 5) { // loan Action
                if (!containsPerson(allPeopleList, temp) && hasLoanRelation(temp.getId())) {
                    allPeopleList.add(new RankedPerson(temp, false));
                }
            }
        }
        // Unknown targets are appended after every known person, so they come last whatever their
        // counts.
        if (ConfigHelper.isSuccessNotifyEnabled())
            allPeopleList.addAll(listRecentUnknownTargets(type));
        return allPeopleList;
    }

    public final boolean containsPerson(List<RankedPerson> allPeopleList, People temp) {
        // A null person counts as present, so it is never added. Ids are compared with equals.
        if (temp == null)
            return true;
        for (RankedPerson item : allPeopleList) {
            if (item.getPerson().getId().equals(temp.getId()))
                return true;
        }
        return false;
    }

    public final boolean hasNonLoanEntity(Long peopleId) {
        // True when any entity of the person has a type other than LOAN_NUMBER; a person with no
        // entities gives false.
        List<PeopleEntities> entities = listEntitiesOfPeople(peopleId);
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getType() != AccountType.LOAN_NUMBER) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasLoanRelation(Long peopleId) {
        // Also loads the PeopleEntities row whose own id equals the person id and adds it to the
        // list before testing. A row counts only when its type is LOAN_NUMBER and its PEOPLE_ID is
        // the person's.
        List<PeopleEntities> entities = listEntitiesOfPeople(peopleId);
        PeopleEntities entity = SugarRecord.findById(PeopleEntities.class, peopleId);
        if(entity != null)
            entities.add(entity);
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getType() == AccountType.LOAN_NUMBER && entities.get(i).getPeopleId() == peopleId) {
                return true;
            }
        }
        return false;
    }

    public int countChequeSheetsByStatus(long bookNumber, String status) {
        // Counts sheets of one book with the given STATUS, narrowed to int.
        return (int) SugarRecord.count(ChequeSheet.class, "CHEQUE_BOOK_LIST_NUMBER = " + bookNumber + " AND STATUS = '" + escapeSql(status) + "'", null);
    }

    public ArrayList<ChequeSheet> searchChequeSheets(long bookNumber, String dateField, String searchTerm) {
        // bookNumber -1 with no date clause and no term falls back to all unused sheets through
        // listChequeSheets. In every other case -1 means every book, any status.
        if (bookNumber == -1 && dateField.isEmpty() && searchTerm.isEmpty())
            return listChequeSheets(bookNumber);
        String term = escapeSql(searchTerm);
        String persianKeyword = term.replace('\u06cc', '\u064a');
        // Events join on CHANGE_STATUS_DATE = EXECUTE_DATE. The LEFT JOIN keeps sheets with no
        // event, and a sheet matching several events can appear once per event. dateField goes
        // straight in front of the term group, so it must be empty or a condition ending in AND.
        String query = "SELECT CHEQUE_SHEET.* FROM CHEQUE_SHEET LEFT JOIN EVENT ON "
                + "CHEQUE_SHEET.CHANGE_STATUS_DATE=EVENT.EXECUTE_DATE" +
                " WHERE " + (bookNumber == -1 ? "" : "CHEQUE_SHEET.CHEQUE_BOOK_LIST_NUMBER = " + bookNumber + " AND ") + dateField +
                "(EVENT.TITLE LIKE '%" + term + "%' OR "
                + "EVENT.TARGET_NAME LIKE '%" + term + "%' OR "
                + "CHEQUE_SHEET.NUMBER LIKE '%" + term + "%' OR "
                + "CHEQUE_SHEET.BALANCE LIKE '%" + term + "%' OR "
                + "CHEQUE_SHEET.DESCRIPTION LIKE '%" + term + "%' OR "
                + "CHEQUE_SHEET.DESCRIPTION LIKE '%" + persianKeyword + "%')" +
                " ORDER BY CHEQUE_SHEET.NUMBER ASC";
        ArrayList<ChequeSheet> items = new ArrayList<>(SugarRecord.findWithQuery(ChequeSheet.class, query));
        return items;
    }

    public ArrayList<TransferChequeSheet> searchTransferChequeSheets(String dateField, String searchTerm) {
        // An empty date clause and an empty term give an empty list, unlike searchChequeSheets,
        // which lists sheets then. dateField must be empty or end in AND, since it sits right
        // before the term group.
        if (dateField.isEmpty() && searchTerm.isEmpty())
            return new ArrayList<>();
        String term = escapeSql(searchTerm);
        String query = "SELECT * FROM TRANSFER_CHEQUE_SHEET WHERE " + dateField + "(NUMBER LIKE '%" + term + "%' OR "
                + "AMOUNT LIKE '%" + term + "%' OR DEVISEE_BANK LIKE '%" + term + "%')"
                + "ORDER BY NUMBER ASC";
        ArrayList<TransferChequeSheet> items = new ArrayList<>(SugarRecord.findWithQuery(TransferChequeSheet.class, query));
        return items;
    }

    public Notification findNotificationBySequence(int sequenceNumber) {
        // First notification with the sequence number, or null.
        List<Notification> items = SugarRecord.find(Notification.class,
                "SEQUENCE_NUMBER = ?", "" + sequenceNumber);
        if (items != null && !items.isEmpty())
            return items.get(0);
        return null;
    }

    public Pair<Long, String> findPeopleNameByNumber(String number) {
        // Resolves a number to (person id, name) through entity NUMBER LIKE %number%, so partial
        // numbers match. Every IR in the number is removed first. Only the first row is used, and
        // null comes back when there is no row or the name is NULL. A null number skips the IR
        // step and becomes the pattern %null%.
        if (!TextUtils.isEmpty(number) && number.contains("IR"))
            number = number.replace("IR", "");
        String peopleName = null;
        Long peopleId = null;
        if (MBankApplication.application != null) {
            SQLiteDatabase db = this.getReadableDatabase();
            if (db != null && db.isOpen()) {
                Cursor cur = db.query("PEOPLE INNER JOIN PEOPLE_ENTITIES ON PEOPLE.ID = PEOPLE_ENTITIES.PEOPLE_ID",
                        new String[]{"PEOPLE.ID", "PEOPLE.NAME"},
                        "PEOPLE_ENTITIES.NUMBER LIKE ?",
                        new String[]{"%" + number + "%"}, null, null, null);
                if (cur.moveToFirst()) {
                    peopleId = cur.getLong(cur.getColumnIndex("ID"));
                    peopleName = cur.getString(cur.getColumnIndex("NAME"));
                }
                cur.close();
            }
        }
        if (peopleName == null)
            return null;
        return Pair.create(peopleId, peopleName);
    }

    /**
     * Links matched history rows to a person by setting PEOPLE_ID and name on each. Blank numbers
     * become "0" before matching. For IBAN, both numbers get an IR prefix when missing, e.g. 1234
     * becomes IR1234.
     */
    public void relinkTransactionHistory(People people, String sourceNumber, String targetNumber, int typeId, AccountType destinationType) {
        List<TransactionHistory> transactions;

        sourceNumber = StringUtils.isBlank(sourceNumber) ? "0" : sourceNumber;
        targetNumber = StringUtils.isBlank(targetNumber) ? "0" : targetNumber;

        switch (destinationType) {
            case IBAN:
                sourceNumber = sourceNumber.startsWith("IR") ? sourceNumber : "IR" + sourceNumber;
                targetNumber = targetNumber.startsWith("IR") ? targetNumber : "IR" + targetNumber;
                break;
            default:
                break;
        }

        String whereClause;

        // typeId 10 picks sourceNumber and every other type picks targetNumber. The same value is
        // bound to both placeholders, matching SOURCE_NUM on TYPE_ID 10 rows and TARGET on all
        // other rows.
        String number = typeId == 10 ? sourceNumber : targetNumber;
        whereClause = "(SOURCE_NUM=? AND TYPE_ID=10) OR "
                + "(TARGET=? AND TYPE_ID!=10)";

        transactions = SugarRecord.find(TransactionHistory.class, whereClause, number, number);
        for (TransactionHistory transaction : transactions) {
            transaction.setPeopleId(people.getId());
            transaction.setPeopleName(people.getName());
            transaction.save();
        }
    }

    /**
     * Links or unlinks history rows for one entity's number. IBAN numbers get an IR prefix when
     * missing, and every other type keeps the number as stored. Only TYPE_ID 10 rows by SOURCE_NUM
     * and TYPE_ID 1 rows by TARGET are touched, a narrower set than relinkTransactionHistory
     * covers. A blank number returns before any query.
     */
    public void relinkHistoryForEntity(People people, PeopleEntities entity, boolean disconnect) {
        if (StringUtils.isBlank(entity.getNumber()))
            return;

        String number = entity.getNumber();

        switch (entity.getType()) {
            case IBAN:
                number = entity.getNumber().startsWith("IR") ? entity.getNumber() : "IR" + entity.getNumber();
                break;
            case CARD:
            case CARD_SHETAB:
            case DEPOSIT:
            case PHONE_NUMBER:
            case LOAN_NUMBER:
                number = entity.getNumber();
                break;
            default:
                break;
        }

        String whereClause;
        whereClause = "(SOURCE_NUM=? AND TYPE_ID=10) OR "
                + "(TARGET=? AND TYPE_ID=1)";

        List<TransactionHistory> transactions = SugarRecord.find(TransactionHistory.class, whereClause, number, number);
        for (TransactionHistory transaction : transactions) {
            // Disconnecting writes -4 and no name, as detachHistoryFromPerson does; the people
            // argument is not read on this path.
            if (disconnect) {
                transaction.setPeopleName(null);
                transaction.setPeopleId(-4L);
            } else {
                transaction.setPeopleId(people.getId());
                transaction.setPeopleName(people.getName());
            }
            transaction.save();
        }
    }

    public List<RankedPerson> listRecentRecords(int type) {
        // Recent people for the type plus, when success notify is enabled, unknown target names;
        // unlike listPeopleSuggestions there is no id scan.
        List<RankedPerson> list = listRecentPeopleByType(type);
        final List<RankedPerson> returnList = new ArrayList<>(list);
        if (ConfigHelper.isSuccessNotifyEnabled())
            returnList.addAll(listRecentUnknownTargets(type));
        return returnList;
    }

    public RankedPerson getPeopleRecord(long peopleId) {
        // An unknown id gives a RankedPerson wrapping null.
        People person = SugarRecord.findById(People.class, peopleId);
        return new RankedPerson(person, true);
    }

    /**
     * Entities of a person, most used first among their last 10 TYPE_ID 1 rows. Returns an empty
     * list without the application object or an open database.
     */
    public List<PeopleEntities> listRecentEntitiesOfPerson(People people) {
        List<PeopleEntities> list = new ArrayList<>();
        if (MBankApplication.application == null)
            return list;
        SQLiteDatabase db = this.getReadableDatabase();
        if (db == null || !db.isOpen()) {
            return list;
        }
        Cursor cursor = null;
        // ids of -10 and below stand for people known only by target name
        if (people.getId() <= -10L) {
            // LIKE without wildcards compares the whole TARGET_NAME to the name, ignoring ASCII
            // case. Targets are then grouped and counted, most used first.
            cursor = db.query("(SELECT TARGET, DATE FROM TRANSACTION_HISTORY WHERE TYPE_ID = 1"
                            + " AND TARGET_NAME LIKE " +
                            "'" + escapeSql(people.getName()) + "'" + " ORDER BY DATE" +
                            " DESC LIMIT 10)",
                    new String[]{"TARGET", "COUNT(TARGET) AS " + "C"},
                    null, null,
                    "TARGET", null,
                    "C" + " DESC");
        } else {
            // Left join of all the person's entities with counts of their last 10 TYPE_ID 1
            // targets, matched on NUMBER=TARGET. Unused entities get a NULL count, which SQLite
            // sorts after all numbers in DESC order, so they come last.
            cursor = db.query("(SELECT * FROM PEOPLE_ENTITIES WHERE PEOPLE_ID=" + people.getId()
                            + ") LEFT JOIN (SELECT TARGET, COUNT(TARGET) AS C FROM (SELECT TARGET,DATE FROM TRANSACTION_HISTORY WHERE TYPE_ID = 1 AND PEOPLE_ID = "
                            + people.getId() + " ORDER BY DATE DESC LIMIT 10) GROUP BY TARGET) ON NUMBER=TARGET",
                    new String[]{"ID", "C"},
                    null, null,
                    null, null,
                    "C" + " DESC");
        }
        if (cursor.moveToFirst()) {
            do {
                // For stored people, each ID from the join is reloaded as a PeopleEntities row,
                // skipping any that no longer exist.
                if (people.getId() > -10L) {
                    PeopleEntities peopleEntity = SugarRecord.findById(PeopleEntities.class, cursor.getLong(cursor.getColumnIndex("ID")));
                    if (peopleEntity != null)
                        list.add(peopleEntity);
                } else {
                    String target = cursor.getString(cursor.getColumnIndex("TARGET"));
                    List<PeopleEntities> matches = SugarRecord.findWithQuery(PeopleEntities.class,
                            "SELECT * FROM PEOPLE_ENTITIES WHERE NUMBER=" + "'" + escapeSql(target) + "'");
                    // A target already owned by a person with an id above 0, or -2, is skipped.
                    // Otherwise an unsaved entity is built whose type, title and bank id are all
                    // derived from the number.
                    boolean hasPeopleEntity = matches.size() > 0
                            && (matches.get(0).getPeopleId() > 0 || matches.get(0).getPeopleId() == -2);

                    if (!hasPeopleEntity) {
                        PeopleEntities tempPeopleEntity = new PeopleEntities();
                        tempPeopleEntity.setNumber(target);
                        tempPeopleEntity.setType(AccountType.getAccountType(tempPeopleEntity.getNumber()));
                        tempPeopleEntity.setTitle(BankInfoResolver.getInstance().getTitle(tempPeopleEntity.getType(), tempPeopleEntity.getNumber()));
                        tempPeopleEntity.setBankId(BankInfoResolver.getInstance().getBankId(tempPeopleEntity.getType(), tempPeopleEntity.getNumber()));
                        // The entity id is the person id minus 100, e.g. -110 for person -10, so
                        // all built entities of one person share that id.
                        tempPeopleEntity.setId(people.getId() - 100);
                        tempPeopleEntity.setPeopleId(people.getId());
                        list.add(tempPeopleEntity);
                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Builds placeholder people from recent target names that no stored entity covers. It reads
     * the last 50 rows of the type with a non-null TARGET_NAME, groups them by TARGET_NAME with
     * the most frequent first, and gives each kept group a new People with ids -10, -11 and so on
     * in rank order. These ids fall in the range listRecentEntitiesOfPerson treats as name-only
     * people.
     */
    public final List<RankedPerson> listRecentUnknownTargets(int type) {
        List<RankedPerson> list = new ArrayList<>();
        if (MBankApplication.application != null) {
            SQLiteDatabase db = this.getReadableDatabase();
            Long unknownTargetId = -10L;
            if (db != null && db.isOpen()) {
                final String key = "TARGET_NAME";
                Cursor cursor = db.query(
                        "(SELECT * FROM TRANSACTION_HISTORY WHERE TYPE_ID =" + type + " AND " + key + " IS NOT NULL ORDER BY ID DESC LIMIT 50)",
                        new String[]{"PEOPLE_ID", "TARGET", key, "TYPE_ID", "COUNT(" + "1" + ") AS " + "C"},
                        null, null,
                        key, null,
                        "C" + " DESC");
                if (cursor.moveToFirst()) {
                    do {
                        long peopleId = cursor.getLong(cursor.getColumnIndex("PEOPLE_ID"));
                        // PEOPLE_ID and TARGET come from some row of the group, as SQLite returns
                        // bare columns beside COUNT. Only groups whose PEOPLE_ID is 0, -1 or -3
                        // are considered, and only when TARGET is no entity's NUMBER.
                        if (peopleId == 0 || peopleId == -1 || peopleId == -3) {
                            String target = cursor.getString(cursor.getColumnIndex("TARGET"));
                            List<PeopleEntities> peopleEntitiesList = SugarRecord.findWithQuery(PeopleEntities.class, "SELECT * FROM PEOPLE_ENTITIES WHERE NUMBER=" + "'" + escapeSql(target) + "'");
                            boolean hasPeopleEntity = peopleEntitiesList.size() > 0;
                            if (!hasPeopleEntity) {
                                final People temp = new People();
                                temp.setName(cursor.getString(cursor.getColumnIndex(key)));
                                temp.setImage("EMPTY PATH");
                                temp.setId(unknownTargetId);
                                RankedPerson rankedPerson = new RankedPerson(temp, false, cursor.getInt(cursor.getColumnIndex("C")));
                                list.add(rankedPerson);
                                // The id drops only when a person is added, so the ids stay
                                // consecutive.
                                unknownTargetId--;
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Ranks people by how many of the last 50 rows of the type, by ID, carry their PEOPLE_ID. For
     * example, 30 rows for person 4, 12 for person 7 and 8 for an id with no People row give
     * person 4 with 30, then person 7 with 12.
     */
    public final List<RankedPerson> listRecentPeopleByType(int type) {
        List<RankedPerson> list = new ArrayList<>();
        if (MBankApplication.application != null) {
            SQLiteDatabase db = this.getReadableDatabase();
            if (db != null && db.isOpen()) {
                Cursor cursor = db.query("(SELECT * FROM TRANSACTION_HISTORY WHERE TYPE_ID =" + type + " ORDER BY ID DESC LIMIT 50)",
                        new String[]{"PEOPLE_ID", "TYPE_ID", "COUNT(" + "1" + ") AS " + "C"},
                        null, null,
                        "PEOPLE_ID", null,
                        "C" + " DESC");
                if (cursor.moveToFirst()) {
                    do {
                        People p = SugarRecord.findById(People.class, cursor.getLong(cursor.getColumnIndex("PEOPLE_ID")));
                        if (p != null) {
                            RankedPerson rankedPerson = new RankedPerson(p, false, cursor.getInt(cursor.getColumnIndex("C")));
                            list.add(rankedPerson);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return list;
    }

    /** Every stored transaction, newest first. */
    public List<TransactionHistory> listTransactionHistory() {
        return SugarRecord.listAll(TransactionHistory.class, "DATE DESC");
    }
}
