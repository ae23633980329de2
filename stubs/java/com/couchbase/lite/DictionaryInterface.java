// Stand-in for Couchbase Lite's com.couchbase.lite.DictionaryInterface (Couchbase Lite is not
// served): the read-only view of a dictionary value in a document. The app calls none of its members.
package com.couchbase.lite;

public interface DictionaryInterface {
}
