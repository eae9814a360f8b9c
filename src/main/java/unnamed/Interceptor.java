/*
 * An intercept step receives a Chain that exposes the current request and continues it.
 */
package unnamed;

import java.io.IOException;

public interface Interceptor {
   Response3 intercept(Chain chain) throws IOException;

   public interface Chain {
      Request2 request();

      Response3 proceed(Request2 request) throws IOException;
   }
}
