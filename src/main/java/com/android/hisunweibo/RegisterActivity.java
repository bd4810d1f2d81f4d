/*
 * Shows the registration screen and routes its two buttons: commit opens sinaauthActivity and back
 * opens loginActivity. Neither button checks the entered fields. Any key event in the account
 * field reveals the name-check icon.
 */
package com.android.hisunweibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class RegisterActivity extends Activity implements View.OnClickListener {
	public static String LOGTAG = "RegisterActivity";
	Button m_btnReback, m_btncommit;
	EditText m_edtAccount;
	EditText m_edtPassWord;
	EditText m_edtRePassWord;
	Button m_btnOK;
	ImageView m_sCheckName;
	Dialog dialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registerview);
		m_btnReback = (Button) findViewById(R.id.btnback_reg);
		m_btncommit = (Button) findViewById(R.id.btnCommit_reg);
		m_sCheckName = (ImageView) findViewById(R.id.check_name_reg);
		m_edtPassWord = (EditText) findViewById(R.id.edit_password_reg);
		m_edtRePassWord = (EditText) findViewById(R.id.edit_Repassword_reg);
		m_edtAccount = (EditText) findViewById(R.id.edit_account_reg);
		m_edtAccount.setHint("请输入用户名");   

		m_btnReback.setOnClickListener(this);
		m_btncommit.setOnClickListener(this);
		m_edtAccount.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				// Returning false lets the field still handle the key as usual.
				m_sCheckName.setVisibility(View.VISIBLE);
				return false;
			}
		});
	}

	/* 按钮点击事件处理函数 */
	public void onClick(View v) {
		Log.e(LOGTAG, "onclick");
		// Only Button clicks are routed, chosen by view id; clicks from any other view are
		// ignored.
		if (v instanceof Button) {
			switch (v.getId()) {
			case R.id.btnback_reg:
				OnBtnReBack(v);
				break;
			case R.id.btnCommit_reg:
				onBtnCommitClick(v);
				break;
			}
		}
	}

	/**
	 * Goes straight to the authorization activity; the entered account and passwords are not read.
	 */
	public void onBtnCommitClick(View v) {
		Log.e(LOGTAG, "onBtnCommitClick");
		Log.e(LOGTAG, "示例注册接口成功调用sina授权");
		Intent intent = new Intent();
		intent.setClass(RegisterActivity.this, sinaauthActivity.class);
		startActivity(intent);
	}

	public boolean bHisunReg() {// 注册接口，暂时直接返回成功
		return true;
	}

	public void OnBtnReBack(View v) {
		Log.e("register", "OnBtnReBack");
		Intent intent = new Intent();
		intent.setClass(RegisterActivity.this, loginActivity.class);
		startActivity(intent);
	}

	public boolean checkNameRule(String Name) {
		return true;
	}

}
