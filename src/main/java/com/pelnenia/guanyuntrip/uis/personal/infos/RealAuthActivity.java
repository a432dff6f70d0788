/*
 * Hosts the real-name verification screen: onCreate inflates a layout with a fragment container,
 * sets the title and places a RealAuthFragment in that container unless one is already there.
 */
package com.pelnenia.guanyuntrip.uis.personal.infos;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;

public class RealAuthActivity extends TntNavigatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_auth);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.real_auth_title);
        // After a recreation the restored fragment keeps the form, so it is not replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.container_fragment) != null) {
            return;
        }
        // RealAuthFragment closes this activity with RESULT_OK once verification succeeds and the
        // user confirms the success dialog.
        RealAuthFragment fragment = new RealAuthFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commit applies the change asynchronously.
        transaction.replace(R.id.container_fragment, fragment);
        transaction.commit();
    }
}
