// Stand-in for Google Identity Services (com.google.android.gms:play-services-auth), which signs the user in
// through Google Play services: that service is not rebuilt. Only the members the program calls.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {}

    public static AuthorizationClient getAuthorizationClient(Context context) {
        return new AuthorizationClient(context);
    }
}
