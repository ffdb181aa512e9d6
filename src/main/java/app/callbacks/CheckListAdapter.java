/*
 * Binds each row of the check list from the BondBean at its position and attaches a
 * CheckItemClickListener for that bond. getCount reports the size of items, and getView fills the
 * image, goods id and name, price, bond number, and check time, user and address. hideDetails is
 * read on every getView call, so a change applies to each row bound afterwards. items must hold
 * only BondBean objects, because getView casts each entry.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.busmerchant.R;
import com.android.busmerchant.model.BondBean;
import com.android.devlib.model.BaseBean;

import java.util.ArrayList;

/**
 * 校验列表的适配器
 */
public final class CheckListAdapter extends BaseListAdapter {

	/** 校验数据列表 */
	public ArrayList<BaseBean> items;
	/** 是否隐藏分割线和校验信息 */
	public boolean hideDetails;

	/**
	 * 构造校验列表适配器
	 */
	public CheckListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// A null items list counts as empty, so the list can be attached before any data arrives.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a reused convertView still shows its old values; every view below
		// is set on each call for that reason.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.checklist_item, null);
		}

		View line = findCachedView(convertView, R.id.line);
		View infoLayout = findCachedView(convertView, R.id.checkinfo_layout);

		// Both states are set each time, not only when hiding, because a reused row may carry the
		// opposite visibility.
		line.setVisibility(hideDetails ? View.GONE : View.VISIBLE);
		infoLayout.setVisibility(hideDetails ? View.GONE : View.VISIBLE);

		BondBean bond = (BondBean) items.get(position);

		ImageView imageView = findCachedView(convertView, R.id.goods_imageview);

		TextView goodsIdTextView = findCachedView(convertView, R.id.goodsid_tv);
		TextView goodsNameTextView = findCachedView(convertView, R.id.goodsname_tv);
		TextView goodsPriceTextView = findCachedView(convertView, R.id.goodprice_tv);
		TextView changeCodeNumView = findCachedView(convertView, R.id.changecode_tv);
		TextView checkTimeTextView = findCachedView(convertView, R.id.checktime_tv);
		TextView checkUserTextView = findCachedView(convertView, R.id.checkuser_tv);
		TextView checkPlaceTextView = findCachedView(convertView, R.id.checkaddress_tv);

		imageLoader.displayImage(bond.thumbUrl, imageView, displayOptions);

		goodsIdTextView.setText(context.getString(R.string.goodsid_prefix) + bond.goodsId + context.getString(R.string.goodsid_suffix));
		goodsNameTextView.setText(bond.goodsName);

		// Points win over coins. For example, points 50 and coins 10 shows 50 with the score
		// suffix. With both at 0 the text is cleared so a reused row shows no stale price.
		if (bond.points > 0)
			goodsPriceTextView.setText(bond.points + context.getString(R.string.score));
		else if (bond.coins > 0)
			goodsPriceTextView.setText(bond.coins + context.getString(R.string.gold));
		else
			goodsPriceTextView.setText("");

		changeCodeNumView.setText(bond.bondNo);
		checkTimeTextView.setText(bond.validateTime);

		// The text is built as the user id, the userid string, the user name, and then a literal
		// ")".
		checkUserTextView.setText(bond.validUserId + context.getString(R.string.userid) + bond.validUserName + ")");

		checkPlaceTextView.setText(bond.validateAddress);

		// A new listener on every bind ties the click to this position's bond and replaces the
		// listener a recycled row had.
		convertView.setOnClickListener(new CheckItemClickListener(this, bond));

		return convertView;
	}

}
