/*
 * Binds each row of the notice list from the NoticeBean at its position: title, creation time,
 * thumbnail and an HTML summary, plus a NoticeClickListener. getCount treats a null items list as
 * empty. items must hold only NoticeBean objects because getView casts each entry. Thumbnails load
 * with a NoticeImageCallback, which shows the placeholder while loading and after a failure.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.busmerchant.model.NoticeBean;
import com.android.devlib.model.BaseBean;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/**
 * 消息通知列表的适配器
 */
public final class NoticeListAdapter extends BaseListAdapter {

	/** 消息列表 */
	public ArrayList<BaseBean> items;

	/**
	 * 构造消息列表适配器
	 */
	public NoticeListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.companynotice_item, null);
		}

		// A recycled row keeps its old content, so every view below is set on each call.
		NoticeBean notice = (NoticeBean) items.get(position);

		TextView titleTextView = findCachedView(convertView, R.id.notice_title_tv);
		TextView timeTextView = findCachedView(convertView, R.id.notice_time_tv);
		ImageView imageView = findCachedView(convertView, R.id.notice_imageview);
		TextView summaryTextView = findCachedView(convertView, R.id.notice_content_tv);

		titleTextView.setText(notice.title);
		timeTextView.setText(notice.createTime);

		// A blank bigThumb shows the loading placeholder with no image request; otherwise the thumb
		// is made absolute before loading.
		if (JsonUtils.isNotBlank(notice.bigThumb))
			imageLoader.displayImage(DisplayUtils.toAbsoluteUrl(notice.bigThumb), new ImageViewAware(imageView), displayOptions, new NoticeImageCallback(
					this, imageView));
		else
			imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_loading));

		// The summary begins with the notice_head string inside a colored font tag, followed by
		// the introduction, or nothing when the introduction is blank; AppUtil.setHtmlText renders
		// the result.
		StringBuilder sb = new StringBuilder().append("<font color=#eb6876>").append(context.getString(R.string.notice_head)).append("</font>")
				.append(JsonUtils.isNotBlank(notice.introduction) ? notice.introduction : "");
		AppUtil.setHtmlText(summaryTextView, sb.toString());

		convertView.setOnClickListener(new NoticeClickListener(this, notice));

		return convertView;
	}

}
