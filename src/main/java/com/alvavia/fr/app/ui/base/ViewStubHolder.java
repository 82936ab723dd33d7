package com.alvavia.fr.app.ui.base;

import android.view.View;
import android.view.ViewStub;

/**
 * Holds a ViewStub and inflates it only the first time it is shown.
 */
public class ViewStubHolder {

    private final ViewStub mStub;

    private View mView;

    public ViewStubHolder(ViewStub stub) {
        mStub = stub;
    }

    public void setOnInflateListener(ViewStub.OnInflateListener listener) {
        mStub.setOnInflateListener(listener);
    }

    /**
     * Inflates the stub on first use and makes its view visible.
     */
    public View show() {
        if (mView == null) {
            mView = mStub.inflate();
        }
        mView.setVisibility(View.VISIBLE);
        return mView;
    }

    /**
     * @return true if the view was shown and is now gone; false if it was never inflated or was
     * already hidden.
     */
    public boolean hide() {
        if (!isShown()) {
            return false;
        }
        mView.setVisibility(View.GONE);
        return true;
    }

    public boolean isShown() {
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }

    public View getView() {
        return mView;
    }
}
