/*
 * Runs a four-page screen (star grid, recording, drafts, personal info) in which a RadioGroup
 * choice shows exactly one of four containers and rewrites the title bar. The shared onClick then
 * routes each title-bar or page button by whichever container is visible at that moment.
 * onCreate's order matters: views are found before listeners are attached, and controls inside the
 * inflated pages are looked up only after those pages are added. Profile figures come from the
 * global ConfigHelper.sinauser when it is set and are cached per user id in SharedPreferences,
 * with that cache used as the fallback. Worker threads download star images or refresh the user
 * before returning to the screen.
 */
package com.android.hisunweibo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import weibo4andriod.User;
import weibo4andriod.WeiboException;

public class MyTabActivity extends BaseActivity implements View.OnClickListener,	RadioGroup.OnCheckedChangeListener
{
	private static String LOGTAG = "MyTabActivity";
	private static int    iPersionclick = 0;//点击次数
	/**
	 * Intent extra key that OnBtnClickHelp sends to HelpActivity with HELP_KIND as its value;
	 * ABOUT_KIND is not sent anywhere in this class.
	 */
	public static final String HELP_OR_ABOUT_KIND="helpKind";
	public static final String ABOUT_KIND="aboutKind";
	public static final String HELP_KIND="helpKind";
	
	
	private RadioGroup group;
	private Button btnSearchBack;
	private RadioButton btnStar;	//明星
	private RadioButton btnRecord;	//录音
	private RadioButton btnDraft;	//草稿
	private RadioButton btnPersionInfo;	//个人信息
	
	//titile bar
	private int screenHig;
	private int screenWid;
	/**
	 * Title-bar buttons whose labels change per page; OnBtnTitleLeft and OnBtnTitleRight choose
	 * their action by checking which container is visible.
	 */
	private Button buttonLeft;	//标题TitleBar根据不同的tab显示不同的名字
	private Button buttonRight;	//
	private StarsGridView linearGridStar;
	private DraftListView linearDraft;
	private LinearLayout  linearPersionInfo;
	private LinearLayout  linearRecord;
	//更多录音页的控件
	private ImageButton btn_record_local;
	private ImageButton btnCallRecord;
	
	//新个人信息页面
	private ImageButton m_PersionEditBtn;
	private LinearLayout m_PersionInfoLayout;
	private ImageButton  m_btnHelp;	//帮助按钮
	private ImageButton  m_btnAbout;//关于按钮
	
