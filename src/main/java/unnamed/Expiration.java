/*
 * One expiration date of an option root, as the option expirations request returns it: the date
 * and the server's note for it (such as a weekly or a quarterly). Expirations sort by date.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Expiration implements Comparable<Expiration> {
    @SerializedName("Date")
    public final Date date;

    @SerializedName("Notes")
    public final String notes;

    public Expiration(Date date, String notes) {
        this.date = date;
        this.notes = notes;
    }

    public Date getDate() {
        return date;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public int compareTo(Expiration other) {
        return date.compareTo(other.date);
    }
}
