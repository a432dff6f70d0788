package com.pelnenia.guanyuntrip.uis.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A fragment that inflates its view once and hands the same view back on later onCreateView calls.
 */
public class TntCacheFragment extends Fragment {

    public interface IFirstViewCreated {
        void onFirstViewCreated(View view);
    }

    private View mContentView;

    public View setContentView(LayoutInflater inflater, ViewGroup container, int layoutId, IFirstViewCreated listener) {
        if (mContentView == null) {
            mContentView = inflater.inflate(layoutId, container, false);
            listener.onFirstViewCreated(mContentView);
        } else if (mContentView.getParent() != null) {
            // The kept view may still hang on its old container.
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    public TntCacheFragment getFragmentContext() {
        return this;
    }

    public Activity getActivityContext() {
        return getActivity();
    }

    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
