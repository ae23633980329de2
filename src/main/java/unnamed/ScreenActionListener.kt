/*
 * Callback contract a screen implements for data, messages, start, stop and cancellation.
 */
package unnamed

interface ScreenActionListener {
    fun onData(data: ResponseData)

    fun onMessage(message: String)

    fun onStart()

    fun onStop()

    fun onCancel()
}
