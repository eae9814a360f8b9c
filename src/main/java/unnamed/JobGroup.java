/*
 * Parcelable and Serializable group of UserAlert jobs with an id and a name, mapped to the JSON
 * names Id and Jobs for Gson. The Parcel constructor reads fields in the order writeToParcel
 * writes them: jobs, name, identifier.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class JobGroup implements Parcelable, Serializable {
    public static final Creator<JobGroup> CREATOR = new JobGroupCreator();
    @SerializedName("Id")
    public final String identifier;
    @SerializedName("Jobs")
    public final ArrayList<UserAlert> jobs = new ArrayList<>();
    public String name;

    public JobGroup(Parcel parcel) {
        // Reads into the already-initialised list, so jobs is never null after unparceling.
        parcel.readList(this.jobs, UserAlert.class.getClassLoader());
        this.name = parcel.readString();
        this.identifier = parcel.readString();
    }

    public UserAlert getFirstJob() {
        // Throws IndexOutOfBoundsException when the group has no jobs.
        return this.jobs.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.jobs);
        parcel.writeString(this.name);
        parcel.writeString(this.identifier);
    }
}
