/*
 * Reports which dialog button was pressed, along with an int request code.
 */
package com.lorlelor.sisdial.network.listener;

public interface IDialogCallback {

    void onPositiveButtonPress(int requestCode);

    void onNegativeButtonPress(int requestCode);

}
