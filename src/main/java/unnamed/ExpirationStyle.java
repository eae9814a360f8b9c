/*
 * Gson writes this field under the key ExpirationStyle, always with the value ThirtyDays.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ExpirationStyle
{
    @SerializedName("ExpirationStyle")
    public final String expirationStyle;

    public ExpirationStyle()
    {
        expirationStyle = "ThirtyDays";
    }
}
