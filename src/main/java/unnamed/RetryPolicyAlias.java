/*
 * Marker interface: a Volley RetryPolicy with no added members.
 */
package unnamed;

import com.android.volley.RetryPolicy;

public interface RetryPolicyAlias extends RetryPolicy {
}
