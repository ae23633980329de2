/*
 * Callback that receives a user id string through one method.
 */
package unnamed

interface UserIdListener {
    fun onUserId(userId: String)
}
