/*
 * Lets the user pick a new profile picture from the album or take one with the camera, preview it
 * and upload it. onCreate uses the same person_edit layout as the name screen, with the operation
 * panel shown and the current name and image filled in. The album button starts a content picker
 * under TAKEPHOTO. The camera button creates a file under ConfigHelper.PHOTO_PATH, registers it in
 * MediaStore and starts a capture under CAMERA. onActivityResult previews either result, but only
 * a successful album pick sets bSelFlag and m_selPhotoPath, which OnBtnFinish needs before it
 * uploads on a background thread and returns to PersionInfoEditActivity.
 */
package com.android.hisunweibo;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import weibo4andriod.User;
import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;

public class PersionPhotoEditActivity extends BaseActivity implements View.OnClickListener{

	private static String LOGTAG = "PersionPhotoEditActivity";
	private EditText m_editNickName;
    private ImageView m_UploadImg;
    private ImageButton m_editbutton;
    private Button m_btnPhotoAlbum;
    private Button m_btnTakePhoto;
    private Button m_btnCancel;
    private Button m_btnFinish;
    private RelativeLayout m_RLayoutOperation;
    
    /**
     * Target size in pixels for the camera preview that scaleImage produces.
     */
    public static final int IMAGE_WIDTH = 80;
    public static final int IMAGE_HEIGHT = 80;
    /**
     * Request codes: the album picker is started with TAKEPHOTO and the camera with CAMERA.
     */
    public static final int CAMERA = 1;
    public static final int TAKEPHOTO = 2;
    /**
     * Absolute path of the camera file, set by OnbtnTakePhoto and decoded in the CAMERA branch of
     * onActivityResult.
     */
    private String fileName;

    
    Weibo weiboInst = OAuthConstant.getInstance().getWeibo();    
    /**
     * File path from the last album pick, meaningful only while bSelFlag is true.
     */
    private String m_selPhotoPath;
    /**
     * True only after an album pick whose query returned at least one row; OnBtnFinish uploads
     * nothing while it is false.
     */
    boolean bSelFlag = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setView(R.layout.person_edit);

        Log.e(LOGTAG,"onCreate");
        this.setTitleBar(BaseLayout.TITLE_DEFAULT, "完成",null, null);
        Log.e(LOGTAG,"onCreate--1");
        m_RLayoutOperation = (RelativeLayout)findViewById(R.id.RLayout_operation);
        
        // Unlike on the name screen, the panel with album, camera and cancel buttons is shown
        // here.
        m_RLayoutOperation.setVisibility(View.VISIBLE);       
        Log.e(LOGTAG,"onCreate--2");
        m_editbutton = (ImageButton)findViewById(R.id.EditBtn);
        m_editNickName = (EditText)findViewById(R.id.nickname_edit);
        m_btnPhotoAlbum = (Button)findViewById(R.id.BtnPhotoalbum);
        m_btnTakePhoto = (Button)findViewById(R.id.Btntakephoto);
        m_btnCancel = (Button)findViewById(R.id.Btncancel);
        m_btnFinish = (Button)findViewById(R.id.btn_title_left);
        m_UploadImg = (ImageView)findViewById(R.id.UploadImg_iv);
        

        m_editNickName.setText(ConfigHelper.sinauser.getScreenName());
        
        URL url = ConfigHelper.sinauser.getProfileImageURL();        
        CommFunc.ShowImg(m_UploadImg, url);
     
        
        m_editbutton.setOnClickListener(this);
        m_btnPhotoAlbum.setOnClickListener(this);
        m_btnTakePhoto.setOnClickListener(this);
        m_btnCancel.setOnClickListener(this);
        m_btnFinish.setOnClickListener(this);
       
