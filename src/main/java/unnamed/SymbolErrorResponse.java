/*
 * Gson model pairing a symbol with its error text, read from the JSON keys Symbol and Error.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class SymbolErrorResponse {
    @SerializedName("Error")
    public final String error;
    @SerializedName("Symbol")
    public final String symbol;

    public SymbolErrorResponse(String symbol, String error) {
        this.symbol = symbol;
        this.error = error;
    }
}
