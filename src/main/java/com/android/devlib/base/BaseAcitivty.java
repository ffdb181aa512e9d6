/*
 * Abstract activity base that prepares shared resources before the layout exists. It measures the
 * screen, gets the audio service and configures the shared image loader, then sets the subclass
 * layout and calls initView, initData and initListener in that order. Volume keys drive the music
 * stream, back navigation uses a common transition, and static helpers show and cancel progress
 * dialogs.
 */
package com.android.devlib.base;

import app.callbacks.ResourceHolder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.devlib.application.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseAcitivty extends Activity implements View.OnClickListener {

	public ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载器
	public DisplayImageOptions displayOptions;// 图片显示参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initImageLoader, which sizes its memory cache from screenWidth.
		BaseApplication.initScreenSize(this);// 初始化屏幕宽高
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 获取全局声音控制对象，为的是实现控制器控制音乐音量
		displayOptions = BaseApplication.initImageLoader(this, imageLoader);
		
		setContentView(getLayoutId());// 将setContentView放到调用initImageLoader方法之后执行，此处是页面布局
        // Views exist only after setContentView, so views are bound first, then data is loaded,
        // then listeners are attached.
        initView();
        initData();
        initListener();
	}
	/**子类需要实现的页面布局和初始化方法*/
	public abstract int getLayoutId();
	protected abstract void initView();
	protected abstract void initData();
	protected abstract void initListener();

	// 控制音量
	AudioManager audioManager;

	@Override
	public boolean onKeyDown(int keyCod, KeyEvent event) {// 声音调节
		boolean handled = false;
		switch (keyCod) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume keys always change the music stream, show the volume UI, play a feedback
			// sound and report the key as handled.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			handled = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			handled = true;
			break;
		default:
			// Other keys, including back, get the default handling.
			handled = super.onKeyDown(keyCod, event);
			break;
		}
		return handled;
	}
    
    /** 点击事件，默认不处理 */  
	@Override
    public void onClick(View v) {  

    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	// 设置统一跳转效果
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the shared enter and exit animations replace the
		// default transition of the finishing activity.
		overridePendingTransition(ResourceHolder.Anim.enter,
				ResourceHolder.Anim.exit);
	}

	public void onBack(View v) {// 上一页
		onBackPressed();
	}

	/**dialog 消失*/
	public static void dismissDialog(Dialog dialog) {
		// Null check lets callers pass a dialog that was never created.
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**dialog 展示*/
	public static Dialog showProgressDialog(Context context, String message) {
		ProgressDialog progressDialog = ProgressDialog.show(context, null, message);
		// The back key can cancel the dialog, but a touch outside it can't.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}
	

}
