/*
 * Shows a screen whose text view displays the string from the launching intent's "value" extra,
 * and sends the back action to the normal back handling.
 */
package com.zxing;

import android.view.View;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.devlib.base.BaseAcitivty;

public class ScanResultActivity extends BaseAcitivty {
    private TextView resultTextView;

    @Override
    public final int getLayoutId() {
        return R.layout.scanresult_layout;
    }

    @Override
    protected final void initView() {
        resultTextView = (TextView) findViewById(R.id.scanresult_textview);
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final void initListener() {
        // Needs initView to have assigned resultTextView before this runs.
        resultTextView.setText(getIntent().getStringExtra("value"));
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }
}
