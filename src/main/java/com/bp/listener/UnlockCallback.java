/*
 * What UnlockManager tells a page during one rewarded unlock, from click through loading to close.
 */
package com.bp.listener;

public interface UnlockCallback {
    void onRewardCancel();

    void showLoading();

    void hideLoading();

    void onUnlockSuccess();

    void onRewardFailed();

    void onUnlockClick(int key);

    void onRewardStart();

    void onRewardClosed(boolean earned);
}
