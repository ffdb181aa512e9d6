/*
 * Builds the version check request and the merchant notice list request, and exposes one shared
 * instance through a holder class.
 */
package app.callbacks;

import android.content.Context;

import com.android.busmerchant.application.MyApplication;

public final class VersionApi {

	public final void checkVersion(Context context,
			final ResultCallback callback) {
		StringBuilder url = new StringBuilder();
		url.append("http://merchant.busapp.example/").append(
				"Merchant/apiv0_1/GetVersion?Client=1");
		// The installed version name is sent as the Version parameter, and VersionResponseCallback
		// parses the reply.
		url.append("&Version=").append(AppUtil.getVersionName(context));
		new JsonRequester(context).sendRequest(url.toString(),
				new VersionResponseCallback(this, callback));
	}

	public final void loadNotices(Context context, int type, int index,
			final ListResultCallback callback) {
		// Merchant ID, notice type, page index and the fixed page size of 10 appear twice, as
		// name-value strings and in the query string. MyApplication.userInfo.company must be set
		// before this is called, because it is dereferenced here.
		new ApiRequest(context).request(
				new String[] { "MerchantID"+MyApplication.userInfo.company.merchantId,
						"NoticeType"+type, "PageIndex"+index,
						"PageSize10" },
				"NoticeList?MerchantID="+MyApplication.userInfo.company.merchantId+"&NoticeType="+type+"&PageIndex="+index+"&PageSize=10",
				new NoticeListCallback(this, callback));
	}

	public static final class ApiClientHolder {

		/**
		 * Created when the holder class is first used, so the instance is built lazily and only
		 * once.
		 */
		private static final VersionApi INSTANCE = new VersionApi();

		public static final VersionApi getInstance() {
			return INSTANCE;
		}
	}

}
