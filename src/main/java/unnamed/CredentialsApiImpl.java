/*
 * Implements qq's two calls by checking that their arguments are non-null and wrapping them in
 * operations that the client runs. A sign-in request goes through client.a and a credential save
 * through client.b.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class CredentialsApiImpl implements qq {
    @Override
    public final PendingResultBase<SignInResult> a(Gr client,
                                                   oq request) {
        // A null client or request fails here, before any operation is created or handed to the
        // client.
        ApiPreconditions.checkNotNullWithMessage(client, "client must not be null");
        ApiPreconditions.checkNotNullWithMessage(request, "request must not be null");
        return client.a(new RequestOperation(this, client, request));
    }

    @Override
    public final PendingResultBase<Status> a(Gr client,
                                             Credential credential) {
        ApiPreconditions.checkNotNullWithMessage(client, "client must not be null");
        ApiPreconditions.checkNotNullWithMessage(credential, "credential must not be null");
        return client.b(new SaveOperation(this, client, credential));
    }
}
