// Stand-in for play-services-auth's AuthorizationRequest: the scopes that the program asks for.
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationRequest {
    private final List<Scope> requestedScopes;

    AuthorizationRequest(List<Scope> requestedScopes) {
        this.requestedScopes = requestedScopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Scope> getRequestedScopes() {
        return requestedScopes;
    }

    /**
     * This stub sets only scopes; play-services-auth's builder also takes an account and offline
     * access.
     */
    public static final class Builder {
        private List<Scope> scopes = new ArrayList<>();

        public Builder setRequestedScopes(List<Scope> scopes) {
            if (scopes == null || scopes.isEmpty()) {
                throw new IllegalArgumentException("requestedScopes cannot be null or empty");
            }
            this.scopes = scopes;
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(scopes);
        }
    }
}
