/*
 * Shows the activity_add_new_school_work layout and does nothing more: no views are bound, no
 * listeners are set and no state is kept.
 */
package com.dortavo.easyscore.client.schoolwork;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dortavo.easyscore.R;

public class AddNewSchoolWorkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_school_work);
    }
}
