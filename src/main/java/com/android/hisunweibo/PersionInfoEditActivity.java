/*
 * Lets the user change their screen name. onCreate fills the name field from
 * ConfigHelper.sinauser, shows its profile image and hides the photo operation panel. The edit
 * button and the picture area both open PersionPhotoEditActivity. The title bar's left button
 * checks the network, then on a background thread sends the name to the shared Weibo instance only
 * if it changed, stores the returned user in ConfigHelper.sinauser and opens MyTabActivity.
 * ConfigHelper.sinauser is state shared with the photo screen and must be set before this screen
 * is created, since onCreate reads it at once.
 */
package com.android.hisunweibo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import weibo4andriod.User;
import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;

public class PersionInfoEditActivity extends BaseActivity implements View.OnClickListener{

	private static String LOGTAG = "PersionInfoEditActivity";
	private EditText m_editNickName;
    private ImageView m_UploadImg;
    private ImageButton m_editbutton;
    private Button m_btnFinish;
    private RelativeLayout m_RLayoutOperation;
    private User weibouser;
    RelativeLayout m_RLayoutPersionImg;

    /**
     * Taken from the OAuthConstant singleton when the activity is constructed; the photo screen
     * gets its instance the same way.
     */
    Weibo weiboInst = OAuthConstant.getInstance().getWeibo();    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setView(R.layout.person_edit);

        Log.e(LOGTAG,"onCreate");
        this.setTitleBar(BaseLayout.TITLE_DEFAULT, "完成",null, null);

        m_UploadImg = (ImageView)findViewById(R.id.UploadImg_iv);
        m_editbutton = (ImageButton)findViewById(R.id.EditBtn);
        m_editNickName = (EditText)findViewById(R.id.nickname_edit);
        m_btnFinish = (Button)findViewById(R.id.btn_title_left);
        m_RLayoutOperation = (RelativeLayout)findViewById(R.id.RLayout_operation);
        m_RLayoutPersionImg = (RelativeLayout)findViewById(R.id.RLayout_ProImage);
        
        // Both edit screens inflate person_edit, and here the album, camera and cancel panel is
        // hidden so only the name can be edited.
        m_RLayoutOperation.setVisibility(View.GONE);
        
        
        m_editNickName.setText(ConfigHelper.sinauser.getScreenName());
        
        CommFunc.ShowImg(m_UploadImg, ConfigHelper.sinauser.getProfileImageURL());
        
        m_editbutton.setOnClickListener(this);
        m_btnFinish.setOnClickListener(this);
        m_RLayoutPersionImg.setOnClickListener(this);
        
    }	
	
	
    
	@Override
	public void onClick(View v) {
		Log.e(LOGTAG,"onclick");
		switch (v.getId()) {
        case R.id.EditBtn:
            onBtnEdit(v);
            break;
        // Tapping the picture area does the same as the edit button and opens the photo screen.
        case R.id.RLayout_ProImage:
        	onBtnEdit(v);
            break;
		case R.id.btn_title_left:
        	OnBtnFinish(v);
            break;
        
		default:
			break;
		}
		
	}
	
    public void onBtnEdit(View v)
    {
    	Log.e(LOGTAG,"OnBtnEditPersionPhoto begin");
		Intent intent = new Intent();
		intent.setClass(PersionInfoEditActivity.this, PersionPhotoEditActivity.class);
		startActivity(intent);
    }    
        
	
    public void OnBtnFinish(View v)
    {
		// With no connection only a toast appears, nothing is sent, and the screen stays as it is.
		if(!CommFunc.isNetConnect(getApplicationContext())){
			
			CommFunc.DisplayToast(getApplicationContext(), getString(R.string.networkerror));
		}
		else
		{	
			// The text is read on the UI thread before the worker starts, and the worker uses this
			// final copy.
			final String tmpNickName = m_editNickName.getText().toString();
			// The request and the screen change run off the UI thread.
			new Thread(new Runnable() {
				public void run() {
					try{
						Log.e(LOGTAG,"tmpNickName:"+tmpNickName);	
						String screenname = ConfigHelper.sinauser.getScreenName();
						// For example, if the field still holds the stored name "abc", no request
						// is made and the tab screen opens at once.
						if(!tmpNickName.equals(screenname))
						{
							 Log.e(LOGTAG,"updateProfile begin");
							// Only the name is sent; null leaves the location and description as they are.
							weibouser = weiboInst.updateProfile(tmpNickName,null,null,null,null);
							// Replacing the shared user lets later screens show the new name
							// without fetching it again.
							ConfigHelper.sinauser = weibouser;
							 Log.e(LOGTAG,"updateProfile end");	
						}
			
						
					}catch(WeiboException e){
						// A failed update is told, and the screen stays open with the edited name.
						e.printStackTrace();
						CommFunc.DisplayToast(getApplicationContext(), "修改失败，请稍后再试");
						return;
					}
		            
		 
					// Once online, this opens the tab screen when the update ran or was skipped.
					Intent intent = new Intent();
					intent.setClass(PersionInfoEditActivity.this,MyTabActivity.class);
					startActivity(intent);
				}
			}).start();
			
		}		
    }    
    
    
    
    
    
}
