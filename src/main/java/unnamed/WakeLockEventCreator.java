/*
 * Rebuilds a WakeLockEvent from a safe-parcel encoded Parcel. It reads the object header to learn
 * where the object ends, then loops over field headers, dispatching on each field id to the
 * matching typed reader and keeping the value in a local. Ids it does not know are skipped. After
 * the loop it checks the end position and passes all fifteen values to the WakeLockEvent
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

/**
 * Creator implementation for WakeLockEvent.
 */
public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Locals are named after the safe-parcel field id they are read from
        long longField8 = 0L;
        long longField16 = 0L;
        long longField2 = 0L;
        String stringField4 = null;
        ArrayList<String> stringListField6 = null;
        String stringField10 = null;
        String stringField12 = null;
        String stringField13 = null;
        String stringField17 = null;
        int intField1 = 0;
        int intField5 = 0;
        int intField11 = 0;
        int intField14 = 0;
        float floatField15 = 0.0f;
        boolean booleanField18 = false;
        // Fields may arrive in any order; the loop runs until the read position reaches the end
        // offset taken from the header.
        while (parcel.dataPosition() < end) {
            int header;
            switch (SafeParcelReader.getFieldId(header = SafeParcelReader.readHeader(parcel))) {
                // Unknown ids, including 3, 7 and 9, which have no case here, are skipped, so
                // parcels with extra fields still decode.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 18: {
                    booleanField18 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 17: {
                    stringField17 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 16: {
                    longField16 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 15: {
                    floatField15 = SafeParcelReader.readFloat(parcel, header);
                    continue;
                }
                case 14: {
                    intField14 = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 13: {
                    stringField13 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 12: {
                    stringField12 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 11: {
                    intField11 = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 10: {
                    stringField10 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 8: {
                    longField8 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 6: {
                    stringListField6 = SafeParcelReader.createStringList(parcel, header);
                    continue;
                }
                case 5: {
                    intField5 = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 4: {
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    longField2 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                // The last case has no continue; control leaves the switch and the loop tests the
                // position again as usual.
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Confirms that reading stopped exactly at the end offset returned by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field-id order: id 11 goes third and id 8 goes eighth,
        // for example. Each local must be placed by WakeLockEvent's parameter positions, not by
        // its id.
        return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, stringListField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, booleanField18);
    }

    @Override
    public final Object[] newArray(int n) {
        // Typed array of the requested length with every element null.
        return new WakeLockEvent[n];
    }
}
