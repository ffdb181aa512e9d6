/*
 * FragmentActivity base with the startup order of BaseAcitivty, but without screen measuring or
 * image loader setup. It gets the audio service, sets the subclass layout, then calls initView,
 * initData and initListener in turn. Volume keys drive the music stream, back navigation uses a
 * shared transition, and overridable helpers show and cancel progress dialogs.
 */
package com.android.devlib.base;

import app.callbacks.ResourceHolder;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragmentAcitivty extends FragmentActivity implements View.OnClickListener {

	public ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned here so that onKeyDown has the audio manager when volume keys arrive.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 获取全局声音控制对象，为的是实现控制器控制音乐音量
		setContentView(getLayoutId());// 此处是页面布局
        // Called after the layout is set, so initView can look up its views.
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
		// Runs after super.onBackPressed so the shared animations replace the default transition.
		overridePendingTransition(ResourceHolder.Anim.enter,
				ResourceHolder.Anim.exit);
	}

	public void onBack(View v) {// 上一页
		onBackPressed();
	}

	/**dialog 消失*/
	protected void dismissDialog(Dialog dialog) {
		// Unlike the static helpers in BaseAcitivty, these are instance methods that subclasses
		// may override; null is ignored.
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**dialog 展示*/
	protected Dialog showProgressDialog(Context context, String message) {
		ProgressDialog progressDialog = ProgressDialog.show(context, null, message);
		// The back key can cancel the dialog, but a touch outside it can't.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}
	

}
