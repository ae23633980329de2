// Stand-in for the Metrix SDK's ir.metrix.session.SessionException (the SDK is not served here).
package ir.metrix.session

import ir.metrix.internal.MetrixException

/** An error in the session flow, with the details that tell what was found. */
class SessionException(message: String, vararg details: Pair<String, Any?>) : MetrixException(message)
