/*
 * Gson-mapped balance response: an optional array of items plus an error field. Each item has an
 * id, a title and an optional array of values. Each value has display text and a sign number. Item
 * and Value build equality, hashing and text from all their fields. Item compares its array by
 * content, since arrays otherwise compare by identity.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.util.Arrays

class LightSpeedBalance(
        val items: Array<Item>?,
        @SerializedName("Error")
        val error: ApiErrorType
) {
    fun hasError(): Boolean {
        // Any error value other than ApiErrorType.None counts as an error.
        return error != ApiErrorType.None
    }

    class Item(
            val id: String,
            val title: String,
            val values: Array<Value>?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as Item

            if (id != other.id) return false
            if (title != other.title) return false
            // Two null arrays count as equal here; otherwise elements are compared pairwise with
            // equals.
            if (!Arrays.equals(values, other.values)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            // Arrays.hashCode gives 0 for a null array, so items without values still hash.
            result = 31 * result + Arrays.hashCode(values)
            return result
        }

        override fun toString(): String {
            return "Item(id=$id, title=$title, values=${Arrays.toString(values)})"
        }
    }

    class Value(
            @SerializedName("DisplayString")
            val displayString: String,
            @SerializedName("SigNum")
            val sigNum: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Value) return false

            if (displayString != other.displayString) return false
            if (sigNum != other.sigNum) return false

            return true
        }

        override fun hashCode(): Int {
            var result = displayString.hashCode()
            // For example, "1.5" with sigNum -1 hashes as 31 * "1.5".hashCode() - 1.
            result = 31 * result + sigNum
            return result
        }

        override fun toString(): String {
            return "Value(displayString=$displayString, sigNum=$sigNum)"
        }
    }
}
