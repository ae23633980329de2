package unnamed;

import android.content.Context;

import com.lannedor.mbank.MBankApplication;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.List;

/**
 * Base of every database model and the static entry to the tables: the work is Sugar ORM's
 * (SugarRecord). Before the first call for an application, the one database file is opened through
 * DatabaseOpener (which creates every model table) and Sugar is bound to that application.
 */
public class RecordStore extends SugarRecord {

    private static Context readyFor;

    static synchronized void ready() {
        Context app = MBankApplication.application;
        if (app != null && app != readyFor) {
            DatabaseOpener opener = new DatabaseOpener(app);
            opener.open();
            opener.close();
            SugarContext.init(app);
            readyFor = app;
        }
    }

    public static <T> List<T> find(Class<T> type, String whereClause, String... whereArgs) {
        ready();
        return SugarRecord.find(type, whereClause, whereArgs);
    }

    /** Runs any statement; a DELETE or UPDATE runs while the (empty) result is read. */
    public static <T> List<T> findWithQuery(Class<T> type, String query, String... arguments) {
        ready();
        return SugarRecord.findWithQuery(type, query, arguments);
    }

    public static <T> List<T> listAll(Class<T> type) {
        ready();
        return SugarRecord.listAll(type);
    }

    public static <T> List<T> listAll(Class<T> type, String orderBy) {
        ready();
        return SugarRecord.listAll(type, orderBy);
    }

    public static <T> T findById(Class<T> type, Long id) {
        ready();
        return SugarRecord.findById(type, id);
    }

    public static <T> T first(Class<T> type) {
        ready();
        return SugarRecord.first(type);
    }

    public static <T> T last(Class<T> type) {
        ready();
        return SugarRecord.last(type);
    }

    public static <T> int deleteAll(Class<T> type) {
        ready();
        return SugarRecord.deleteAll(type);
    }

    public static <T> int deleteAll(Class<T> type, String whereClause, String... whereArgs) {
        ready();
        return SugarRecord.deleteAll(type, whereClause, whereArgs);
    }

    /** A null record (nothing found to delete) deletes nothing. */
    public static boolean delete(Object record) {
        ready();
        return record != null && SugarRecord.delete(record);
    }

    public static <T> long count(Class<?> type) {
        ready();
        return SugarRecord.count(type);
    }

    public static <T> long count(Class<?> type, String whereClause, String[] whereArgs) {
        ready();
        return SugarRecord.count(type, whereClause, whereArgs);
    }

    public static long save(Object record) {
        ready();
        return SugarRecord.save(record);
    }

    @Override
    public long save() {
        ready();
        return super.save();
    }

    @Override
    public boolean delete() {
        ready();
        return super.delete();
    }
}
