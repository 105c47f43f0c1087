/*
 * Full-screen start banner that shows either a plain banner or a banner tied to a product, taken
 * from a CustomBannerInfo passed in the launching intent. A Timer posts a message to a main-thread
 * Handler after a delay, and the handler slides the banner up and finishes the activity. Touching
 * the banner cancels that timer for good and lets the user drag it upward: a drag past a limit
 * runs the same exit slide, a short drag springs back, and a near-zero drag counts as a tap. Back
 * is ignored, so the screen closes only through the slide-up exit, or is left by starting another
 * activity.
 */
package com.bellelor.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.Cart;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.CustomBannerInfo;
import com.bellelor.lib.entity.product.BannerInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class HomeStartBannerActivity extends BaseActivity {
	
	public static final String PARAMS_CUSTOM_BANNER_INFO = "params_custom_banner_info";
	public static final String CACHE_CUSTOM_BANNER_KEY = "cache_custom_banner_key";
	
	/**
	 * Message code the handler reacts to, and the delay in milliseconds before the timer posts it.
	 */
	private final static int AUTO_SCROLL_MSG = 1;
	private final static int AUTO_SCROLL_TRIGGER_DELAY = 6000;
	/**
	 * Drag limit in dp, converted to pixels by ScreenUtil wherever it is compared with the
	 * container's top.
	 */
	private static final int SCROLL_LIMIT_VALUE = 100;
	
	private Handler mHandler;
	private Timer mTimer;
	
	private FrameLayout mHomeStartBannerContainer;
	private ImageView mHomeStartBannerImageView;
	private ImageView mHomeStartShareButton;
	private ImageView mHomeStartAddToCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_start_banner);
		findView();
		
		// With no banner info in the extras nothing is bound, but the auto-exit timer below still
		// runs.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getSerializable(PARAMS_CUSTOM_BANNER_INFO) != null){
			CustomBannerInfo info = (CustomBannerInfo)getIntent().getExtras().getSerializable(PARAMS_CUSTOM_BANNER_INFO);
			bindData(info);
		}
		
		// Created on the main thread so animateUp runs on the UI thread even though the timer
		// fires on its own thread; it must exist before setAutoScroll schedules the task.
		mHandler = new Handler(new Handler.Callback() {
			
			public boolean handleMessage(Message msg) {
				if(msg.what == AUTO_SCROLL_MSG){
					animateUp();
				}
				return false;
			}
		});
		
		setAutoScroll();
	}
	
	/**
	 * A single one-shot task, not repeating: six seconds after onCreate it starts the exit slide.
	 */
	private void  setAutoScroll(){
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			
			public void run() {
				mHandler.sendEmptyMessage(AUTO_SCROLL_MSG);
			}
		}, AUTO_SCROLL_TRIGGER_DELAY);
	}
	
	/**
	 * A cancelled Timer cannot be scheduled again, so once this runs the automatic exit never
	 * comes back.
	 */
	private void cancelAutoScroll(){
		mTimer.cancel();
	}
	
	private void setBanner(final BannerInfo banner) {

		mHomeStartAddToCart.setVisibility(View.GONE);
		mHomeStartShareButton.setVisibility(View.VISIBLE);
		ImageLoaderUtil.displayImage(banner.getBannerResourceUrl(), mHomeStartBannerImageView, ImageLoaderUtil.mNoStubImageOptions);
		setBannerShare(banner);
	}

	/**
	 * Sharing sends the banner title as plain text through the system chooser and stops the
	 * auto-exit first.
	 */
	private void setBannerShare(final BannerInfo banner) {
			mHomeStartShareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelAutoScroll();
					Intent intent = new Intent(Intent.ACTION_SEND);  
				    intent.setType("text/plain");  
				    intent.putExtra(Intent.EXTRA_TEXT, banner.getBannerTitle());  
				    startActivity(Intent.createChooser(intent, getString(R.string.home_start_share)));
				    UMengEventUtil.addEvent(HomeStartBannerActivity.this,
							R.string.event_id_share,
							R.string.event_key_from,
							R.string.event_value_flash_banner);
				}
			});
	}
	
	/**
	 * Like setBanner but also shows the add-to-cart button, and tapping the container opens the
	 * product detail screen by product code.
	 */
	private void setProduct(final BannerInfo banner, final ProductBasicInfo product) {
		mHomeStartAddToCart.setVisibility(View.VISIBLE);
		mHomeStartShareButton.setVisibility(View.VISIBLE);
		ImageLoaderUtil.displayImage(banner.getBannerResourceUrl(), mHomeStartBannerImageView, ImageLoaderUtil.mNoStubImageOptions);
		setBannerShare(banner);
		mHomeStartAddToCart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelAutoScroll();
				UMengEventUtil.addEvent(HomeStartBannerActivity.this, getString(R.string.event_id_add_to_cart), getString(R.string.event_key_from),
						getString(R.string.event_value_product));
				Cart.getInstance().addNormalItem(product.getID());
				NeweggToast.show(HomeStartBannerActivity.this, getResources()
						.getString(R.string.cart_message_addsuccessfully));
			}
		});
		
		mHomeStartBannerContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtil.deliverToNextActivity(HomeStartBannerActivity.this,
						ProductDetailActivity.class,
						"com.bellelor.app.activity.product.ItemNumber",
						product.getCode());
			}
		});

	}

	/**
	 * setTouch is attached whatever the content; a banner without a product gets no container
	 * click listener here, so a tap does nothing.
	 */
	protected void bindData(CustomBannerInfo result) {
		final BannerInfo banner = result.getBannerInfo();
		final ProductBasicInfo product = result.getProductInfo();
		setTouch();
		if(banner != null && product != null){
			setProduct(banner, product);
		}
		else if(banner != null){
			setBanner(banner);
		}

	}
	
	protected void setTouch() {
		mHomeStartBannerContainer.setOnTouchListener(new View.OnTouchListener() {
			
			// yLast is set only on down and up, so each move passes the whole offset from the
			// press point, not the change since the last move.
			private float yDistance = 0;
			private float yLast = 0;
			
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag=false;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						cancelAutoScroll();
						flag = true;
						yLast = event.getY();
						yDistance = 0;
						break;
					case MotionEvent.ACTION_MOVE:
						flag = true;
						yDistance = event.getY() - yLast;
						moveImage(yDistance);
						break;
					case MotionEvent.ACTION_UP:
						flag = false;
						yLast = event.getY();
						yDistance = 0;
						// Example: if the container was dragged to top -60 px, it is inside the
						// limit and not zero, so it animates 60 px down over 700 ms and then
						// moveImage(60) puts it back at top 0.
						final int top = mHomeStartBannerContainer.getTop();
						
						// A release within 10 px of the start counts as a tap and fires the
						// container's click listener.
						if (Math.abs(top) < 10) {
							mHomeStartBannerContainer.performClick();
						}
						
						// At the start position there is nothing to undo; beyond the limit,
						// moveImage has already started the exit slide.
						if (top == 0 || Math.abs(top) > ScreenUtil.getPxByDp(SCROLL_LIMIT_VALUE)){
							return flag;
						}
						
						TranslateAnimation anim = new TranslateAnimation(0, 0, 0, Math.abs(top));
						anim.setDuration(700);
						anim.setFillAfter(true);
						anim.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								mHomeStartBannerContainer.clearAnimation();
								// The animation only moves the drawing, so after clearing it the
								// real layout is shifted by the same amount.
								moveImage(Math.abs(top));
							}
						});
						mHomeStartBannerContainer.startAnimation(anim);
						break;
				    default:
				        break;
				}
				return flag;

			}
		});
	}

	/**
	 * Shifts the container's layout box vertically by the given amount instead of animating it.
	 */
	protected void moveImage(float yDistance) {
		int y = (int) yDistance;
		int l = 0;
		int t = 0;
		int r = 0;
		int b = 0;

		l = mHomeStartBannerContainer.getLeft();
		t = mHomeStartBannerContainer.getTop() + y;
		r = mHomeStartBannerContainer.getRight();
		b = mHomeStartBannerContainer.getBottom() + y;

		// Dragging down is not allowed: any top at or below zero is clamped to the start position
		// with the image's full height.
		if (t >= 0) {
			t = 0;
			b = mHomeStartBannerImageView.getMeasuredHeight();
		}

		// Passing the limit starts the exit instead of moving further.
		if (Math.abs(t) > ScreenUtil.getPxByDp(SCROLL_LIMIT_VALUE)) {
			animateUp();
		} else {
			mHomeStartBannerContainer.layout(l, t, r, b);
		}
	}

	private void translate(int offset, Animation.AnimationListener animationListener) {
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, offset);
		anim.setAnimationListener(animationListener);
		anim.setDuration(1000);
		anim.setFillAfter(true);
		mHomeStartBannerContainer.startAnimation(anim);
		// Removes the touch listener so the banner cannot be dragged while it slides out.
		mHomeStartBannerContainer.setOnTouchListener(null);
	}
	
	/**
	 * Left empty so Back does not close the banner.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		// Stops a pending auto-exit so its message is not posted after the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	private void findView() {
		mHomeStartBannerContainer = (FrameLayout) findViewById(R.id.start_banner_container);
		mHomeStartBannerImageView = (ImageView) findViewById(R.id.start_banner_image);
		mHomeStartShareButton = (ImageView) findViewById(R.id.start_banner_shared);
		mHomeStartAddToCart = (ImageView) findViewById(R.id.start_banner_add_to_cart);
	}

	@SuppressLint("NewApi")
	protected void getData() {
		AsyncTask<Void, Void, CustomBannerInfo> task = new AsyncTask<Void, Void, CustomBannerInfo>() {

			@Override
			protected CustomBannerInfo doInBackground(Void... params) {
				try {
					return new ProductService().getStartup();
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(CustomBannerInfo result) {
				if (result != null) {
					NeweggFileCache.getInstance().put(CACHE_CUSTOM_BANNER_KEY,
							result);
				}
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

	/**
	 * Slides the banner up by the image's measured height over one second and finishes the
	 * activity when the slide ends.
	 */
	protected void animateUp() {
		translate(-mHomeStartBannerImageView.getMeasuredHeight(),
				new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						finish();
					}
				});
	}
}
