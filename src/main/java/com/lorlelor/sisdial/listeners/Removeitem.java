/*
 * Callback, itemonclick, that hands its implementer a view and an integer position.
 */
package com.lorlelor.sisdial.listeners;

import android.view.View;

public interface Removeitem {
    public void itemonclick(View view, int position);
}
