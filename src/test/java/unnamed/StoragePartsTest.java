/*
 * Unit tests for several small storage and bridge helpers. They check the rules for converting
 * names to upper snake case and for resolving table and column names from annotations, typed
 * lookups in a document, and a plugin's registration and removal of its channel handler. A further
 * test covers the equality, hashing and printing of a three-value holder. Each test builds its own
 * fixtures from local classes, anonymous implementations or lambdas.
 */
package unnamed;

import static org.junit.Assert.*;

import com.couchbase.lite.ArrayInterface;
import com.couchbase.lite.DictionaryInterface;
import com.couchbase.lite.MutableDictionaryInterface;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class StoragePartsTest {

    @Table(name = "")
    static class DbWallet {
        @Column(name = "")
        String unnamed;
        String field1Name;
    }

    @Table(name = "WALLETS")
    static class Named {
    }

    @Test
    public void columnNamesAreUpperSnakeUnlessAnnotated() throws Exception {
        // Shows the rules: a capital after a lower-case letter starts a word; a run of capitals
        // ends before a capital followed by lower case ("URLValue" gives URL_VALUE); existing
        // underscores are dropped; "_ID" becomes "_id"; and empty input stays empty.
        assertEquals("FIRST_NAME", ColumnNames.toSnakeCase("firstName"));
        assertEquals("URL_VALUE", ColumnNames.toSnakeCase("URLValue"));
        assertEquals("MYFIELD", ColumnNames.toSnakeCase("my_field"));
        assertEquals("_id", ColumnNames.toSnakeCase("_ID"));
        assertEquals("", ColumnNames.toSnakeCase(""));
        assertEquals("DB_WALLET", ColumnNames.getTableName(DbWallet.class));
        assertEquals("WALLETS", ColumnNames.getTableName(Named.class));
        assertEquals("", ColumnNames.getColumnName(DbWallet.class.getDeclaredField("unnamed")));
        // Digits stay inside their word, so "field1Name" splits only before the N.
        assertEquals("FIELD1_NAME", ColumnNames.getColumnName(DbWallet.class.getDeclaredField("field1Name")));
        assertThrows(NullPointerException.class, () -> ColumnNames.toSnakeCase(null));
    }

    @Test
    public void couchbaseReaderReturnsTheNestedValueOrNull() {
        ArrayInterface array = new ArrayInterface() { };
        DictionaryInterface nested = new DictionaryInterface() { };
        // The document has an array only under "items" and a dictionary only under "owner", so
        // asking for the other type under either key gives null.
        MutableDictionaryInterface document = new MutableDictionaryInterface() {
            public ArrayInterface getArray(String key) {
                return "items".equals(key) ? array : null;
            }

            public DictionaryInterface getDictionary(String key) {
                return "owner".equals(key) ? nested : null;
            }
        };
        assertSame(array, CouchbaseValueReader.getArray(document, "items"));
        assertNull(CouchbaseValueReader.getArray(document, "owner"));
        assertSame(nested, CouchbaseValueReader.getDictionary(document, "owner"));
        assertNull(CouchbaseValueReader.getDictionary(document, "missing"));
    }

    @Test
    public void sqlitePluginAnswersEveryCallOnItsChannel() {
        List<String> log = new ArrayList<>();
        MethodChannel.MethodCallHandler[] handler = new MethodChannel.MethodCallHandler[1];
        // The messenger lambda records the channel name the plugin registers and keeps its
        // handler, so the test can call it directly and see it removed later.
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding((channel, h) -> {
            log.add(channel);
            handler[0] = h;
        });
        SqliteLibsPlugin plugin = new SqliteLibsPlugin();
        plugin.onAttachedToEngine(binding);
        handler[0].onMethodCall(new MethodCall(), new MethodChannel.Result() {
            public void success(Object result) {
                log.add("success " + result);
            }

            public void error(String code, String message, Object details) {
                // An error whose code begins with UnsatisfiedLinkError is logged as "error", so a
                // native library that cannot load on the test JVM still counts as an answer.
                log.add(code.startsWith("java.lang.UnsatisfiedLinkError") ? "error" : code);
            }
        });
        plugin.onDetachedFromEngine(binding);
        assertEquals("sqlite3_flutter_libs", log.get(0));
        assertTrue(log.get(1), log.get(1).equals("success null") || log.get(1).equals("error"));
        // Detaching must register a null handler and clear the plugin's channel field.
        assertNull(handler[0]);
        assertNull(plugin.channel);
    }

    @Test
    public void tripleHolderComparesAllThreeAndPrintsTheThirdThroughItsPrintedForm() {
        TripleHolderValue a = new TripleHolderValue() { };
        TripleHolderValue b = new TripleHolderValue() { };
        PrintableValue c = () -> "third";
        TripleHolder holder = new TripleHolder(a, b, c);
        assertEquals(holder, new TripleHolder(a, b, c));
        // Equality depends on the order of the first two values, but the hash code does not,
        // because swapping them gives the same hash.
        assertNotEquals(holder, new TripleHolder(b, a, c));
        assertEquals(holder.hashCode(), new TripleHolder(b, a, c).hashCode());
        assertTrue(new TripleHolder(a, null, null).isSecondMissing());
        assertEquals("[ " + a + " , null : null ]", new TripleHolder(a, null, null).toString());
        // The third value is printed through its own method (the lambda returns "third"), not
        // through Object.toString; a null third prints as "null".
        assertTrue(holder.toString().endsWith(" : third ]"));
    }
}
