/*
 * Static helpers that read a nested array or dictionary from a Couchbase Lite mutable dictionary
 * by key, passing the result straight through.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.couchbase.lite.ArrayInterface;
import com.couchbase.lite.DictionaryInterface;
import com.couchbase.lite.MutableDictionaryInterface;

public final class CouchbaseValueReader {

    @Nullable
    public static ArrayInterface getArray(final MutableDictionaryInterface properties, @NonNull final String key) {
        // The Couchbase Lite lookup gives null when the key is absent or holds another type.
        return properties.getArray(key);
    }

    @Nullable
    public static DictionaryInterface getDictionary(final MutableDictionaryInterface properties, @NonNull final String key) {
        return properties.getDictionary(key);
    }

}
