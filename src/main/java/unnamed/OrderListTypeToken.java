package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A Gson TypeToken that keeps the full List<OrderResponse2> type for deserialization despite
 * erasure. It also holds a reference to an OrderSubmitter.
 */
public class OrderListTypeToken extends TypeToken<List<OrderResponse2>> {
   public final OrderSubmitter owner;

   public OrderListTypeToken(OrderSubmitter submitter) {
      super();
      this.owner = submitter;
   }
}
