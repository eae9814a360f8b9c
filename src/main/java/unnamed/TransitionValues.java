/*
 * Holds the values captured for one view during a transition, keyed by property name, with the
 * transitions that use them.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TransitionValues {
    public View view;
    public final Map<String, Object> values = new HashMap<>();
    public final ArrayList<Transition> transitions = new ArrayList<>();

    public TransitionValues() {
    }

    @Override
    public boolean equals(Object other) {
        if(!(other instanceof TransitionValues)) {
            return false;
        } else {
            TransitionValues that = (TransitionValues)other;
            // The view is compared by identity; the transitions list plays no part in equality.
            return this.view == that.view && this.values.equals(that.values);
        }
    }

    @Override
    public int hashCode() {
        byte result = 31;
        // Hash is 31 times the view's hash plus the map's hash, matching the fields used by
        // equals.
        int hash = result * this.view.hashCode() + this.values.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n";
        returnValue = returnValue + "    view = " + this.view + "\n";
        returnValue = returnValue + "    values:";

        String key;
        // Each key and value is appended as an indented line.
        for(Iterator<String> keyIterator = this.values.keySet().iterator(); keyIterator.hasNext(); returnValue = returnValue + "    " + key + ": " + this.values.get(key) + "\n") {
            key = keyIterator.next();
        }

        return returnValue;
    }
}
