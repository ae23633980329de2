/*
 * Options for a fragment transaction of the tab navigator (none are read here).
 */
package unnamed

class TransactionOptions
