/*
 * Drives the review centre reached from the personal tab under Robolectric. An order is placed on
 * the server before launch, and the customer signs in and writes a review with text and two
 * pictures picked in MatisseActivity. The test then finishes on the success screen, opens the
 * review's detail, sends a reply and a like, and reads the review and its replies back from the
 * server. text finds a shown, non-editable TextView by how its text starts, so rows are reached by
 * their labels. twoPictures puts two small PNG files into the media store for the picker to list.
 */
package com.bellelor.ec.order.review;

import static com.bellelor.ec.LocalShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.ec.NewHomeActivity;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.main.personal.PersonalFragment;
import com.bellelor.ec.order.review.center.ReviewFragment;
import com.bellelor.ec.order.review.detail.ReviewDetailFragment;
import com.bellelor.ec.order.review.edit.EditReviewFragment;
import com.bellelor.ec.order.review.success.ReviewSuccessFragment;
import com.bellelor.ec.sign.EmailLoginFragment;
import com.bellelor.matisse.ui.MatisseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/** The review centre from the personal tab: write a review with two pictures, its success, its detail, reply, like. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFlowTest {

    /**
     * Both the review's content and the text looked for in the detail and in the server's Content.
     */
    private static final String TEXT = "用了一周，做工扎实，很满意。";

    @BeforeClass
    public static void startServer() throws IOException {
        server();
    }

    /** The shown text view whose text starts with this, or null. */
    private static TextView text(View view, String start) {
        // EditText is excluded, so a field holding typed text never matches, and views not shown
        // are skipped.
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown() && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        // The search is depth-first, with children in order, so the first match in layout order is
        // returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Two pictures saved to the media store, as a camera saves them. */
    private static void twoPictures() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 2; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // where the store keeps the picture
            File file;
            // insert returns the new entry's URI, and querying its DATA column gives the path the
            // store assigned.
            try (Cursor saved = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
                saved.moveToFirst();
                file = new File(saved.getString(0));
            }
            // The assigned path's directory may not exist yet, so it is created before the file is
            // written.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // An 8 by 8 bitmap encoded as PNG gives a real image that matches the mime type
                // given.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void aReviewWithTwoPicturesEndsBackInTheCentreAndItsDetailTakesAReplyAndALike() throws Exception {
        String[] customer = customer("critic", "secret25", "13800002551");
        // The order is placed before launch, so the review centre has an item to review.
        call("POST", "OrdersV3.egg", "application/json", "{\"CustomerID\":\"" + customer[0]
                + "\",\"ItemList\":[{\"ID\":1007,\"Quantity\":1}],\"ShippingTypeID\":2,\"PayTypeID\":1}", customer[1]);
        NewHomeActivity activity = launch();
        submit(openEmailLogin(activity), "critic", "secret25");
        assertTrue(await(() -> AccountManager.isSignedIn() && fragment(activity, EmailLoginFragment.class) == null));
        tab(activity, 3);
        fragment(activity, PersonalFragment.class).getView().findViewById(R.id.ll_review).performClick();
        assertTrue(await(() -> text(fragment(activity, ReviewFragment.class).getView(), "评价晒单") != null));
        text(fragment(activity, ReviewFragment.class).getView(), "评价晒单").performClick();
        assertTrue(await(() -> fragment(activity, EditReviewFragment.class).getView().isShown()));

        // the add tile, the system's permission question answered yes, the picker: two pictures
        EditReviewFragment editor = fragment(activity, EditReviewFragment.class);
        // Permissions are granted before the add tile is tapped, so the permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        twoPictures();
        editor.getView().findViewById(R.id.iv_photo).performClick();
        // Robolectric does not start activities, so the picker's intent is taken and the activity
        // is built by hand.
        ShadowActivity.IntentForResult picking = shadowOf(activity).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, picking.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid_media);
        // Idling the main looper lets the grid load the media before its children are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
        }
        picker.findViewById(R.id.button_apply).performClick();
        // The picker's result code and intent are handed back to the activity that asked for them.
        shadowOf(activity).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) editor.getView().findViewById(R.id.et_text_review)).setText(TEXT);
        editor.getView().findViewById(R.id.tv_title_right).performClick();

        // 完成 on the success screen: back to the centre, which now lists the review
        assertTrue(await(() -> fragment(activity, ReviewSuccessFragment.class).getView().isShown()));
        fragment(activity, ReviewSuccessFragment.class).getView().findViewById(R.id.tv_title_right).performClick();
        assertTrue(await(() -> fragment(activity, ReviewSuccessFragment.class) == null
                && fragment(activity, ReviewFragment.class).getView().isShown()));
        // The editor must be gone too, not only the success screen.
        assertNull(fragment(activity, EditReviewFragment.class));
        ((TabLayout) fragment(activity, ReviewFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(await(() -> text(fragment(activity, ReviewFragment.class).getView(), "查看评价") != null));
        text(fragment(activity, ReviewFragment.class).getView(), "查看评价").performClick();
        assertTrue(await(() -> fragment(activity, ReviewDetailFragment.class).getView().isShown()));
        View detail = fragment(activity, ReviewDetailFragment.class).getView();
        assertNotNull(text(detail, TEXT));
        assertEquals(2, ((GridLayout) detail.findViewById(R.id.gridLayout)).getChildCount());

        // a reply, a minute after the review (the program's clock is the real one); a like
        ConfigHelper.getConfigurator().setReviewSpaceTime(System.currentTimeMillis() - 61000);
        ((EditText) detail.findViewById(R.id.et_reply)).setText("谢谢分享");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(await(() -> text(detail, "谢谢分享") != null));
        detail.findViewById(R.id.iv_star).performClick();
        // the program's own key: signing in again would replace it
        String[] signedIn = {AccountManager.getInstance().getCustomId(), AccountManager.getInstance().getAuthToken()};
        Callable<JSONObject> written = () -> JSON.parseObject(call("GET", "Customers/" + signedIn[0]
                + "/GetCustomerReviewListV3.egg/1", null, null, signedIn[1])).getJSONObject("Data")
                .getJSONArray("UIProductReviewEntity").getJSONObject(0).getJSONObject("ReviewDetail");
        // Polling until Useful is 1 shows the like reached the server before the other fields are
        // read.
        assertTrue(await(() -> written.call().getIntValue("Useful") == 1));
        JSONObject review = written.call();
        assertEquals(TEXT, review.getString("Content"));
        assertEquals(2, review.getJSONArray("ImageList").size());
        String replies = call("GET", "Customers/" + signedIn[0] + "/GetReviewReplyListV3.egg?reviewSysno=" + review.getIntValue("SysNo"),
                null, null, signedIn[1]);
        // replies is the assertion message, so a failure prints the server's answer.
        assertTrue(replies, replies.contains("谢谢分享"));
    }
}
