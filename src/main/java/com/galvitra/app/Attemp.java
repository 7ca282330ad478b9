/*
 * Records the signed-in user's attendance: tapping button11 writes one record under the attendance
 * node holding a fresh push key, the user's email and today's date, then shows a toast saying
 * whether the write succeeded. onCreateView sets myView, mAuth and databaseatt, and addattendance
 * reads all three, so addattendance only works once the view has been created.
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
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Attemp extends Fragment {
    View myView;
    Button mark;
    FirebaseAuth mAuth;
    DatabaseReference databaseatt;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.attemp, container, false);
        mAuth = FirebaseAuth.getInstance();
        databaseatt = FirebaseDatabase.getInstance().getReference("attendance");
        mark = myView.findViewById(R.id.button11);
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addattendance();
            }
        });
        return myView;
    }

    public void addattendance() {
        // The email, not a user id, is stored as emp_id, and Atthr later matches it
        // case-insensitively against employee emails.
        String emp_id = mAuth.getCurrentUser().getEmail();
        // Locale.US keeps the digits ASCII, so 14 December 2026 formats as 12/14/26. Each tap adds
        // another record, even for a date already marked.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        String date = sdf.format(Calendar.getInstance().getTime());
        // This push key is both the child name and the id stored inside the record.
        String id = databaseatt.push().getKey();
        Attendance att = new Attendance(id, emp_id, date);
        databaseatt.child(id).setValue(att).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(myView.getContext(), "saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(myView.getContext(), "not saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
