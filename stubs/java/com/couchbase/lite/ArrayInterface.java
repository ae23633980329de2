// Stand-in for Couchbase Lite's com.couchbase.lite.ArrayInterface (Couchbase Lite is not served):
// the read-only view of an array value in a document. The app calls none of its members.
package com.couchbase.lite;

public interface ArrayInterface {
}
