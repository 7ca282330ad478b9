/*
 * Lists pending requests addressed to the signed-in account and lets that account accept or reject
 * them from a long-press menu. onStart listens on the "request" node and rebuilds result, the
 * displayed rows, together with the parallel lists emp_id, hr_id, gn and id1, so that one index
 * means one request in every list. onContextItemSelected takes the pressed row's position, reads
 * that request's fields from the lists, and updateRequest writes the record back with a new req
 * value. The next listener callback then drops the row, because only req "0" is shown.
 */
package com.galvitra.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class ReqHR extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.requesthr, container, false);
        databasereq = FirebaseDatabase.getInstance().getReference("request");
        mAuth = FirebaseAuth.getInstance();
        result = new ArrayList<String>();
        emp_id = new ArrayList<String>();
        gn = new ArrayList<String>();
        hr_id = new ArrayList<String>();
        id1 = new ArrayList<String>();
        listView = myView.findViewById(R.id.list_view1);
        // The adapter is backed directly by result, so edits to result show on screen once
        // notifyDataSetChanged runs.
        adapter = new ArrayAdapter<String>(myView.getContext(),android.R.layout.simple_list_item_1,result);
        listView.setAdapter(adapter);
        // Registering the list makes a long press on a row call onCreateContextMenu.
        registerForContextMenu(listView);
        return  myView;
    }

    AdapterView.AdapterContextMenuInfo menuinfo = null;
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuinfo) {
        super.onCreateContextMenu(menu, v, menuinfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_hr, menu);
    }

    public boolean onContextItemSelected(MenuItem item) {
        // position is the row's index in result, and it is also the index into the parallel lists
        // because all of them are filled in the same loop order.
        menuinfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Check if it is one of your menu items
        if(item.getItemId() == R.id.accept){
            int index = menuinfo.position;
            String emp = emp_id.get(index);
            String hr = hr_id.get(index);
            String guest = gn.get(index);
            String id = id1.get(index);
            // Accept writes req "1" and reject writes "2"; any other menu item writes nothing.
            String req = "1";
            updateRequest(id,emp,hr,guest,req);
        }
        if(item.getItemId() == R.id.reject){
            int index = menuinfo.position;
            String emp = emp_id.get(index);
            String hr = hr_id.get(index);
            String guest = gn.get(index);
            String id = id1.get(index);
            String req = "2";
            updateRequest(id,emp,hr,guest,req);
        }
        return super.onContextItemSelected(item);
    }
    /**
     * setValue replaces the whole child at request/id, so every field is passed back from the
     * lists; a field left out would vanish from the stored record. The toast shows as soon as
     * setValue is called and does not wait for the write to finish.
     */
    private void updateRequest(String id, String emp_id, String hr_id, String guest, String req1){
        DatabaseReference databasereq = FirebaseDatabase.getInstance().getReference("request").child(id);
        // The Request constructor takes req before gn, which is the reverse of this method's
        // parameter order.
        Request req = new Request(id, emp_id, hr_id,req1,guest);
        databasereq.setValue(req);
        Toast.makeText(myView.getContext(),"updated",Toast.LENGTH_SHORT).show();
    }

    public void onStart(){
        super.onStart();
        // Each callback delivers the full node. A row is kept only when hr_id equals the user's
        // email ignoring case and req is "0". For example, once a row is accepted its req becomes
        // "1", so the next callback leaves it out.
        reqListener = databasereq.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result.clear();
                // The parallel lists must stay aligned with result
                emp_id.clear();
                hr_id.clear();
                gn.clear();
                id1.clear();
                for(DataSnapshot reqSnapshot : dataSnapshot.getChildren() ){
                    Request request = reqSnapshot.getValue(Request.class);
                    String emp_id1 = mAuth.getCurrentUser().getEmail();
                    String id = request.getHr_id();
                    if (emp_id1.equalsIgnoreCase(id)) {
                        if (request.getReq().equals("0")) {
                            // The row text is the emp_id value, then " Person_Name: ", then gn.
                            result.add(request.getEmp_id() + " Person_Name: " + request.getGn());
                            emp_id.add(request.getEmp_id());
                            hr_id.add(request.getHr_id());
                            gn.add(request.getGn());
                            id1.add(request.getId());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void onStop() {
        super.onStop();
        // Pairs with onStart, so repeated start/stop cycles never stack listeners.
        databasereq.removeEventListener(reqListener);
    }

    View myView;
    DatabaseReference databasereq;
    ValueEventListener reqListener;
    FirebaseAuth mAuth;
    ListView listView;
    ArrayList<String> result;
    ArrayList<String> emp_id;
    ArrayList<String> hr_id;
    ArrayList<String> gn;
    ArrayList<String> id1;
    ArrayAdapter<String> adapter;
}
