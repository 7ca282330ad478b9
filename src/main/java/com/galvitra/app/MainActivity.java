/*
 * Start screen with two buttons: a floating button that swaps ThirdFragment into content_frame,
 * and a login button that opens the Login activity.
 */
package com.galvitra.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private FloatingActionButton fab;
    private Button login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fab=findViewById(R.id.fab);
        login=findViewById(R.id.button);
        fab.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    /**
     * Exposes the floating button to code outside the activity.
     */
    public FloatingActionButton getFab() {
        return fab;
    }

    @Override
    public void onClick(View view) {
        // The two buttons are told apart by reference. Each tap on the floating button commits a
        // new ThirdFragment, replacing whatever the frame held.
        if(view==fab)
            getFragmentManager().beginTransaction().replace(R.id.content_frame, new ThirdFragment()).commit();
        if(view==login)
            startActivity(new Intent(this,Login.class));
    }
}
