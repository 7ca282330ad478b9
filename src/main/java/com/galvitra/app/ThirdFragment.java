/*
 * Contact form fragment that builds a message from name, email, subject and body fields and passes
 * it to SendMail with a fixed recipient. When its view is created it also hides MainActivity's
 * floating action button.
 */
package com.galvitra.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class ThirdFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.third_layout, container, false);
        // The cast requires a MainActivity host, since any other activity would throw
        // ClassCastException here. A null FAB is tolerated by the check that follows.
        FloatingActionButton fab = ((MainActivity)getActivity()).getFab();
        if(fab != null) {
            fab.hide();
        }
        name = myView.findViewById(R.id.editText);
        email = myView.findViewById(R.id.editText2);
        sub = myView.findViewById(R.id.editText4);
        bod = myView.findViewById(R.id.editText5);
        send = myView.findViewById(R.id.button2);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email1 = "admin@mail.example";
                String subject = sub.getText().toString().trim();
                // Every field is trimmed. For example, name "A", email "b" and body "hi" produce
                // "Name is A\n Email id is b \n Message is hi", and the subject is sent
                // separately.
                String message = "Name is " + name.getText().toString().trim() + "\n Email id is " + email.getText().toString().trim() + " \n Message is " + bod.getText().toString().trim();

                //Creating SendMail object
                SendMail sm = new SendMail(myView.getContext(), email1, subject, message);

                //Executing sendmail to send email
                sm.execute();
            }
        });

        return myView;
    }
    View myView;
    EditText name;
    EditText email;
    EditText sub;
    EditText bod;
    Button send;
}
