/*
 * Checks two data types and a sequence filter by example. A DeliveryAddress is parsed with Gson
 * and its toString, equals and hashCode are compared, and RawDownstreamMessage's toString is
 * checked. FilteringSequence's iterator is driven by hand to show that it yields the matching
 * items when its flag is true and the non-matching ones when the flag is false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class DataModelsTest {

    @Test
    public void deliveryAddressMapsKeysAndComparesAllFields() {
        Gson gson = new Gson();
        // The JSON key cityCode lands in the field printed as city. Province, created and modified
        // are absent from the JSON, so they stay null in the toString below.
        DeliveryAddress a = gson.fromJson("{\"id\":1,\"cityCode\":2,\"address\":\"x\",\"postalCode\":3}", DeliveryAddress.class);
        assertEquals("Delivery(id=1, city=2, province=null, address=x, postalCode=3, created=null, modified=null)", a.toString());
        assertEquals(a, gson.fromJson("{\"id\":1,\"cityCode\":2,\"address\":\"x\",\"postalCode\":3}", DeliveryAddress.class));
        // The only difference here is modified, so equals has to compare that field too. The two
        // parses of identical JSON above are equal although they are different objects.
        assertNotEquals(a, gson.fromJson("{\"id\":1,\"cityCode\":2,\"address\":\"x\",\"postalCode\":3,\"modified\":\"m\"}", DeliveryAddress.class));
        // The hash is pinned for an address with only id set, so any change to the fields hashCode
        // reads, or to how it combines them, breaks this line.
        assertEquals(887503681, gson.fromJson("{\"id\":1}", DeliveryAddress.class).hashCode());
        assertEquals("RawDownstreamMessage[Id=m1 Type=2]", new RawDownstreamMessage("m1", 2, new Object()).toString());
    }

    @Test
    public void filteringSequenceKeepsMatchesOrRejects() {
        Iterator<Integer> evens = new FilteringSequence<Integer>(SequencesKt.sequenceOf(1, 2, 3, 4), true, i -> i % 2 == 0).iterator();
        assertTrue(evens.hasNext());
        // A second hasNext before next must not skip an element: it has to reuse the match the
        // first call found, so next still returns 2.
        assertTrue(evens.hasNext());
        assertEquals(2, (int) evens.next());
        assertEquals(4, (int) evens.next());
        assertFalse(evens.hasNext());
        // Past the last match, next throws rather than returning null.
        assertThrows(NoSuchElementException.class, evens::next);
        // With the flag false the same predicate rejects, so only the odd numbers 1 and 3 are
        // kept.
        assertEquals(Arrays.asList(1, 3), SequencesKt.toList(new FilteringSequence<Integer>(SequencesKt.sequenceOf(1, 2, 3, 4), false, i -> i % 2 == 0)));
    }
}
