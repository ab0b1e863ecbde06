/*
 * Callback through which an implementer receives a clicked view together with its position.
 */
package com.lorlelor.sisdial.listeners;

import android.view.View;

public interface OnItemClickListener {
    public void onClick(View view,int position);
}
