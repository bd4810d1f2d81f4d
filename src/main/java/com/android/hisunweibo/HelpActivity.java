/*
 * Shows a help screen with no title bar, where HelpView pages through two help images and a back
 * button finishes the activity. The screen's pixel size is passed to HelpView's static setter
 * before the images are given to the view. HelpView reports page changes through onHelpChange,
 * which shows the link button only for kind 1; that button opens a web page through an ACTION_VIEW
 * intent.
 */
package com.android.hisunweibo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

public class HelpActivity extends BaseActivity implements HelpView.intOnHelpChange {
	private HelpView hv;
	private ImageButton ib;
	private Button btnBack;
	/**
	 * Static value that HelpBelow's onDraw reads.
	 */
	public static int selBit = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView(R.layout.help);
		init();
	}

	private void init() {
		setTitleBar(BaseLayout.TITLE_DEFAULT, "返回", null, null);
		btnBack = ((Button) findViewById(R.id.btn_title_left));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		HelpView.setWid(dm.widthPixels, dm.heightPixels);
		hv = ((HelpView) findViewById(R.id.hv));
		hv.setOnHelpChange(this);
		ib = ((ImageButton) findViewById(R.id.btn_help));
		hv.init(new int[] { R.drawable.backhelp1, R.drawable.backhelp2 });
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.e("dyc", "back");
				finish();
			}
		});
		ib.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent inte = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://t.sina.cn/dpool/ttt/bonding.php"));
				startActivity(inte);
			}
		});
	}

	public void onHelpChange(int kind) {
		if (kind == 1)
			ib.setVisibility(View.VISIBLE);
		else
			ib.setVisibility(View.GONE);
	}

}
