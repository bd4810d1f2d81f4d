/*
 * Progress dialog that sets its title from the text and shows itself at construction.
 */
package com.android.hisunweibo;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog extends ProgressDialog{

	public MyProgressDialog(Context context,String text) {
		super(context);
		setTitle(text);
		show();
	}

}
