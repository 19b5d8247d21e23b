/*
 * Once the parent's content setup is done, this class makes the left control visible and maps its
 * click to onBackPressed for subclasses.
 */
package com.mitavia.busbaselibrary.ui.activity;

import android.view.View;

public class NetBackableBaseActivity extends NetBaseActivity {

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setLeftVisible(true);
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
