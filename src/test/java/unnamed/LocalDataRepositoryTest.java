/*
 * Exercises the local SQLite repository under Robolectric: each test seeds rows with raw SQL
 * through the repository's own database, calls repository queries or updates, and checks the ids,
 * counts or values that come back. setUp nulls the repository singleton, empties the card store
 * and turns the success-notify config back on before every test, so nothing set by one test
 * reaches the next. The ids helper keeps row order, so list assertions check ordering as well as
 * membership. Some tests flip shared-preference flags through setting to see how a feature switch
 * changes a query's result.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Pair;

import com.google.gson.Gson;
import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.adapter.DestinationTypeChooserItem;
import com.lannedor.mbank.databaseModel.*;
import com.lannedor.mbank.enums.AccountType;
import com.lannedor.mbank.network.response.InstituteListResponse;
import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDataRepositoryTest {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to place event dates relative to the
     * current clock.
     */
    private static final long DAY = 86_400_000L;
    private LocalDataRepository repo;

    @Before
    public void setUp() {
        // Clearing the static field makes the next line get a new repository object rather than
        // one left by an earlier test.
        LocalDataRepository.instance = null;
        repo = LocalDataRepository.getInstance();
        // AccountCardStore is a singleton living across tests in the same JVM, so it is emptied
        // here as well.
        AccountCardStore.getInstance().clear();
        // Some suggestion queries change with this flag; resetting it keeps one test's switch from
        // reaching the next.
        ConfigHelper.setSuccessNotifyEnabled(true);
    }

    /**
     * Runs a raw statement with bind arguments, letting tests insert rows by column name without
     * going through the model classes.
     */
    private void sql(String statement, Object... args) {
        repo.getReadableDatabase().execSQL(statement, args);
    }

    /**
     * Collects ids in list order, so comparing with longs(...) also checks the order the
     * repository returned.
     */
    private static List<Long> ids(List<? extends SugarRecord> rows) {
        List<Long> ids = new ArrayList<>();
        for (SugarRecord row : rows) ids.add(row.getId());
        return ids;
    }

    /**
     * Same as ids but for ranked suggestions, whose id comes from the wrapped person; negative ids
     * show up here for targets with no saved person.
     */
    private static List<Long> personIds(List<RankedPerson> rows) {
        List<Long> ids = new ArrayList<>();
        for (RankedPerson row : rows) ids.add(row.getPerson().getId());
        return ids;
    }

    private static void setting(String key, boolean value) {
        // commit writes synchronously, so the very next repository call sees the new value.
        MBankApplication.application.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Boxes the varargs into a List<Long> so it compares equal to the result of ids.
     */
    private static List<Long> longs(long... values) {
        List<Long> list = new ArrayList<>();
        for (long v : values) list.add(v);
        return list;
    }

    // people 1 Sara (card), 2 Ali (phone, favourite), 3 Reza (loan only)
    private void seedPeople() {
        // Reza's CONTACT_ID of 0 leaves him without a phone-book contact, and Ali's FAVORITE of 1
        // makes him the only favourite at the start.
        sql("INSERT INTO PEOPLE (ID, NAME, CONTACT_ID, FAVORITE) VALUES (?,?,?,?), (?,?,?,?), (?,?,?,?)",
                1, "Sara", 11, 0, 2, "Ali", 12, 1, 3, "Reza", 0, 0);
        // The number strings are reused by later tests as card PANs and transfer targets.
        sql("INSERT INTO PEOPLE_ENTITIES (ID, PEOPLE_ID, TYPE, NUMBER) VALUES (?,?,?,?), (?,?,?,?), (?,?,?,?)",
                10, 1, 1, "6037991111111111", 11, 3, 7, "L-77", 12, 2, 6, "09121111111");
    }

    /**
     * Notification rows carry action codes 0, 1, 2 and null at times 10, 30, 20, 40; the list
     * keeps only rows 3 and 1, so code 1 and a null code are left out, and orders them by
     * RECEIVE_TIME descending (20 before 10). Lookup by sequence still finds row 2, which the list
     * skips, and an unknown sequence gives null. Messages are not filtered and come back 2 (time
     * 9) before 1 (time 5).
     */
    @Test
    public void notificationsAndMessagesNewestFirstWithoutOwnerCode() {
        sql("INSERT INTO NOTIFICATION (ID, ACTION_CODE, RECEIVE_TIME, SEQUENCE_NUMBER) VALUES (?,?,?,?), (?,?,?,?), (?,?,?,?), (?,?,?,?)",
                1, 0, 10, 7, 2, 1, 30, 8, 3, 2, 20, 9, 4, null, 40, 10);
        sql("INSERT INTO MESSAGE (ID, RECEIVE_TIME) VALUES (?,?), (?,?)", 1, 5, 2, 9);
        assertEquals(longs(3, 1), ids(repo.listNotifications()));
        assertEquals(Long.valueOf(2), repo.findNotificationBySequence(8).getId());
        assertNull(repo.findNotificationBySequence(99));
        assertEquals(longs(2, 1), ids(repo.listMessages()));
    }

    /**
     * Unread rows 1 and 2 have SERVER_ID 5 and 3 and come back as 2 then 1, so they are ordered by
     * SERVER_ID ascending; row 3 is already marked and never listed. Marking an unknown id (99)
     * must not throw and changes nothing.
     */
    @Test
    public void readTipsLeaveTheUnreadList() {
        sql("INSERT INTO TIP (ID, SERVER_ID, GOT_IT) VALUES (?,?,?), (?,?,?), (?,?,?)", 1, 5, 0, 2, 3, 0, 3, 1, 1);
        assertEquals(longs(2, 1), ids(repo.listUnreadTips(10)));
        repo.markTipRead(2);
        repo.markTipRead(99);
        assertEquals(longs(1), ids(repo.listUnreadTips(10)));
    }

    /**
     * The full list comes back as Ali, Reza, Sara. Search matches names (Sar finds Sara) and
     * entity numbers (L-7 finds Reza through his loan entity), and an empty term returns all three
     * people.
     */
    @Test
    public void peopleListsSearchFavouritesAndContactLinks() throws Exception {
        seedPeople();
        assertEquals(longs(2, 3, 1), ids(repo.listAllPeopleSorted()));
        assertEquals(longs(1), ids(repo.searchPeople("Sar")));
        assertEquals(longs(3), ids(repo.searchPeople("L-7")));
        assertEquals(3, repo.searchPeople("").size());
        assertEquals(Long.valueOf(3), repo.findPeopleByNumber("L-77").getId());
        assertEquals(3, repo.loadAllPeopleAsync().blockingFirst().size());

        // Only Reza has a loan-number entity, so the loan list holds him alone, with entity 11 and
        // nothing else.
        ArrayList<PeopleWithEntities> loanPeople = LocalDataRepository.loadLoanPeopleWithEntities();
        assertEquals(1, loanPeople.size());
        assertEquals(Long.valueOf(3), loanPeople.get(0).getPeople().getId());
        assertEquals(longs(11), ids(loanPeople.get(0).getEntities()));

        // updateFavorites replaces the whole favourite set: after passing Sara and Reza, Ali no
        // longer counts. An unknown person id gives false from the setter.
        repo.updateFavorites(Arrays.asList(repo.findPeopleById(1), repo.findPeopleById(3)));
        assertEquals(longs(1, 3), ids(repo.listFavoritePeople()));
        assertFalse(repo.setPeopleFavorite(99, true));

        assertEquals(Long.valueOf(2), repo.findPeopleIdByContactId(12L));
        // An unknown contact id yields 0, not null.
        assertEquals(Long.valueOf(0), repo.findPeopleIdByContactId(99L));
        assertTrue(repo.setPeopleContactId(3, 13));
        assertEquals(Long.valueOf(3), repo.findPeopleByContactId(13L).getId());
    }

    /**
     * Content provider registered under the contacts authority that answers every query with one
     * contact, id 11 and display name Sara K, whatever the URI, projection or selection; its write
     * methods do nothing.
     */
    public static class FakeContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
            cursor.addRow(new Object[]{"11", "Sara K"});
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Before READ_CONTACTS is granted the phone lookup yields null and the name lookup an empty
     * string. Once granted, the number resolves to contact 11 from FakeContacts, and
     * findPeopleByPhone returns Sara because her CONTACT_ID is 11, even though the number is
     * stored on Ali's phone entity, so the person is found through the contact id.
     */
    @Test
    public void phoneBookLookupsNeedTheContactsPermission() {
        seedPeople();
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        assertNull(repo.findContactIdByPhone("09121111111"));
        assertEquals("", repo.getContactName(11));
        shadowOf(MBankApplication.application).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertEquals("11", repo.findContactIdByPhone("09121111111"));
        assertEquals(Long.valueOf(1), repo.findPeopleByPhone("09121111111").getId());
        assertEquals("Sara K", repo.getContactName(11));
    }

    /**
     * CARD matches entity type 1 and LOAN_NUMBER type 7. The card row's PAN equals Ali's phone
     * number, so deleting that card's entity removes entity 12; with the loan entity and Sara's
     * entities already gone, no PeopleEntities rows remain. The last two calls cover a card whose
     * number matches nothing and a card with no number, and must finish without an exception.
     */
    @Test
    public void entitiesByTypeAndPersonAndTheirDeletes() {
        seedPeople();
        sql("INSERT INTO ACCOUNT_CARD (ID, PAN) VALUES (?,?)", 1, "09121111111");
        assertEquals(longs(10), ids(repo.listEntitiesOfPeople(1)));
        assertEquals(longs(10), ids(repo.listEntitiesByType(AccountType.CARD)));
        assertEquals(longs(11), ids(repo.listPeopleEntities(3, AccountType.LOAN_NUMBER)));
        repo.deleteEntityByNumber("L-77");
        repo.deleteEntitiesOfPerson(1);
        repo.deleteEntityOfCard(repo.listAccountCardsByOrder().get(0));
        assertEquals(0, SugarRecord.count(PeopleEntities.class));
        repo.deleteEntityOfCard(repo.listAccountCardsByOrder().get(0)); // no entity left for its number
        repo.deleteEntityOfCard(new AccountCard()); // nor for a card without one
    }

    /**
     * Type 1 transfers go twice to Sara's card, twice to X1 with no saved person (PEOPLE_ID 0 and
     * -1) and once to Ali's phone number with PEOPLE_ID -3. Suggestions for type 1 rank Sara, then
     * Ali, then an entry for X1 with id -10; type 5, which has no history, suggests only Reza.
     */
    @Test
    public void suggestionsRankRecentPeopleThenOthersThenUnknownTargets() {
        seedPeople();
        sql("INSERT INTO TRANSACTION_HISTORY (TYPE_ID, PEOPLE_ID, TARGET, TARGET_NAME, DATE) VALUES (1,1,?,'Sara',1), (1,1,?,'Sara',2),"
                + " (1,0,'X1','Nima',3), (1,-1,'X1','Nima',4), (1,-3,?,'Sara B',5)", "6037991111111111", "6037991111111111", "09121111111");
        sql("INSERT INTO TRANSACTION_HISTORY (TYPE_ID, PEOPLE_ID, TARGET, DATE) VALUES (2,1,'B',1), (2,1,'A',2), (2,1,'B',3)");

        assertEquals(longs(1, 2, -10), personIds(repo.listPeopleSuggestions(1)));
        assertEquals(longs(3), personIds(repo.listPeopleSuggestions(5)));
        // With success notifications off, recent records for type 1 shrink to Sara alone.
        ConfigHelper.setSuccessNotifyEnabled(false);
        assertEquals(longs(1), personIds(repo.listRecentRecords(1)));

        // Unknown targets come back as People built from the history: X1's entry carries the name
        // Nima, and its one entity has id -110.
        People nima = repo.listRecentUnknownTargets(1).get(0).getPerson();
        assertEquals("Nima", nima.getName());
        assertEquals(longs(-110), ids(repo.listRecentEntitiesOfPerson(nima)));
        // For a saved person the recent entities are the stored ones, here Sara's card entity 10.
        // In the TYPE_ID 2 rows B is used twice, A once and C never.
        assertEquals(longs(10), ids(repo.listRecentEntitiesOfPerson(repo.findPeopleById(1))));
        // most used first, each target once
        assertEquals(Arrays.asList("B", "A", "C"), repo.sortTargetsByUsage(1, new ArrayList<>(Arrays.asList("A", "B", "C"))));
    }

    /**
     * Rows 1 and 2 are type 3 for Sara with target T, amounts -500 and 700, dates 100 and 200; row
     * 3 is type 1 with no person, target Ali's phone and amount -200, dated 300. Rows 1 and 3
     * share bill id b-1.
     */
    @Test
    public void historySearchPagingTotalsAndLinks() {
        seedPeople();
        sql("INSERT INTO TRANSACTION_HISTORY (ID, TYPE_ID, DATE, TITLE, AMOUNT, PEOPLE_ID, TARGET, BILL_ID) VALUES (?,?,?,?,?,?,?,?), (?,?,?,?,?,?,?,?), (?,?,?,?,?,?,?,?)",
                1, 3, 100, "خرید", -500, 1, "T", "b-1", 2, 3, 200, "واریز", 700, 1, "T", "b-2", 3, 1, 300, "other", -200, 0, "09121111111", "b-1");
        assertEquals(longs(1), ids(repo.listTransactionsByKeyword("خرید")));
        assertTrue(repo.listTransactionsByKeyword(" ").isEmpty());
        // Row 1 dated 100 is kept and row 3 dated exactly 300 is not, so the range includes its
        // start and excludes its end; results run newest first.
        assertEquals(longs(2, 1), ids(repo.listTransactionsInRange("1=1", "", 100L, 300L)));
        assertEquals(longs(2), ids(repo.queryTransactionHistory("1=1", "", null, null, 300L, 1L)));
        // Without the amount filter a keyword also matches amounts, and the Extended Arabic-Indic
        // digits are read as 700, finding row 2.
        assertEquals(longs(2), ids(repo.listTransactionsByKeyword("۷۰۰")));
        setting(AppSettings.AMOUNT_FILTER, true);
        assertEquals(longs(2), ids(repo.listTransactionsByKeyword("700"))); // only rows of that very amount
        assertTrue(repo.listTransactionsByKeyword("50").isEmpty()); // -500 holds "50", but isn't 50

        // Each pair holds the sum of positive amounts first and of negative amounts second: 700
        // and -500 for 1; for 2 nothing positive and -200.
        assertEquals(Pair.create(700L, -500L), repo.sumTransactionAmounts(1));
        assertEquals(Pair.create(0L, -200L), repo.sumTransactionAmounts(2));
        assertEquals(longs(2, 1), ids(repo.listHistoryPage(1, 1)));
        assertTrue(repo.listHistoryPage(1, 2).isEmpty());
        assertEquals(longs(3, 2, 1), ids(repo.listLatestTransactions()));
        // Two rows carry b-1; the result pairs row 1's id with its date 100, not row 3's.
        assertEquals(Pair.create(1L, 100L), repo.findBillTransaction("b-1", null));

        People ali = repo.findPeopleById(2);
        // Relinking Ali's phone entity attaches row 3, whose target is that number, to person 2
        // and writes his name on it.
        repo.relinkHistoryForEntity(ali, repo.listEntitiesOfPeople(2).get(0), false);
        assertEquals(1, SugarRecord.find(TransactionHistory.class, "PEOPLE_ID=? AND PEOPLE_NAME=?", "2", "Ali").size());
        // Detaching person 1 moves rows 1 and 2 to PEOPLE_ID -4; relinking target T for Ali then
        // brings both to person 2, making three rows together with row 3.
        repo.detachHistoryFromPerson(1);
        assertEquals(2, SugarRecord.find(TransactionHistory.class, "PEOPLE_ID=?", "-4").size());
        repo.relinkTransactionHistory(ali, "0", "T", 1, AccountType.CARD);
        assertEquals(3, SugarRecord.find(TransactionHistory.class, "PEOPLE_ID=?", "2").size());
    }

    /**
     * Cards have orders 1, 2 and 5 and are listed highest order first; the next order is the
     * highest plus one (6), and 1 once no cards remain. PAN and deposit lookups ignore case both
     * ways (p3 finds d3, D3 finds P3), and the deposit count skips card 2, whose number is null,
     * and drops to 0 when the deposit feature setting is off.
     */
    @Test
    public void cardsIssuanceCardsAndWallets() {
        sql("INSERT INTO ACCOUNT_CARD (ID, ACCOUNT_ORDER, PAN, DEPOSIT_NUMBER) VALUES (1,1,'P1','D1'), (2,2,NULL,NULL), (3,5,'P3','d3')");
        sql("INSERT INTO ISSUANCE_CARD (ID, ISSUANCE_ID, DEPOSIT_NUMBER) VALUES (1,5,'D1'), (2,3,'D1')");
        sql("INSERT INTO DB_WALLET (ID) VALUES (2), (1)");
        assertEquals(longs(3, 2, 1), ids(repo.listAccountCardsByOrder()));
        assertEquals(6, repo.nextAccountOrder());
        assertEquals("d3", repo.findDepositByPan("p3"));
        assertEquals("D1", repo.findDepositByPan("P1")); // past the card without a number
        assertEquals("P3", repo.findPanByDeposit("D3"));
        assertEquals(2, repo.countAccountsWithDeposit());
        setting(AppSettings.DEPOSIT_FEATURE, false);
        assertEquals(0, repo.countAccountsWithDeposit());

        // Two issuance rows share deposit D1; the lookup returns row 1.
        assertEquals(Long.valueOf(1), repo.findIssuanceByDeposit("D1").getId());
        assertEquals(Long.valueOf(2), repo.findIssuanceCardByIssuanceId(3).getId());
        // Wallets were inserted as 2 then 1 but come back in id order.
        assertEquals(longs(1, 2), ids(repo.listWallets()));
        repo.deleteAllAccountCards();
        assertEquals(1, repo.nextAccountOrder());
    }

    @Test
    public void statementsLoansAndBillInquiries() {
        // Statements are removed per account, so account 2's row survives.
        sql("INSERT INTO STATEMENT (ACCOUNT_ID) VALUES (1), (1), (2)");
        repo.deleteStatementsByAccount(1);
        assertTrue(repo.listStatementsByAccount(1).isEmpty());
        assertEquals(1, repo.listStatementsByAccount(2).size());

        sql("INSERT INTO LOAN (ID, LOAN_NUMBER) VALUES (4, 'L1')");
        assertEquals(Long.valueOf(4), repo.findLoanByNumber("L1").getId());
        repo.deleteLoan(repo.findLoanById(4));
        assertTrue(repo.listLoans().isEmpty());

        // Bill inquiries are filtered by TYPE, and deleting by number removes both rows numbered
        // 11 while 22 stays.
        sql("INSERT INTO INQUIRY_BILL_HISTORY (TYPE, INQUIRY_NUMBER) VALUES ('WATER','11'), ('WATER','11'), ('GAS','22')");
        assertEquals(2, repo.listInquiryBillHistory("WATER").size());
        repo.deleteInquiryBill("11");
        assertFalse(repo.hasInquiryBill("11"));
        assertTrue(repo.hasInquiryBill("22"));
    }

    /**
     * Sheets 1 and 2 belong to book 7 (USED and REGISTER), sheet 3 to book 8 (CASH); the event's
     * DATA JSON names sheet S2. Passing -1 lists sheets 2 and 3 across books and leaves out the
     * USED sheet, while book 7 lists both its sheets. Searching Mort finds sheet 2 through the
     * title of the event tied to its number, and a transfer-cheque search with empty terms returns
     * nothing.
     */
    @Test
    public void chequeBooksSheetsTransferChequesAndTheirEvents() {
        sql("INSERT INTO CHEQUE_BOOK_LIST (ID, NUMBER) VALUES (1, 'B1')");
        sql("INSERT INTO CHEQUE_SHEET (ID, NUMBER, STATUS, CHEQUE_BOOK_LIST_NUMBER, CHANGE_STATUS_DATE, DESCRIPTION) VALUES"
                + " (1,'S1','USED',7,500,'rent'), (2,'S2','REGISTER',7,600,'car'), (3,'S3','CASH',8,0,'')");
        sql("INSERT INTO EVENT (ID, TITLE, EXECUTE_DATE, DATA) VALUES (1, 'Mortgage', 600, ?)", "{\"cheque_number\":\"S2\"}");
        sql("INSERT INTO TRANSFER_CHEQUE_SHEET (ID, NUMBER, AMOUNT, DEVISEE_BANK) VALUES (1,'T1',500,'Melli')");
        assertEquals(Long.valueOf(1), repo.findChequeBookByNumber("B1").getId());
        assertEquals(Long.valueOf(2), repo.findChequeSheetByNumber("S2").getId());
        assertEquals(longs(2, 3), ids(repo.listChequeSheets(-1)));
        assertEquals(longs(1, 2), ids(repo.listChequeSheets(7)));
        assertEquals(1, repo.countChequeSheetsByStatus(7, "USED"));
        assertEquals(longs(2), ids(repo.searchChequeSheets(7, "", "Mort")));
        assertEquals(longs(1), ids(repo.searchTransferChequeSheets("", "Mel")));
        assertTrue(repo.searchTransferChequeSheets("", "").isEmpty());

        // deleteChequeEvents reports true when it removed an event and false on a second call with
        // nothing left.
        assertEquals(Long.valueOf(1), repo.findEventByChequeNumber("S2").getId());
        assertTrue(repo.deleteChequeEvents("S2"));
        assertFalse(repo.hasChequeEvent("S2"));
        assertFalse(repo.deleteChequeEvents("S2"));
    }

    /**
     * Gson keeps the ids as strings; the second id, x, makes saving throw NumberFormatException,
     * and the first institute stays saved, so items before the bad one are kept.
     */
    @Test
    public void institutesAreAppendedUntilAnIdIsNotNumeric() {
        InstituteListResponse.Institution[] list = new Gson().fromJson(
                "[{\"id\":\"12\",\"title\":\"A\"},{\"id\":\"x\",\"title\":\"B\"}]", InstituteListResponse.Institution[].class);
        assertThrows(NumberFormatException.class, () -> repo.saveInstitutes(Arrays.asList(list)));
        assertEquals(1, repo.listInstitutes().size());
    }

    /**
     * Seeding twice still leaves 17 Error rows, so a second seed adds no duplicates. Code 13 has
     * two causes and three solutions, and an unknown code gives a null description.
     */
    @Test
    public void errorCatalogueSeedsCodesCausesAndSolutions() {
        repo.seedErrorData();
        repo.seedErrorData();
        assertEquals(17, SugarRecord.count(com.lannedor.mbank.databaseModel.Error.class));
        assertEquals("موجودی کافی نیست", repo.getErrorDescription(32));
        assertEquals(2, repo.listErrorCausesByCode(13).size());
        assertEquals(3, repo.listErrorSolutionsByCode(13).size());
        assertTrue(repo.hasErrorCause(59) && repo.hasErrorSolution(59));
        assertNull(repo.getErrorDescription(999));
    }

    /**
     * Renders each item as its destination type with a trailing - when disabled, so one string
     * list checks both type order and enabled state.
     */
    private static List<String> types(List<DestinationTypeChooserItem> items) {
        List<String> list = new ArrayList<>();
        for (DestinationTypeChooserItem item : items)
            list.add(item.getDescription().getDestinationType() + (item.isEnabled() ? "" : "-"));
        return list;
    }

    /**
     * Without any card only the card destination (1) is enabled for TRANSFER; once a card with a
     * PAN and deposit number exists, types 0, 2 and 4 become enabled too. LOAN offers type 7
     * alone.
     */
    @Test
    public void destinationTypesFromTheAssetByTransferType() {
        repo.loadDestinationTypes(MBankApplication.application);
        // a card destination is offered wherever it stands in the asset
        assertEquals(Arrays.asList("1", "0-", "2-", "4-"), types(repo.listDestinationTypeItems("TRANSFER")));
        assertEquals(Arrays.asList("7"), types(repo.listDestinationTypeItems("LOAN")));
        sql("INSERT INTO ACCOUNT_CARD (PAN, DEPOSIT_NUMBER) VALUES ('P','D')");
        assertEquals(Arrays.asList("1", "0", "2", "4"), types(repo.listDestinationTypeItems("TRANSFER")));
    }

    /**
     * Dates sit around now: row 1 at +1 day, 2 at +2, 3 at -2, 4 at +10, 5 at one day and one
     * second. The SKIPPED row 3 is the one left out of the active list. Upcoming takes rows 1 and
     * 5 but not 2, so its window ends between one day plus a second and two days; the soon list
     * holds only row 5, the NOT_EXECUTE one. Payment and installment lists filter by regular event
     * id and EVENT_TYPE.
     */
    @Test
    public void eventsOfRegularPaymentsByWindowStatusAndType() {
        long now = System.currentTimeMillis();
        sql("INSERT INTO EVENT (ID, EXECUTE_DATE, TRANSACTION_STATUS, EVENT_TYPE, REGULAR_EVENT, REGULAR_EVENT_ID, AUTO_EXECUTE) VALUES"
                        + " (1,?,NULL,'PAYMENT',1,5,0), (2,?,'DONE','PAYMENT',1,5,0), (3,?,'SKIPPED','INSTALLMENT',1,5,0),"
                        + " (4,?,'PENDING','INSTALLMENT',1,6,0), (5,?,'NOT_EXECUTE','PAYMENT',1,6,0)",
                now + DAY, now + 2 * DAY, now - 2 * DAY, now + 10 * DAY, now + DAY + 1000);
        sql("INSERT INTO REGULAR_EVENT (ID, REFERENCE_ID) VALUES (5, 'R5')");
        assertEquals(longs(1, 2, 4, 5), ids(repo.listActiveEvents()));
        assertEquals(longs(5), ids(repo.listSoonEvents()));
        assertEquals(longs(1, 5), ids(repo.listUpcomingEvents()));
        assertEquals(longs(1, 2), ids(repo.listPaymentEventsOf(5)));
        assertEquals(longs(4), ids(repo.listInstallmentEvents(6)));
        assertEquals(longs(1, 2), ids(repo.listSameTypeEvents(repo.findEventById(1))));

        // Two of the rows become READY_TO_EXECUTE.
        repo.markDueRegularEventsReady();
        assertEquals(2, SugarRecord.count(Event.class, "TRANSACTION_STATUS = ?", new String[]{"READY_TO_EXECUTE"}));

        // Row 6 is dated through CalendarDate's year and month; the range query for that year and
        // month finds it, the next month does not.
        CalendarDate date = new CalendarDate();
        date.set(1403, 5, 10);
        sql("INSERT INTO EVENT (ID, EXECUTE_DATE) VALUES (6, ?)", date.getTimeInMillis());
        assertEquals(longs(6), ids(repo.listEventsInRange(1403, 5)));
        assertTrue(repo.listEventsInRange(1403, 6).isEmpty());

        // Deleting future events of regular event 5 removes rows 1 and 2 and keeps past row 3;
        // deleting the events of 6 removes rows 4 and 5, leaving rows 3 and 6.
        repo.deleteRegularEventFutureEvents(5);
        repo.deleteEventsOfRegularEvent(6);
        assertEquals(longs(3, 6), ids(SugarRecord.listAll(Event.class)));
        assertEquals(Long.valueOf(5), repo.findRegularEventByReference("R5").getId());
        // Deleting an unknown regular event (99) must not throw.
        repo.deleteRegularEvent(5);
        repo.deleteRegularEvent(99);
        assertNull(repo.findRegularEventById(5));
    }

    /**
     * Only the card with a deposit number gets a row, and the second sync of the same month adds
     * nothing, leaving one unsynced row. monthRange returns the month's start and end as
     * local-time millis, compared with GregorianCalendar values.
     */
    @Test
    public void monthlySyncRowsOncePerDepositAndShamsiMonth() {
        sql("INSERT INTO ACCOUNT_CARD (PAN, DEPOSIT_NUMBER) VALUES ('P1','D1'), ('P2','')");
        repo.syncMonthlyTransactions(1403, 12, "Esfand");
        repo.syncMonthlyTransactions(1403, 12, "Esfand");
        assertEquals(1, repo.listUnsyncedTransactions("Esfand").size());
        Pair<Long, Long> esfand = repo.monthRange(1403, 12);
        assertEquals(new GregorianCalendar(2025, Calendar.FEBRUARY, 19).getTimeInMillis(), (long) esfand.first);
        assertEquals(new GregorianCalendar(2025, Calendar.MARCH, 21).getTimeInMillis(), (long) esfand.second);
    }

    /**
     * The owner is stored under the number; the entry comes back with id -1 beside the name, and
     * the CARD_SHETAB type is stored with TYPE value CARD.
     */
    @Test
    public void ownerNameCache() {
        repo.saveCache("Ali", "6037", AccountType.CARD_SHETAB);
        assertEquals("Ali", repo.findCacheOwner("6037"));
        assertEquals(Pair.create(-1L, "Ali"), repo.findCacheEntry("6037"));
        assertNull(repo.findCacheOwner("1"));
        assertEquals(1, SugarRecord.count(Cache.class, "TYPE=?", new String[]{"CARD"}));
    }

    /**
     * Each call encrypts again: two calls leave row 1's SOURCE_NUM encrypted twice. Row 1 (TYPE_ID
     * 10) has its source encrypted and target left alone, while row 2 (TYPE_ID 1) has its target
     * encrypted. Deposit entities are encrypted once except the blank number, which stays as is,
     * and issuance deposit numbers are encrypted once.
     */
    @Test
    public void encryptionMigrationsEncryptEachCall() {
        sql("INSERT INTO TRANSACTION_HISTORY (ID, TYPE_ID, SOURCE_NUM, TARGET) VALUES (1,10,'S','T'), (2,1,'S','T')");
        sql("INSERT INTO PEOPLE_ENTITIES (ID, TYPE, NUMBER) VALUES (1,0,'D'), (2,0,' ')");
        sql("INSERT INTO ISSUANCE_CARD (ID, DEPOSIT_NUMBER) VALUES (1,'I')");
        repo.encryptHistoryNumbers();
        repo.encryptHistoryNumbers();
        repo.encryptDepositEntities();
        repo.encryptIssuanceDeposits();
        String twice = StringCipher.encrypt(StringCipher.encrypt("S"));
        TransactionHistory deposit = SugarRecord.findById(TransactionHistory.class, 1L);
        assertEquals(twice, deposit.getSourceNum());
        assertEquals("T", deposit.getTarget());
        assertEquals(StringCipher.encrypt(StringCipher.encrypt("T")), SugarRecord.findById(TransactionHistory.class, 2L).getTarget());
        assertEquals(StringCipher.encrypt("D"), SugarRecord.findById(PeopleEntities.class, 1L).getNumber());
        assertEquals(" ", SugarRecord.findById(PeopleEntities.class, 2L).getNumber());
        assertEquals(StringCipher.encrypt("I"), repo.listIssuanceCards().get(0).getDepositNumber());
    }

    /**
     * Every table in DatabaseOpener.MODELS gets a row with id 1; after clearAllData only the four
     * kept models still hold it. The class's simple name is the assertion message, so a failure
     * names the table.
     */
    @Test
    public void logoutWipesAllButWalletsKalaCardsBillsAndCashbackCards() {
        List<Class<?>> kept = Arrays.asList(DbWallet.class, KalaCard.class, InquiryBillHistory.class, CashbackCard.class);
        for (Class<?> model : DatabaseOpener.MODELS)
            sql("INSERT INTO " + ColumnNames.getTableName(model) + " (ID) VALUES (1)");
        repo.clearAllData();
        for (Class<?> model : DatabaseOpener.MODELS)
            assertEquals(model.getSimpleName(), kept.contains(model) ? 1 : 0, SugarRecord.count(model));
    }
}
