/*
 * Lets the signed-in user send a guest request to an employee picked from a spinner, and lists the
 * status of that user's earlier requests in a second spinner. onCreateView binds both spinners to
 * adapters over lists that the two listeners attached in onStart rebuild on every change:
 * employees whose desg is "1" fill the recipient spinner, and requests whose emp_id matches the
 * current email fill the status spinner. addrequest maps the chosen name back to an email through
 * the parallel name and email lists and writes a new Request. onStop detaches both listeners, so
 * the lists only change while the fragment is started.
 */
package com.galvitra.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Guest extends Fragment {
    Spinner hr;
    ArrayAdapter<String> adapter,adapter1;
    Button send;
    EditText guest_name;
    DatabaseReference databaseemp,databasereq;
    /**
     * name_list backs the recipient spinner, while name and email are parallel lists kept at the
     * same index so a selected name can be turned back into an email.
     */
    ArrayList<String> name_list;
    ArrayList<String> name;
    ArrayList<String> email;
    View myView;
    FirebaseAuth mAuth;
    Spinner res;
    /**
     * Status lines for the current user's requests, shown by the res spinner through adapter1.
     */
    ArrayList<String> result;
    /**
     * Kept so onStop can remove exactly the listeners that onStart attached.
     */
    ValueEventListener reqListener,empListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myView=inflater.inflate(R.layout.guest,container,false);
        hr=myView.findViewById(R.id.spinner);
        guest_name=myView.findViewById(R.id.editText10);
        mAuth=FirebaseAuth.getInstance();
        res=myView.findViewById(R.id.spinner2);
        result=new ArrayList<String>();
        databaseemp= FirebaseDatabase.getInstance().getReference("employee");
        databasereq= FirebaseDatabase.getInstance().getReference("request");
        name_list=new ArrayList<String>();
        name=new ArrayList<String>();
        email=new ArrayList<>();
        send=myView.findViewById(R.id.button8);
        // The adapter wraps name_list itself, so the spinner changes only when that same list is
        // cleared and refilled and notifyDataSetChanged is called.
        adapter = new ArrayAdapter<String>(myView.getContext(), android.R.layout.simple_spinner_item, name_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hr.setAdapter(adapter);
        adapter1 = new ArrayAdapter<String>(myView.getContext(), android.R.layout.simple_spinner_item, result);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        res.setAdapter(adapter1);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addrequest();
            }
        });
        return myView;
    }
    /**
     * Writes one Request whose status is "0", which the request listener shows as pending; the
     * sender is the signed-in user's email.
     */
    private void addrequest(){
        String emp_id=mAuth.getCurrentUser().getEmail();
        // Nothing is selected while the employee list is still empty, so the click does nothing
        // and writes nothing.
        if(hr.getSelectedItem()==null){
            return;
        }
        String hr_name=hr.getSelectedItem().toString();
        String hr_id="";
        // The scan never breaks early, so if two employees share a name the later one's email is
        // used, and if none matches hr_id stays an empty string.
        for(int i=0;i<name.size();i++){
            if(name.get(i).equals(hr_name)){
                hr_id=email.get(i);
            }
        }
        String guest=guest_name.getText().toString();
        String request="0";
        // push() generates a new unique key on the device, and the same key is stored inside the
        // Request and used as its child path.
        String id=databasereq.push().getKey();
        Request req=new Request(id,emp_id,hr_id,request,guest);
        databasereq.child(id).setValue(req).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Only a failed write gives feedback; a successful one appears in the status
                // spinner once the request listener fires.
                if(task.isSuccessful()){
                }
                else{
                    Toast.makeText(myView.getContext(),"not send",Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    public void onStart() {
        super.onStart();
        reqListener=databasereq.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change delivers the whole request node, so the list is rebuilt from scratch
                // instead of being appended to.
                result.clear();
                for(DataSnapshot reqSnapshot:dataSnapshot.getChildren()){
                    Request request=reqSnapshot.getValue(Request.class);
                    String emp_id=mAuth.getCurrentUser().getEmail();
                    String id=request.getEmp_id();
                    // Compared without regard to case, so a request whose stored email differs
                    // only in letter case still counts as the user's.
                    if(emp_id.equalsIgnoreCase(id)) {
                        // For a guest named X, a req of "1" gives "X request is accepted", and any
                        // value other than "0" or "1" reads as rejected.
                        String status=request.getGn() + " request is ";
                        if(request.getReq().equals("0"))
                            status+="pending";
                        else if(request.getReq().equals("1"))
                            status+="accepted";
                        else
                            status+="rejected";
                        result.add(status);
                        adapter1.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        empListener=databaseemp.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // All three lists are cleared together so that name and email keep matching
                // indexes.
                name_list.clear();
                name.clear();
                email.clear();
                for (DataSnapshot empSnapshot : dataSnapshot.getChildren()) {
                    Employee employee = empSnapshot.getValue(Employee.class);
                    // Only entries whose desg equals "1" become recipients; that value is the
                    // designation text saved by InsertEmp.
                    if(employee.getDesg().equals("1")) {
                        name_list.add(employee.getName());
                        name.add(employee.getName());
                        email.add(employee.getEmail());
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
        // Pairs with onStart: a listener left attached would keep refilling these lists after the
        // fragment stops, and the next start would attach a second one.
        databasereq.removeEventListener(reqListener);
        databaseemp.removeEventListener(empListener);
    }
}
