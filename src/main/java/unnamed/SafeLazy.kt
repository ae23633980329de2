/*
 * A Lazy whose value is computed once under a lock with double-checked reads, then cached while
 * the initializer is dropped.
 */
package unnamed

import java.io.Serializable

class SafeLazy<out T>(initializer: () -> T, lock: Any? = null) :
    Lazy<T>, Serializable {

    private var initializer: (() -> T)? = initializer

    /**
     * Volatile so the unlocked first read sees a value stored by another thread; the
     * UninitializedValue marker lets null be a valid result.
     */
    @Volatile
    private var savedValue: Any? = UninitializedValue
    private val lock: Any = lock ?: this

    override val value: T get() {
        val _v1 = savedValue
        if (_v1 !== UninitializedValue) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            val _v2 = savedValue
            if (_v2 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                // If the initializer throws, nothing is stored and the next access retries.
                val typedValue = initializer!!.invoke()
                savedValue = typedValue
                initializer = null
                typedValue
            }
        }
    }

    override fun isInitialized(): Boolean = savedValue !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
