/*
 * Parcelable name and version pair. The effective version comes from the long version, falling
 * back to the int legacyVersion when version is -1. equals, hashCode, toString and the parcel all
 * use the name and that effective version.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureDescriptor extends SafeParcelableBase {
    public static final Parcelable.Creator<FeatureDescriptor> CREATOR = new ResultCreator();


    public final String name;

    @Deprecated
    public final int legacyVersion;
    public final long version;


    public FeatureDescriptor(String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }


    public String getName() {
        return name;
    }

    /**
     * Returns this feature's version number.
     */
    public long getVersion() {
        // For example, name "x", legacyVersion 3 and version -1 gives 3.
        return version == -1 ? legacyVersion : version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeatureDescriptor)) {
            return false;
        }
        FeatureDescriptor other = (FeatureDescriptor) o;
        // Names match when equal or both null, and versions are compared by effective value, so
        // ("x", 3, -1) equals ("x", 0, 3).
        return (getName() != null && getName().equals(other.getName()) || getName() == null && other.getName() == null)
                && getVersion() == other.getVersion();
    }

    @Override
    public int hashCode() {
        // Hashes the same name and effective version that equals compares, so equal descriptors
        // hash alike.
        return ObjectHelper.hashAll(new Object[]{getName(), Long.valueOf(getVersion())});
    }

    @Override
    public String toString() {
        ObjectHelper.a helper = ObjectHelper.a(this);
        helper.a("name", getName());
        helper.a("version", getVersion());
        return helper.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes field ids 1, 2 and 3 as the name, the raw legacyVersion and the effective
        // version, between the two qu.a calls that take dataPosition.
        int dataPosition = qu.a(dest);
        qu.a(dest, 1, getName(), false);
        qu.a(dest, 2, legacyVersion);
        qu.a(dest, 3, getVersion());
        qu.a(dest, dataPosition);
    }
}
