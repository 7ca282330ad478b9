/*
 * Shows every stored notification as a list, newest first. onCreateView binds a ListView to an
 * adapter over the result list and registers it for a context menu; onStart attaches a listener on
 * the noto node that rebuilds result on each change, and onStop removes it.
 */
package com.galvitra.app;

import android.app.Fragment;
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
import java.util.Collections;

public class Notogen extends Fragment {
    ListView listView;
    DatabaseReference databaseNoto;
    ValueEventListener notoListener;
    FirebaseAuth mAuth;
    ArrayList<String> result,id1;
    ArrayList<String> emp_id;
    ArrayList<String> message;
    ArrayAdapter<String> adapter;
    View myView;
    AdapterView.AdapterContextMenuInfo menuinfo=null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState){
        myView=inflater.inflate(R.layout.activity_notogen,container,false);
        databaseNoto= FirebaseDatabase.getInstance().getReference("noto");
        mAuth=FirebaseAuth.getInstance();
        result=new ArrayList<String>();
        emp_id=new ArrayList<String>();
        message=new ArrayList<String>();
        id1=new ArrayList<String>();
        listView=myView.findViewById(R.id.list_view1);
        // The adapter wraps result directly, so the listener has to refill this same list rather
        // than replace it.
        adapter=new ArrayAdapter<String>(myView.getContext(),android.R.layout.simple_list_item_1,result);
        listView.setAdapter(adapter);
        registerForContextMenu(listView);
        return myView;
    }

    @Override
    public void onStart() {
        super.onStart();
        notoListener=databaseNoto.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change delivers the whole noto node, so the list is rebuilt instead of
                // appended to.
                result.clear();
                // Children arrive ordered by key, and pushed keys sort by creation time, so result
                // starts oldest first until it is reversed.
                for (DataSnapshot reqSnapshot : dataSnapshot.getChildren()) {
                    Noto no = reqSnapshot.getValue(Noto.class);
                    // Every notification is listed whatever its sender, and the trailing newline
                    // leaves a blank line under each entry.
                    result.add(no.getMessage()+"\n");
                }
                // newest notification first
                Collections.reverse(result);
                // Called after reversing so the list is redrawn in its final order.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart: a listener left attached would keep filling result after the
        // fragment stops, and the next start would attach a second one.
        databaseNoto.removeEventListener(notoListener);
    }

}
