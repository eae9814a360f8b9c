/*
 * Captures the generic type List<OrderConfirmResponse> for Gson, keeping a parent reference.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReferenceListToken extends TypeToken<List<OrderConfirmResponse>> {
    public final OrderConfirmTask parent;

    public ReferenceListToken(OrderConfirmTask parent) {
        this.parent = parent;
    }
}
