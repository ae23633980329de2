package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lannedor.mbank.databaseModel.*;
import com.orm.SchemaGenerator;
import com.orm.SugarDb;

/**
 * The raw handle on the app's database: Sugar ORM's helper (the file and version that SugarRecord uses).
 * Every model table is made on open when missing; the models are listed here because class
 * scanning does not find them everywhere.
 */
public class DatabaseOpener extends SugarDb {

    static final Class<?>[] MODELS = {AccountCard.class, Cache.class, Cartable.class, CashbackCard.class,
            ChequeBookList.class, ChequeSheet.class, DbWallet.class, DestinationTypeDescription.class,
            com.lannedor.mbank.databaseModel.Error.class, ErrorCause.class, ErrorSolution.class, Event.class,
            HotShortcut.class, InquiryBillHistory.class, Institute.class, IssuanceCard.class, KalaCard.class,
            Loan.class, Message.class, Notification.class, People.class, PeopleEntities.class, PushKey.class,
            Recommend.class, RegularEvent.class, Statement.class, SyncTransaction.class, TagTransaction.class,
            Tip.class, TopUpProfile.class, TransactionHistory.class, TransferChequeSheet.class};

    private final Context context;

    public DatabaseOpener(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Schema schema = new Schema(context);
        for (Class<?> model : MODELS) {
            db.execSQL(schema.createTableSQL(model));
        }
    }

    public SQLiteDatabase open() {
        return getReadableDatabase();
    }

    // Sugar's CREATE TABLE IF NOT EXISTS text for one model
    private static class Schema extends SchemaGenerator {
        Schema(Context context) {
            super(context);
        }

        @Override
        protected String createTableSQL(Class<?> table) {
            return super.createTableSQL(table);
        }
    }
}
