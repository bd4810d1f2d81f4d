/*
 * Plain holder of one draft row's widgets: three text views, a progress bar, two check boxes and
 * two image buttons, all as public fields.
 */
package com.android.hisunweibo;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DraftHolder {
	
	public TextView blogcontext;
	public TextView createtime;
	public TextView durationtime;
	public ProgressBar progressbar;
	public CheckBox draftedit;
	public CheckBox draftplay;
	public ImageButton draftdel;
	public ImageButton draftpreview;
}
