/*
 * Lets a signed-in user request a verification mail, then move on to Profile once the address is
 * verified. Both buttons share one click handler, which reads the current user on each click, so a
 * user must be signed in before either button is used.
 */
package com.galvitra.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class Verification extends AppCompatActivity implements View.OnClickListener{
    private Button verify,next;
    private FirebaseAuth mAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        verify=findViewById(R.id.button5);
        next=findViewById(R.id.button6);
        mAuth=FirebaseAuth.getInstance();
        verify.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Declared final so both callbacks can use it.
        final FirebaseUser user=mAuth.getCurrentUser();
        if(view==verify){
            user.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if(task.isSuccessful())
                        Toast.makeText(Verification.this,"verification mail sent",Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(Verification.this,"verification mail not sent",Toast.LENGTH_SHORT).show();
                }
            });
        }
        if(view==next){
            // Reload fetches the user's state from the server. Without it, isEmailVerified keeps
            // the value cached at sign-in, so a click on the mail's link would not be seen.
            user.reload().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // This check runs whether or not the reload succeeded; if the reload failed,
                    // the cached flag decides.
                    if(user.isEmailVerified())
                        startActivity(new Intent(Verification.this,Profile.class));
                    else
                        Toast.makeText(Verification.this,"email is not verified yet",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
