/*
 * A dialog with a clear button and a cancel button, inflated from the photomenu layout. Either
 * button first dismisses the dialog, then reports CLEAR or CANCEL to the listener, if one was
 * registered through setOnImageClick. The constructor is protected, so only this package or a
 * subclass can create the dialog.
 */
package com.android.hisunweibo;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class PhotoMenu extends AlertDialog implements View.OnClickListener {
	public static final int CLEAR = 0;
	public static final int CANCEL = 1;
	private Button btnclear;
	private Button btnCancel;
	private Context context;
	
	protected PhotoMenu(Context context) {
		super(context);
		this.context = context;
		View RLView = LayoutInflater.from(context).inflate(R.layout.photomenu, null);
		this.setView(RLView);
		btnclear = (Button)RLView.findViewById(R.id.btn_clear);
		btnCancel = (Button)RLView.findViewById(R.id.btn_cancel);
		btnclear.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();	
		switch (id){
		case R.id.btn_cancel:
			OnBtnCancel();
			break;
		case R.id.btn_clear:
			OnBtnClear();
			break;
		}
	}

	public interface OnImageClick {
		public void onImageClick(int choice);
	};
	
	/**
	 * Null until setOnImageClick is called; the buttons still dismiss the dialog without it.
	 */
	OnImageClick onImageClick;
	public void setOnImageClick(OnImageClick onImageClick) {
		this.onImageClick = onImageClick;
	}

	public void OnBtnClear(){
		dismiss();
		if (onImageClick != null) onImageClick.onImageClick(CLEAR);
	}	
	
	public void OnBtnCancel(){
		dismiss();
		if (onImageClick != null) onImageClick.onImageClick(CANCEL);
	}

}
