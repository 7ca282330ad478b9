// Stand-in for Firebase Auth's FirebaseUser: an account of the in-memory sign-in service.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String email;
    private boolean emailVerified;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    /** Stands in for the mailed link as well: the user follows it, so the address is verified. */
    public Task<Void> sendEmailVerification() {
        emailVerified = true;
        return Tasks.forResult(null);
    }

    /**
     * Does nothing here, whereas Firebase's reload fetches the user's current state.
     */
    public Task<Void> reload() {
        return Tasks.forResult(null);
    }
}
