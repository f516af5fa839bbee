/*
 * Callbacks AppRater makes when its rating dialog is shown or answered.
 */
package com.solnorio;

public interface AppRaterListener {
    
    void onCancelDialog();
    void onClickNeverRate();
    void onClickRateLater();
    void onClickRate();
    void onShowDialog();
    
}
