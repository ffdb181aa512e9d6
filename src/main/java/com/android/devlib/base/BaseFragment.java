/*
 * Fragment base that swaps child fragments inside its own container through the child fragment
 * manager and remembers which one is current. containerId must be set before switching. Clicks do
 * nothing by default.
 */
package com.android.devlib.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment implements View.OnClickListener {
    public int containerId;                           // 根布局的资源ID
    public Fragment currentFragment;                  // 当前显示的Fragment

	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

	@Override
	public void onClick(View v) {
	}
	
	/**
     * {@link Fragment} 切换方法
     *
     * @param oldFragment 当前的Fragment
     * @param newFragment 新的Fragment
     */
    public final void switchFragment(Fragment oldFragment, Fragment newFragment) {
        int containerId = this.containerId;
        // Skipped when the host activity is finishing or both arguments are the same object;
        // commitAllowingStateLoss lets the switch proceed even after state was saved.
        if (!getActivity().isFinishing() && oldFragment != newFragment){  
        	currentFragment = newFragment;  
            FragmentTransaction transaction =
            		getChildFragmentManager().beginTransaction();
            	// A fragment is added to the container only the first time; later it is shown
            	// again, so a hidden fragment keeps its view and state.
            	if (!newFragment.isAdded()){   
            		transaction.hide(oldFragment).add(containerId, newFragment).commitAllowingStateLoss(); 
            	} else{  
            		transaction.hide(oldFragment).show(newFragment).commitAllowingStateLoss();  
            	}
        }
    }
    
    /**dialog 消失*/
	public static void dismissDialog(Dialog dialog) {
		// Null check lets callers pass a dialog that was never created.
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
