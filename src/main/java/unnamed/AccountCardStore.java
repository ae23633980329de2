package unnamed;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.orm.SugarRecord;

import java.util.ArrayList;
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
            cards = SugarRecord.listAll(AccountCard.class, "ACCOUNT_ORDER DESC");
        return cards;
    }

    /** Forgets the cards; the next getAll reads the database again. */
    public synchronized void clear() {
        cards = null;
    }

    /** Cards with a pan when withCards, deposit-only ones when withDeposits; expired cards only when withExpired. */
    public synchronized List<AccountCard> getAccountCards(boolean withCards, boolean withDeposits, boolean withExpired) {
        List<AccountCard> result = new ArrayList<>();
        for (AccountCard card : getAll()) {
            boolean hasPan = card.getPan() != null && !card.getPan().isEmpty();
            if ((hasPan ? withCards : withDeposits) && (withExpired || !card.isExpiredCard()))
                result.add(card);
        }
        return result;
    }

    /** Saves the card and puts it in place of its stored copy. */
    public synchronized void update(AccountCard card) {
        card.save();
        replaceInList(getAll(), card);
    }

    /** Puts the card in place of the list's entry with the same id. */
    public void replaceInList(List<AccountCard> list, AccountCard card) {
        int index = indexOfId(list, card.getId());
        if (index >= 0)
            list.set(index, card);
    }

    public int indexOfId(List<AccountCard> list, long id) {
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getId() != null && list.get(i).getId() == id)
                return i;
        return -1;
    }

    public synchronized List<String> getDepositNumbers() {
        List<String> numbers = new ArrayList<>();
        for (AccountCard card : getAll())
            if (card.getDepositNumber() != null)
                numbers.add(card.getDepositNumber());
        return numbers;
    }

    public synchronized AccountCard findByDepositNumber(String depositNumber) {
        for (AccountCard card : getAll())
            if (depositNumber != null && depositNumber.equals(card.getDepositNumber()))
                return card;
        return null;
    }

    /** The card or deposit with this id, or null. */
    public synchronized AccountCard getAccount(long id) {
        for (AccountCard card : getAll())
            if (card.getId() != null && card.getId() == id)
                return card;
        return null;
    }
}
