/*
 * A named marker object, compared by identity.
 */
package unnamed

class Symbol(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
