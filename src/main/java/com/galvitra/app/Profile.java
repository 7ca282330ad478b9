/*
 * Shows the signed-in user's home screen with a navigation drawer and swaps fragments into
 * content_frame2 according to the drawer choice. onCreate wires the header views, loads the
 * account photo with Glide and records the account email. onStart then subscribes to the
 * "employee" node; when the record whose email matches is found, it fills the header and stores
 * desg. onNavigationItemSelected uses that stored desg to choose between two sets of fragments, so
 * until a match has arrived only chat and noto respond. onStop removes the listener that onStart
 * added, and the options menu signs out and returns to MainActivity.
 */
package com.galvitra.app;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Profile extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        nv = findViewById(R.id.nav_view2);
        View hv = nv.getHeaderView(0);
        welcome = hv.findViewById(R.id.textView10);
        email = hv.findViewById(R.id.textView);
        mAuth = FirebaseAuth.getInstance();
        pg = findViewById(R.id.progressBar5);
        NavigationView navigationView = findViewById(R.id.nav_view2);
        // nv, navigationView and navigationView2 all look up the same nav_view2, so this header at
        // index 0 is the one that also holds welcome and email.
        View hedview= navigationView.getHeaderView(0);
        profile_image = hedview.findViewById(R.id.imageView100);
        FirebaseUser user = mAuth.getCurrentUser();
        // The photo load runs only when both a user and a photo URL exist; otherwise the header
        // image is left as the layout sets it.
        if ( user != null && user.getPhotoUrl() != null) {
            try {
                Glide.with(getApplicationContext()).load(user.getPhotoUrl().toString()).into(profile_image);
            }
            catch (Exception e) {

            }
        }
        url = getIntent().getStringExtra("url");
        // username is the account email that the employee listener compares, ignoring case, with
        // each employee record's email.
        username = mAuth.getCurrentUser().getEmail();
        // The "employee" node is read by the listener added in onStart and released in onStop.
        databaseemp = FirebaseDatabase.getInstance().getReference("employee");
        Toolbar toolbar2 = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar2);
        DrawerLayout drawer = findViewById(R.id.drawer_layout2);
        // The toggle ties the toolbar's drawer icon to drawer_layout2; syncState sets that icon to
        // match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar2, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView2 = findViewById(R.id.nav_view2);
        navigationView2.setNavigationItemSelectedListener(this);
    }

    protected void onStart() {
        // The callback gets the whole employee node when it is attached and again on every change,
        // and it scans every child. Each matching record overwrites name and desg, so the last
        // match wins. The progress bar is hidden only inside a match, so it stays visible if no
        // record has the user's email.
        empListener = databaseemp.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot empSnapshot : dataSnapshot.getChildren()) {
                    Employee employee = empSnapshot.getValue(Employee.class);
                    if (employee.getEmail().equalsIgnoreCase(username)) {
                        name = employee.getName();
                        welcome.setText("Welcome " + name);
                        pg.setVisibility(View.GONE);
                        email.setText(employee.getEmail());
                        desg = employee.getDesg();
                        // When desg is "0", the nav_guest entry is retitled and given ic_tech, in
                        // line with the Technical fragment that the drawer opens for that value.
                        if (desg.equalsIgnoreCase("0")){
                            NavigationView navigationView = findViewById(R.id.nav_view2);
                            MenuItem nav_guest = navigationView.getMenu().findItem(R.id.nav_guest);
                            nav_guest.setTitle("Technical Issue");
                            nav_guest.setIcon(R.drawable.ic_tech);
                        }
                    }
                }
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
        // Removing the same instance stored in onStart means each start adds exactly one listener,
        // and no callbacks touch the views while the activity is stopped.
        databaseemp.removeEventListener(empListener);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings2) {
            // The session is cleared before MainActivity starts, so the user arrives there signed
            // out.
            FirebaseAuth.getInstance().signOut();
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Before the employee listener sets desg, only chat and noto are handled, because they
        // never read desg. Returning false leaves the item unselected and the drawer open, and
        // keeps the later branches from calling equals on null.
        if (desg == null && id != R.id.chat && id != R.id.noto) {
            return false;
        }
        // Each branch replaces whatever is in content_frame2 without adding to the back stack, so
        // Back does not step through earlier drawer choices.
        FragmentManager fragmentManager = getFragmentManager();
        // For nav_guest, leave, attendance and guest, desg "0" picks the first fragment and any
        // other value picks the second. For example, leave with desg "0" opens tushar56, and leave
        // with desg "1" opens leavehr.
        if (id == R.id.nav_guest) {
            if (desg.equals("0")) {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new Technical()).commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new InsertEmp()).commit();
            }
        } else if (id == R.id.leave) {
            if (desg.equals("0")) {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new tushar56()).commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new leavehr()).commit();
            }
        } else if (id == R.id.attendance) {
            if (desg.equals("0")) {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new Attemp()).commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new Atthr()).commit();
            }
        } else if (id == R.id.guest) {
            if (desg.equals("0")) {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new Guest()).commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new ReqHR()).commit();
            }
        } else if (id == R.id.chat) {
            fragmentManager.beginTransaction().replace(R.id.content_frame2, new Chat()).commit();
        } else if (id == R.id.noto) {
            // noto decides by account email alone: one fixed address gets Notification, and every
            // other account gets Notogen.
            if (mAuth.getCurrentUser().getEmail().equalsIgnoreCase("admin@mail.example")) {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new Notification()).commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.content_frame2, new Notogen()).commit();
            }
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout2)).closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer, which has just been
        // closed.
        return true;
    }

    NavigationView nv;
    TextView welcome;
    TextView email;
    ProgressBar pg;
    DatabaseReference databaseemp;
    /**
     * Holds the listener attached in onStart so that onStop can detach that exact instance.
     */
    ValueEventListener empListener;
    FirebaseAuth mAuth;
    String username = "";
    String name = "";
    /**
     * Stays null until a matching employee record arrives; onNavigationItemSelected relies on that
     * null to block desg-dependent items.
     */
    String desg;
    String url = "";
    Uri uriProfileImage;
    private static final int choose_image = 101;
    ImageView profile_image;
}
