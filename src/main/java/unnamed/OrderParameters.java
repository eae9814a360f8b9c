/*
 * Immutable key-value options attached to an order, such as those parsed from a
 * "KEY=value;KEY=value" string. Instances are built through the nested builder, compared by their
 * map, sent across process boundaries as a parcel, and rendered for display by describe, which
 * skips or relabels certain keys.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnobex.MobileTrading.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OrderParameters implements Parcelable {
    public static final Creator<OrderParameters> CREATOR = new OrderParametersCreator();
    public final Map<String, Object> params;

    public OrderParameters(HashMap<String, Object> map) {
        // The wrapper is a view of the builder's map, not a copy, so later puts on the same
        // builder show through in this instance.
        this.params = Collections.unmodifiableMap(map);
    }

    public static OrderParameters parse(String str) {
        // Returns null for empty input or input with no '=' at all.
        if (StringUtils.isEmpty(str) || !str.contains("=")) {
            return null;
        }
        OrderParametersBuilder builder = new OrderParametersBuilder();
        for (String entry : str.split(";")) {
            // E.g. "STP=10;LMT=12" yields STP→"10" and LMT→"12"; "DLT=" splits to one part and is
            // dropped; in "A=B=C" only A→"B" is kept; a repeated key keeps its last value.
            String[] split = entry.split("=");
            if (split.length >= 2) {
                builder.put(split[0], split[1]);
            }
        }
        return builder.build();
    }

    public final Object get(String str) {
        // Null both for an absent key and for a key mapped to null.
        return this.params.containsKey(str) ? this.params.get(str) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OrderParameters.class != obj.getClass()) {
            return false;
        }
        OrderParameters orderParameters = (OrderParameters) obj;
        return this.params.equals(orderParameters.params);
    }

    @Override
    public int hashCode() {
        return this.params.hashCode();
    }

    public boolean hasConditionalOrder() {
        // True when any of the STP, LMT or DLT keys holds a non-null value.
        return get("STP") != null || get("LMT") != null || get("DLT") != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.params);
    }

    public OrderParameters(Parcel parcel) {
        this.params = (HashMap) parcel.readValue(HashMap.class.getClassLoader());
    }

    public static class OrderParametersBuilder {
        public final HashMap<String, Object> values = new HashMap();

        public OrderParameters build() {
            return new OrderParameters(this.values);
        }

        public OrderParametersBuilder put(String str, Object obj) {
            this.values.put(str, obj);
            return this;
        }
    }

    public String describe(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : this.params.keySet()) {
            char c = '\uffff';
            int hashCode = str.hashCode();
            // The hash test only narrows candidates; the equals call confirms the key, as a string
            // switch would.
            if (hashCode != -1838705382) {
                if (hashCode == 83342 && str.equals("TRL")) {
                    c = 0;
                }
            } else if (str.equals("STPTRG")) {
                c = 1;
            }
            // trailing entries are left out of the description
            switch (c) {
                case 0:
                    break;
                case 1:
                    stringBuilder.append(String.format("%s: %s ", new Object[]{context.getString(R.string.advanced_options_stptrg), this.params.get(str)}));
                    break;
                default:
                    stringBuilder.append(String.format("%s: %s ", new Object[]{str, this.params.get(str)}));
                    break;
            }
        }
        // Entries follow HashMap iteration order, not insertion order; trim drops the final space,
        // e.g. {LMT=12} gives "LMT: 12".
        return stringBuilder.toString().trim();
    }
}
