package unnamed;

import com.lannedor.mbank.databaseModel.TransactionHistory;
import com.lannedor.mbank.enums.HistoryType;

import java.util.HashMap;

/** One transaction as the app carries it: a row of the history timeline (its kind, stored record and row id). */
public class Transaction {

    // the history timeline (HistoryAdapter, FeedLoader)
    private HistoryType type;
    private TransactionHistory record;
    private long rowId;

    public Transaction(HistoryType type, TransactionHistory record, long rowId) {
        this.type = type;
        this.record = record;
        this.rowId = rowId;
    }

    public HistoryType getType() {
        return type;
    }

    public TransactionHistory getRecord() {
        return record;
    }

    public long getRowId() {
        return rowId;
    }

    // a transfer under way (TransactionReasonFragment): its amount, destination, and values its screens add (such as reason_code)
    public long amount;
    public String destination;
    public final HashMap<String, Object> extraData = new HashMap<>();
}
