package com.lannedor.mbank.transaction.history.chips

/** A chip of the history search: a keyword every listed transaction must also match. */
data class SearchSelection(val title: String)
