/*
 * The primitives of a key set, each under its key's identifier (the 5-byte ciphertext prefix, or
 * empty for a raw key), one of them the primary.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyedPrimitives<P> {

    public static final class Entry<P> {
        private final P primitive;
        private final byte[] identifier;

        Entry(P primitive, byte[] identifier) {
            this.primitive = primitive;
            this.identifier = identifier;
        }

        public P getPrimitive() {
            return primitive;
        }

        public byte[] getIdentifier() {
            return identifier;
        }
    }

    /**
     * Each key is the identifier read as ISO-8859-1. That charset maps each byte to exactly one
     * character, so two identifiers get the same key only if their bytes are equal, an equality
     * that byte[] keys lack.
     */
    private final Map<String, List<Entry<P>>> byPrefix = new HashMap<>();
    private Entry<P> primary;

    public Entry<P> add(P primitive, byte[] identifier) {
        // The stored identifier is a copy, so later changes to the caller's array do not alter the
        // entry. Entries that share an identifier collect in one list, in the order they were
        // added.
        Entry<P> entry = new Entry<>(primitive, identifier.clone());
        String key = new String(identifier, StandardCharsets.ISO_8859_1);
        if (!byPrefix.containsKey(key)) {
            byPrefix.put(key, new ArrayList<>());
        }
        byPrefix.get(key).add(entry);
        return entry;
    }

    /**
     * The primary is held apart from the map and is not checked against the added entries.
     */
    public void setPrimary(Entry<P> primary) {
        this.primary = primary;
    }

    public Entry<P> getPrimary() {
        return primary;
    }

    public List<Entry<P>> getPrimitivesByPrefix(byte[] prefix) {
        List<Entry<P>> entries = byPrefix.get(new String(prefix, StandardCharsets.ISO_8859_1));
        // A known prefix returns the stored list itself, not a copy. An unknown prefix returns an
        // immutable empty list.
        return entries == null ? Collections.<Entry<P>>emptyList() : entries;
    }

    public List<Entry<P>> getRawPrimitives() {
        // Raw primitives are the entries that were added under ByteArrays.EMPTY as their
        // identifier.
        return getPrimitivesByPrefix(ByteArrays.EMPTY);
    }
}
