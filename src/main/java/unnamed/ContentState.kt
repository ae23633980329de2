/*
 * Closed set of content states: empty, loaded or refreshing with items, or failed with a code.
 */
package unnamed

sealed interface ContentState{
    class Empty : ContentState
    class Loaded(val items:List<ContentItem>) : ContentState
    class Refreshing(val items: List<ContentItem>) : ContentState
    class Failure(val code:Int) : ContentState
}
