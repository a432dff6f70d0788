package com.pelnenia.guanyuntrip.uis.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.pelnenia.guanyuntrip.R;
import com.pelnenia.guanyuntrip.globals.AppParam;
import com.pelnenia.guanyuntrip.pays.AliPay;
import com.pelnenia.guanyuntrip.pays.PayResultListener;
import com.pelnenia.guanyuntrip.pays.WechatPay;
import com.pelnenia.guanyuntrip.uis.base.TntNavigatorActivity;
import com.pelnenia.guanyuntrip.uis.common.AgreementActivity;

/**
 * Recharges the card balance by WeChat or Alipay. A paid recharge finishes with RESULT_OK.
 */
public class YKRechargeActivity extends TntNavigatorActivity {

    @BindView(R.id.rg_amounts)
    RadioGroup mRgAmounts;
    @BindView(R.id.rg_payways)
    RadioGroup mRgPayways;
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    @BindView(R.id.tv_policy)
    TextView mTvPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yk_recharge);
        ButterKnife.bind(this);

        setTitle(R.string.yk_recharge_title);
        mTvPolicy.setText(Html.fromHtml(getString(R.string.yk_recharge_text_policy)));
    }

    /**
     * The chosen amount in yuan.
     */
    private int getAmount() {
        switch (mRgAmounts.getCheckedRadioButtonId()) {
            case R.id.rb_amount_20:
                return 20;
            case R.id.rb_amount_50:
                return 50;
            case R.id.rb_amount_100:
                return 100;
            default:
                return 10;
        }
    }

    @OnClick(R.id.btn_pay)
    public void pay() {
        if (!mCbAgree.isChecked()) {
            showMessage(getString(R.string.yk_recharge_msg_policy));
            return;
        }
        int amount = getAmount();
        PayResultListener listener = new PayResultListener() {
            @Override
            public void onResult(int resultCode, String message) {
                if (resultCode == PayResultListener.RESULT_CODE_SUCC) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showMessage(message);
                }
            }
        };
        // WeChat takes the amount in fen, Alipay in yuan with two decimals.
        if (mRgPayways.getCheckedRadioButtonId() == R.id.rb_alipay) {
            new AliPay(this).pay(String.format("%.2f", (float) amount), listener);
        } else {
            new WechatPay(this).pay(String.valueOf(amount * 100), listener);
        }
    }

    @OnClick(R.id.tv_policy)
    public void toPolicy() {
        String agreement = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_RECHARGE, "GB2312");

        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, getString(R.string.yk_recharge_policy_title));
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, agreement);
        startActivity(intent);
    }
}
