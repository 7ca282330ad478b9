/*
 * Lists pending leave requests addressed to the signed-in account, with employee display names,
 * and lets that account accept or reject them from a long-press menu. onStart attaches two
 * listeners. The "employee" one fills parallel name and email lists used only for name lookup. The
 * "leave" one rebuilds result along with parallel emp_id, hr_id, reason, from, to and id1 lists
 * that share one index per request. Accepting or rejecting rewrites the full Leave record with req
 * "1" or "2", and onStop detaches both listeners.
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
import java.util.Collections;

public class leavehr extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reuses the requesthr layout and its list_view1.
        myView = inflater.inflate(R.layout.requesthr, container, false);
        databaseleave = FirebaseDatabase.getInstance().getReference("leave");
        databaseemp = FirebaseDatabase.getInstance().getReference("employee");
        name = new ArrayList<String>();
        email = new ArrayList<String>();
        mAuth = FirebaseAuth.getInstance();
        result = new ArrayList<String>();
        emp_id = new ArrayList<String>();
        reason = new ArrayList<String>();
        from = new ArrayList<String>();
        to = new ArrayList<String>();
        hr_id = new ArrayList<String>();
        id1 = new ArrayList<String>();
        listView = myView.findViewById(R.id.list_view1);
        adapter = new ArrayAdapter<String>(myView.getContext(), android.R.layout.simple_list_item_1, result);
        listView.setAdapter(adapter);
        registerForContextMenu(listView);
        return myView;
    }

    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuinfo) {
        super.onCreateContextMenu(menu, v, menuinfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_hr, menu);
    }

    public boolean onContextItemSelected(MenuItem item) {
        menuinfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Check if it is one of your menu items
        if (item.getItemId() == R.id.accept) {
            // position indexes the reversed lists, which stay aligned with result because all of
            // them are reversed together.
            int index = menuinfo.position;
            String emp = emp_id.get(index);
            String hr = hr_id.get(index);
            String reason1 = reason.get(index);
            String from1 = from.get(index);
            String to1 = to.get(index);
            String id = id1.get(index);
            String req = "1";
            updateRequest(id, emp, hr, req, reason1, from1, to1);
        }
        if (item.getItemId() == R.id.reject) {
            int index = menuinfo.position;
            String emp = emp_id.get(index);
            String hr = hr_id.get(index);
            String reason1 = reason.get(index);
            String from1 = from.get(index);
            String to1 = to.get(index);
            String id = id1.get(index);
            String req = "2";
            updateRequest(id, emp, hr, req, reason1, from1, to1);
        }
        return super.onContextItemSelected(item);
    }

    /**
     * setValue replaces the whole child at leave/id, so reason, from and to are passed back
     * unchanged; only req differs from the stored record.
     */
    private void updateRequest(String id, String emp_id, String hr_id, String req1, String reason, String from, String to) {
        DatabaseReference databaseleave = FirebaseDatabase.getInstance().getReference("leave").child(id);
        Leave req = new Leave(id, emp_id, hr_id, req1, reason, from, to);
        databaseleave.setValue(req);
        Toast.makeText(myView.getContext(), "updated", Toast.LENGTH_SHORT).show();
    }

    public void onStart() {
        super.onStart();
        // Names in rows come from whatever these lists hold when the leave callback runs. A later
        // employee update does not rebuild result, so a row built earlier keeps its old or empty
        // name until leave data changes.
        empListener = databaseemp.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                name.clear();
                email.clear();
                for (DataSnapshot empSnapshot : dataSnapshot.getChildren()) {
                    Employee employee = empSnapshot.getValue(Employee.class);
                    name.add(employee.getName());
                    email.add(employee.getEmail());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        leaveListener = databaseleave.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result.clear();
                // The parallel lists must stay aligned with result
                emp_id.clear();
                hr_id.clear();
                reason.clear();
                from.clear();
                to.clear();
                id1.clear();
                for (DataSnapshot reqSnapshot : dataSnapshot.getChildren()) {
                    Leave request = reqSnapshot.getValue(Leave.class);
                    String emp_id1 = mAuth.getCurrentUser().getEmail();
                    String id = request.getHr_id();
                    // Keeps only requests whose hr_id equals the user's email ignoring case, and
                    // then only those with req "0".
                    if (emp_id1.equalsIgnoreCase(id)) {
                        if (request.getReq().equals("0")) {
                            String user_name = "";
                            // Scans every employee and keeps the last one whose email equals
                            // emp_id exactly, with case mattering, unlike the hr_id check. With no
                            // match, user_name stays "" and the row begins "Name: \nReason:".
                            for (int i = 0; i < email.size(); i++) {
                                if (email.get(i).equals(request.getEmp_id())) {
                                    user_name = name.get(i);
                                }
                            }
                            // Each row shows four labelled lines: name, reason, from and to.
                            result.add("Name: " + user_name + "\nReason: " + request.getReason() + "\nfrom: " + request.getFrom() + "\nto: " + request.getTo());
                            emp_id.add(request.getEmp_id());
                            hr_id.add(request.getHr_id());
                            reason.add(request.getReason());
                            from.add(request.getFrom());
                            to.add(request.getTo());
                            id1.add(request.getId());
                        }
                    }
                }
                // All seven lists are reversed together so that index i still means the same
                // request in each. For example, matches A, B, C are displayed as C, B, A, and
                // tapping position 0 reads C's id from id1.
                Collections.reverse(result);
                Collections.reverse(emp_id);
                Collections.reverse(hr_id);
                Collections.reverse(reason);
                Collections.reverse(from);
                Collections.reverse(to);
                Collections.reverse(id1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    public void onStop() {
        super.onStop();
        // Both listeners stored in onStart are detached, so neither callback runs while the
        // fragment is stopped.
        databaseemp.removeEventListener(empListener);
        databaseleave.removeEventListener(leaveListener);
    }

    View myView;
    DatabaseReference databaseemp;
    DatabaseReference databaseleave;
    ValueEventListener empListener;
    ValueEventListener leaveListener;
    FirebaseAuth mAuth;
    ListView listView;
    ArrayList<String> result;
    ArrayList<String> email;
    ArrayList<String> name;
    ArrayList<String> emp_id;
    ArrayList<String> hr_id;
    ArrayList<String> reason;
    ArrayList<String> from;
    ArrayList<String> to;
    ArrayList<String> id1;
    ArrayAdapter<String> adapter;
    /**
     * Replaced on each context-menu selection with the pressed row's info.
     */
    AdapterView.AdapterContextMenuInfo menuinfo = null;
}