	TextView tvUserID;  //微博id
	TextView tvScreenName; //昵称
	ImageView ProfileImage;
	TextView friendsNum; //关注数
	TextView statusesNum; //微博数
	TextView followersNum; //粉丝
	TextView favouritesNum;//我收藏的主题
	/**
	 * Held as a field so the worker thread started by loadImages can dismiss the dialog that
	 * OnBtnTitleRight shows.
	 */
	ProgressDialog dialog;
    //是否处于明星的网格显示
	private boolean  bStarView = true;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);	
		setView(R.layout.mytab);
		// Must run before adjustView, which reads screenHig.
		getScreenConfig();
		findviews();
		// Listeners are registered before initShow, so checking the star button there reaches
		// onCheckedChanged (if it was not already checked) and sets up the star page.
		SetListener();
	    initShow();
	    addViews();
	    adjustView();
	    // Called after addViews so findViewById runs once the inflated pages are attached.
	    getUserInfoCtrl();
	    InitPersionInfo();
	}
	/**
	 * 查找布局上的views
	 */
	private void findviews() {
		group = (RadioGroup) findViewById(R.id.radiogroup);
		btnSearchBack=(Button)findViewById(R.id.title_search_back);
		btnStar = (RadioButton) findViewById(R.id.btn_star);
		btnRecord = (RadioButton) findViewById(R.id.btn_record);
		btnDraft = (RadioButton) findViewById(R.id.btn_draft);
		btnPersionInfo = (RadioButton) findViewById(R.id.btn_persioninfo);
		
		buttonLeft = (Button) findViewById(R.id.btn_title_left);  
		buttonRight = (Button) findViewById(R.id.btn_title_right);
		
		linearGridStar = (StarsGridView) findViewById(R.id.frame_GridStar);
		linearDraft = (DraftListView) findViewById(R.id.frame_draft);
		linearPersionInfo = (LinearLayout) findViewById(R.id.frame_PersionInfo);
		linearRecord = (LinearLayout) findViewById(R.id.frame_RecordMain);
		
     
	}
	//得到屏幕大小设置
	private void getScreenConfig() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);	
		screenHig = dm.heightPixels;
		screenWid = dm.widthPixels;
	}
	
	private void adjustView() {
		// Spreads the grid rows over the screen height left after 140 and 330 px are taken off,
		// split three ways; for an 800 px screen the spacing is (800-140-330)/3 = 110 px.
		linearGridStar.getGridView().setVerticalSpacing((screenHig-140-330)/3);
	}
	
	private void SetListener() {
		
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
		btnSearchBack.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
	}

    //初始化界面
	public void initShow() {
	       	/**重新设置titlebar文字**/
		setTitleBar(BaseLayout.TITLE_DEFAULT, null, null, "更多");
		// Makes the star page the starting page through the checked-change listener.
		btnStar.setChecked(true);
	}
	//查找录音页和个人信息页上的控件
	public void findframeviews()
	{
		btn_record_local=(ImageButton)findViewById(R.id.btn_record_localrecord);
		btnCallRecord=(ImageButton)findViewById(R.id.btn_record_callrecord);
		m_PersionEditBtn=(ImageButton)findViewById(R.id.ProfileImage_imageBtn);
		m_PersionInfoLayout=(LinearLayout)findViewById(R.id.LinearLy_persioninfo);
		
		m_btnHelp=(ImageButton)findViewById(R.id.btn_help);
		m_btnAbout=(ImageButton)findViewById(R.id.btn_about);
	 
	}
	
	public void addViews() {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added with FILL_PARENT params, so each page fills its
		// container.
		LinearLayout viewRecord = (LinearLayout)inflater.inflate(R.layout.main_record, null);
		LinearLayout viewPersion=(LinearLayout)inflater.inflate(R.layout.person_info, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT
		);
		linearRecord.addView(viewRecord, params);
		linearPersionInfo.addView(viewPersion, params);
		// Must follow the addView calls, because the page buttons are found through the activity's
		// view tree, which only contains them once they are attached.
		findframeviews();
		//绑定事件
		m_btnHelp.setOnClickListener(this);
		m_btnAbout.setOnClickListener(this);
		btnCallRecord.setOnClickListener(this);
		btn_record_local.setOnClickListener(this);
		m_PersionEditBtn.setOnClickListener(this);
		m_PersionInfoLayout.setOnClickListener(this);
	}
	
	/**
	 * 编辑个人信息
	 * @param v
	 */
  public void OnBtnEditPersionInfo(View v)
  {
	  Log.e(LOGTAG, "OnBtnEditPersionInfo begin");
	  Intent intent = new Intent();
		intent.setClass(this, PersionInfoEditActivity.class);
		this.startActivity(intent);
  }
  /**
   * 获取用户信息控件
   */
  public void getUserInfoCtrl()
    {
	  // Fills the profile fields that InitPersionInfo writes to; it must run first, or those
	  // fields stay null.
	  ProfileImage=(ImageView)findViewById(R.id.image_person_info_photo);
	  tvUserID=(TextView)findViewById(R.id.UserID_tv);
	  tvScreenName=(TextView)findViewById(R.id.ScreenName_tv);
	  friendsNum=(TextView)findViewById(R.id.friends_count_tv);
	  statusesNum=(TextView)findViewById(R.id.statuses_count_tv);
	  followersNum=(TextView)findViewById(R.id.followers_count_tv);
	  favouritesNum=(TextView)findViewById(R.id.favourites_count_tv);
	
    }
  /**
   * 初始化个人信息页面
   */
  public void InitPersionInfo()
  {
	  //获取预存的数据，先显示出来
	  SharedPreferences sp = getSharedPreferences(ConfigHelper.PREF_FILE_NAME, Context.MODE_PRIVATE);
	  Log.e(LOGTAG, "InitPersionInfo begin");
	  // UpdateUserInfo sets sinauser after a successful fetch; while it is null, the page shows
	  // the cached counts and the stored name and icon instead.
	  User user = ConfigHelper.sinauser;
	  String id = ConfigHelper.nowUser.getUserId();
	  // Cache keys are a prefix followed by the user id, so each account keeps its own counts; id
	  // "42" gives "FRINUM42", "STANUM42" and so on.
	  String strFriendsNum="FRINUM"+id;
	  String strStatusNum="STANUM"+id;
	  String strFollowersNum="FOLLNUM"+id;
	  String strFavouritesNum="FAVNUM"+id;
	  if(user!=null)
	  {
		  int    
		  friendCount=user.getFriendsCount(),
		  statusesCount=user.getStatusesCount(),
		  followersCount = user.getFollowersCount(),
		  favouritesCount= user.getFavouritesCount();
		  
			tvUserID.setText("微博ID:"+ConfigHelper.nowUser.getUserAccount());
			
			tvScreenName.setText("昵称:"+user.getScreenName());
			
			friendsNum.setText(""+friendCount);
			
			statusesNum.setText(""+statusesCount);
		    followersNum.setText(""+followersCount);
		    favouritesNum.setText(""+favouritesCount);
		    //获取自己的图片
		    CommFunc.ShowImg(ProfileImage, user.getProfileImageURL());
		    //保存一份到sharepreference
			SharedPreferences.Editor sEdit = sp.edit();
			// Stores all four live counts in one commit, so a later run without a live user can
			// show them from the else branch.
			sEdit.putInt(strFriendsNum, friendCount).
			putInt(strStatusNum, statusesCount).
			putInt(strFollowersNum, followersCount).
			putInt(strFavouritesNum, favouritesCount).
			commit();
			
	  }
	  else       //取配置文件的信息
	  {
		  	tvUserID.setText("微博ID:"+ConfigHelper.nowUser.getUserAccount());
			tvScreenName.setText("昵称:"+ConfigHelper.nowUser.getUserName());
			// A user with nothing cached yet sees 0 for each count.
			friendsNum.setText(""+sp.getInt(strFriendsNum,0));
			statusesNum.setText(""+sp.getInt(strStatusNum, 0));
		    followersNum.setText(""+sp.getInt(strFollowersNum, 0));
		    favouritesNum.setText(""+sp.getInt(strFavouritesNum, 0));
		    //获取头像user icon
		    Bitmap image =ConfigHelper.nowUser.getUserIcon();
		    ProfileImage.setImageBitmap(image);
		  	 
	  }
	
	  Log.e(LOGTAG, "InitPersionInfo end");
  }
  
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.e(LOGTAG, "onCheckedChanged"+checkedId);
		// Each branch shows one container and hides the other three; an id that matches no button
		// changes nothing.
		if(checkedId == btnStar.getId()){
			linearGridStar.setVisibility(View.VISIBLE);
			linearPersionInfo.setVisibility(View.GONE);
			linearDraft.setVisibility(View.GONE);
			linearRecord.setVisibility(View.GONE);
			
			setTitleBar(BaseLayout.TITLE_DEFAULT, null, null, "更多");
			
		}else if(checkedId == btnRecord.getId()){
			linearRecord.setVisibility(View.VISIBLE);
			linearGridStar.setVisibility(View.GONE);
			linearPersionInfo.setVisibility(View.GONE);
			linearDraft.setVisibility(View.GONE);
			
			setTitleBar(BaseLayout.TITLE_NO);			
		}else if(checkedId == btnDraft.getId()){			
			// Draft data is reloaded and the adapter reset each time this tab is picked, so drafts
			// saved from other screens appear.
			linearDraft.RefreshDraftListData();
			linearDraft.setadapter();
			linearDraft.setVisibility(View.VISIBLE);
			linearRecord.setVisibility(View.GONE);
			linearGridStar.setVisibility(View.GONE);
			linearPersionInfo.setVisibility(View.GONE);
			
			// getCurViewType true means browsing, so the left button offers "编辑" (edit); false
			// means edit mode, so it offers "完成" (done). OnBtnTitleLeft acts on the same flag.
			if(linearDraft.getCurViewType()){
				setTitleBar(BaseLayout.TITLE_DEFAULT, "编辑", "草稿箱", null);
			}else{
				setTitleBar(BaseLayout.TITLE_DEFAULT, "完成", "草稿箱", null);
			}
			
			
		}else if(checkedId == btnPersionInfo.getId()){
			linearPersionInfo.setVisibility(View.VISIBLE);
			linearDraft.setVisibility(View.GONE);
			linearRecord.setVisibility(View.GONE);
			linearGridStar.setVisibility(View.GONE);
			// On this page the left button logs out and the right one refreshes, as handled in
			// OnBtnTitleLeft and OnBtnTitleRight.
			setTitleBar(BaseLayout.TITLE_DEFAULT, "注销", null, "刷新");
			linearDraft.isShown();
			
			
		}

	}
	//处理列表页面按钮事件
	public void onClick(View v) {
		// Only the local-record case uses this intent; the other cases ignore it.
		Intent intent = new Intent();
		switch(v.getId())
		{
		case R.id.title_search_back:
			linearGridStar.setVisibility(View.VISIBLE);
			setTitleBar(BaseLayout.TITLE_DEFAULT, null, null, "更多");
			break;
		case R.id.btn_help:
		   this.OnBtnClickHelp(v);//帮助按钮
		   break;
		case R.id.btn_about:
			   this.OnBtnClickAbout(v);//关于按钮
		   break;
		case R.id.btn_title_left: 
			this.OnBtnTitleLeft(v);
			break;
		case R.id.btn_title_right:
			this.OnBtnTitleRight(v);
			break;
	    // The avatar button and the whole info row both open the editor.
	    case R.id.ProfileImage_imageBtn://编辑个人信息
   	     case R.id.LinearLy_persioninfo:
   	    
   	       OnBtnEditPersionInfo(v);
   	       break;
		case R.id.btn_record_localrecord://本地录音
			intent.setClass(this, VoiceRecordActivity.class);
			this.startActivity(intent);
			break;
		case R.id.btn_record_callrecord://电话录音
			// judgeFirst returns true only on the first tap for this user, so the call-charge
			// notice is shown once; after that the number is dialled straight away.
			if(judgeFirst("record")){
			      new AlertDialog.Builder(this)
	                .setMessage("您即将通过电话呼叫的方式接通明星语音专区，拨打该专区仅需支 付由运营商收取的标准通信费")
	                .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
	                        public void onClick(DialogInterface dialog, int which) {
	                        	dialog.cancel();	                           
	                          	// ACTION_CALL places the call directly rather than opening the
	                          	// dialler, which on Android needs the CALL_PHONE permission.
	                          	String IVR="tel:"+ConfigHelper.weiboInst.getIVRCallNum();
	    					    Uri uri = Uri.parse(IVR);
	    					    Intent itent=new Intent(Intent.ACTION_CALL,uri);
	    					    startActivity(itent);
	                           
	                        }
	                })
	                .create()
	                .show();  
			}else{
				String IVR="tel:"+ConfigHelper.weiboInst.getIVRCallNum();
			    Uri uri = Uri.parse(IVR);
			    Intent itent=new Intent(Intent.ACTION_CALL,uri);
			    startActivity(itent);
			}
			 
		    break;
		default:
			break;
		}

	}
	
	/**
	 * 判断是否首次使用
	 */
	public boolean judgeFirst(String strKind){
		// The flag key is the kind followed by the user id, for example "record" + "42" gives
		// "record42".
		String strUserId =ConfigHelper.nowUser.getUserId();
        boolean judge=false;
        SharedPreferences settings =getSharedPreferences(ConfigHelper.PREF_FILE_NAME, MODE_PRIVATE);                
        // A missing key reads as "", meaning first use; any stored value, here "1", means the kind
        // was used before.
        if(!settings.getString(strKind+strUserId, "").equals("")){                         
                judge= false;
        }else{
                SharedPreferences.Editor sedit=settings.edit();                                
                // Stores the flag before returning true, so only the first call for each kind and
                // user returns true.
                sedit.putString(strKind+strUserId, "1").commit();
                judge= true;                                
 
        }
        
        return judge;
	}
	public void OnBtnClickAbout(View v)
	{
		 Log.e(LOGTAG, "OnBtnClickAbout");
		 Intent intent = new Intent();
		 intent.setClass(this, AboutActivity.class);
		 this.startActivity(intent);
	}
	public void OnBtnClickHelp(View v)
	{
		Log.e(LOGTAG, "OnBtnClickHelp");
		 Intent intent = new Intent();
		 intent.putExtra(HELP_OR_ABOUT_KIND, HELP_KIND);
		 intent.setClass(this, HelpActivity.class);
		 this.startActivity(intent);
	}
	public void OnBtnTitleRight(View v)
	{
		// On the star page the right button downloads images and then opens MoreStarActivity; on
		// the other pages except personal info it does nothing.
		if(linearGridStar.getVisibility() == View.VISIBLE)
		   {
				// Shown as non-cancelable, so it stays up until loadImages' thread dismisses it
				// after the downloads.
				dialog = ProgressDialog.show(this, "", "正在下载数据...", false,false);
				loadImages();
			}
		 else if(linearPersionInfo.getVisibility()==View.VISIBLE)
		 {
	
			 // On success this replaces ConfigHelper.sinauser, so InitPersionInfo takes the live
			 // branch. On failure it redraws from whatever was already there. The request runs off
			 // the UI thread; the redraw runs on it.
			 new Thread(new Runnable() {
				 public void run() {
					 UpdateUserInfo(getApplicationContext(),ConfigHelper.nowUser.getUserId());
					 runOnUiThread(new Runnable() {
						 public void run() {
							 InitPersionInfo();
						 }
					 });
				 }
			 }).start();
		 }
	}
	public void loadImages() {    
    	// The steps run in order on one worker thread, so MoreStarActivity opens only after every
    	// missing image has been fetched.
    	Thread t = new Thread(new Runnable() {
			public void run() {
				DownAllStarImage();
				dialog.dismiss();
				Intent inte = new Intent(MyTabActivity.this, MoreStarActivity.class);
				startActivity(inte);
			}
		});
		t.start();
	}

	public void DownAllStarImage()
    {
    	// Downloads run one by one on the calling thread, so this belongs off the UI thread, as
    	// loadImages calls it.
    	List<StarsInfo> StarListData=ConfigHelper.dbhelper.GetStarsList(false, null);
    	int nlistSize=StarListData.size();
    	for(int i=0;i<nlistSize;i++)
    	{
    		StarsInfo starinfo=StarListData.get(i);
    		if(starinfo!=null)
    		{
    			// Only stars whose picture URL has no stored icon are fetched; null entries are
    			// skipped.
    			if(ConfigHelper.dbhelper.getIconDrawable(starinfo.getPicurl())==null)
    			{
    				DownImageByStarURL(starinfo.getPicurl(),starinfo.getEnName());
    			}
    		}
    			
    	}
    }
	protected void onStop()
	{
		super.onStop();
		// Playback is stopped only while the draft page is the visible one.
		if(this.linearDraft.getVisibility()==View.VISIBLE)
		{
			linearDraft.stopPlaying();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the activity is not finished by default; confirming
		// calls System.exit(0), which ends the whole process. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage("您确认要退出吗？").setPositiveButton("确认",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).show();
			return true;
		} else{
			return super.onKeyDown(keyCode, event);
		}
	}
	public void OnBtnTitleLeft(View v)
	{
		// On the draft page the left button toggles between edit and done; otherwise it logs out,
		// but only while the personal page is visible and the record page is not.
		if(linearDraft.getVisibility() == View.VISIBLE)
	    {
	    	if(linearDraft.getCurViewType())
	    	{
	    		OnTitleDraftEdit();
	    	}
	    	else
	    	{
	    		OnTitleDraftFinsh();
	    	}
	    }
		else if(linearRecord.getVisibility()!=View.VISIBLE&&linearPersionInfo.getVisibility()==View.VISIBLE)
		{
	    	OnBtnLogOut();
		}
	}
	public void OnBtnLogOut()
	{
		Intent intent = new Intent();
		intent.setClass(this, sinaauthActivity.class);
		SharedPreferences uiState = getSharedPreferences(ConfigHelper.PREF_FILE_NAME,MODE_PRIVATE);
		SharedPreferences.Editor editor = uiState.edit(); 
        // Removing the stored account keys means the next start has no saved login; this activity
        // then finishes and the auth screen takes over.
        editor.remove("USERID"); 
        editor.remove("USERACCOUNT"); 
        editor.remove("USERPWD");
        editor.commit();
		this.startActivity(intent);
		this.finish();
	}
	public void OnTitleListStarRight()
	{
		linearGridStar.setVisibility(View.VISIBLE);
		setTitleBar(BaseLayout.TITLE_DEFAULT, "刷新", null, "更多");
	}
	public void OnTitleGridStarRight()
	{
		linearGridStar.setVisibility(View.GONE);
		setTitleBar(BaseLayout.TITLE_DEFAULT, null, null, "返回");
		setTitleBar(BaseLayout.TITLE_SEARCH);
	}
	public void OnTitleDraftEdit()
	{
		linearDraft.setInitShow();
	    // Setting the type to false puts the draft list into edit mode; OnTitleDraftFinsh sets it
	    // back to true. The title label always shows the action the next tap will take.
	    linearDraft.setCurViewType(false);
	    Log.e(LOGTAG, "OnTitleDraftEdit");
		setTitleBar(BaseLayout.TITLE_DEFAULT, "完成", null, null);
	}
	public void OnTitleDraftFinsh()
	{
		linearDraft.setInitShow();
    	linearDraft.setCurViewType(true);
    	setTitleBar(BaseLayout.TITLE_DEFAULT, "编辑", null, null);
    	Log.e(LOGTAG, "OnTitleDraftEdit");
	}
	public boolean UpdateUserInfo(Context context,String userid)
	{
		boolean bret=false;
		// When offline, nothing is fetched and false is returned, leaving sinauser unchanged.
		if(!CommFunc.isNetConnect(getApplicationContext()))
		{
			 Log.e(LOGTAG, "UpdateUserInfo --newworkerror");
		}
		else
		{
				try {
					// A WeiboException from this call is caught below, so failure only logs and
					// returns false; the database and sinauser are not touched.
					User weibouser = ConfigHelper.weiboInst.showUser(userid);
				    if(weibouser!=null )
				    {
				  		 int userID=weibouser.getId();
				  		 String sUserId=Integer.toString(userID);
				  		 URL usericonurl=weibouser.getProfileImageURL();
				  		 // Blocking download on the caller's thread; OnBtnTitleRight calls this
				  		 // from a worker thread.
				  		 Bitmap userIcon=CommFunc.DownloadImg(usericonurl);
				  		 String userName=weibouser.getName();
				  		 Log.e(LOGTAG, "获取用户信息username"+userName+"userid:"+sUserId);
				  		 // The stored name and icon are updated before sinauser is replaced, so
				  		 // the offline branch of InitPersionInfo shows the fresh data too.
				  		 ConfigHelper.dbhelper.UpdateUserInfo(userName, userIcon, sUserId);
				  	    ConfigHelper.sinauser=weibouser;
				  	    bret=true;
				}
		     } catch (WeiboException e) {
		       		e.printStackTrace();
		       		Log.e(LOGTAG, "获取用户信息失败"+e.getStatusCode()+e.getMessage());
		       		
		   }
	  }
	   return bret;
	 }
	
	@Override
	protected void onResume()
	{  
		super.onResume();
		// Reloads drafts every time the screen returns, for example after a draft is saved in
		// another activity.
		linearDraft.RefreshData();
	}
	
	public Bitmap DownImageByStarURL(String ImageURL,String name)
    {
    	URL url =null;
    	Bitmap cachedImage=null;
    	ImageInfo imageinfo=null;
    	try {
    		// A malformed URL is caught below; the method then returns null and saves nothing.
    		url = new URL(ImageURL);
    		imageinfo=new ImageInfo();
    		cachedImage=CommFunc.DownloadImg(url);
    		// Only a successful download is saved, with its URL and a timestamp; name is used only
    		// in the failure log.
    		if(cachedImage!=null)
    		{
    			imageinfo.setURL(ImageURL);
	    		imageinfo.setImage(cachedImage);
	    		imageinfo.setUpdateTime(CommFunc.getFormatDate());
	    		ConfigHelper.dbhelper.SaveImageInfo(imageinfo);
    		}
    		else
    		{
    			Log.e(LOGTAG, "DownImageByStarURL cachedImage==null"+"---"+name);
    		}
    	} catch (MalformedURLException e) {
    	e.printStackTrace();
    	}
    	return cachedImage;
    }
}
