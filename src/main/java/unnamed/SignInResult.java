/*
 * API result that also carries the Credential obtained from sign-in.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;

public interface SignInResult extends ApiResult {

    Credential getCredential();
}
