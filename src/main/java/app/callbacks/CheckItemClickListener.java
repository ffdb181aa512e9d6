/*
 * Opens a checked item's web page when its row is tapped: onClick starts WebContentActivity with
 * the bond's goodsName as "title" and its redirectUrl as "url", using the owning adapter's
 * context.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.android.busmerchant.activity.WebContentActivity;
import com.android.busmerchant.model.BondBean;

/**
 * 查看商品详情的监听器
 */
final class CheckItemClickListener implements View.OnClickListener {

	private final BondBean bond;
	final CheckListAdapter adapter;

	/**
	 * 构造监听器
	 */
	CheckItemClickListener(CheckListAdapter adapter, BondBean bond) {
		this.adapter = adapter;
		this.bond = bond;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(adapter.context, WebContentActivity.class).putExtra("title", bond.goodsName).putExtra("url",
				bond.redirectUrl));
	}
}
