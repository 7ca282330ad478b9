/*
 * Shows a conversation between two users and sends new messages into it. The sender and receiver
 * come from the launching intent's extras; onStart listens on the employee node to fill parallel
 * name and email lists, and on the messages node to keep only messages exchanged between those two
 * in either direction. A subclassed adapter styles each row by whether sender wrote it, using the
 * own list that stays index-aligned with mess1. addmessage prefixes the text with the signed-in
 * user's name looked up in the employee lists and writes a Chat_Message under a pushed key.
 */
package com.galvitra.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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

public class Personal_Chat extends AppCompatActivity {
    ListView listView;
    ArrayAdapter<String> adapter;
    EditText message;
    ArrayList<String> name;
    DatabaseReference databaseemp,databasemess;
    ArrayList<String> email,mess1;
    /**
     * own.get(i) is true when mess1.get(i) was written by sender; both lists are cleared and
     * filled together so their indexes match.
     */
    ArrayList<Boolean> own;
    ValueEventListener empListener,messListener;
    String sender,receiver;
    Button send;
    FirebaseAuth mAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal__chat);
        message=findViewById(R.id.editText14);
        listView=findViewById(R.id.list_view);
        name=new ArrayList<String>();
        email=new ArrayList<String>();
        databaseemp= FirebaseDatabase.getInstance().getReference("employee");
        databasemess= FirebaseDatabase.getInstance().getReference("messages");
        send=findViewById(R.id.button10);
        mAuth=FirebaseAuth.getInstance();
        mess1=new ArrayList<String>();
        own=new ArrayList<Boolean>();
        Intent intent=getIntent();
        // getExtras returns null when the intent carries no extras, so whoever starts this
        // activity has to pass both "sender1" and "receiver1".
        Bundle bun=intent.getExtras();
        sender=bun.getString("sender1");
        receiver=bun.getString("receiver1");
        // getView only restyles the row built by the base adapter: own messages get one background
        // and end alignment, the other side's messages another background and start alignment.
        adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,mess1){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view=super.getView(position, convertView, parent);
                // own has to be as long as mess1 here, which the message listener keeps true by
                // adding to both in the same step.
                if(own.get(position)){
                    view.setBackgroundColor(Color.parseColor("#d1c4e9"));
                    view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }
                else{
                    view.setBackgroundColor(Color.parseColor("#b39ddb"));
                    view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                }
                return view;
            }
        };
        listView.setAdapter(adapter);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addmessage();
            }
        });
    }
    @Override
    protected void onStart(){
        super.onStart();
        empListener=databaseemp.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // name and email are rebuilt together so index i in both refers to the same
                // employee, which addmessage relies on.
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
        messListener=databasemess.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mess1.clear();
                own.clear();
                for(DataSnapshot chatSnapshot:dataSnapshot.getChildren()){
                    Chat_Message chat_message=chatSnapshot.getValue(Chat_Message.class);
                    // Keeps messages in both directions, ignoring case: with sender A and receiver
                    // B, messages from A to B and from B to A stay, while one from A to C is
                    // dropped.
                    if((chat_message.getSender().equalsIgnoreCase(sender)&&chat_message.getReceiver().equalsIgnoreCase(receiver))||(chat_message.getReceiver().equalsIgnoreCase(sender)&&chat_message.getSender().equalsIgnoreCase(receiver))){
                        mess1.add(chat_message.getMessgage()) ;
                        // True for messages written by sender, which getView shows aligned to the
                        // end.
                        own.add(chat_message.getSender().equalsIgnoreCase(sender));
                    adapter.notifyDataSetChanged();
                    }  }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    @Override
    protected void onStop(){
        super.onStop();
        // Pairs with onStart so that restarting the activity does not stack a second pair of
        // listeners.
        databaseemp.removeEventListener(empListener);
        databasemess.removeEventListener(messListener);
    }
    /**
     * The display name is found by an exact, case-sensitive match of the signed-in email against
     * email; with no match, including before the employee listener first fires, user_name stays
     * empty and typing "hi" stores ":hi".
     */
    private void addmessage(){
        String user_name="";
        for(int i=0;i<email.size();i++){
            if(email.get(i).equals(mAuth.getCurrentUser().getEmail())){
                user_name=name.get(i);
            }
        }
        String mess=user_name+":"+message.getText().toString();
        String id=databasemess.push().getKey();
        // Stores the sender and receiver taken from the intent, not the signed-in account, so the
        // conversation filter in messListener picks the new message up.
        Chat_Message chat_message=new Chat_Message(id,sender,receiver,mess);
        databasemess.child(id).setValue(chat_message).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    // A toast reports both outcomes, while the message itself appears in the list
                    // through messListener.
                    Toast.makeText(getApplicationContext(),"send",Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(getApplicationContext(),"not send",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
