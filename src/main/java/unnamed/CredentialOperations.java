/*
 * Contract for requesting a stored credential and for saving one, each returning a pending result.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public interface CredentialOperations {

    PendingResultBase<SignInResult> requestCredential(
            Gr googleApiClient, oq request);

    PendingResultBase<Status> saveCredential(
            Gr googleApiClient, Credential credential);

}
