/*
 * Downloads the shopping cart and builds a ShoppingChartList from the cart totals, a list of
 * merchants each holding its goods, and a list of top tips. Scalar fields use opt getters and
 * default to 0 or an empty string. The arrays cart_list, goods and topTips use getJSONArray, so a
 * missing one throws JSONException and the whole result becomes null. The callback also gets null
 * when the data object is absent or cart_list is empty.
 */
package unnamed;

import com.youdao.huihui.deals.data.ShoppingChartList;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;
import com.youdao.huihui.deals.data.ShoppingMerchantInfo;
import com.youdao.huihui.deals.data.TopTip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShoppingChartTask extends NetworkTask<Void, ShoppingChartList> {
	private String url;

	public ShoppingChartTask(String url, TaskCallback<ShoppingChartList> callback) {
		super(callback);
		this.url = url;
	}

	/**
	 * cart is assigned only after all three arrays are parsed, so a JSONException anywhere
	 * abandons everything read so far and nothing partial is returned.
	 */
	private ShoppingChartList parseShoppingChart() {
		String result = HttpClientUtils.getRequestText(url);
		JSONObject cartObj = ResponseParser.parseDataObject(result);
		ShoppingChartList cart = null;
		if (cartObj == null) {
			cart = null;
		} else {
			try {
				int totalWeight = cartObj.optInt("weight");
				int totalPrice = cartObj.optInt("price");
				int totalTax = cartObj.optInt("tax");
				int shippingFee = cartObj.optInt("ship_fee");
				// getJSONArray throws rather than returning null, so the check below only filters
				// emptiness. An empty cart_list leaves cart null even though the totals were read.
				JSONArray merchantList = cartObj.getJSONArray("cart_list");
				List<ShoppingMerchantInfo> merchantInfoList = new ArrayList<ShoppingMerchantInfo>();
				if (merchantList != null && merchantList.length() != 0) {
					for (int i = 0; i < merchantList.length(); i++) {
						JSONObject merchantObj = merchantList.getJSONObject(i);
						String tips ="";
						String topTipsUrl ="";
						// Both tip strings stay empty unless a tips key is present; a tips_url key
						// on its own does not set them.
						if (merchantObj.has("tips")){
                                topTipsUrl = merchantObj.optString("tips");
                                tips = merchantObj.optString("tips_url");
                        }
						String shopName = merchantObj.optString("shop");
						String shopLogo = merchantObj.optString("logo");
						String shippingPromotion = merchantObj.optString("localShippingPromotion");
						String couponUrl = merchantObj.optString("coudanUrl");
						
						List<ShoppingGoodsInfo> goodsInfoList = new ArrayList<ShoppingGoodsInfo>();

						JSONArray goodsList = merchantObj.getJSONArray("goods");
						for (int j = 0; j < goodsList.length(); j++) {
							JSONObject goodsObj = goodsList.getJSONObject(j);
							String goodsTitle = goodsObj.optString("title");
							boolean isAddon = goodsObj.optBoolean("is_addon");
							int goodsWeight = goodsObj.optInt("weight");
							int goodsPrice = goodsObj.optInt("price");
							int goodsCashRmb = goodsObj.optInt("cash_rmb");
							int goodsCount = goodsObj.optInt("count");
							int stockNum = goodsObj.optInt("stock_num");
							int goodsId = goodsObj.optInt("goods_id");
							// optDouble yields NaN, not 0, when price_rate is missing.
							double priceRate = goodsObj.optDouble("price_rate");
							String imageUrl = goodsObj.optString("image");
							int shipFee = goodsObj.optInt("shipping_fee");
							String priceUnit = goodsObj.optString("price_unit");
							String extraInfo = goodsObj.optString("extra_info");
                            String goodsUrl = goodsObj.optString("url");
                            String goodsType = goodsObj.optString("type");
                            //购物车标签
                            String goodsPromoDesc = goodsObj.optString("promo_desc");
							goodsInfoList.add(new ShoppingGoodsInfo(goodsTitle, isAddon,
									goodsWeight, goodsPrice, goodsCashRmb,
									goodsCount, stockNum, goodsId,
									priceRate, imageUrl, shipFee,
									priceUnit, extraInfo, goodsUrl,goodsType,goodsPromoDesc));
						}
						merchantInfoList.add(new ShoppingMerchantInfo(shopName,
								shopLogo, topTipsUrl, tips, shippingPromotion, couponUrl, goodsInfoList));
					}
					
					// topTips is read only when cart_list is non-empty, and in that case it is
					// required: a cart without it throws and yields null.
					JSONArray topTipsList = cartObj.getJSONArray("topTips");
					List<TopTip> topTips = new ArrayList<TopTip>();
					for (int i = 0; i < topTipsList.length(); i++){
						JSONObject topTipsObj = topTipsList.getJSONObject(i);
						String tips = topTipsObj.optString("tips");
						String tipsUrl = topTipsObj.optString("tips_url");
						topTips.add(new TopTip(tips, tipsUrl));
					}
					
					// The totals are taken from the cart object as sent, not computed from the
					// goods entries.
					cart = new ShoppingChartList(totalWeight, totalPrice, totalTax,
							shippingFee, merchantInfoList, topTips);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cart;
	}

	@Override
	protected ShoppingChartList doInBackground(Void... argObjects) {
		return parseShoppingChart();
	}

}
