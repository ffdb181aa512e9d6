/*
 * Adds fragment switching to BaseFragmentAcitivty: fragments are swapped inside containerId
 * through the support fragment manager, and the current one is remembered. Lifecycle, back and
 * click overrides just delegate to the parent class. The dialog helpers are widened to public and
 * made final, so subclasses can call them from outside but can't replace them.
 */
package com.android.devlib.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * 带Fragment切换功能的FragmentActivity基类
 */
public abstract class BaseTabFragmentAcitivty extends BaseFragmentAcitivty implements View.OnClickListener {
    public int containerId;                              // 根布局的资源ID
    public Fragment currentFragment;                     // 当前显示的Fragment

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
     * {@link Fragment} 切换方法
     *
     * @param oldFragment 当前的Fragment
     * @param newFragment 新的Fragment
     */
    public final void switchFragment(Fragment oldFragment, Fragment newFragment) {
        int containerId = this.containerId;
        // Skipped once the activity is finishing or when old and new are the same object;
        // commitAllowingStateLoss lets the switch run even after state was saved.
        if (!isFinishing() && oldFragment != newFragment){  
        	currentFragment = newFragment;  
            FragmentTransaction transaction =
        	getSupportFragmentManager().beginTransaction();
            	// The first switch to a fragment adds it to containerId; later switches only show
            	// it, so hidden fragments keep their views and state.
            	if (!newFragment.isAdded()){   
            		transaction.hide(oldFragment).add(containerId, newFragment).commitAllowingStateLoss(); 
            	} else{  
            		transaction.hide(oldFragment).show(newFragment).commitAllowingStateLoss();  
            	}
        }
    }

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBack(View v) {// 上一页
		// Same behaviour as the parent, which includes the shared back transition.
		onBackPressed();
	}
	
    /**dialog 消失*/
	@Override
	public final void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**dialog 展示*/
	@Override
	public final Dialog showProgressDialog(Context context, String message) {
		ProgressDialog progressDialog = ProgressDialog.show(context, null, message);
		// The back key can cancel the dialog, but a touch outside it can't.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}
}
