/*
 * Shows an AlertDialog of single-choice rows, backed by an adapter that holds a copy of items.
 * Picking a row reports the adapter's text at that row and closes the dialog. Cancelling reports
 * onCancel. With wordFilter on, an EditText above the list refills the adapter after each change.
 */
package unnamed

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/**
 * A one-choice list dialog titled with the hint, with the current value checked. With word filter
 * on, a field above the list narrows it to the items containing the typed text.
 */
class SinglePickerDialog(
    private val activity: Activity?,
    private val items: ArrayList<String>,
    private val selected: String,
    private val wordFilter: Boolean,
    private val hint: String,
    private val listener: PickerListener
) {
    fun showPicker() {
        // Without an activity, no dialog shows and the listener is never called.
        val context = activity ?: return
        // The adapter gets its own copy, so clearing it while filtering leaves items whole for the
        // next filter.
        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, ArrayList(items))
        // The checked row is the selected value's index in the full list, or -1 (none checked)
        // when the value is missing. Since the listener reads the adapter, a filtered list reports
        // the visible row. With items apple, banana, grape, typing "ap" leaves apple and grape,
        // and tapping row 1 reports grape.
        val builder = AlertDialog.Builder(context).setTitle(hint)
            .setSingleChoiceItems(adapter, items.indexOf(selected)) { dialog, which ->
                listener.onItemSelected(adapter.getItem(which))
                dialog.dismiss()
            }
            .setOnCancelListener { listener.onCancel() }
        if (wordFilter) {
            builder.setView(EditText(context).apply {
                this.hint = this@SinglePickerDialog.hint
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        adapter.clear()
                        // Matching ignores case, and empty text matches every item, which restores
                        // the full list.
                        adapter.addAll(items.filter { it.contains(s.toString(), true) })
                    }
                })
            })
        }
        builder.show()
    }
}
