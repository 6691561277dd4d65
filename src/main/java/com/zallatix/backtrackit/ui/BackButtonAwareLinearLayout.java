package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class BackButtonAwareLinearLayout extends LinearLayout {
    private BackButtonListener mListener;

    public BackButtonAwareLinearLayout(Context context) {
        super(context);
    }

    public BackButtonAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackButtonAwareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackButtonListener(BackButtonListener listener){
        this.mListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed, both ACTION_DOWN and ACTION_UP, but only ACTION_UP is
        // reported, so one press reaches the listener once; without a listener normal dispatch runs.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(mListener != null){
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    mListener.onBackButtonPressed();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public interface BackButtonListener {
        void onBackButtonPressed();
    }

}
