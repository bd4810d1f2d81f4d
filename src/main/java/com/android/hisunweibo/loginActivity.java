/*
 * Login screen: shows the login layout with a default title bar and wires two buttons. Register
 * opens RegisterActivity. Login calls OAuthConstant.getInstance().getWeibo() and then opens
 * MyTabActivity. The account and password fields are looked up when the screen is created and kept
 * in fields.
 */
package com.android.hisunweibo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class loginActivity extends BaseActivity{
	public static String LOGTAG="loginActivity";
	EditText m_editAccount;
	EditText m_editPassword;
	Button m_btnLogin;
	Button m_btnRegister;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setView(R.layout.login);
        Log.e(LOGTAG, "进入LoginActivity");
        setTitleBar(BaseLayout.TITLE_DEFAULT, null, "微博登录", null);
        m_btnLogin = (Button) findViewById(R.id.btnLogin_login);
        m_btnRegister = (Button)findViewById(R.id.btnregister_login);
        m_editAccount = (EditText) findViewById(R.id.edit_account_login);
        m_editPassword = (EditText) findViewById(R.id.edit_password_login);
        m_btnRegister.setOnClickListener(new  View.OnClickListener(){
        	public void onClick(View v){
        		Intent intent = new Intent();
        		intent.setClass(loginActivity.this, RegisterActivity.class);
        		startActivity(intent);			
        	}
        });
        m_btnLogin.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		
        		// Runs before the tab screen opens, and its return value is not kept.
        		OAuthConstant.getInstance().getWeibo();
        		Intent intent = new Intent();
        		intent.setClass(loginActivity.this, MyTabActivity.class);
        		startActivity(intent);
        	}
        });
    }
	
}
