/*
 * Sign-in screen for email and password accounts through FirebaseAuth. onCreate binds the views
 * and routes both buttons to onClick, which either runs userlogin or opens ForgotP. userlogin
 * checks the input locally before any network call, shows the progress bar while signing in, and
 * opens Verification on success. onStart skips the form when a user is already signed in, sending
 * verified accounts to Profile and the rest to Verification.
 */
package com.galvitra.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Login extends AppCompatActivity implements View.OnClickListener{
    private ProgressBar pg;
    private EditText user_email,user_pass;
    private Button login,fg;
    private FirebaseAuth mAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pg=findViewById(R.id.progressBar2);
        user_email=findViewById(R.id.editText6);
        user_pass=findViewById(R.id.editText7);
        login=findViewById(R.id.button3);
        fg=findViewById(R.id.button4);
        mAuth=FirebaseAuth.getInstance();
        login.setOnClickListener(this);
        fg.setOnClickListener(this);
    }
    private void userlogin(){
        // Both values are trimmed, so spaces around the password are dropped before the length
        // check and before sign-in.
        String email=user_email.getText().toString().trim();
        String password=user_pass.getText().toString().trim();
        if(email.isEmpty()){
            user_email.setError("email is required");
            user_email.requestFocus();
        }
        else if(password.isEmpty()){
            user_pass.setError("password is required");
            user_pass.requestFocus();
        }
        else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            user_email.setError("enter the valid email");
            user_email.requestFocus();
        }
        else if(password.length()<6){
            user_pass.setError("password should be minimum of length 6");
            user_pass.requestFocus();
        }
        else {
            pg.setVisibility(View.VISIBLE);
            mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    // Hidden before branching so the bar disappears on both success and failure.
                    pg.setVisibility(View.GONE);
                    if (task.isSuccessful()){
                        // A successful sign-in always leads to Verification here, whatever the
                        // verification state; only onStart sends verified users straight to
                        // Profile.
                        Intent intent=new Intent(Login.this,Verification.class);
                        startActivity(intent);
                    }
                    else{
                        // The exception's own message is shown, so the text the user sees comes
                        // from FirebaseAuth.
                        Toast.makeText(getApplicationContext(),task.getException().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including when the user comes back to this screen, so a signed-in
        // user is sent onward again each time.
        if(mAuth.getCurrentUser()!=null){
            if(mAuth.getCurrentUser().isEmailVerified()) {
                startActivity(new Intent(this, Profile.class));
            }
          else{
                startActivity(new Intent(this,Verification.class));
            }
                       }
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view by identity with the two bound buttons to choose the action.
        if(view==login)
            userlogin();
        if(view==fg){
            Intent in=new Intent(getApplicationContext(),ForgotP.class);
            startActivity(in);
        }
    }
}
