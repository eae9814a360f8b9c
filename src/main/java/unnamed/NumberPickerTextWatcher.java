/*
 * Keeps a NumberPicker's value in step with its typed text, reacting only after each edit is
 * complete.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnobex.components.NumberPicker;

public class NumberPickerTextWatcher implements TextWatcher {

   public final NumberPicker picker;

   public NumberPickerTextWatcher(NumberPicker picker) {
      this.picker = picker;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      // Empty text sets the picker to 0, the literal "0" changes nothing, and any other text is
      // parsed, so "42" assigns 42.
      boolean empty = StringUtils.isEmpty(editable.toString());
      if(empty) {
         picker.value = 0;
      } else {
         boolean zero = editable.toString().equalsIgnoreCase("0");
         if(!zero) {
            // When parsing fails, as with "4x", the text is overwritten with the picker's current
            // value, which fires this watcher again with text that parses.
            try {
               picker.value = Integer.parseInt(editable.toString());
            } catch (Exception e) {
               // Restore the last valid value when the text is not a number
               editable.replace(0, editable.length(), String.valueOf(picker.value));
            }
         }
      }

   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
