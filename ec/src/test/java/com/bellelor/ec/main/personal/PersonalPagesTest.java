/*
 * Drives the personal tab's pages of a signed-in customer under Robolectric, tapping views as a
 * user would and waiting with await for each fragment or list before acting on it. Each test calls
 * customer with a name, password and phone, launches NewHomeActivity and signs in through
 * signedIn. Helpers then reach the address list, the new-address form, the points list or a
 * service-grid entry from the PersonalFragment that signedIn returns. Where a result must be
 * checked against the server, the test signs in separately and calls the server's endpoints
 * directly with the returned id and key.
 */
package com.bellelor.ec.main.personal;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.EmailLoginFragment;
import com.bellelor.ec.ui.widget.MyListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The personal tab's pages of a signed-in customer, opened as the program opens them (settings, personal info,
 * addresses, favourites, the message centre), against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    /**
     * JUnit requires a BeforeClass method to be static, and it runs once for the class, ahead of
     * every launch below.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts: it reads the server's root then
        server();
    }

    @After
    public void settleCalls() throws Exception {
        // JUnit runs After methods whatever the test's outcome, so settle is called after failing
        // tests too.
        settle();
    }

    /** Signs the customer in from the personal tab, which then shows again. */
    private static PersonalFragment signedIn(NewHomeActivity activity, String name, String password) {
        // Both conditions are awaited, so the login page has closed and not merely changed the
        // account state; only then is PersonalFragment looked up.
        submit(openEmailLogin(activity), name, password);
        assertTrue(await(() -> AccountManager.isSignedIn() && fragment(activity, EmailLoginFragment.class) == null));
        return fragment(activity, PersonalFragment.class);
    }

    /** Waits for the region picker's list to show a new step, then taps its first row. */
    private static void pickFirst(ListView list, ListAdapter[] shown) {
        // shown[0] holds the adapter of the step already tapped, so a new step counts only when
        // the adapter differs and has at least one data row; a tap never lands on the previous
        // step's rows. It starts null, so the first call waits only for rows.
        assertTrue(await(() -> list.getAdapter() != shown[0] && !rows(list).isEmpty()));
        // Storing the adapter through the one-element array keeps it for the caller's next call.
        shown[0] = list.getAdapter();
        // Position 0 with a null view and id 0 taps the first adapter position.
        list.performItemClick(null, 0, 0);
    }

    /** The rows a list shows, without its header and footer views. */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // getChildAt only indexes the views laid out now, so the child index is shifted by the
            // first visible position to get its adapter position.
            int position = list.getFirstVisiblePosition() + i;
            // Headers sit below getHeaderViewsCount and footers at or past getCount minus
            // getFooterViewsCount; for example, with 1 header, 1 footer and a count of 3, only
            // position 1 is kept. A list not yet laid out gives an empty result.
            if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** 收货地址 in the service grid: the address list, once it shows the one address. */
    private static ListView addresses(NewHomeActivity activity, PersonalFragment personal) {
        // Position 0 of the service grid opens the address fragment.
        serviceGrid(personal, 0);
        assertTrue(await(() -> fragment(activity, AddressFargment.class) != null));
        ListView list = fragment(activity, AddressFargment.class).getView().findViewById(R.id.listview);
        // Waiting for exactly one row means the list has been bound from the server's reply, and
        // it holds for callers only while the customer has one saved address.
        assertTrue(await(() -> rows(list).size() == 1));
        return list;
    }

    /** 收货地址 in the service grid, then 新建地址: the new address form. */
    private static NewAddressFragment newAddress(NewHomeActivity activity, PersonalFragment personal) {
        serviceGrid(personal, 0);
        assertTrue(await(() -> fragment(activity, AddressFargment.class) != null));
        // lin_newaddress lives on the address fragment's view, so it can only be found after the
        // await above sees that fragment.
        fragment(activity, AddressFargment.class).getView().findViewById(R.id.lin_newaddress).performClick();
        assertTrue(await(() -> fragment(activity, NewAddressFragment.class) != null));
        return fragment(activity, NewAddressFragment.class);
    }

    /** An address row's region and street, as one text. */
    private static String address(View row) {
        // Spaces are removed, so the row compares as region plus street with no dependence on how
        // the row separates them.
        return ((TextView) row.findViewById(R.id.tv_address)).getText().toString().replace(" ", "");
    }

    /** The last dialog of this type that was shown (the requests show loading dialogs of their own). */
    private static Dialog dialog(Class<? extends Dialog> type) {
        Dialog found = null;
        // Every shown dialog is visited and found is overwritten on each match, so the last one of
        // the type wins; loading dialogs of other types fail isInstance. With no match the result
        // is null.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(shown) ? shown : found;
        }
        return found;
    }

    /** 积分 in the service grid: the points list, once it shows rows. */
    private static MyListView points(NewHomeActivity activity, PersonalFragment personal) {
        // the points page heads itself with the customer's score, which the personal tab fetches once signed in
        assertTrue(await(() -> PreferenceStore.getCustomersInfo(activity, "Vip") != null));
        // Position 1 of the service grid opens the points page.
        serviceGrid(personal, 1);
        assertTrue(await(() -> fragment(activity, IntegralListFragment.class) != null));
        MyListView points = fragment(activity, IntegralListFragment.class).getView().findViewById(R.id.listview);
        // The list is returned once at least one child is laid out, so callers can read
        // getChildAt(0).
        assertTrue(await(() -> points.getChildCount() > 0));
        return points;
    }

    private static void serviceGrid(PersonalFragment personal, int position) {
        AdapterView<?> grid = personal.getView().findViewById(R.id.my_service);
        // The child at position is passed as the clicked view; if the grid has not laid it out,
        // getChildAt returns null and the click carries no view.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void aSavedNicknameReturnsToThePersonalInfoPageWhichShowsIt() throws Exception {
        customer("nina", "secret24", "13900024001");
        NewHomeActivity activity = launch();
        PersonalFragment personal = signedIn(activity, "nina", "secret24");
        // iv_set opens the settings page, whose lin_set_address row leads to the personal info
        // page, as the await below checks.
        personal.getView().findViewById(R.id.iv_set).performClick();
        assertTrue(await(() -> fragment(activity, SetFragment.class) != null));
        fragment(activity, SetFragment.class).getView().findViewById(R.id.lin_set_address).performClick();
        assertTrue(await(() -> fragment(activity, PersonalInfoFragment.class) != null));
        fragment(activity, PersonalInfoFragment.class).getView().findViewById(R.id.lin_nickname).performClick();
        assertTrue(await(() -> fragment(activity, NickNameFragment.class) != null));
        NickNameFragment nickname = fragment(activity, NickNameFragment.class);
        ((EditText) nickname.getView().findViewById(R.id.edt_nickname)).setText("Nina Lee");
        nickname.getView().findViewById(R.id.tv_save).performClick();

        // The info fragment is taken before the wait, so the same instance must become visible
        // again and show the saved name.
        PersonalInfoFragment info = fragment(activity, PersonalInfoFragment.class);
        assertTrue(await(() -> fragment(activity, NickNameFragment.class) == null && info.isVisible()));
        assertEquals("Nina Lee", ((TextView) info.getView().findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void anAddressIsAddedThroughTheRegionPickerThenEditedThenDeleted() throws Exception {
        customer("owen", "secret25", "13900024002");
        NewHomeActivity activity = launch();
        PersonalFragment personal = signedIn(activity, "owen", "secret25");

        // 收货地址 -> 新建地址, the three steps of the region picker
        NewAddressFragment created = newAddress(activity, personal);
        ((EditText) created.getView().findViewById(R.id.edt_name)).setText("Owen");
        ((EditText) created.getView().findViewById(R.id.edt_phonenumber)).setText("13900024002");
        ((EditText) created.getView().findViewById(R.id.edt_detailed_address)).setText("1号");
        // lin_city opens the region picker; dialog then takes the last AddressDialog shown.
        created.getView().findViewById(R.id.lin_city).performClick();
        Dialog picker = dialog(AddressDialog.class);
        ListView regions = picker.findViewById(R.id.listview);
        // step carries each level's adapter from one pickFirst call to the next; three picks walk
        // the picker's three levels.
        ListAdapter[] step = new ListAdapter[1];
        pickFirst(regions, step);
        pickFirst(regions, step);
        pickFirst(regions, step);
        // After the third pick the picker must have closed on its own.
        assertFalse(picker.isShowing());
        // The region text the form shows after picking is kept as the expected start of the saved
        // address below.
        String area = ((TextView) created.getView().findViewById(R.id.tv_province)).getText().toString();
        created.getView().findViewById(R.id.tv_save).performClick();
        assertTrue(await(() -> fragment(activity, NewAddressFragment.class) == null));

        // the list shows it; a tap edits it
        ListView addresses = addresses(activity, personal);
        assertEquals(area + "1号", address(rows(addresses).get(0)));
        // Tapping the row opens the same form in edit mode, which its title shows.
        addresses.performItemClick(rows(addresses).get(0), 0, 0);
        assertTrue(await(() -> fragment(activity, NewAddressFragment.class) != null));
        NewAddressFragment edited = fragment(activity, NewAddressFragment.class);
        assertEquals("编辑地址", ((TextView) edited.getView().findViewById(R.id.tv_title)).getText().toString());
        ((EditText) edited.getView().findViewById(R.id.edt_detailed_address)).setText("2号");
        edited.getView().findViewById(R.id.tv_save).performClick();
        assertTrue(await(() -> fragment(activity, NewAddressFragment.class) == null));

        // The list is opened again so it reloads and shows the edited street.
        ListView again = addresses(activity, personal);
        assertEquals(area + "2号", address(rows(again).get(0)));
        // lin_delete asks for confirmation in an AlertDialog, and tv_sure confirms it; the list
        // must then empty.
        rows(again).get(0).findViewById(R.id.lin_delete).performClick();
        dialog(AlertDialog.class).findViewById(R.id.tv_sure).performClick();
        assertTrue(await(() -> rows(again).isEmpty()));

        // signIn's id at index 0 goes in the path and its key at index 1 goes with the call; an
        // empty server list shows the delete reached the server and not just the screen.
        String[] owen = signIn("owen", "secret25");
        JSONArray served = JSON.parseObject(call("GET", "Customers/" + owen[0] + "/CustomerShippingAddressListV3.egg",
                null, null, owen[1])).getJSONArray("Data");
        assertEquals(0, served.size());
    }

    @Test
    public void aProvinceTappedTwiceBeforeItsCitiesArriveStillLeadsToATown() throws Exception {
        customer("uma", "secret30", "13900030001");
        NewHomeActivity activity = launch();
        newAddress(activity, signedIn(activity, "uma", "secret30")).getView().findViewById(R.id.lin_city).performClick();
        Dialog picker = dialog(AddressDialog.class);
        ListView regions = picker.findViewById(R.id.listview);
        ListAdapter[] step = new ListAdapter[1];
        pickFirst(regions, step);
        // The same row is tapped a second time before the next level has arrived; pickFirst still
        // waits for one new adapter, and the two picks after it must still close the picker.
        regions.performItemClick(null, 0, 0);
        pickFirst(regions, step);
        pickFirst(regions, step);
        assertFalse(picker.isShowing());
    }

    @Test
    public void thePointsListHeadsThisMonthsEntriesWithThisMonth() throws Exception {
        customer("rosa", "secret29", "13900029001");
        NewHomeActivity activity = launch();
        ListView points = points(activity, signedIn(activity, "rosa", "secret29"));
        // The first laid-out row's month label must read 本月.
        assertEquals("本月", ((TextView) points.getChildAt(0).findViewById(R.id.tv_month)).getText().toString());
    }

    @Test
    public void leavingThePointsPageWhileMoreIsAskedForKeepsTheProgramRunning() throws Exception {
        customer("saul", "secret31", "13900031001");
        NewHomeActivity activity = launch();
        PersonalFragment personal = signedIn(activity, "saul", "secret31");
        MyListView points = points(activity, personal);
        // the list comes to rest at its end, which asks for more (answered three seconds later); then back
        points.onScrollStateChanged(points, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        fragment(activity, IntegralFragment.class).getView().findViewById(R.id.iv_back).performClick();
        assertTrue(await(() -> fragment(activity, IntegralFragment.class) == null));
        // The main looper is advanced four seconds, past the three-second answer, so that answer
        // arrives after the page has gone; the personal tab must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(personal.isVisible());
    }

    @Test
    public void theFavouritesListTheServersWishList() throws Exception {
        String[] pia = customer("pia", "secret26", "13900024003");
        // Product 1010 is added to the wish list before launch so the screen has one entry to
        // load.
        call("POST", "Customers/" + pia[0] + "/CreateFavoriteV3.egg", "application/json", "{\"productID\":\"1010\"}", pia[1]);
        // asked as the program asks: page 1, 120 a page
        JSONArray served = JSON.parseObject(call("GET", "Customers/" + pia[0] + "/GetWishListInfoListV3.egg/1/120",
                null, null, pia[1])).getJSONObject("Data").getJSONArray("UIWishListInfoList");
        // The server itself must hold exactly one entry before the screen is compared with it.
        assertEquals(1, served.size());
        NewHomeActivity activity = launch();
        PersonalFragment personal = signedIn(activity, "pia", "secret26");
        // lin_collect opens the favourites page.
        personal.getView().findViewById(R.id.lin_collect).performClick();

        assertTrue(await(() -> fragment(activity, CollectContentFragment.class) != null));
        ListView favourites = fragment(activity, CollectContentFragment.class).getView().findViewById(R.id.listview);
        assertTrue(await(() -> rows(favourites).size() == 1));
        // The row's title must equal the server's Title for that entry.
        assertEquals(served.getJSONObject(0).getString("Title"),
                ((TextView) rows(favourites).get(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theMessageCentresNoticesListTheCustomersMessages() throws Exception {
        String[] quinn = customer("quinn", "secret27", "13900024004");
        // an order picked up in person: the server tells of it in a message
        JSONObject order = JSON.parseObject(call("POST", "OrdersV3.egg", "application/json", "{\"CustomerID\":\""
                + quinn[0] + "\",\"ShippingTypeID\":2,\"ItemList\":[{\"ID\":1019,\"Quantity\":1}]}", quinn[1]));
        // The order must answer Code 0 before launch, so the server has something to send a
        // message about.
        assertEquals(0, order.getIntValue("Code"));
        NewHomeActivity activity = launch();
        PersonalFragment personal = signedIn(activity, "quinn", "secret27");
        personal.getView().findViewById(R.id.iv_set).performClick();
        assertTrue(await(() -> fragment(activity, SetFragment.class) != null));
        // the menu's 消息 -> 消息公告
        fragment(activity, SetFragment.class).getView().findViewById(R.id.iv_menu).performClick();
        // The menu shows as a popup window, and the latest one's content holds lin_info.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lin_info).performClick();
        assertTrue(await(() -> fragment(activity, InfoCenterFragment.class) != null));
        fragment(activity, InfoCenterFragment.class).getView().findViewById(R.id.lin_notice).performClick();

        assertTrue(await(() -> fragment(activity, NoticeFragment.class) != null));
        ListView notices = fragment(activity, NoticeFragment.class).getView().findViewById(R.id.listview);
        assertTrue(await(() -> rows(notices).size() == 1));
        // Only part of the message is checked, through contains.
        assertTrue(((TextView) rows(notices).get(0).findViewById(R.id.tv_message)).getText().toString().contains("已提交"));
    }
}
