/*
 * A click listener that does nothing. The fragment passed to its constructor is neither stored nor
 * used.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.view.View;

class InsertOrderNoopClickListener implements View.OnClickListener {

	InsertOrderNoopClickListener(final InsertOrderFragment fragment){
		
	}
	
	@Override
	public void onClick(View v) {
	}

}
