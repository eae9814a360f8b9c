/*
 * Checks a list name as it is typed in an edit-text dialog. The OK button is enabled only when the
 * trimmed text matches no other list name, ignoring case; otherwise the field shows an error.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.ralnobex.MobileTrading.R

class ListNameTextWatcher(
        private val owner: EditTextDialogFragment,
        private val editText: EditText
) : TextWatcher {

    fun isNameUnique(): Boolean {

        val newText = this.editText.text.toString()
        val newTextTrimmed = newText.trim()

        for (name in owner.mQuoteListNames) {

            val indexFound = owner.mQuoteListNames.indexOf(name)
            val selectedIndex = owner.selectedIndex

            // The list at selectedIndex is skipped so it may keep its own name, and -1 (a new
            // list) checks every name. E.g. renaming list 2 from "Tech" to "tech" passes.
            if (selectedIndex == -1 || indexFound != selectedIndex) {
                val samenameFound = name.equals(newTextTrimmed, ignoreCase = true)
                if (samenameFound) {
                    return false
                }
            }
        }
        return true
    }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

        if (isNameUnique()) {
            owner.okButton!!.isEnabled = true
        } else {
            this.editText.error = owner.requireContext().getString(R.string.list_name_already_exists)
            owner.okButton!!.isEnabled = false
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clears a stale error once non-blank text is typed; afterTextChanged runs next and sets
        // it again if the name is still taken.
        if (s != null && !s.isBlank()) {
            if (editText.error != null) {
                editText.error = null
            }
        }
    }
}
