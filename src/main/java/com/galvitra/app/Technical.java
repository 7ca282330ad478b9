/*
 * Form fragment that builds a message from name, email, subject, cabin and issue fields and passes
 * it to SendMail with a fixed recipient. Each tap of send reads the current field values, so
 * nothing is kept between sends.
 */
package com.galvitra.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class Technical extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.tech, container, false);

        name = myView.findViewById(R.id.editText432);
        email = myView.findViewById(R.id.editText209);
        sub = myView.findViewById(R.id.editText309);
        cab = myView.findViewById(R.id.editText409);
        bod = myView.findViewById(R.id.editText509);
        send = myView.findViewById(R.id.button209);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email1= "admin@mail.example";
                String subject = sub.getText().toString().trim();
                // Every field except cabin is trimmed. For example, name "A", email "b", cabin "3"
                // and issue "x" produce "Name is A\n Email id is b\n Cabin number is 3 \n Issue is
                // x".
                String message = "Name is " + name.getText().toString().trim() + "\n Email id is " + email.getText().toString().trim() + "\n Cabin number is " + cab.getText().toString() + " \n Issue is " + bod.getText().toString().trim();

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
    EditText cab;
    EditText bod;
    Button send;
}
