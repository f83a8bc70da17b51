/*
 * Robolectric tests of the shopping flow: cart, checkout, coupon, payment, order list, order
 * detail and delivery addresses. Each test runs against an AppRunner serving
 * src/test/resources/shopping or one of its subfolders. Screens are started from built intents,
 * and click taps a view and idles the runner so requests and their callbacks finish before any
 * assertion. last finds the newest recorded backend request for a path, so tests can check the
 * query or form body the app sent; started intents and their extras show where each screen hands
 * control next. The tall screen qualifier lets each ListView lay out enough rows for getChildAt to
 * reach them.
 */
package com.youdao.huihui.deals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.youdao.huihui.deals.AppRunner;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.OrderInfo;
import com.youdao.huihui.deals.data.ReceiveAddressInfo;
import com.youdao.huihui.deals.data.ShoppingGoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shopping jobs, against the server stand-in serving src/test/resources/shopping. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class ShoppingJobsTest {
    /**
     * A per-test runner. Tests that need other data stop it and replace it with one over a
     * subfolder, and tearDown stops whichever runner is current.
     */
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner("src/test/resources/shopping");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Joins all visible texts with "|" so one contains check covers the whole screen and a failed
     * assertion prints what was shown.
     */
    static String texts(Activity activity) {
        return String.join("|", AppRunner.visibleTexts(activity));
    }

    /**
     * Walks every recorded request in order and keeps the last match, so a path hit twice yields
     * the newest; "/x" also matches "/x.json". With no match it fails and lists all requests, so a
     * bare call serves as proof that a request was made.
     */
    private BackendServer.Request last(String path) {
        BackendServer.Request found = null;
        for (BackendServer.Request request : app.backend.requests()) {
            if (request.path.equals(path) || request.path.equals(path + ".json")) {
                found = request;
            }
        }
        assertNotNull("no request to " + path + " in " + app.backend.requests(), found);
        return found;
    }

    /**
     * Idling after the tap lets the background request and its UI update finish before the caller
     * asserts.
     */
    private void click(View view) {
        AppRunner.tap(view);
        app.idle();
    }

    /**
     * Only id, title and count vary. The goods is marked selected, like a ticked cart row.
     */
    static ShoppingGoodsInfo goods(int id, String title, int count) {
        ShoppingGoodsInfo goods = new ShoppingGoodsInfo(title, false, 100, 1250, 0, count, 5, id, 1.0, "",
                0, "$", "", "", "", "");
        goods.setSelected(true);
        return goods;
    }

    @Test
    public void cartListsGoodsPricesTickedGoodsChangesCountsAndDeletes() throws Exception {
        Activity cart = app.start(intent(ShoppingCartActivity.class));
        String shown = texts(cart);
        assertTrue(shown, shown.contains("Amazon") && shown.contains("Vitamin C") && shown.contains("Fish Oil"));
        assertTrue(shown, shown.contains("Free shipping over $49"));

        ListView list = (ListView) cart.findViewById(R.id.shopping_chart_list);
        // Row 0 is the shop, rows 1 and 2 its goods.
        click(list.getChildAt(1).findViewById(R.id.item_icon));
        // Ticking row 1 reprices the cart with goods 11. goods_list encodes id_count, so 11_2 is
        // goods 11 at count 2, and the regex cuts the query after its first parameter.
        assertEquals("goods_list=11_2", last("/app_global/cart/price").query.replaceAll("&.*", ""));
        // ¥168.00 is 16800 cents, the same amount settle later passes as SHOPPING_CHART_PRICE.
        assertEquals("¥168.00", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());

        assertEquals("编辑", ((TextView) cart.findViewById(R.id.title_btn_right_txt)).getText().toString());
        // The edit button switches the rows into edit mode, which exposes the count and delete
        // controls.
        click(cart.findViewById(R.id.title_btn_right_txt));
        // Plus moves the count from 2 to 3; the update request carries the new count and the row
        // then shows it.
        click(list.getChildAt(1).findViewById(R.id.add_goods_number));
        assertTrue(last("/app_global/cart/update").query.startsWith("goods_id=11&count=3"));
        assertEquals("3", ((TextView) list.getChildAt(1).findViewById(R.id.goods_number_modify)).getText().toString());

        // Row 2 is goods 12, Fish Oil. Deleting asks for confirmation, then posts goods_list=12,
        // toasts success and drops the row.
        click(list.getChildAt(2).findViewById(R.id.goods_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.dialog_btn_confirm));
        assertTrue(last("/app_global/cart/delete").query.startsWith("goods_list=12"));
        assertEquals("删除商品成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(cart), !texts(cart).contains("Fish Oil"));
    }

    @Test
    public void freightShowsItsCentsAndARefusedMinusKeepsTheCount() throws Exception {
        Activity cart = app.start(intent(ShoppingCartActivity.class));
        ListView list = (ListView) cart.findViewById(R.id.shopping_chart_list);
        AppRunner.tap(list.getChildAt(1).findViewById(R.id.item_icon));
        app.idle();
        // shipping 1000 + 2250 cents
        assertEquals("海淘运费：¥32.50  关税：¥0.00",
                ((TextView) cart.findViewById(R.id.weight_and_freight)).getText().toString());

        AppRunner.tap(cart.findViewById(R.id.title_btn_right_txt));
        app.idle();
        // Minus asks for count 1 (2 − 1). The server refuses with a stock message and the row
        // keeps 2, so the shown count follows the server's answer, not the tap.
        AppRunner.tap(list.getChildAt(1).findViewById(R.id.minus_goods_number));
        app.idle();
        assertTrue(last("/app_global/cart/update").query.startsWith("goods_id=11&count=1"));
        assertEquals("库存不足，暂时无法修改", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.goods_number_modify)).getText().toString());
    }

    @Test
    public void cartShowsAMerchantWhoseGoodsAreAllOutOfStock() throws Exception {
        // The first runner is stopped before a new one is built over the soldout data.
        app.stop();
        app = new AppRunner("src/test/resources/shopping/soldout");
        Activity cart = app.start(intent(ShoppingCartActivity.class));
        // Every one of Boots' goods is out of stock, yet the shop and its goods still appear in
        // the cart.
        assertTrue(texts(cart), texts(cart).contains("Boots") && texts(cart).contains("Hand Cream"));
    }

    @Test
    public void settleOpensCheckoutWithTheTickedGoods() throws Exception {
        Activity cart = app.start(intent(ShoppingCartActivity.class));
        ListView list = (ListView) cart.findViewById(R.id.shopping_chart_list);
        click(list.getChildAt(1).findViewById(R.id.item_icon));
        // Settle posts the ticked goods in the request body as goods_list=11_2, then opens
        // checkout with that one goods and its total in cents.
        click(cart.findViewById(R.id.shopping_chart_settle));
        assertTrue(last("/app_global/order_check").body.contains("goods_list=11_2"));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
        List<?> chosen = (List<?>) next.getSerializableExtra("SHOPPING_CHART_LIST");
        assertEquals(1, chosen.size());
        assertEquals(16800, next.getIntExtra("SHOPPING_CHART_PRICE", 0));
    }

    /**
     * These are the same extras settle produces: goods 11 at count 2, shop Amazon and 16800 cents.
     */
    private Intent checkoutIntent() {
        ArrayList<ShoppingGoodsInfo> chosen = new ArrayList<>();
        chosen.add(goods(11, "Vitamin C", 2));
        return intent(OrderSubmitActivity.class).putExtra("SHOPPING_CHART_LIST", chosen)
                .putExtra("SHOPPING_SHOP_NAME", "Amazon").putExtra("SHOPPING_CHART_PRICE", 16800);
    }

    @Test
    public void checkoutShowsAddressShippingAndSubmitsTheOrderToPayment() throws Exception {
        OrderSubmitActivity checkout = (OrderSubmitActivity) app.start(checkoutIntent());
        String shown = texts(checkout);
        // The address, the shipping method and its ¥30 price come from the checkout's own
        // requests.
        assertTrue(shown, shown.contains("Li Lei") && shown.contains("Standard shipping") && shown.contains("¥30"));

        // The remark screen's answer, as RemarkActivity returns it.
        click(checkout.findViewById(R.id.btn_submit_order_remark));
        // Hands the result to the remark screen that was just started, as if the user had typed
        // gift wrap.
        shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("RemarkInfo", "gift wrap"));
        // Submitting form-encodes the order, so the remark's space becomes "+"; address 7 and
        // transport 3 are the ids the server returned earlier.
        click(checkout.findViewById(R.id.btn_submit_order));

        String body = last("/app_global/order/new").body;
        assertTrue(body, body.contains("choose_address=7") && body.contains("transport_id=3")
                && body.contains("remark_list=") && body.contains("gift+wrap"));
        Intent pay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // Order id 42 comes from the order/new answer and reaches payment inside ORDER_INFO.
        assertEquals("42", ((OrderInfo) pay.getSerializableExtra("ORDER_INFO")).getOrderId());
    }

    @Test
    public void checkoutWithoutADefaultAddressOffersToCreateOne() throws Exception {
        app.stop();
        app = new AppRunner("src/test/resources/shopping/nodefault");
        OrderSubmitActivity checkout = (OrderSubmitActivity) app.start(checkoutIntent());
        // Without a default address, the checkout fills none in, so Han Meimei must not appear.
        assertTrue(texts(checkout), !texts(checkout).contains("Han Meimei"));
        // The create button opens the address editor in "new" mode.
        click(checkout.findViewById(R.id.btn_create_order_address));
        Intent create = shadowOf(checkout).getNextStartedActivity();
        assertEquals(ReceiveAddressActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("new", create.getStringExtra("open_type"));
    }

    @Test
    public void anEmptyCouponCodeGetsTheAppsMessageAndAWrongOneTheServers() throws Exception {
        ArrayList<ShoppingGoodsInfo> chosen = new ArrayList<>();
        chosen.add(goods(11, "Vitamin C", 2));
        Activity coupons = app.start(intent(CouponActivity.class).putExtra("SHOPPING_CHART_LIST", chosen));
        // The app refuses an empty code itself. A wrong code is sent, and the server's
        // invalid-code message is shown.
        click(coupons.findViewById(R.id.btn_coupon));
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) coupons.findViewById(R.id.edit_text_coupon)).setText("NOPE");
        click(coupons.findViewById(R.id.btn_coupon));
        assertEquals("优惠码无效", ShadowToast.getTextOfLatestToast());

        // Closing the screen while a code is being checked drops the check with it.
        ActivityController<CouponActivity> closed = Robolectric.buildActivity(CouponActivity.class,
                intent(CouponActivity.class).putExtra("SHOPPING_CHART_LIST", chosen)).setup();
        ((EditText) closed.get().findViewById(R.id.edit_text_coupon)).setText("NOPE");
        // This second screen is built by hand so it can be torn down mid-check. The tap is not
        // idled, so the check is still pending when the screen is destroyed, and the idle
        // afterwards lets it complete; the test passes if nothing throws.
        AppRunner.tap(closed.get().findViewById(R.id.btn_coupon));
        closed.pause().stop().destroy();
        app.idle();
    }

    @Test
    public void payingWithAlipayEndsUnpaid() throws Exception {
        // No method is picked, so the default one is used, as pay_method=alipaysdk in the request
        // shows.
        Activity pay = app.start(intent(OrderPayActivity.class).putExtra("ORDER_INFO", new OrderInfo(16800, "42")));
        click(pay.findViewById(R.id.btn_submit_order));
        // The payment answer arrives asynchronously. The loop polls up to 50 times, 20 ms apart
        // (about one second), for the failure toast.
        for (int i = 0; i < 50 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            app.idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(last("/app_global/42/pay").body.contains("pay_method=alipaysdk"));
        // A failed payment opens no further screen.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void payingWithThePaymentSdkEndsUnpaid() throws Exception {
        Activity pay = app.start(intent(OrderPayActivity.class).putExtra("ORDER_INFO", new OrderInfo(16800, "42")));
        // The payment SDK option is chosen before submitting. Its failure toast starts with the
        // failure text and a newline before the detail, and the pay request then carries no
        // pay_method.
        click(pay.findViewById(R.id.pay_order_epay));
        click(pay.findViewById(R.id.btn_submit_order));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("支付失败\n"));
        assertTrue(!last("/app_global/42/pay").body.contains("pay_method"));
    }

    @Test
    public void ordersListShowsEachOrderWithTheActionItsStatusAllows() throws Exception {
        Activity orders = app.start(intent(OrderListActivity.class));
        String shown = texts(orders);
        assertTrue(shown, shown.contains("Vitamin C") && shown.contains("Running Shoes"));
        // Each order shows its total and the action its status allows: pay for an unpaid order,
        // comment for a received one.
        assertTrue(shown, shown.contains("合计：¥168") && shown.contains("前往支付") && shown.contains("评价"));

        // The received order's logistics open its detail.
        ListView list = (ListView) orders.findViewById(R.id.xlistview);
        // Taps every row whose logistics button is shown. getNextStartedActivity returns the
        // earliest start, which must be order 41's detail.
        for (int i = 0; i < list.getChildCount(); i++) {
            View logistics = list.getChildAt(i).findViewById(R.id.tv_check_logistics);
            if (logistics != null && logistics.isShown()) {
                click(logistics);
            }
        }
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(41L, detail.getLongExtra("order_id", 0));
    }

    @Test
    public void aPaidOrdersResultSharesItsRedPacket() throws Exception {
        Activity result = app.start(intent(OrderPayResultActivity.class).putExtra("orderId", "42"));
        // Tapping the red packet image hides its layout and shows a popup window.
        click(result.findViewById(R.id.hongbao_anniu_img));
        assertEquals(View.GONE, result.findViewById(R.id.hongbao_layout).getVisibility());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void orderDetailShowsGoodsAddressAndLogistics() throws Exception {
        Activity detail = app.start(intent(OrderDetailActivity.class).putExtra("order_id", 41L));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("Running Shoes") && shown.contains("收货人：Li Lei")
                && shown.contains("Delivered") && shown.contains("Shipped"));
        // The detail request carries order_id taken from the long extra.
        assertEquals("order_id=41", last("/app_global/order").query.replaceAll("&.*", ""));
    }

    @Test
    public void anOrderWithoutGoodsStillShowsItsAddressAndLogistics() throws Exception {
        // Order 43 has no goods in the data, so only the address and logistics can appear.
        Activity detail = app.start(intent(OrderDetailActivity.class).putExtra("order_id", 43L));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("收货人：Li Lei") && shown.contains("Shipped"));
    }

    @Test
    public void afterConfirmingReceiptTheCommentButtonOpensTheCommentPage() throws Exception {
        Activity detail = app.start(intent(OrderDetailActivity.class).putExtra("order_id", 44L));
        // Confirming receipt through the dialog posts to /44/receive and opens the comment page at
        // once.
        click(detail.findViewById(R.id.order_detail_btn_receipt));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        last("/app_global/44/receive");
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderToCommentActivity.class.getName(), opened.getComponent().getClassName());

        TextView comment = (TextView) detail.findViewById(R.id.order_detail_btn_go);
        // After receipt, the action button reads the comment label. Tapping it must start the
        // comment page again, with the id under "orderId" rather than "order_id".
        assertEquals(detail.getString(R.string.order_detail_comment), comment.getText().toString());
        click(comment);
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the comment button opened nothing", again);
        assertEquals(OrderToCommentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(44L, again.getLongExtra("orderId", 0));
    }

    @Test
    public void addressesAreListedMadeDefaultAndDeleted() throws Exception {
        // Row 0 is address 7: set-default and delete (after confirmation) each post to that
        // address's path.
        Activity addresses = app.start(intent(ReceiveAddressListActivity.class));
        assertTrue(texts(addresses), texts(addresses).contains("Li Lei"));
        ListView list = (ListView) addresses.findViewById(R.id.receive_address_list);
        click(list.getChildAt(0).findViewById(R.id.layout_set_default));
        last("/app/receive_address/7/default");
        click(list.getChildAt(0).findViewById(R.id.delete_receive_address));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        last("/app/receive_address/7/delete");
    }

    @Test
    public void anAddressIsAddedWithTheRegionPickerAndEdited() throws Exception {
        ReceiveAddressActivity add = (ReceiveAddressActivity) app.start(intent(ReceiveAddressActivity.class)
                .putExtra("open_type", "new"));
        ((EditText) add.findViewById(R.id.receive_name_edit)).setText("Han Meimei");
        ((EditText) add.findViewById(R.id.receive_mobile_edit)).setText("13900000000");
        ((EditText) add.findViewById(R.id.receive_address_edit)).setText("No. 2 Road");
        // Name, mobile and street alone are refused while the region is still empty.
        click(add.findViewById(R.id.receive_address_save));
        assertEquals("请填写完整的收货地址", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.receive_district_text));
        // Province, city and zone: the stand-in answers each level with one region.
        for (int level = 0; level < 3; level++) {
            // The popup's list is not laid out by the activity, so it is measured and laid out by
            // hand to create its rows before row 0 is tapped. Each tap loads the next level.
            ListView regions = (ListView) add.districtPopup.getContentView().findViewById(R.id.district_list);
            regions.measure(0, 0);
            regions.layout(0, 0, 480, 800);
            click(regions.getChildAt(0));
        }
        // The three chosen levels are joined with spaces.
        assertEquals("Beijing Beijing Beijing", add.receiveDistrictText.getText().toString());
        click(add.findViewById(R.id.receive_address_save));
        String body = last("/app/receive_address/add").body;
        // The body carries the zone id as level3 and the form-encoded name, and a successful add
        // finishes the editor.
        assertTrue(body, body.contains("level3=1") && body.contains("name=Han+Meimei"));
        assertTrue(add.isFinishing());

        Activity addresses = app.start(intent(ReceiveAddressListActivity.class));
        ListView list = (ListView) addresses.findViewById(R.id.receive_address_list);
        // Edit opens the editor filled from row 0. Saving without changes posts an update for
        // address 7 that still carries the name Li Lei.
        click(list.getChildAt(0).findViewById(R.id.edit_receive_address));
        Activity edit = app.start(shadowOf(addresses).getNextStartedActivity());
        click(edit.findViewById(R.id.receive_address_save));
        assertTrue(last("/app/receive_address/7/update").body.contains("name=Li+Lei"));
    }

}
