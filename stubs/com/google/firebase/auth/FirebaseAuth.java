// Stand-in for Firebase Auth (not served by any reachable registry): a plain sign-in service
// that keeps its accounts in memory, with only the members the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Tasks here are already complete when returned, whereas Firebase Auth's finish later.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * No minimum password length here, whereas Firebase Auth rejects passwords under six
     * characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase();
        if (users.containsKey(key)) {
            return Tasks.forException(new Exception("The email address is already in use"));
        }
        users.put(key, new FirebaseUser(email));
        passwords.put(key, password);
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase();
        if (!users.containsKey(key) || !passwords.get(key).equals(password)) {
            return Tasks.forException(new Exception("The email or password is wrong"));
        }
        currentUser = users.get(key);
        return Tasks.forResult((AuthResult) new AuthResult() { });
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(email.toLowerCase())) {
            return Tasks.forException(new Exception("There is no user with this email address"));
        }
        // No mail is sent here.
        return Tasks.forResult(null);
    }
}
