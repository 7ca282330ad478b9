/*
 * Asks for an email and has FirebaseAuth send a password-reset mail to it, then reports the
 * outcome in a toast. The activity is its own click listener for the single reset button.
 */
package com.galvitra.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class ForgotP extends AppCompatActivity implements View.OnClickListener{
    private EditText user_email;
    private Button reset;
    private FirebaseAuth mAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_p);
        user_email=findViewById(R.id.editText8);
        reset=findViewById(R.id.button7);
        mAuth=FirebaseAuth.getInstance();
        reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes input of only spaces count as empty.
        String email=user_email.getText().toString().trim();
        // On empty input the field shows an error and takes focus, and no request is sent.
        if(email.isEmpty()){
            user_email.setError("email is required");
            user_email.requestFocus();
            return;
        }
        mAuth.sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The toast depends only on whether the task succeeded. The callback runs later,
                // after the service answers.
                if(task.isSuccessful())
                    Toast.makeText(ForgotP.this,"reset mail sent",Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(ForgotP.this,"reset mail not sent",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
