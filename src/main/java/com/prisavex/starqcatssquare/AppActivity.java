/*
 * Hosts the cocos2d-x game view and offers static helpers that work through the activity kept in
 * instance. onCreate and initMidas set up the Umeng social SDK, WGPlatform login and QQPay, and
 * lifecycle callbacks and activity results are passed on to WGPlatform. Taking or picking a photo
 * is asynchronous: takePicture or pickPicture resets _pickerstate to -1 and starts another
 * activity. onActivityResult later sets the state to 1 or 0, passing camera shots through
 * cropImageUri first, and callers poll getPickerState to see the outcome. Other helpers choose a
 * writable cache directory, copy an image into the gallery, and report network type and free
 * memory.
 */
package com.prisavex.starqcatssquare;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.umeng.social.CCUMSocialController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
	static {
		// Loads the native cocos2dcpp library when the class is first loaded, before any activity
		// instance exists.
		System.loadLibrary("cocos2dcpp");
	}
    public final static  String qqAppid = "YOUR_QQ_APP_ID";
    public final static String qqAppKey = "YOUR_QQ_APP_KEY";
    public final static String wxAppid = "YOUR_WX_APP_ID";
    public final static String wxAppKey = "YOUR_WX_APP_KEY";
    public final static String offerId = "YOUR_QQ_APP_ID";
    
    /**
     * Request codes that onActivityResult uses to tell camera, picker and crop results apart, so
     * each must differ from the others.
     */
    private final static int REQUEST_CODE_CAPTURE_CAMERA = 100;
    private final static int REQUEST_CODE_PICK_IMAGE     = 200;
    private final static int REQUEST_CODE_CROP_IMAGE     = 300;
   
    /**
     * Set in onCreate and used by the picture, crop, cache-path and gallery helpers, which throw
     * NullPointerException if called before onCreate.
     */
    private static Activity instance;

    /**
     * Output path of the current capture or pick request, which onActivityResult checks after the
     * camera returns.
     */
    private static String _fname = "";
    private static int _pickerstate = -1; // -1为初始化状态，0为失败，1为成功
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        //防休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CCUMSocialController.initSocialSDK(this,"com.umeng.social.share");
        initMidas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes intents delivered to the running activity on to WGPlatform, as initMidas does for
        // the launch intent.
        WGPlatform.handleCallback(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WGPlatform.onDestory(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        QQPay.destory();
        WGPlatform.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WGPlatform.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WGPlatform.onResume();
    }
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Requests an RGB 5-6-5 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer, in the order red, green, blue, alpha, depth, stencil.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
    public static void playVideo1(String videoName,String videoUrl, boolean isGuide) {
    	LayoutInflater inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View v = inflater.inflate(R.layout.activity_test,null);
        // Adds the inflated layout over the whole window, on top of the content already shown.
        instance.addContentView(v,  new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }
    public static void playVideo(String videoName,String videoUrl, boolean isGuide) {
		Intent intent = new Intent();
 		intent.setClass(AppActivity.getContext(), VideoViewPlayingActivity.class);
	    intent.putExtra("name","Hello World");
	 	// The video settings travel through static fields of VideoViewPlayingActivity, set before
	 	// startActivity so they are in place when it starts; the name extra is always the same
	 	// fixed text.
	 	VideoViewPlayingActivity.videoName = videoName;
	 	VideoViewPlayingActivity.videoUrl = videoUrl;
	 	VideoViewPlayingActivity.isGuide = isGuide;
	 	AppActivity.getContext().startActivity(intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the social and WGPlatform SDKs first, then only this class's three
        // request codes are handled; other codes leave _pickerstate unchanged.
        CCUMSocialController.onActivityResult(requestCode,resultCode, data);
        WGPlatform.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CAPTURE_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				 File temp = new File(_fname);
				 // An OK camera result with the file present goes on to cropping, so _pickerstate
				 // stays -1 until the crop result arrives; a missing file counts as failure.
				 if (temp.exists()) {
				 	cropImageUri(Uri.fromFile(temp));
				 }else{
					 _pickerstate = 0;
				 }
				
			} else {
				_pickerstate = 0;
			}
		} else if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				// The picker was asked to crop and write to _fname itself, so an OK result ends
				// the flow with success.
				_pickerstate = 1;
			}else{
				_pickerstate = 0;
			}

		}else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				_pickerstate = 1;
			}else{
				_pickerstate = 0;
			}
		}
	}
    
	public static int takePicture(String fname) {
		// Resets the state to pending before launching, so a poll before the result reads -1; the
		// 0 return means only that the camera was started, not that a photo exists.
		_pickerstate = -1;
		_fname = fname;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File temp = new File(fname);
		// Deletes any old file at the path so the existence check in onActivityResult only sees a
		// file the camera has just written.
		if (temp.exists()) {
			temp.delete();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
		instance.startActivityForResult(intent, AppActivity.REQUEST_CODE_CAPTURE_CAMERA);
		return 0;
	}
	
	 public static int pickPicture(String fname){ 
		_pickerstate = -1;
		_fname = fname;
		 Intent intent = new Intent(Intent.ACTION_PICK);  
	     intent.setType("image/*");  
	     
	     // Asks the picker to crop to a 1200x900 output at a 4:3 ratio (1200/900 = 4/3) and,
	     // through EXTRA_OUTPUT, to write the result to fname.
	     intent.putExtra("crop", "true");
	     //outputX,outputY 是剪裁图片的宽高
	     intent.putExtra("outputX",1200);
	     intent.putExtra("outputY", 900);
	     //aspectX aspectY 是宽高的比例
	     intent.putExtra("aspectX", 4);
	     intent.putExtra("aspectY", 3);
	     intent.putExtra("scale", true);
	     File temp = new File(fname);
	     if (temp.exists()) {
	    	 temp.delete();
		 }
	     intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
		 instance.startActivityForResult(intent,  AppActivity.REQUEST_CODE_PICK_IMAGE);
		 return 0;
	 }
	 
	/**
	 * 裁剪图片，结果写回同一个uri
	 */
	public static void cropImageUri(Uri uri) {
		// Crops in place: EXTRA_OUTPUT points at the input uri and return-data is false, so the
		// cropped 1200x900 image replaces the photo on disk instead of coming back in the result
		// intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// outputX,outputY 是剪切图片的宽高
		intent.putExtra("outputX", 1200);
		intent.putExtra("outputY", 900);
		//aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		instance.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}
	
	public static String getTempDirectoryPath() {
		return getTempDirectoryPathByActivity(instance);
	}
	
	private static String getTempDirectoryPathByActivity(Activity app) {
		File file = null;
	    // Tries each storage volume from getAllSDCardsPath, largest first, and uses the first one
	    // whose app-specific cache folder can be created and written; if none works, or external
	    // storage is not mounted, it falls back to the internal cache directory.
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	       List<File>paths = getAllSDCardsPath();
	       for (File f:paths) {
	    	   String path = f.getAbsolutePath() + "/Android/data/" + app.getPackageName() + "/cache/";
	    	   if(AppActivity.isPathWritable(path))
	    	   {
	    		   file = new File(path);
	    		   break;
	    	   }
	       }
	    }
	    if(file == null)
	    	file = app.getCacheDir();
	    // Returns an empty string when no cache directory is available or the chosen one cannot be
	    // created.
	    if(file == null) return "";
	    else if (!file.isDirectory()){ 
	        if (!file.mkdirs()) {
	        	return ""; 
	        }
	    }
	    return file.getAbsolutePath();
	}
	
	/**
	 * Creates the directory if it is missing, then creates and deletes a probe file in it,
	 * returning true only if that creation succeeds. The do-while(false) lets a failed mkdirs
	 * break straight out to the false result, and any exception from the probe also yields false.
	 */
	private static boolean isPathWritable(String pathStr)
	{
		if(pathStr == null) return false;
		boolean writeable = false;
		File path = new File(pathStr);
		do {
			if (!path.isDirectory() && !path.mkdirs()) {
				break;
			}
			File probeFile = new File(path, ".writablecheckxds");
			try {
				if(probeFile.exists()) {
					probeFile.delete();
				}
				if(probeFile.createNewFile()) {
					probeFile.delete();
					writeable = true;
				}
			} catch (Exception e) {
				writeable = false;
			}
		} while( false);
		return writeable;
	}
	
	public static List<File> getAllSDCardsPath() 
	{
		List<String> paths = new ArrayList<String>();
		String dftPath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dftPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		Process proc = null;
		try {  
	        // Reads the output of the mount command line by line to find extra storage volumes.
	        proc = Runtime.getRuntime().exec("mount");  
	        InputStream is = proc.getInputStream();  
	        InputStreamReader isr = new InputStreamReader(is);  
	        BufferedReader br = new BufferedReader(isr);  
	        String line;  
	        while ((line = br.readLine()) != null) {  
	            // Skips lines that contain any of these words, then keeps only fat, fuse or ntfs
	            // mounts.
	            if (line.contains("secure")) continue;  
	            if (line.contains("asec")) continue;  
	            if (line.contains("media")) continue;  
	            if (line.contains("system")) continue;  
	            if (line.contains("cache")) continue;  
	            if (line.contains("sys")) continue;  
	            if (line.contains("data")) continue;  
	            if (line.contains("tmpfs")) continue;  
	            if (line.contains("shell")) continue;  
	            if (line.contains("root")) continue;  
	            if (line.contains("acct")) continue;  
	            if (line.contains("proc")) continue;  
	            if (line.contains("misc")) continue;  
	            if (line.contains("obb")) continue;  
	            if (line.contains("fat") || line.contains("fuse") || line.contains("ntfs")) {  
	                String columns[] = line.split(" ");  
	                if (columns != null && columns.length > 1) {  
	                    // The mount point is the second space-separated field; "/dev/fuse
	                    // /storage/sdcard1 fuse rw 0 0" yields /storage/sdcard1, and a path
	                    // already listed is not added twice.
	                    String path = columns[1];  
	                    if (path != null && !paths.contains(path)) {  
	                        paths.add(path);
	                    }  
	                }  
	            }
	        }  
	    } catch (Exception e) {
	        e.printStackTrace();  
	        // On any failure the partial list is dropped, leaving only the default path added
	        // below.
	        paths.clear();
	    } finally {
	        // Ends the process and closes its streams, the reader's among them.
	        if (proc != null) proc.destroy();
	    }
		// Adds the primary external storage path unless the mount scan already found it.
		if (!paths.contains(dftPath)) {
			paths.add(dftPath);
		}
		
		List<File> files = new ArrayList<File>();
		for (String path : paths) {
			files.add(new File(path));
		}
		Collections.sort(files, new Comparator<File>() {  
					
	        @Override  
	        public int compare(File fi0, File fi1) {  
	        	//大的总容量放前面,许多小的存储丢后面
	        	long delta = fi0.getTotalSpace() - fi1.getTotalSpace();
	        	// Sorts by total space in descending order: with 32 GB against 8 GB the delta is
	        	// positive and compare returns -1, so the larger volume comes first; equal sizes
	        	// keep their order, since Collections.sort is stable.
	        	if (0L == delta) {
	        		return 0;
	        	}
	        	else {
	        		return delta<0?1:-1;
	        	}
	        }  
		});
	
		return files;		
	}
	
	public static int getPickerState(){
		return _pickerstate;
	}
	
	
	// 保存文件到本地
	public static int saveImageToGallery(String fname) {
		// Copies the file into a gallery folder under the current time in milliseconds plus the
		// original extension, so a.png copied at 12345 ms becomes 12345.png. Returns 0 on success,
		// -1 if fname has no dot or does not exist, -2 if it is not a regular file, -3 if it
		// cannot be read, -4 if the copy throws, and -5 if the MediaStore insert cannot find the
		// file.
		int dot = fname.lastIndexOf(".");
		if (dot != -1) {
			String ext = fname.substring(dot);
			long current_time = System.currentTimeMillis();
			String fileName = String.valueOf(current_time) + ext;
			String newPath = getPath("Images/StarCatsHall") + "/" + fileName;
			
            try 
            { 
	         int byteread = 0; 
	         File oldfile = new File(fname); 
	         if (oldfile.exists())
	         {
	           if(!oldfile.isFile()) return -2;
	           if(!oldfile.canRead()) return -3;
	           // try-with-resources closes both streams even when a read or write throws; the copy
	           // moves 5120-byte chunks until read returns -1.
	           try (FileInputStream inStream = new FileInputStream(fname); //读入原文件 
	                FileOutputStream outStream = new FileOutputStream(newPath)) { 
	           byte[] buffer = new byte[5120]; 
	           while ( (byteread = inStream.read(buffer)) != -1)
	           { 
	        	   outStream.write(buffer, 0, byteread); 
	           }
	           outStream.flush();
	           }
	         }
	         else
	         {
	           return -1;
	         }
			}
			catch (Exception e)
			{ 
				e.printStackTrace(); 
				return -4;
			}
            try {
            	// Registers the copied file with MediaStore under the given title and no
            	// description.
            	MediaStore.Images.Media.insertImage(instance.getContentResolver(), newPath, "星猫广场", null);
            } catch (FileNotFoundException e) {
				e.printStackTrace();
				return -5;
			}
            // Make the picture show in the gallery
            instance.sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(newPath))));
            return 0;
		}
		return -1;
	}

	public static String getPath(String dir) {
		File file;
		// Uses <external storage>/<dir> when external storage is mounted and the internal cache
		// directory otherwise.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + dir + "/");
		} else {
			file = instance.getCacheDir();
		}
		file.mkdirs();
		return file.getAbsolutePath();
	}
	
	
	// 获取网络类型
	public static int getNetworkState() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) AppActivity
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// Returns 0 for Wi-Fi, 1 for mobile data, and -1 when there is no active network or it is
		// of another type.
		if (mNetworkInfo != null) {
			if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return 0;
			} else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				return 1;
			}
		}
		return -1;
	}

	// 获取空余内存
	public static long getAvailableMemory() {// 获取android当前可用内存大小，单位MB

		ActivityManager am = (ActivityManager) AppActivity.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// Integer division rounds down to whole megabytes: 1,610,612,736 bytes gives 1536.
		return mi.availMem / (1024 * 1024);
	}

    private void initMidas() {
        // Builds the platform settings from this class's static app ids and keys, then initializes
        // WGPlatform before any observer is set.
        MsdkBaseInfo baseInfo = new MsdkBaseInfo();
        baseInfo.offerId = offerId;
        //qq
        baseInfo.qqAppId = qqAppid;
        baseInfo.qqAppKey = qqAppKey;
        //wx
        baseInfo.wxAppId = wxAppid;
        baseInfo.wxAppKey = wxAppKey;

        WGPlatform.Initialized(this, baseInfo);
        //调用此接口可获得更大的授权范围
        WGPlatform.WGSetPermission(16777215);
        
        QQPay.init(this);
        //QQ，微信回调
        WGPlatform.WGSetObserver(new MsdkCallback(this));
        //版本更新的回调
        WGPlatform.WGSetSaveUpdateObserver(new MsdkUpdateCallback());
        //广告回调
        WGPlatform.WGSetADObserver(new MsdkADCallback());
        // Handles the launch intent last, so it is processed with all the observers already in
        // place.
        WGPlatform.handleCallback(getIntent());
    }
    
    public static void QQLogin(){
    	// Starts a QQ login; the outcome arrives later in MsdkCallback.OnLoginNotify.
    	WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
    }
    
    public static void WXLogin(){
    	WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
    }
	
}
