/*
 * Lets the signed-in user send a leave request and see the status of their own requests.
 * onCreateView links two date fields to date pickers, links the send button to addrequest, and
 * attaches two spinners to adapters over lists that start out empty. onStart registers database
 * listeners that refill those lists: one gathers the names and emails of employees whose desg is
 * "1" for the hr spinner, and the other turns this user's leave records into status lines for the
 * res spinner. addrequest maps the chosen name to an email and writes a new leave record. onStop
 * removes both listeners, so each onStart must be paired with an onStop.
 */
package com.galvitra.app;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class tushar56 extends Fragment {

    View myView;
    ArrayAdapter <String> adapter;
    ArrayAdapter <String> adapter1;
    EditText d1;
    EditText d2;
    Calendar myCalendar;
    Calendar myCalendar1;
    Button send;
    Spinner hr;
    /**
     * Holds the same names, in the same order, as name; adapter reads this list directly, so the
     * spinner changes once notifyDataSetChanged is called.
     */
    ArrayList<String> name_list;
    /**
     * name and email are parallel lists: index i of each comes from the same employee record, and
     * addrequest relies on this to map a chosen name to an email.
     */
    ArrayList<String> name;
    ArrayList<String> email;
    EditText reason;
    FirebaseAuth mAuth;
    Spinner res;
    ArrayList<String> result;
    DatabaseReference databaseemp;
    DatabaseReference databaseleave;
    /**
     * Kept so that onStop can remove exactly the listeners that onStart registered.
     */
    ValueEventListener leaveListener, empListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_tushar56,container,false);
        hr = myView.findViewById(R.id.spinner5);
        mAuth = FirebaseAuth.getInstance();
        res = myView.findViewById(R.id.spinner8);
        myCalendar = Calendar.getInstance();
        myCalendar1 = Calendar.getInstance();
        result = new ArrayList<String>();
        databaseemp = FirebaseDatabase.getInstance().getReference("employee");
        databaseleave = FirebaseDatabase.getInstance().getReference("leave");
        d1 = myView.findViewById(R.id.editText22);
        d2 = myView.findViewById(R.id.editText23);
        reason = myView.findViewById(R.id.editText21);
        name_list = new ArrayList<String>();
        name = new ArrayList<String>();
        email = new ArrayList<String>();
        send = myView.findViewById(R.id.button17);
        // The adapter wraps name_list itself, so the listener can clear and refill that list
        // without building a new adapter.
        adapter = new ArrayAdapter<String>(myView.getContext(),android.R.layout.simple_spinner_item,name_list)   ;
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hr.setAdapter(adapter);
        adapter1 = new ArrayAdapter<String>(myView.getContext(),android.R.layout.simple_spinner_item,result)   ;
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        res.setAdapter(adapter1);
        d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on myCalendar's value, which is today at first and afterwards
                // the last date chosen for d1.
                new DatePickerDialog(myView.getContext(),date,myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(myView.getContext(),date1,myCalendar1
                        .get(Calendar.YEAR), myCalendar1.get(Calendar.MONTH),
                        myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        addrequest();
            }
        });
        return myView;
    }

    public void addrequest()
    {
        // Requires a signed-in user; the user's email is stored as emp_id and is later matched by
        // the leave listener in onStart.
        String emp_id = mAuth.getCurrentUser().getEmail();
        // If nothing is selected in hr, for example while the employee list is still empty, no
        // request is written.
        if (hr.getSelectedItem() == null) {
            return;
        }
        String hr_name = hr.getSelectedItem().toString();
        String hr_id="";
        // The loop does not stop at the first match, so if two employees share a name, the email
        // of the last one is used; if no name matches, hr_id keeps its initial value.
        for(int i=0;i<name.size();i++)
        {
            if(name.get(i).equals(hr_name))
            {
                hr_id=email.get(i);
            }
        }
        String reason1= reason.getText().toString();
        // Both dates are taken as the raw MM/dd/yy text set by the picker callbacks; they are
        // neither parsed nor compared with each other.
        String from=d1.getText().toString();
        String to=d2.getText().toString();
        // Every new request starts as "0", which the leave listener shows as pending.
        String request = "0";
        // push().getKey() generates a new unique child key, which is also stored inside the record
        // as its id.
        String id = databaseleave.push().getKey();
        Leave lev = new Leave(id,emp_id,hr_id,request,reason1,from,to);
        // Writes the whole record under its key; success shows nothing, and failure shows a toast.
        databaseleave.child(id).setValue(lev).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful())
                {
                }
                else
                {
                    Toast.makeText(myView.getContext(),"not send",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override

        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear is stored
            // unchanged.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };


    DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override

        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
            myCalendar1.set(Calendar.YEAR, year);
            myCalendar1.set(Calendar.MONTH, monthOfYear);
            myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel1();
        }

    };

    private void updateLabel() {
        String myFormat = "MM/dd/yy";
        // Locale.US keeps the digits fixed regardless of the device locale; a monthOfYear of 2
        // prints as 03 because MM is one-based.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        d1.setText(sdf.format(myCalendar.getTime()));
    }


    private void updateLabel1() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        d2.setText(sdf.format(myCalendar1.getTime()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener fires once with the whole leave node and again on every change, which is
        // why result is rebuilt from scratch each time.
        leaveListener = databaseleave.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                //clearing the previous request status list
                result.clear();

                for (DataSnapshot reqSnapshot : dataSnapshot.getChildren()) {
                    //getting leave request
                    Leave leave = reqSnapshot.getValue(Leave.class);

                    String emp_id = mAuth.getCurrentUser().getEmail();
                    String id = leave.getEmp_id();
                    // A case-insensitive email comparison keeps only the current user's requests.
                    if (emp_id.equalsIgnoreCase(id)) {

                        String status = leave.getReason()+" request is ";
                        // For a reason of sick, req "1" produces "sick request is accepted"; any
                        // value other than "0" or "1" is shown as rejected.
                        if(leave.getReq().equals("0"))
                        {
                            status=status+"pending";
                        }
                        else if(leave.getReq().equals("1"))
                        {
                            status=status+"accepted";
                        }
                        else
                        {
                            status=status+"rejected";
                        }


                        //adding request status to result list
                        result.add(status);
                        adapter1.notifyDataSetChanged();
                    }

                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError)
            {

            }
        });
        empListener = databaseemp.addValueEventListener(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //clearing the previous employee lists
                name_list.clear();
                name.clear();
                email.clear();
                for (DataSnapshot empSnapshot : dataSnapshot.getChildren()) {
                    //getting employee
                    Employee employee = empSnapshot.getValue(Employee.class);
                    // Only employees whose desg is "1" are added; the three lists grow together,
                    // so their indexes stay aligned.
                    if (employee.getDesg().equals("1")) {
                        name_list.add(employee.getName());
                        name.add(employee.getName());
                        email.add(employee.getEmail());
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing both listeners stops callbacks from changing the lists and adapters while the
        // fragment is stopped; onStart registers new ones.
        databaseleave.removeEventListener(leaveListener);
        databaseemp.removeEventListener(empListener);
    }
}
