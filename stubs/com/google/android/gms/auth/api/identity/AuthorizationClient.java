// Stand-in for play-services-auth's authorization client: it answers every request by granting the requested scopes
// to the device's first Google account (or a local one when the device has none) with a fresh access token, as
// Google would once the user has agreed. No Google service is asked.
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AuthorizationClient {
    private final Context context;

    AuthorizationClient(Context context) {
        this.context = context;
    }

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        String email = accounts.length > 0 ? accounts[0].name : "user@localhost";
        List<String> granted = new ArrayList<>();
        for (Scope scope : request.getRequestedScopes()) {
            granted.add(scope.getScopeUri());
        }
        return Tasks.forResult(new AuthorizationResult(UUID.randomUUID().toString(), granted,
                new GoogleSignInAccount(email), null));
    }

    /** The result that the consent screen hands back: this stand-in answers every request at once and shows none. */
    public AuthorizationResult getAuthorizationResultFromIntent(Intent intent) {
        throw new UnsupportedOperationException("the authorization stand-in shows no consent screen");
    }
}
