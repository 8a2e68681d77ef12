// Stand-in for play-services-auth's AuthorizationResult: the access token, the granted scopes and the account, or the
// pending intent of a consent screen.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.List;

/**
 * The Play services class is final and Parcelable; this stub is neither, so it cannot go into an
 * Intent.
 */
public class AuthorizationResult {
    private final String accessToken;
    private final List<String> grantedScopes;
    private final GoogleSignInAccount account;
    private final PendingIntent pendingIntent;

    AuthorizationResult(String accessToken, List<String> grantedScopes, GoogleSignInAccount account,
                        PendingIntent pendingIntent) {
        this.accessToken = accessToken;
        this.grantedScopes = grantedScopes;
        this.account = account;
        this.pendingIntent = pendingIntent;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<String> getGrantedScopes() {
        return grantedScopes;
    }

    public boolean hasResolution() {
        return pendingIntent != null;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public GoogleSignInAccount toGoogleSignInAccount() {
        return account;
    }
}
