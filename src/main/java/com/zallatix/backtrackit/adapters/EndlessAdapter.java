/*
 * Declares a contract for endless loading: an on/off switch, a threshold, next-page calls and a
 * listener told through onReachThreshold.
 */
package com.zallatix.backtrackit.adapters;

public interface EndlessAdapter {
    void setEndlessEnabled(boolean flag);
    void setEndlessThreshold(int threshold);
    void setOnEndlessListener(OnEndlessListener listener);
    void onNext();
    void onNext(boolean isReset);
    int getEndlessThreshold();
    interface OnEndlessListener {
        void onReachThreshold(EndlessAdapter endlessAdapter);
    }
}
