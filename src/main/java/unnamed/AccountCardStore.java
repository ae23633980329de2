package unnamed;

import com.lannedor.mbank.databaseModel.AccountCard;

import java.util.List;

/** The user's cards kept in memory, read from the database on first use (highest order first). */
public class AccountCardStore {

    private static AccountCardStore instance;
    private List<AccountCard> cards;

    public static synchronized AccountCardStore getInstance() {
        if (instance == null)
            instance = new AccountCardStore();
        return instance;
    }

    public synchronized List<AccountCard> getAll() {
        if (cards == null)
            cards = RecordStore.listAll(AccountCard.class, "ACCOUNT_ORDER DESC");
        return cards;
    }

    /** Forgets the cards; the next getAll reads the database again. */
    public synchronized void clear() {
        cards = null;
    }
}
