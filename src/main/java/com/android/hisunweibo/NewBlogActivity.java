/*
 * Composes and posts a new status with text, emoticon tags drawn as images, an optional picture
 * from the camera or gallery, an optional location and an optional recording upload. onCreate
 * reads the draft ID and start type from the intent extras; in "draft" mode it preloads text,
 * image path and coordinates from the stored draft. Sending runs on a worker thread that picks one
 * of four update calls by the visibility of the image icon and the location marker, then reports
 * back through handler messages 0 (success) and 1 (failure). Leaving goes through OnBtnReback,
 * which either exits or opens MenuBlog, whose SAVE item writes the draft row before exit() stops
 * location updates and finishes.
 */
package com.android.hisunweibo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import weibo4andriod.HisunMediaUrlInfo;
import weibo4andriod.Status;
import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;
import weibo4andriod.http.ImageItem;

/**
 * Each implemented interface routes one kind of callback here: emoticon picks to doAction, button
 * clicks to onClick, the location checkbox to onCheckedChanged, MenuBlog items to onMenuClick and
 * PhotoMenu buttons to onImageClick.
 */
public class NewBlogActivity extends BaseActivity implements 
									EmotionView.EmotionAdapter,
									View.OnClickListener,
									CompoundButton.OnCheckedChangeListener,
									MenuBlog.OnMenuButtonClick,
									PhotoMenu.OnImageClick {
	private static final String LOGTAG = "NewBlogActivity";
	
	private CheckBox check;
	/**
	 * Length budget used both by the remaining-characters counter and by doAction, which refuses
	 * an emoticon tag that would push the text past it.
	 */
	private final int limitLen = 120;
	private EditText m_editBlog;
	private TextView text_limit;
	/**
	 * Only the value "draft" changes behaviour (preloading in onCreate, change detection in
	 * OnBtnReback); any other value is handled as a new post.
	 */
	private String starttype = "record";			//判断NewBlogActivity启动类型：新录音，草稿箱
	private int AlertOneBtnType = 1;				//弹出有一个按钮的dialog
	private int AlertTwoBtnType = 2;				//弹出两个按钮的dialog
	/**
	 * When true, sendMessage uploads the file at RecFilePath first and stops with failure message
	 * 1 if that upload yields nothing.
	 */
	private boolean bhaveRecFile = false;			//是否有录音文件
	/**
	 * Key of the draft row read in onCreate, overwritten by OnBtnFinish and the SAVE menu item,
	 * and deleted after a successful send.
	 */
	private String RECID;							//草稿箱对应记录唯一标识ID
	private Button buttonLeft;						//标题栏左边的BUTTON
	private Button buttonRight;						//标题栏右边的BUTTON
	private CheckBox btn_position;					//新增定位
	private ImageButton btn_camera;					//新增拍照
	private ImageButton btn_j;
	MenuBlog menu = null;
	private ImageView RecView;						//录音标志view
	private DraftInfo draftFromRecord;
	private EmotionView emotionview;
	private boolean bSelFlag = false;
	private boolean bTextChanged = false;
	private boolean bImageChanged = false;
	/**
	 * Baseline text that OnBtnReback compares against the editor to decide whether the draft was
	 * edited.
	 */
	private String DraftBlogText = "";
	private String DraftImagePath = "";
	/**
	 * Current picture path, set from the draft, by goCamera before the camera starts, or from the
	 * gallery query; read when sending and when saving drafts.
	 */
	private String imagepath = "";
	private String RecFilePath = "";
	/**
	 * Coordinates are kept as strings; empty means no location, and sendMessage parses them with
	 * Double.valueOf.
	 */
	private String Latitude = "";
	private String Longitude = "";
	private ImageView locationview;
	/**
	 * Last fix from OnGetPositionInfo, or null when the location manager returned none.
	 */
	Location location;
	private LocationMgr locationmgr = null;
	private	ProgressDialog dialog=null;
	private	AlertDialog alertdialog=null;
	private ImageView image_icon;
	private PhotoMenu pm;
	
	/**
	 * Request codes for startActivityForResult; CAMERA is also passed to MenuBlog as the menu kind
	 * for the camera button.
	 */
	public static final int CAMERA = 1;
	public static final int TAKEPHOTO = 2;
	/**
	 * Target size for scaleImage, which stretches camera pictures to exactly 80 by 80 pixels.
	 */
	public static final int IMAGE_WIDTH = 80;
	public static final int IMAGE_HEIGHT = 80;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		if ( bundle != null ) {
			RECID = bundle.getString("RECID");				//草稿记录ID
			starttype = bundle.getString("starttype");		//启动类型：draft or record
			bhaveRecFile = bundle.getBoolean("bhaverecfile");
			// The draft row is fetched in both modes, but its fields are copied only when
			// starttype is "draft".
			draftFromRecord = ConfigHelper.dbhelper.getDraftInfo(RECID.toString());
			if ( bhaveRecFile ) {							//有录音文件时取录音文件路径
				RecFilePath = bundle.getString("RECFILEPATH");
			}
			if ( starttype.equals("draft") ) {				//为草稿箱
				DraftBlogText = draftFromRecord.getBlogContent();
				DraftImagePath = draftFromRecord.getBlogImagePath();
				imagepath = DraftImagePath;					//草稿箱对应图片路径
				Latitude = draftFromRecord.getLatitude();	//草稿箱对应定位纬度
				Longitude = draftFromRecord.getLongitude();	//草稿箱对应定位经度
			}
		}
		
		// The layout must be set before any findViewById call below, or they would all return
		// null.
		setView(R.layout.newblog);
		setTitleBar(BaseLayout.TITLE_DEFAULT,"返回","发布新微博","发送");
		
		locationmgr = new LocationMgr(getApplicationContext());
		buttonLeft = (Button)findViewById(R.id.btn_title_left);
		buttonRight = (Button)findViewById(R.id.btn_title_right);
		btn_position = (CheckBox)findViewById(R.id.btn_position);
		btn_camera = (ImageButton)findViewById(R.id.btn_camera);
		btn_j = (ImageButton)findViewById(R.id.btn_j);
		m_editBlog = (EditText)findViewById(R.id.et_mblog);
		check = (CheckBox) findViewById(R.id.face_keyboard);
		text_limit = (TextView) findViewById(R.id.text_limit);
		RecView = (ImageView)findViewById(R.id.have_record);
		locationview = (ImageView)findViewById(R.id.iv_location);
		image_icon = (ImageView)findViewById(R.id.have_image);
		
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
		btn_position.setOnCheckedChangeListener(this);
		btn_camera.setOnClickListener(this);
		btn_j.setOnClickListener(this);
		
		emotionview = (EmotionView) findViewById(R.id.image_test);
		emotionview.setEmotionAdapter(this);	
		
		//为草稿箱,显示草稿箱草稿内容
		showImage(DraftImagePath);
		// The location marker appears only when both coordinate strings are non-empty, as a draft
		// with a saved position has; the image icon above is shown only if a drawable can be
		// loaded from the draft path.
		if ( Latitude != null && Latitude.length() >0 && Longitude != null && Longitude.length() >0 ) {
			locationview.setVisibility(View.VISIBLE);
		}
		pm = new PhotoMenu(this);
		pm.setOnImageClick(this);
		// Tapping the thumbnail opens PhotoMenu; its CLEAR button comes back through onImageClick
		// and hides the picture.
		image_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pm.show();
				}
			});
		
		//表情点击事件响应
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			InputMethodManager imm = (InputMethodManager) NewBlogActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking the emoticon box swaps the soft keyboard for the emotion panel;
				// unchecking swaps them back.
				if (isChecked) {

					imm.hideSoftInputFromWindow(m_editBlog.getWindowToken(), 0); //强制隐藏键盘
					emotionview.setVisibility(View.VISIBLE);

				} else {
					imm.showSoftInput(m_editBlog, 0);
					emotionview.setVisibility(View.GONE);
				}

			}
		});

		m_editBlog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchecking here fires the listener above, which hides the panel and brings the
				// keyboard back.
				if (check.isChecked()) {
					check.setChecked(false);
				}

			}
		});
		
		m_editBlog.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Remaining count is limitLen minus the current length: 100 characters show 20,
				// 130 show -10, since typing itself is not blocked.
				int num = limitLen - m_editBlog.getText().length();
				text_limit.setText(Integer.toString(num));

			}
		});
		
		
		//自动显示键盘
		Thread t = new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					// Waits one second off the main thread, then asks the input method to show the
					// keyboard for the editor.
					Thread.sleep(1000);
					InputMethodManager imm = (InputMethodManager) NewBlogActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(m_editBlog, 0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}});
		t.start();
		
		// Runs last so draft text replaces the editor content with emoticon spans; an empty or
		// null text leaves the editor untouched.
		charToImage(DraftBlogText);		//为草稿箱对应微博内容
	}
	
	public void onClick(View v) {
		// Title buttons go back or send, the camera button opens the camera/gallery menu; any
		// other view falls through unhandled.
		switch (v.getId()) {
			case R.id.btn_title_left:
				OnBtnReback();
				break;
			case R.id.btn_title_right:
				OnBtnFinish();
				break;
			case R.id.btn_camera:
				OnImageBtntakephoto();
				break;
			default:
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The location lookup is synchronous: the progress dialog is shown and dismissed around
		// OnGetPositionInfo on the main thread.
		if (buttonView == btn_position) {
			if (isChecked) {
				dialog=ProgressDialog.show(this,"","正在获取位置信息…",true,false); 
				OnGetPositionInfo();
				dialog.dismiss();
				if (location!=null) {
					locationview.setVisibility(View.VISIBLE);
				} else {
					// Unchecking re-enters this method with isChecked false, which hides the
					// marker, before the failure dialog is shown.
					buttonView.setChecked(false);
					dialog();
				}
			} else {
				// Only the marker is hidden; Latitude and Longitude keep their values, and
				// sendMessage decides by the marker's visibility whether to attach them.
				locationview.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("获取信息失败，请检查网络设置或稍后再次尝试！");
		builder.setTitle("提示");
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	//获取系统当前位置信息
	public void OnGetPositionInfo() {
		// With no fix, Latitude and Longitude keep their previous values, such as coordinates
		// loaded from a draft.
		if (locationmgr == null) {
			locationmgr = new LocationMgr(getApplicationContext());
		}
		 location = locationmgr.getLocation();
		 if (location != null) {
			 Latitude =String.valueOf(location.getLatitude()) ;
			 Longitude =  String.valueOf(location.getLongitude());
		 }
	}
	
	public void showAlertDialog(int kind) {
		// Kind 0 gives the save/discard menu from OnBtnReback and CAMERA the picture menu; the
		// menu is kept in a field so the SAVE branch of onMenuClick can dismiss it.
		menu = new MenuBlog(this, kind);
		menu.setOnMenuButtonClick(this);
		menu.show();
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is consumed (returns true) and handled like the title's left button; every other
		// key goes to the default handling.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			OnBtnReback();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	//标题左键点击事件处理,内容有修改时弹出菜单,否则直接退出
	public void OnBtnReback() {
		// In draft mode the menu opens if text or image path changed, or whenever both coordinates
		// are present, so a draft with a location always prompts; a new post exits silently only
		// with empty text and no image path, and a location alone does not prompt.
		String strTextContent = m_editBlog.getText().toString();
		//为草稿箱
		if ( starttype.equals("draft") ) {
			if ( (strTextContent != null && !strTextContent.equals(DraftBlogText)) 
					|| (DraftImagePath != null && !DraftImagePath.equals(imagepath) )
					|| ((Latitude != null && Latitude.length() > 0) && (Longitude != null && Longitude.length() > 0)) ){
				showAlertDialog(0);
			} else{
				exit();
			}		
		} 
		else{
			if (strTextContent.length() == 0 && imagepath.equals("")) {
				exit();
			} else {
				showAlertDialog(0);
			}
			
		}
	}
	
	public void showDialog(Context context,String Title,String Message,int Type)
	{
		// The Title argument is not used; every dialog gets the fixed title and app icon. The
		// buttons have empty handlers, so they just close it, and a Type other than 1 or 2 gives
		// no buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("小嘴巴微博");
		builder.setIcon(R.drawable.icon);
		builder.setMessage(Message);
		
		if (Type == AlertOneBtnType )
		{
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}});
		}
		if (Type == AlertTwoBtnType )
		{
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}});
			builder.setNeutralButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}});
		}
		
		builder.show();
	}
	
	public void InitWeiboInstInfo()
	{
		// Configures the shared ConfigHelper.weiboInst with the app's consumer key pair and the
		// current user's access token and secret.
		System.setProperty("weibo4j.debug", "true");
		ConfigHelper.weiboInst.setOAuthConsumer(Weibo.CONSUMER_KEY, Weibo.CONSUMER_SECRET);		
		String token = ConfigHelper.nowUser.getToken();
		String tokensec = ConfigHelper.nowUser.getTokenSecret();
		ConfigHelper.weiboInst.setOAuthAccessToken(token,tokensec);
	}
	
	/*	发微博	
	 * */
	public void sendMessage() {
		// 在后台线程中发送微博
		Thread t = new Thread(new Runnable(){

			@Override
			public void run() {
				// Runs on the worker thread started below, after the progress dialog is shown;
				// every path ends in handler message 0 or 1 so that dialog is dismissed.
				String strTextContent = m_editBlog.getText().toString();
				Weibo weiboInst =  OAuthConstant.getInstance().getWeibo();
				Status status = null;
				boolean haveImg;
				try{
					if ( bhaveRecFile ){//判断是否有录音上传录音文件 有则发送
						HisunMediaUrlInfo hMediaInfo = null;				
						// If the recording file does not exist, the send stops here with a toast.
						// Nothing is posted, and message 1 reports the failure.
						File file = new File(RecFilePath);
						if ( !file.exists() ) {
							CommFunc.DisplayToast(getApplicationContext(),"语音文件不存在,不能发送!");
							handler.sendEmptyMessage(1);
							return;
						}
						String userid = ConfigHelper.nowUser.getUserId();
						try{							
							hMediaInfo = weiboInst.publishMediaOnHisunMediaServer(Weibo.CONSUMER_KEY,userid, file);
						}catch(WeiboException e){
							Log.e(LOGTAG, "getHttpURLException"+e.getMessage()+"code:"+e.getStatusCode());
						}
						if ( hMediaInfo == null ) {
							Log.e(LOGTAG,"hMediaInfo==null");
							handler.sendEmptyMessage(1);
							return;						
						} else {
							// Only status "0" appends the server's location string after a space,
							// e.g. "hello" becomes "hello " plus that string; any other status
							// sends the text without it.
							if (hMediaInfo.Status.equals("0")) {
								strTextContent = strTextContent + " " + hMediaInfo.LocationStr;
							}
						}
					}
					
					//发文字、图片、定位微博
					boolean havePosition = false;
					// Attachments are chosen by what is visible, not by imagepath or the
					// coordinate strings: a hidden icon means no picture even if imagepath is set.
					if (image_icon.getVisibility() == View.VISIBLE) {
						haveImg = true;
					} else {
						haveImg = false;
					}
					if (locationview.getVisibility() == View.VISIBLE) {
						havePosition = true;
					} else {
						havePosition = false;
					}
					if (!haveImg && !havePosition) {
						status = weiboInst.updateStatus(strTextContent);
					} else {
						if (haveImg && !havePosition) {
							// With a picture the whole file is read into memory and the text is
							// URL-encoded as UTF-8 before uploadStatus; the text-only calls get
							// the raw text.
							byte[] content = NewBlogActivity
									.readFileImage(imagepath);
							ImageItem pic = new ImageItem("pic", content);
							String url = URLEncoder.encode(strTextContent,
									"UTF-8");
							status = weiboInst.uploadStatus(url, pic);
						} else {
							if (!haveImg && havePosition) {
								double lat = Double.valueOf(Latitude);
								double lon = Double.valueOf(Longitude);
								status = weiboInst.updateStatus(strTextContent,
										lat, lon);
							} else {
								if (haveImg && havePosition) {
									byte[] content = NewBlogActivity
											.readFileImage(imagepath);
									ImageItem pic = new ImageItem("pic",
											content);
									String url = URLEncoder.encode(
											strTextContent, "UTF-8");
									double lat = Double.valueOf(Latitude);
									double lon = Double.valueOf(Longitude);
									status = weiboInst.uploadStatus(url, pic,
											lat, lon);
								}
							}
						}
					}
					
					// Success needs a non-null status with a non-zero id; only then is the draft
					// row deleted.
					if (status != null && status.getId() != 0) {
						ConfigHelper.dbhelper.DelDraftInfobyID(RECID);
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch(Exception e){
					e.printStackTrace();
					Log.e(LOGTAG, "exception :" + e.getMessage());
					handler.sendEmptyMessage(1);
				}
			}
		});
		dialog=ProgressDialog.show(this,"","正在发送...",true,false); 
		t.start();
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * the dialogs the worker cannot.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				dialog.dismiss();
				dialogReset("发送成功!",0);
				break;
			case 1:
				dialog.dismiss();
				// After a failure the activity stays open with its content, so the user can send
				// again.
				dialogReset("发送失败,请检查网络.",1);
				break;
			default:break;
			}
		}
	};

	protected void dialogReset(String str, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the success type exits when confirmed; the failure type just closes
						// the dialog.
						if (type==0) {
							exit();		
						}
						
					}
				});
		builder.create().show();
	}
	
	/**
	 *  标题右键点击事件处理
	 *	文本为空时提示，无网络时存入草稿箱，否则发送微博
	 */
	public void OnBtnFinish() {
		// Offline, the text, image path and (if both are non-empty) coordinates overwrite draft
		// row RECID and the activity stays open.
		String strTextContent = m_editBlog.getText().toString();
		if (strTextContent.length() == 0 ) {
			showDialog(this, "", "文本内容为空不能发送", AlertOneBtnType);
		} else {
			if (CommFunc.isNetConnect(this) == false) {//判断网路是否可用，如果不可用则将内容存入草稿箱
				CommFunc.DisplayToast(this, getResources().getString(R.string.networkerror)); 
				
				DraftInfo draftinfo = ConfigHelper.dbhelper.getDraftInfo(RECID);
				draftinfo.setBlogContent(strTextContent);
				draftinfo.setBlogImagePath(imagepath);
				if (Latitude != null && Latitude.length() > 0 && Longitude != null && Longitude.length() > 0) {
					draftinfo.setLatitude(Latitude);
					draftinfo.setLongitude(Longitude);
				}
				ConfigHelper.dbhelper.UpdateDraftInfo(draftinfo);
			} else {//有网络则发送微博
				sendMessage();
			}
		}
	}
	
	@Override
	public void doAction(int kind, String name) {
        // Inserts "[name]" at the cursor, e.g. "ab|cd" with name smile becomes "ab[smile]cd" with
        // the cursor after the tag.
        int position = m_editBlog.getSelectionStart();
        String content = m_editBlog.getText().toString();

        String tag = "[" + name + "]";

        // Length is checked before inserting: 117 characters plus the 7-character tag "[smile]"
        // give 124, over 120, so nothing is inserted.
        if ((content + tag).length() > limitLen) {
        	return;
        }
        
        String strA = content.substring(0, position);
        String strB = content.substring(position,content.length());
        String text = strA.concat(tag).concat(strB);

        SpannableString spannable = new SpannableString(text);

        // The whole text is re-scanned for bracketed tags, and each tag found in
        // emotionsKeyString, looked up with its brackets, gets an image span; unknown tags stay as
        // plain text.
        Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = pattern.matcher(spannable);

        while  (matcher.find()) {
            
            String str = matcher.group();

            Integer resId = EmotionView.emotionsKeyString.get(str);
            if (resId != null && resId > 0)
            {
                int i = matcher.start();
                int j = matcher.end();
                ImageSpan span = new ImageSpan(this, resId,
                        ImageSpan.ALIGN_BOTTOM);

                spannable.setSpan(span, i, j,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The editor is updated only inside a match, so a name whose tag is not in the
                // emotion table changes nothing.
                m_editBlog.setText(spannable);

                m_editBlog.setSelection(strA.concat(tag).length());
            }
        
        }
	}
	
	/*			把文本中的表情标记转换为图片显示
	 * */
	public void charToImage(String msgText)
	{
		
		// Same tag scan as doAction, but the text is set once more after the loop so plain text
		// without known tags still appears, with the cursor at the end.
		if (msgText == null || msgText.length() == 0)
			return;
        // 使用SpannableString就可以像编辑Html那样写样式了
		SpannableString spannable = new SpannableString(msgText);

        Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = pattern.matcher(spannable);
		 
		
        while (matcher.find())
        {
        	String str = matcher.group();
        	

            Integer resId = EmotionView.emotionsKeyString.get(str);
            
            if (resId != null && resId > 0)
            {
                int i = matcher.start();
                int j = matcher.end();
                ImageSpan span = new ImageSpan(this, resId,
                        ImageSpan.ALIGN_BOTTOM);
                spannable.setSpan(span, i, j,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                m_editBlog.setText(spannable);
            }
        }
        m_editBlog.setText(spannable);
        m_editBlog.setSelection(spannable.length());
	}	

	public void OnImageBtntakephoto() {
		showAlertDialog(CAMERA); 
	}
	
	public Bitmap scaleImage(Bitmap bitmap){
		// Scale factors are computed independently, so the aspect ratio is not kept: 800 by 600
		// gives 0.1 and about 0.133, producing 80 by 80.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		//设置想要的大小
		int newWidth = IMAGE_WIDTH;
		int newHeight = IMAGE_HEIGHT;
		//计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		//取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		//得到新的图片
		Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbitmap;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		bSelFlag = false;
		
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case CAMERA:
            	//camera
            	Bitmap bit = BitmapFactory.decodeFile(imagepath);
				// Decodes the file whose path goCamera stored in imagepath before launching the
				// camera, then shows the 80 by 80 copy.
				Bitmap scaleBit = scaleImage(bit);
				showImage(scaleBit);
                break;
            case TAKEPHOTO:   //相册里取图片
            	Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(uri,null,null,null,null);
				while (cursor.moveToNext()) {
					// The path is looked up by its column name. With several rows, the last one
					// wins.
					imagepath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					Log.e("newblog","onActivityResult---imagepath = " + imagepath);
					bSelFlag = true;
				}
				cursor.close();
				
				try {
                	// The gallery picture is decoded at full size from the content stream for
                	// display; no scaling is applied on this path.
                	InputStream input = cr.openInputStream(uri);
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					input.close();
					showImage(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
            	break;
            }
            
        }
	}
	
	/**
	 *  显示图片
	 *		@param Bitmap bitmap
	 */
	public void showImage(Bitmap bitmap) {
		// Makes the icon visible and tappable, which is also the signal sendMessage uses to attach
		// the picture.
		image_icon.setImageBitmap(bitmap);
		image_icon.setClickable(true);
		image_icon.setVisibility(View.VISIBLE);
	}
	
	/**
	 *  显示图片
	 *		@param String path
	 */
	public void showImage(String path) {
		// The icon changes only when a drawable can be created from the path; otherwise it keeps
		// its current state.
		if ( path != null ) {
			Drawable d = Drawable.createFromPath(path);
			if ( d != null ) {
				image_icon.setImageDrawable(d);
				image_icon.setClickable(true);
				image_icon.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 *  不显示图片
	 */
	public void hideImage() {
		// Clears the draft baseline but not imagepath; sending skips the picture because the icon
		// is now invisible.
		DraftImagePath = "";
		image_icon.setClickable(false);
		image_icon.setVisibility(View.INVISIBLE);
	}
	
	public static byte[] readFileImage(String filename) throws IOException{
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				new FileInputStream(filename));
		// The buffer is sized from available() and filled in one read; if the read returns a
		// different count, an IOException is thrown.
		int len = bufferedInputStream.available();
		byte[] bytes = new byte[len];
		int r = bufferedInputStream.read(bytes);
		if ( len != r ){
			bytes = null;
			throw new IOException("读取文件不正确");
		}
		bufferedInputStream.close();
		return bytes;
	}
	
	/**
	 * Menu codes: SAVE saves the draft and leaves, NO_SAVE leaves with RESULT_OK without saving,
	 * CAMERA opens the camera, PHOTO opens the gallery.
	 */
	public void onMenuClick(int menus) {
		switch ( menus ) {				//菜单按钮点击处理
			case MenuBlog.SAVE:
				// SAVE writes text, image path and the raw coordinate strings, possibly empty,
				// into draft row RECID; if that row is missing nothing is saved but the activity
				// still exits.
				DraftInfo draftinfo = ConfigHelper.dbhelper.getDraftInfo(RECID);
				if (draftinfo != null) {
					draftinfo.setBlogContent(m_editBlog.getText().toString());
					Log.e("newblog","goCamera--onMenuClick:" + imagepath);
					draftinfo.setBlogImagePath(imagepath);
					String strTextContent = m_editBlog.getText().toString();
					draftinfo.setBlogContent(strTextContent);
					draftinfo.setLatitude(Latitude);
					draftinfo.setLongitude(Longitude);
					ConfigHelper.dbhelper.UpdateDraftInfo(draftinfo);
				}
				menu.dismiss();
				exit();
				break;
			case MenuBlog.NO_SAVE:
				setResult(RESULT_OK);
				exit();				
				break;
			case MenuBlog.CAMERA:
				goCamera();
				break;
			case MenuBlog.PHOTO:
				// Opens a picker for any image type; the result returns to onActivityResult under
				// TAKEPHOTO.
				Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, TAKEPHOTO);
				break;
		}
	}

	
	/**
	 * Location updates are stopped before finishing. Leaving through the menu, the back key or a
	 * successful send goes through here.
	 */
	private void exit(){
		// locationmgr is created in onCreate, so it is set by the time any exit path runs.
		locationmgr.removeUpdate();
		finish();
	}
	
	/**
	 *  打开摄像头
	 */
	public void goCamera() {
		// imagepath is assigned before the camera starts because the CAMERA branch of
		// onActivityResult decodes that same path.
		try {
			// If the temp file cannot be created, the camera is not started.
			imagepath = File.createTempFile("camera", ".png", new File(ConfigHelper.PHOTO_PATH)).getAbsolutePath();
			Log.e("newblog", "goCamera:" + imagepath);
		} catch (IOException e) {
			e.printStackTrace();
			CommFunc.DisplayToast(this, "无法创建照片文件");
			return;
		}
		ContentValues values = new ContentValues(); 
		values.put(MediaStore.Images.Media.TITLE, imagepath); 
		values.put(MediaStore.Images.Media.DATA, imagepath); 
		values.put(MediaStore.Images.Media.PICASA_ID, imagepath);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, imagepath);
		values.put(MediaStore.Images.Media.DESCRIPTION, imagepath);
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME,imagepath);
		// A media row is inserted whose DATA column is the temp file path, and its URI is handed
		// to the camera as the output target.
		Uri photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
		Intent inttPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		inttPhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); 
        startActivityForResult(inttPhoto, CAMERA);
	}

	@Override
	public void onImageClick(int buttonNum) {
		// CLEAR removes the picture. Other buttons do nothing here.
		switch (buttonNum) {//点击了“移除”按钮
			case PhotoMenu.CLEAR:
				hideImage();
				break;
		}
		
	}
	
}
