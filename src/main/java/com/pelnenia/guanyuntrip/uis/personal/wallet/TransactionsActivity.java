/*
 * Hosts the transactions screen. It sets the layout and title, then puts a new
 * TransactionsFragment into the container view with a replace transaction that is committed at
 * once.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;

public class TransactionsActivity extends TntNavigatorActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because the fragment transaction targets
        // container_fragment inside it.
        setContentView(R.layout.activity_transactions);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.transactions_title);

        TransactionsFragment transactionsFragment = new TransactionsFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment, transactionsFragment);
        fragmentTransaction.commit();
    }
}
