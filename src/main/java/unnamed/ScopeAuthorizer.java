/*
 * Declares callbacks for granting a set of Google API scopes or reporting a failed connection
 * result.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public interface ScopeAuthorizer {
    void grantScopes(au accessor, Set<Scope> set);

    void reportError(pr connectionResult);
}
