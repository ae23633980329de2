/*
 * Lazily yields only the items of the wrapped sequence whose predicate result equals matchValue,
 * so true keeps matches and false keeps non-matches. Each iterator reads its source once, looking
 * one element ahead and caching it until next hands it out.
 */
package unnamed

import java.util.NoSuchElementException

class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val matchValue: Boolean,
    private val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator : Iterator<T> = sequence.iterator()

        private var nextItem: T? = null
        // -1 means no look-ahead yet, 1 means nextItem holds a match, 0 means the source is
        // exhausted.
        private var state = -1

        private fun advanceToNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == matchValue) {
                    this.nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                advanceToNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            state = -1

            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                advanceToNext()
            return state == 1
        }
    }
}
