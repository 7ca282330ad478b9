// Stand-in for Firebase Auth's AuthResult: what a finished sign-in gives back.
package com.google.firebase.auth;

/**
 * Has no members here, unlike Firebase's AuthResult, which has getUser().
 */
public interface AuthResult {
}
