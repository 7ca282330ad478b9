/*
 * Form fragment that saves the typed name, designation and email as a new Employee under the
 * employee node when the submit button is pressed. onCreateView binds the fields and the click
 * handler, and addemployee builds the record, writes it and reports the outcome with a toast.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class InsertEmp extends Fragment{
    private EditText name,desg,email;
    private DatabaseReference databaseemp;
    View myView;
    private Button submit;
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,Bundle savedInstanceState) {
        myView=inflater.inflate(R.layout.insertemp,container,false);
        name=myView.findViewById(R.id.editText232);
        desg=myView.findViewById(R.id.editText310);
        email=myView.findViewById(R.id.editText210);
        submit=myView.findViewById(R.id.button210);
        databaseemp= FirebaseDatabase.getInstance().getReference("employee");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addemployee();
            }
        });
        return myView;
    }
    /**
     * Values are saved exactly as typed, so empty fields become empty strings; the designation
     * text is what Guest later compares with "1".
     */
    private void addemployee(){
        String user_name=name.getText().toString();
        String user_email=email.getText().toString();
        String user_desg=desg.getText().toString();
        // The pushed key serves both as the Employee's id and as its child path, so the record and
        // its location stay tied to each other.
        String id=databaseemp.push().getKey();
        Employee emp=new Employee(id,user_name,user_desg,user_email);
        databaseemp.child(id).setValue(emp).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    Toast.makeText(myView.getContext(),"saved",Toast.LENGTH_SHORT).show();
                }
                else{
                    // A toast reports both success and failure, since nothing else on this screen
                    // shows the write happened.
                    Toast.makeText(myView.getContext(),"not saved",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
