/*
 * Lists every attendance record with the employee's name while the screen is visible. onCreateView
 * builds empty lists and an adapter backed directly by result. onStart registers one value
 * listener on employee, which refills the parallel name and email lists, and one on attendance,
 * which rebuilds result by looking up each record's email in those lists. onStop removes both
 * listeners. Names are resolved from whatever the employee lists hold when the attendance data
 * arrives.
 */
package com.galvitra.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Atthr extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.requesthr, container, false);
        databaseatt = FirebaseDatabase.getInstance().getReference("attendance");
        databaseemp = FirebaseDatabase.getInstance().getReference("employee");
        name = new ArrayList<String>();
        email = new ArrayList<String>();
        result = new ArrayList<String>();
        listView = myView.findViewById(R.id.list_view1);
        adapter = new ArrayAdapter<String>(myView.getContext(), android.R.layout.simple_list_item_1, result);
        listView.setAdapter(adapter);
        return myView;
    }

    public void onStart() {
        super.onStart();
        empListener = databaseemp.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot replace the lists instead of adding to them.
                // Both lists are filled in the same loop, so index i of name belongs to index i of
                // email.
                name.clear();
                email.clear();
                for (DataSnapshot empSnapshot : dataSnapshot.getChildren()) {
                    Employee employee = empSnapshot.getValue(Employee.class);
                    name.add(employee.getName());
                    email.add(employee.getEmail());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        attListener = databaseatt.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result.clear();
                for (DataSnapshot attSnapshot : dataSnapshot.getChildren()) {
                    Attendance att = attSnapshot.getValue(Attendance.class);
                    // This stays empty when no employee email matches, so the row then shows Name:
                    // followed by a blank.
                    String user_name = "";
                    // The loop does not stop at a match, so if two employees share an email
                    // ignoring case, the later one's name is used.
                    for (int i = 0; i < email.size(); i++) {
                        if (email.get(i).equalsIgnoreCase(att.getEmp_id())) {
                            user_name = name.get(i);
                        }
                    }
                    result.add("Name: " + user_name + "\nDate: " + att.getDate());
                }
                // The adapter wraps result itself, so this call is what redraws the rows after the
                // list is rebuilt.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void onStop() {
        super.onStop();
        // Removes the same listener objects added in onStart, so each start and stop pair leaves
        // no listener behind.
        databaseemp.removeEventListener(empListener);
        databaseatt.removeEventListener(attListener);
    }

    View myView;
    DatabaseReference databaseemp;
    DatabaseReference databaseatt;
    ValueEventListener empListener;
    ValueEventListener attListener;
    ListView listView;
    ArrayList<String> result;
    ArrayList<String> email;
    ArrayList<String> name;
    ArrayAdapter<String> adapter;
}
