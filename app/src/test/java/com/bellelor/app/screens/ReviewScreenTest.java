/*
 * Writes reviews from a product page through CustomerCommentActivity. The first test opens the
 * reviews page while signed out and triggers its review menu item, which leads through log-in to
 * the comment screen. It submits empty text to see the field error, then uploads two gallery
 * pictures one at a time. After rating and submitting, it reopens the page to check the summary,
 * author line, text and two images. The second test picks a file that does not exist, waits until
 * that cell leaves the uploading state, and sends the review anyway. The helpers find the reviews
 * fragment, write gallery pictures, answer the gallery pick and count finished uploads.
 */
package com.bellelor.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.bellelor.app.R;
import com.bellelor.app.activity.myaccount.LoginActivity;
import com.bellelor.app.activity.product.CustomerCommentActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.activity.product.ProductDetailReviewsFragment;
import com.bellelor.app.ui.widgets.ImageUploaderCellView;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.webservice.MyAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing a review from a product page's reviews tab: log-in, the app's own check of the text, two pictures from the
 * gallery uploaded, and the review listed (with the tab's summary, which a product without reviews has not).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewScreenTest extends ScreenTestBase {

	@Test
	public void aSignedOutCustomerLogsInWritesAReviewWithTwoGalleryPicturesAndItIsListed() throws Exception {
		new MyAccountService().register("amy", "secret1", "amy@example.com");
		final ProductDetailActivity detail = openReviewsTab();
		// A product without reviews shows 暂无评论 and no summary.
		waitFor(() -> texts(detail).contains("暂无评论"));

		// The review item goes to the fragment's handler, since the menu item belongs to the
		// reviews page.
		reviewsTab(detail).onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.reviews_menu_review)));
		final LoginActivity login = logIn(detail, "amy", "secret1");
		// The log-in screen finishes after the log-in succeeds and has started the comment screen,
		// whose intent is read from it next.
		waitFor(() -> login.isFinishing());
		Intent toComment = nextStarted(login);
		assertEquals(CustomerCommentActivity.class.getName(), toComment.getComponent().getClassName());
		final CustomerCommentActivity comment = Robolectric.buildActivity(CustomerCommentActivity.class, toComment).setup().get();
		waitFor(() -> NeweggFileCache.getInstance().get("web site common") != null);   // the screen's version check

		EditText content = (EditText) comment.findViewById(R.id.review_content_edit_text);
		comment.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.menu_item_review)));
		// Submitting with empty text sets an error on the field instead of sending.
		assertEquals("请填写评论内容", String.valueOf(content.getError()));

		final ViewGroup pictures = (ViewGroup) comment.findViewById(R.id.comment_upload_img_layout);
		for (int i = 0; i < 2; i++) {
			// Red and blue give the two files different content; uploaded is copied into a final
			// local for the lambda, so the wait expects 1 after the first pick and 2 after the
			// second.
			pickFromGallery(comment, picture("IMG_" + i + ".jpg", i == 0 ? Color.RED : Color.BLUE));
			final int uploaded = i + 1;
			waitFor(() -> uploaded(pictures) == uploaded);
		}
		((RatingBar) comment.findViewById(R.id.review_rating_write)).setRating(5);
		content.setText("画面清楚，护眼模式好用");
		comment.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.menu_item_review)));
		waitFor(() -> comment.isFinishing());
		assertEquals("添加评论成功，请耐心等待审核通过", ShadowToast.getTextOfLatestToast());

		final ProductDetailActivity again = openReviewsTab();
		waitFor(() -> texts(again).contains("好评(1)"));
		// The author line is the name, two spaces, then the grade, as the row shows it.
		assertTrue(texts(again).contains("amy  铜蛋"));
		assertTrue(texts(again).contains("画面清楚，护眼模式好用"));
		// One child per uploaded picture.
		assertEquals(2, ((ViewGroup) again.findViewById(R.id.review_product_images_container)).getChildCount());
	}

	@Test
	public void aGalleryPictureThatCannotBeReadDoesNotKeepTheReviewFromBeingSent() throws Exception {
		signIn("bob", "secret2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerCommentActivity.class)
				.putExtra("com.bellelor.app.activity.product.ItemNumber", "A12-002");
		final CustomerCommentActivity comment = Robolectric.buildActivity(CustomerCommentActivity.class, intent).setup().get();

		final ViewGroup pictures = (ViewGroup) comment.findViewById(R.id.comment_upload_img_layout);
		// GONE.jpg is never written, so its upload cannot read the file.
		pickFromGallery(comment, Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GONE.jpg")));
		// The last cell is the one just added; the wait passes on any state other than uploading,
		// whether done or failed.
		waitFor(() -> ((ImageUploaderCellView) pictures.getChildAt(pictures.getChildCount() - 1)).getUploadState()
				!= ImageUploaderCellView.UPLOADING_STATE_UPLOADING);
		((RatingBar) comment.findViewById(R.id.review_rating_write)).setRating(4);
		((EditText) comment.findViewById(R.id.review_content_edit_text)).setText("做工不错");
		comment.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.menu_item_review)));
		waitFor(() -> comment.isFinishing());
		assertEquals("添加评论成功，请耐心等待审核通过", ShadowToast.getTextOfLatestToast());
	}

	private ProductDetailActivity openReviewsTab() throws Exception {
		// Both tests use item A12-002, so the first test's review appears when the page is opened
		// again.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
				.putExtra("com.bellelor.app.activity.product.ItemNumber", "A12-002");
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) detail.findViewById(R.id.product_detail_fragments_viewpager);
		// The pager's adapter is set after creation, and setCurrentItem needs it; index 3 is the
		// page used as the reviews tab.
		waitFor(() -> pager.getAdapter() != null);
		pager.setCurrentItem(3);
		return detail;
	}

	private static ProductDetailReviewsFragment reviewsTab(ProductDetailActivity detail) {
		// The first reviews fragment the manager holds is returned; none at all fails the test
		// with an AssertionError.
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			if (f instanceof ProductDetailReviewsFragment) {
				return (ProductDetailReviewsFragment) f;
			}
		}
		throw new AssertionError("no reviews tab");
	}

	/** A photo in the phone's gallery folder. */
	private static Uri picture(String name, int colour) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// mkdirs makes the gallery folder if it does not exist yet, so the file can be written.
		dir.mkdirs();
		File file = new File(dir, name);
		// A 40×30 bitmap filled with one colour is saved as a JPEG at quality 90, and its file Uri
		// is what the gallery answer carries.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return Uri.fromFile(file);
	}

	/** The empty picture cell's menu item 从相册选择, then the gallery's answer. */
	private static void pickFromGallery(Activity comment, Uri picture) {
		comment.onContextItemSelected(new RoboMenuItem(R.id.comment_gallery));
		// The pick is started for a result, so it is popped from the result queue and checked to
		// be a GET_CONTENT request before being answered.
		ShadowActivity.IntentForResult pick = shadowOf(comment).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	private static int uploaded(ViewGroup pictures) {
		// Cells count only in the done state, so cells still uploading or failed leave the count
		// unchanged.
		int done = 0;
		for (int i = 0; i < pictures.getChildCount(); i++) {
			ImageUploaderCellView cell = (ImageUploaderCellView) pictures.getChildAt(i);
			done += cell.getUploadState() == ImageUploaderCellView.UPLOADING_STATE_DONE ? 1 : 0;
		}
		return done;
	}
}
