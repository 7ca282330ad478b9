/*
 * Composes a broadcast message and stores it as a Noto under the noto node, which Notogen lists.
 * addrequest stamps the text with the current date and time in the device's default format, writes
 * it under a freshly pushed key, and shows a toast once the write succeeds.
 */
package com.galvitra.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.DateFormat;
import java.util.Calendar;

public class Notification extends Fragment {
    View myView;
    EditText mess;
    FirebaseAuth mAuth;
    Button send;
    /**
     * Holds the last formatted timestamp and is overwritten on every send.
     */
    String date;
    DatabaseReference databaseNoto;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState){
        myView=inflater.inflate(R.layout.activity_notification,container,false);
        databaseNoto= FirebaseDatabase.getInstance().getReference("noto");
        mAuth=FirebaseAuth.getInstance();
        mess=myView.findViewById(R.id.editText15);
        send=myView.findViewById(R.id.button13);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addrequest();
            }
        });
        return myView;
    }
    public void addrequest(){
        // The sender's email becomes the second Noto argument, which that class stores as hr_id.
        String emp_id=mAuth.getCurrentUser().getEmail();
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        Calendar cal = Calendar.getInstance();
        date=dateFormat.format(cal.getTime());
        // The timestamp comes first, so typing "hi" stores the date string, a newline, a space and
        // "hi"; Notogen displays this text unchanged.
        String message=date+"\n "+mess.getText().toString();
        String id=databaseNoto.push().getKey();
        Noto no=new Noto(id,emp_id,message);
        databaseNoto.child(id).setValue(no).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Only success is reported; a failed write shows nothing to the user.
                if(task.isSuccessful()){
                    Toast.makeText(getActivity(),"send",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
