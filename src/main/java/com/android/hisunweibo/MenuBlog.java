/*
 * Dialog with save, no-save and cancel buttons whose titles and reported codes depend on kind. For
 * back, the buttons report SAVE and NO_SAVE; any other kind reports CAMERA and PHOTO. Cancel
 * reports CANCEL. setOnMenuButtonClick must be called before a button is tapped.
 */
package com.android.hisunweibo;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class MenuBlog extends AlertDialog implements View.OnClickListener {

	static final int CANCEL = 0;
	static final int SAVE = 1;
	static final int NO_SAVE = 2;
	
	static final int CAMERA = 3;
	static final int PHOTO = 4; //相册
	
	/**
	 * Values for kind, kept apart from the result codes above that go to the listener.
	 */
	final int back = 0;
	final int photo = 1;		//图片
	
	int kind;
	
	Button save;
	Button no_save;
	Button cancel;
	
	OnMenuButtonClick onMenuButtonClick;
	
	public interface OnMenuButtonClick {
		void onMenuClick(int id);
	}
	
	
	public void setOnMenuButtonClick(OnMenuButtonClick onMenuButtonClick) {
		this.onMenuButtonClick = onMenuButtonClick;
	}
	
	
	public MenuBlog(Context context,int kind) {
		
		super(context);
		
		this.kind = kind;
	
			
		View v = LayoutInflater.from(context).inflate(R.layout.blog_dialog, null);

		setView(v);
		
		save = ((Button) v.findViewById(R.id.save));
		no_save = ((Button) v.findViewById(R.id.no_save));
		cancel = ((Button) v.findViewById(R.id.cancel));

		save.setOnClickListener(this);
		no_save.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		// Any other kind keeps the layout's own labels, yet onClick still maps it like photo.
		switch (kind) {
			case back:
				setTitle("内容已更改是否保存？");
				save.setText("保存");
				no_save.setText("不保存");
		
		        break;
				
			case photo:
				setTitle("添加图片...");
				save.setText("照相机");
				no_save.setText("相册");
			
		        break;		
			}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Dismissed before the callback, so the listener may open another dialog.
		this.dismiss();
		
		switch (id) {
		case R.id.save:
			if(kind == back) {
				onMenuButtonClick.onMenuClick(SAVE);
			}
			else {				
				onMenuButtonClick.onMenuClick(CAMERA);
			}
			break;
		case R.id.no_save:
			if(kind == back) {
				onMenuButtonClick.onMenuClick(NO_SAVE);
			}
			else {				
				onMenuButtonClick.onMenuClick(PHOTO);
			}
			break;
		case R.id.cancel:
			onMenuButtonClick.onMenuClick(CANCEL);
			break;
		}
		
	}
}
