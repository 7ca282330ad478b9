/*
 * Lists every employee's name and opens a one-to-one chat with the person tapped. The adapter is
 * backed by name, and email is a parallel list filled in the same loop, so a row's position
 * indexes both lists. The employee listener is added in onStart and removed in onStop, and each
 * snapshot rebuilds both lists before the rows are redrawn.
 */
package com.galvitra.app;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Chat extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.requesthr, container, false);
        databaseemp = FirebaseDatabase.getInstance().getReference("employee");
        mAuth = FirebaseAuth.getInstance();
        name = new ArrayList<String>();
        email = new ArrayList<String>();
        listView = myView.findViewById(R.id.list_view1);
        adapter = new ArrayAdapter<String>(myView.getContext(), android.R.layout.simple_list_item_1, name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Personal_Chat.class);
                // The sender is the signed-in user's email, read at tap time, and the receiver is
                // the tapped employee's email. Personal_Chat receives them as sender1 and
                // receiver1.
                intent.putExtra("sender1", mAuth.getCurrentUser().getEmail());
                // position matches email's index because both lists are cleared and filled
                // together, in snapshot order.
                intent.putExtra("receiver1", email.get(position));
                startActivity(intent);
            }
        });
        return myView;
    }

    public void onStart() {
        super.onStart();
        empListener = databaseemp.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                name.clear();
                email.clear();
                for (DataSnapshot empSnapshot : dataSnapshot.getChildren()) {
                    Employee employee = empSnapshot.getValue(Employee.class);
                    name.add(employee.getName());
                    email.add(employee.getEmail());
                }
                // Needed because the adapter holds name itself and is not told of the changes any
                // other way.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void onStop() {
        super.onStop();
        // Pairs with onStart, so the listener stops once the fragment is stopped and is not
        // registered twice on the next start.
        databaseemp.removeEventListener(empListener);
    }

    View myView;
    DatabaseReference databaseemp;
    ValueEventListener empListener;
    FirebaseAuth mAuth;
    ListView listView;
    ArrayList<String> email;
    ArrayList<String> name;
    ArrayAdapter<String> adapter;
}
