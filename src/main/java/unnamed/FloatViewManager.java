/*
 * Keeps three overlay windows, a small icon view, a query view and a loading view, in static
 * fields and adds or removes them through the system WindowManager, so at most one of each exists
 * per process. Views hand off to each other: showing the query view removes the small view when
 * its text animation ends, showSmallViewAt removes the query view the same way, showLoadingView
 * removes both when its animation starts, and hideLoadingView animates back and then shows the
 * small view again. The shared savedY carries the vertical position across these swaps; 0 means no
 * position and falls back to the screen center. Screen size is read by getWindowManager, which the
 * show methods call before using it.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.youdao.huihui.deals.R;

public final class FloatViewManager {
	/**
	 * 屏幕宽度
	 */
	private static int screenWidth;
	/**
	 * 屏幕高度
	 */
	private static int screenHeight;
	/**
	 * 屏幕中心点纵坐标
	 */
	private static int screenCenterY;
	/**
	 * 缓存Y坐标
	 */
	private static int savedY = 0;
	/**
	 * 查询窗口对象实例
	 */
	private static SmallFloatWindowView queryView;
	/**
	 * 加载窗口对象实例
	 */
	private static BigFloatWindowView loadingView;
	/**
	 * 小随e对象实例
	 */
	private static FloatHuiIconView smallView;
	/**
	 * Float管理者对象实例
	 */
	private static WindowManager windowManager;
	/**
	 * 查询窗口参数
	 */
	private static LayoutParams queryParams;
	/**
	 * 加载窗口参数
	 */
	private static LayoutParams loadingParams;
	/**
	 * 小随e参数
	 */
	private static LayoutParams smallParams;
	
	/**
	 * 显示小随e
	 * @param context
	 */
	public static void showSmallView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		// The null check makes repeated calls harmless: the view is added only when none is
		// currently shown.
		if (smallView == null) {
			smallView = new FloatHuiIconView(context);
			if (smallParams == null) {
				smallParams = new LayoutParams();
				smallParams.type = LayoutParams.TYPE_PHONE;
				smallParams.format = PixelFormat.RGBA_8888;
				// NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL lets
				// touches outside this window pass to windows behind it.
				smallParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
				smallParams.gravity = Gravity.LEFT | Gravity.TOP;
				smallParams.width = FloatHuiIconView.viewWidth;
				smallParams.height = FloatHuiIconView.viewHeight;
				smallParams.x = 4096;
			}
			if (savedY != 0) {
				smallParams.y = savedY;
			} else {
				smallParams.y = screenCenterY;
			}
			smallView.setParams(smallParams);
			windowManager.addView(smallView, smallParams);
		}
	}
	
	/**
	 * 在指定位置显示小随e
	 * @param context
	 * @param y
	 */
	public static void showSmallViewAt(Context context, int y) {
		final WindowManager windowManager = getWindowManager(context);
		if (smallView == null) {
			smallView = new FloatHuiIconView(context);
			if (smallParams == null) {
				smallParams = new LayoutParams();
				smallParams.type = LayoutParams.TYPE_PHONE;
				smallParams.format = PixelFormat.RGBA_8888;
				smallParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
				smallParams.gravity = Gravity.LEFT | Gravity.TOP;
				smallParams.width = FloatHuiIconView.viewWidth;
				smallParams.height = FloatHuiIconView.viewHeight;
				smallParams.x = 4096;
			}
			smallParams.y = y;
			smallView.setParams(smallParams);
			windowManager.addView(smallView, smallParams);
			// Recording y here lets a later showQueryView open at the same height.
			savedY = y;
			
			// 查询窗口存在时播放收起动画，结束后隐藏它
			if (queryView != null) {
				// Final copy so the anonymous listener can capture the context.
				final Context _context = context;
				final Animation anim = AnimationUtils.loadAnimation(context, R.anim.float_small_text_show);
				queryView.floatWindowLayout.setBackgroundResource(R.drawable.float_small_bg_show);
				// The cast requires the background drawable resource to be an AnimationDrawable;
				// otherwise it throws ClassCastException.
				AnimationDrawable bgAnim = (AnimationDrawable) queryView.floatWindowLayout.getBackground();
				bgAnim.start();
				queryView.textArea.startAnimation(anim);
				anim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// 动画结束后隐藏查询按钮
						hideQueryView(_context);
					}
				});
			}
		}		
	}
	
	/**
	 * 隐藏小随e，并返回当前Y坐标
	 * @param context
	 * @return int
	 */
	public static int hideSmallView(Context context) {
		if (smallView != null) {
			// The position is captured before removal so the next show method can reuse it.
			savedY = smallParams.y;
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(smallView);
			smallView = null;
		}
		// When nothing was shown, this simply returns the previously saved value.
		return savedY;
	}
	
	/**
	 * 显示查询按钮
	 * @param context
	 */
	public static void showQueryView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		if (queryView == null) {
			queryView = new SmallFloatWindowView(context);
			if (queryParams == null) {
				queryParams = new LayoutParams();
				queryParams.type = LayoutParams.TYPE_PHONE;
				queryParams.format = PixelFormat.RGBA_8888;
				queryParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
				queryParams.gravity = Gravity.LEFT | Gravity.TOP;
				queryParams.width = SmallFloatWindowView.viewWidth;
				queryParams.height = SmallFloatWindowView.viewHeight;
				// Starts the left edge 100 px past the screen width, e.g. 1180 on a 1080 px wide
				// screen.
				queryParams.x = FloatViewManager.screenWidth + 100;
			}
			if (savedY != 0) {
				queryParams.y = savedY;
			} else {
				queryParams.y = screenCenterY;
			}
			queryView.setParams(queryParams);
			windowManager.addView(queryView, queryParams);
			
			final Context _context = context;
			// The small view stays on screen until this animation ends, so both windows overlap
			// during the transition.
			final Animation anim = AnimationUtils.loadAnimation(context, R.anim.float_small_text_hide);
			queryView.floatWindowLayout.setVisibility(View.VISIBLE);
			AnimationDrawable bgAnim = (AnimationDrawable) queryView.floatWindowLayout.getBackground();
			bgAnim.start();
			queryView.textArea.startAnimation(anim);
			anim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 动画结束后隐藏小Float logo
					hideSmallView(_context);
				}
			});
		}
	}
	
	/**
	 * 在指定位置显示查询按钮
	 * @param context
	 * @param y
	 */
	public static void showQueryViewAt(Context context, int y) {
		WindowManager windowManager = getWindowManager(context);
		if (queryView == null) {
			queryView = new SmallFloatWindowView(context);
			if (queryParams == null) {
				queryParams = new LayoutParams();
				queryParams.type = LayoutParams.TYPE_PHONE;
				queryParams.format = PixelFormat.RGBA_8888;
				queryParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
				queryParams.gravity = Gravity.LEFT | Gravity.TOP;
				queryParams.width = SmallFloatWindowView.viewWidth;
				queryParams.height = SmallFloatWindowView.viewHeight;
				queryParams.x = FloatViewManager.screenWidth + 100;
			}
			// A y of 0 means center here, matching the savedY rule in showQueryView.
			if (y != 0) {
				queryParams.y = y;
			} else {
				queryParams.y = screenCenterY;
			}
			queryView.setParams(queryParams);
			windowManager.addView(queryView, queryParams);
			
			final Context _context = context;
			final Animation anim = AnimationUtils.loadAnimation(context, R.anim.float_small_text_hide);
			queryView.floatWindowLayout.setVisibility(View.VISIBLE);
			AnimationDrawable bgAnim = (AnimationDrawable) queryView.floatWindowLayout.getBackground();
			bgAnim.start();
			queryView.textArea.startAnimation(anim);
			anim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// 动画结束后隐藏小Float logo
					hideSmallView(_context);
				}
			});
		}
	}
	
	/**
	 * 延迟显示查询Float view
	 * @param context
	 */
	public static void delayShowQueryView(final Context context) {
		// new Handler() posts to the calling thread's Looper, so this must be called from a thread
		// that has one; after 2000 ms it does nothing if a query view already exists.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showQueryView(context);				
			}
		}, 2000);
	}
	
	/**
	 * 延迟显示小随e
	 * @param context
	 */
	public static void delayShowSmallView(final Context context) {
		// Same as delayShowQueryView but with a 1000 ms delay and the small view.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showSmallView(context);				
			}
		}, 1000);
	}
	
	/**
	 * 隐藏查询视图，并返回当前Y坐标
	 * @param context
	 */
	public static int hideQueryView(Context context) {
		if (queryView != null) {
			// Saves the query view's y so the small view reappears at that height.
			savedY = queryParams.y;
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(queryView);
			queryView = null;
		}
		return savedY;
	}
	
	/**
	 * 显示加载视图
	 * @param context
	 */
	public static void showLoadingView(final Context context, FloatActionListener listener) {
		// Unlike the other two windows, these params set no flags, so the loading window takes
		// focus and touches.
		WindowManager windowManager = getWindowManager(context);
		if (loadingView == null) {
			loadingView = new BigFloatWindowView(context, listener);
			if (loadingParams == null) {
				loadingParams = new LayoutParams();
				// 计算加载窗口坐标
				loadingParams.x = FloatViewManager.screenWidth / 2 - BigFloatWindowView.viewWidth / 2;
				loadingParams.y = FloatViewManager.screenHeight / 2 - BigFloatWindowView.viewHeight / 2;
				loadingParams.type = LayoutParams.TYPE_PHONE;
				loadingParams.format = PixelFormat.RGBA_8888;
				loadingParams.gravity = Gravity.LEFT | Gravity.TOP;
				loadingParams.width = BigFloatWindowView.viewWidth;
				loadingParams.height = BigFloatWindowView.viewHeight;
			}
			windowManager.addView(loadingView, loadingParams);
			
			Animation anim;
			// Uses the same savedY-or-center choice as the show methods; the horizontal value is
			// half of screen width minus 60 dp, e.g. (1080 - 180) / 2 = 450 if dpToPx(60) returns
			// 180.
			if (savedY != 0) {
				anim = AnimationFactory.createTranslateAnimation(
						(FloatViewManager.screenWidth - DensityUtil.dpToPx(60)) / 2,
						0,
						savedY - DensityUtil.dpToPx(0), 0, 500);
			} else {
				anim = AnimationFactory.createTranslateAnimation(
						(FloatViewManager.screenWidth - DensityUtil.dpToPx(60)) / 2,
						0,
						screenCenterY - DensityUtil.dpToPx(0), 0, 500);
			}
			anim.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					// Both hides run after the animation was built, so the y they record affects
					// only later calls.
					hideQueryView(context);
					hideSmallView(context);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {					
				}
			});
			loadingView.huiButton.startAnimation(anim);
		}		
	}
	
	/**
	 * 隐藏加载视图，并显示小随e
	 * @param context
	 */
	public static void hideLoadingView(final Context context) {
		if (loadingView != null) {
			Animation anim;
			// loadingView stays non-null until the animation ends, so hasAnyView keeps returning
			// true during it.
			if (savedY != 0) {
				anim = AnimationFactory.createTranslateAnimation(0, 
						(FloatViewManager.screenWidth - DensityUtil.dpToPx(60)) / 2, 
						0, savedY - DensityUtil.dpToPx(0), 300);
			} else {
				anim = AnimationFactory.createTranslateAnimation(0, 
						(FloatViewManager.screenWidth - DensityUtil.dpToPx(60)) / 2, 
						0, screenHeight / 2 - DensityUtil.dpToPx(0), 300);
			}
			anim.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Order matters: the small view must exist before restoreSmallView, which does
					// nothing on null, and showSmallViewAt also collapses a query view if one is
					// present.
					showSmallViewAt(context, savedY);
					removeLoadingView(context);
					restoreSmallView();
				}
			});
			loadingView.huiButton.startAnimation(anim);			
		}
	}
	
	/**
	 * 隐藏加载视图
	 * @param context
	 */
	public static void removeLoadingView(Context context) {
		if (loadingView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(loadingView);
			loadingView = null;
		}
	}
	
	/**
	 * 更新查询按钮状态
	 * @param state
	 */
	public static void updateQueryState(int state) {
		// The view is dereferenced without a check, so the query view must be showing; states are
		// 0 loading, 1 error, 2 result, and any other value changes nothing.
		SmallFloatWindowView view = FloatViewManager.queryView;
		
		switch (state) {
		case 0:
			// loading
			view.feedbackButton.setVisibility(View.GONE);
			view.seeLastButton.setVisibility(View.GONE);
			view.hintText.setText("正在查询商品，请稍后...");
			view.loadingAnimation.start();
			break;
			
		case 1:
			// error
			view.hintText.setText("无法查询该商品");
			view.loadingAnimation.stop();
			view.feedbackButton.setVisibility(View.VISIBLE);
			view.seeLastButton.setVisibility(View.GONE);
			break;
			
		case 2:
			// correct
			view.loadingAnimation.stop();
			view.hintText.setText(Html.fromHtml("复制标题比价、看走势"));
			view.feedbackButton.setVisibility(View.GONE);
			view.seeLastButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 窗口管理器是否存在Hui Float View
	 * @return
	 */
	public static boolean hasAnyView() {
		return queryView != null || loadingView != null || smallView != null;
	}
	
	public static boolean isSmallViewShowing() {
		return smallView != null;
	}
	
	/**
	 * 获取window manger
	 * @param context
	 * @return WindowManager
	 */
	private static WindowManager getWindowManager(Context context) {
		// The manager and screen dimensions come from the first context passed in and are kept for
		// the rest of the process.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			screenHeight = windowManager.getDefaultDisplay().getHeight();
			screenCenterY = screenHeight / 2;
    	}
		return windowManager;
	}
	/**
	 * 设置保存的Y坐标
	 * @param savedY
	 */
	public static void setSavedY(int savedY) {
		// Passing 0 makes the next show methods fall back to the screen center.
		FloatViewManager.savedY = savedY;
	}
	
	/**
	 * 调暗小随e图标
	 */
	public static void dimSmallView() {
		if (smallView != null) {
			// Fades the icon from full opacity to 0.6.
			smallView.huiWindowLayout.startAnimation(AnimationFactory.createAlphaAnimation(1.0f, 0.6f));
		}
	}
	
	/**
	 * 恢复小随e的透明度
	 */
	public static void restoreSmallView() {
		if (smallView != null) {
			// Animates from whatever alpha the layout currently has back to 1.0, and also clears
			// the static dragging flag and the view's counter.
			smallView.huiWindowLayout.startAnimation(AnimationFactory.createAlphaAnimation(smallView.huiWindowLayout.getAlpha(), 1.0f));
			FloatHuiIconView.isDragging = false;
			smallView.lastAction = 0;
		}
	}
	
	/**
	 * 计数+1
	 */
	public static void increaseSmallCount() {
		if (smallView != null) {
			// Increments only while the small view exists; getSmallCount reports 0 when it does
			// not.
			smallView.lastAction++;
		}
	}
	
	/**
	 * 获取计数
	 * @return
	 */
	public static int getSmallCount() {
		return (smallView != null) ? smallView.lastAction : 0;
	}
}
