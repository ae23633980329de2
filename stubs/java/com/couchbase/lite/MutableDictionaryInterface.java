// Stand-in for Couchbase Lite's com.couchbase.lite.MutableDictionaryInterface (Couchbase Lite is
// not served), with only the members the app calls: the nested array or dictionary under a key,
// or null when the key is missing or holds another type.
package com.couchbase.lite;

public interface MutableDictionaryInterface extends DictionaryInterface {

    ArrayInterface getArray(String key);

    DictionaryInterface getDictionary(String key);
}
