/*
 * Wraps each subclass layout in a shared frame that holds a navigator bar with a return button and
 * a title. Subclasses call setContentView(int) as usual, and the title setters and
 * setNavigatorHidden then act on the bar found there.
 */
package com.pelnenia.guanyuntrip.uis.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnenia.guanyuntrip.R;

/**
 * Base of the app's activities: a navigator bar (return button and title) above the content.
 */
public class TntNavigatorActivity extends AppCompatActivity {

    private View mLayoutNavigator;
    private TextView mTvTitle;

    /**
     * Puts the layout into the content area under the navigator bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The frame layout is set instead of the subclass layout, so the bar is always present.
        // The views looked up next stay null until this runs, so the title setters and
        // setNavigatorHidden need it called first.
        super.setContentView(R.layout.activity_navigator);
        mLayoutNavigator = findViewById(R.id.layout_navigator);
        mTvTitle = findViewById(R.id.tv_navigator_title);
        findViewById(R.id.btn_navigator_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout content = findViewById(R.id.layout_navigator_content);
        // attachToRoot true adds the subclass layout as a child of the content frame.
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    public void setNavigatorHidden(boolean hidden) {
        mLayoutNavigator.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
