/*
 * A RetryPolicy2 that also keeps the HotlistResultsRequest it was built with.
 */
package unnamed;

public class ConfiguredRetryPolicy extends RetryPolicy2 {

     public final HotlistResultsRequest config;

     public ConfiguredRetryPolicy(HotlistResultsRequest config) {
          super();
          this.config = config;
     }
}