        Log.e(LOGTAG,"onCreate--end");
    }

	@Override
	public void onClick(View v) {
		Log.e(LOGTAG,"onclick");
		switch (v.getId()) {
        case R.id.EditBtn:
            onBtnEdit(v);
            break;
        case R.id.BtnPhotoalbum:
        	OnbtnPhotoAlbum(v);
            break;
        case R.id.Btntakephoto:
        	OnbtnTakePhoto(v);
            break;
        case R.id.Btncancel:
        	OnbtnCancel(v);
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
		intent.setClass(PersionPhotoEditActivity.this, PersionPhotoEditActivity.class);
		startActivity(intent);
    }    
    
    public void OnbtnPhotoAlbum(View v)
    {
    	Intent intent = new Intent();  
    	intent.setType("image/*");     
    	intent.setAction(Intent.ACTION_GET_CONTENT);      
    	startActivityForResult(intent, TAKEPHOTO);    
    }     
    
    public void OnbtnTakePhoto(View v)
    {
    	String open_flag = "camera";
    	System.currentTimeMillis();
    	  
    	try {
    		// createTempFile adds generated digits between prefix and suffix, e.g.
    		// camera123456.png. If it throws, the camera is not started.
    		fileName = File.createTempFile(open_flag, ".png", new File(ConfigHelper.PHOTO_PATH)).getAbsolutePath();  
    		Log.e(LOGTAG,"takephoto filename:"+fileName);
    	} catch (IOException e) {
    		e.printStackTrace();
    		CommFunc.DisplayToast(this, "无法创建照片文件");
    		return;
    	}  
     
    	// Describes the new file to the media store, with each of these text columns set to the
    	// same path.
    	ContentValues values = new ContentValues();                         values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
    	values.put(MediaStore.Images.ImageColumns.DATA, fileName);            values.put(MediaStore.Images.ImageColumns.PICASA_ID, fileName);            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);    
    	values.put(MediaStore.Images.ImageColumns.DESCRIPTION, fileName);    
    	values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, fileName);    
     
    	// The returned content Uri is passed as EXTRA_OUTPUT, so the camera writes its full image
    	// there. The CAMERA branch then decodes the file by fileName, relying on the row's data
    	// column pointing at that path.
    	Uri photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  
     
    	Intent inttPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
    	inttPhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);       
    	startActivityForResult(inttPhoto, CAMERA); 
       
    }     

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Cleared on every result, so a cancelled pick or a camera shot disables upload until an
    	// album pick succeeds again.
    	bSelFlag = false;
        // On any result other than RESULT_OK, the preview and the selected path are left as they
        // were.
        if(resultCode == RESULT_OK)
        {
            switch(requestCode)
            {
            case TAKEPHOTO:
            {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Cursor cursor = cr.query(uri, null, null, null, null);     
                // With a null projection the columns come in the provider's order, so the file path
                // is looked up by its column name. If several rows come back, the last row's path wins.
                while (cursor.moveToNext()) { //每次一行
                    Log.e("====_id", "" + cursor.getString(0));               
                    Log.e("====_path", "" + cursor.getString(1));               
                    Log.e("====_size", "" + cursor.getString(2));                
                    Log.e("====_display_name", "" + cursor.getString(3));
                    
                    m_selPhotoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    bSelFlag = true;
                
                }                    
                // The cursor is closed before the picked image is opened as a stream.
                cursor.close();
                try
                {
                    /* 将Bitmap设定到ImageView */
                    InputStream in = cr.openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    
                    m_UploadImg.setImageBitmap(bitmap);
                    
                } 
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                break;
            }
            case CAMERA:
            {
                Bitmap bit = BitmapFactory.decodeFile(fileName);
            	
            	// Shrinks the decoded camera photo to the 80 by 80 target before it is shown.
            	Bitmap scaleBit = scaleImage(bit);
            	m_UploadImg.setImageBitmap(scaleBit);
                break;
            }
            }
        }
    }
    
    
    
    
 // 按指定大小缩放图片   
    public Bitmap scaleImage(Bitmap bitmap)
    {
    	// Each axis is scaled on its own, so the aspect ratio is not kept. For example, 640x480
    	// gives factors 80/640 = 0.125 and 80/480 ≈ 0.167, and both map to 80 pixels. The final
    	// true filters the result for smoother edges.
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();
    	float scaleWidth=(float)(IMAGE_WIDTH)/width; 
    	float scaleHeight = (float)(IMAGE_HEIGHT)/height; 		
    	Matrix matrix = new Matrix(); 
    	matrix.postScale(scaleWidth, scaleHeight); 
    	Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true); 
    	return resizedBitmap;   	
    }  
    
        
    /**
     * Opens the name screen as a new activity without sending anything.
     */
    public void OnbtnCancel(View v)
    {
		Intent intent = new Intent();
		intent.setClass(PersionPhotoEditActivity.this, PersionInfoEditActivity.class);
		startActivity(intent);    	
    } 
    
    public void OnBtnFinish(View v)
    {
    	
		// Without an album pick, tapping finish does nothing.
		if(bSelFlag)
		{	
			// Uploads the file at the path read from the album pick's data column; the request and
			// the screen change run off the UI thread.
			final File image = new File(m_selPhotoPath);
			new Thread(new Runnable() {
				public void run() {
					try {
						Log.e(LOGTAG, ConfigHelper.sinauser.getProfileImageURL().toString());
						// Sends the file. The user that comes back replaces the shared
						// ConfigHelper.sinauser, so the name screen shows the new picture URL.
						User weibouser = weiboInst.updateProfileImage(image);
						ConfigHelper.sinauser = weibouser;
						URL usericonurl = weibouser.getProfileImageURL();
						Log.e(LOGTAG, ConfigHelper.sinauser.getProfileImageURL().toString());
						
						
						// Shows the image from the URL the server returned, not the local file.
						CommFunc.ShowImg(m_UploadImg, usericonurl);
						Log.e(LOGTAG, "UploadImageOK");
					} catch (WeiboException e) {
						// A failed upload is told, and the screen stays open.
						e.printStackTrace();
						Log.e(LOGTAG, e.getMessage());
						CommFunc.DisplayToast(getApplicationContext(), "上传头像失败，请稍后再试");
						return;
					}
					Log.e(LOGTAG, "OnBtnFinish---begin");
					Intent intent = new Intent();
					intent.setClass(PersionPhotoEditActivity.this, PersionInfoEditActivity.class);
					startActivity(intent);
					Log.e(LOGTAG, "OnBtnFinish---end");
				}
			}).start();
		}    	
    }     
    
    
    
}
