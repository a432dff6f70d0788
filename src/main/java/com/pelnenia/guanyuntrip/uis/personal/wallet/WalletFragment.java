/*
 * Shows the wallet balance, with links to recharge, refund records and transaction records. The
 * balance is fetched again on every resume. The recharge row opens a separate screen, while the
 * refund and transaction rows push a page onto the parent personal fragment.
 */
package com.pelnenia.guanyuntrip.uis.personal.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.models.api.ApiClient;
import com.pelnenia.guanyuntrip.models.api.ResponseListener;
import com.pelnenia.guanyuntrip.models.data.DataModel;
import com.pelnenia.guanyuntrip.uis.base.BasePersonalSubFragment;
import com.pelnenia.guanyuntrip.uis.base.TntCacheFragment;
import com.pelnenia.guanyuntrip.uis.personal.PersonalFragment;
import com.pelnenia.guanyuntrip.uis.recharge.YKRechargeActivity;

public class WalletFragment extends BasePersonalSubFragment {

    @BindView(R.id.tv_balance) TextView mTvBalance;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_wallet, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // Only the balance text and the three click handlers are bound; the balance itself
                // is filled in by onResume.
                unbinder = ButterKnife.bind(getFragmentContext(), view);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page comes into view: first shown, back from a sub-page or from recharge.
        getBalance();
    }

    private void getBalance() {
        ApiClient.getInstance().getBalance(DataModel.getInstance().getUserNo(), getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String balance) {
                if (!TextUtils.isEmpty(balance)) {
                    // The returned string is divided by 100 and shown with two decimals, so 12345
                    // becomes 123.45. An empty value leaves the previous text in place.
                    float fbalance = Float.valueOf(balance) / 100.0F;
                    mTvBalance.setText(String.format("%.2f", fbalance));
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });

    }

    @OnClick(R.id.layout_recharge)
    public void toRecharge() {
        startActivity(new Intent(this.getActivityContext(), YKRechargeActivity.class));
    }

    @OnClick(R.id.layout_refund)
    public void toRefund() {
        toFragment(new RefundsFragment());
    }

    @OnClick(R.id.layout_transactions)
    public void toTransactions() {
        toFragment(new TransactionsFragment());
    }

    /**
     * The parent fragment must be a PersonalFragment, or this cast throws.
     */
    private void toFragment(BasePersonalSubFragment fragment) {
        ((PersonalFragment)getParentFragment()).addFragment(fragment);
    }

    @Override
    public int getTitle() {
        return R.string.wallet_title;
    }
}
