/*
 * Captures the generic type List<OrderResponse2> so Gson can deserialize JSON arrays of order
 * responses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderResponseListTypeToken extends TypeToken<List<OrderResponse2>> {
   public final OrderSubmitter parent;

   public OrderResponseListTypeToken(OrderSubmitter parent) {
      super();
      this.parent = parent;
   }
}
