/*
 * Opens a notice's page when its row is tapped: onClick starts WebContentActivity with the
 * notice's redirectUrl as "url" and the fixed notice string as "title". Unlike the check list, the
 * title does not come from the item.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.android.busmerchant.R;
import com.android.busmerchant.activity.WebContentActivity;
import com.android.busmerchant.model.NoticeBean;

/**
 * 查看通知详情的监听器
 */
final class NoticeClickListener implements View.OnClickListener {

	private final NoticeBean notice;
	final NoticeListAdapter adapter;

	/**
	 * 构造监听器
	 */
	NoticeClickListener(NoticeListAdapter adapter, NoticeBean notice) {
		this.adapter = adapter;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(adapter.context, WebContentActivity.class).putExtra("url", notice.redirectUrl).putExtra("title",
				adapter.context.getString(R.string.notice)));
	}
}
