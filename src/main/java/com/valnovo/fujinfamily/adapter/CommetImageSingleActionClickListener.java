/*
 * Opens the adapter's pick popup whenever its view is tapped. It keeps only the adapter and no
 * per-item state.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

// Adapter: CommetImageSingleAdapter
// Events: Click
class CommetImageSingleActionClickListener implements View.OnClickListener{
    final CommetImageSingleAdapter adapter;

    CommetImageSingleActionClickListener(CommetImageSingleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.showPickPopup();
    }
}
