/*
 * Declares providers for repository, preferences and session, plus a factory creating them.
 */
package unnamed

interface DataProvider : ComponentProvider {

    fun repository(): Repository

    fun preferences(): Preferences

    fun session(): Session

    interface Factory {
        fun create(): DataProvider
    }
}
