/*
 * Hosts one web page in an X5 WebView under a custom title bar and a pull-to-refresh frame, taking
 * the address, title and extra values from the launching Intent. onCreate runs prepareData, doInit
 * and initData in that order, because doInit reads the Intent strings and initData configures the
 * views doInit looks up. initWebView applies the settings and loads the page. setWebInfo then
 * installs a JavaScript bridge named "android" and the page client, and the bridge callbacks
 * change the title, navigate, open other apps or fetch a new token. EventBus events switch
 * pull-to-refresh on and start an update check, and file-chooser requests from the page are
 * answered in onActivityResult.
 */
package com.dravevel.resource.resource.investigation.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravevel.baselib.base.AppManager;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.baselib.version.VersionCheckNew;
import com.dravevel.baselib.widgets.ProgressLoading;
import com.dravevel.provider.bean.UndateVersionEvent;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.base.BaseActivityWeb;
import com.dravevel.resource.resource.investigation.base.MyApplication;
import com.dravevel.resource.resource.investigation.bean.RefreshEvent;
import com.dravevel.resource.resource.investigation.download.net.Download;
import com.dravevel.resource.resource.investigation.newutils.ProgressWebViewForX5;
import com.dravevel.resource.resource.investigation.newutils.WebChromeClientForX5;
import com.dravevel.resource.resource.investigation.newutils.WebViewClientForX5WLY;
import com.dravevel.resource.resource.investigation.webview.PtrClassicFrameLayout;
import com.dravevel.resource.resource.investigation.webview.PtrDefaultHandler;
import com.dravevel.resource.resource.investigation.webview.PtrFrameLayout;
import com.dravevel.resource.resource.investigation.webview.PtrHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebActivity2 extends BaseActivityWeb implements View.OnClickListener, WebChromeClientForX5.OpenFileChooserCallBack {
  public static final String PARAMS_TITLE = "title";
  public static final String PARAMS_HTMLURL = "htmlUrl";
  public static final String PARAMS_PARAMS = "params";
  public static final String PARAMS_SHARE = "share";
  /**
   * Progress dialog that undateVersion shows for one second while the update check starts.
   */
  public ProgressLoading loading;
  private boolean isShowBack = true;
  private MTitleBar titleBar;
  private String strTitle = "";
  private String strUrl = "";
  private String strParams = "";
  private String strShare = "";
  private PtrClassicFrameLayout mPtrFrame;
  /**
   * Load counter: doInit sets it to 1 and initData raises it to 2, so initWebView and
   * onRequestPermissionsResult can tell the first load from a later one.
   */
  private int count = 0;
  protected ProgressWebViewForX5 mWebView;
  private ImageButton mToTop;
  /**
   * Created with the activity, so it posts to the UI thread; bridge and network callbacks use it
   * to touch views safely from other threads.
   */
  private Handler handler = new Handler();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    titleBar = findViewById(R.id.web_ll_title);
    EventBus.getDefault().register(this);
    loading = ProgressLoading.Companion.create(this);
    prepareData();
    doInit();
    initData();
  }

  /**
   * Multiplies dp by the display density and truncates, e.g. 10.3 dp at density 2.0 gives 20.6,
   * returned as 20.
   */
  public static int dpToPx(float dp, Resources resources) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        resources.getDisplayMetrics());
  }

  /**
   * Any missing extra becomes null; the URL extra is required, because doInit and initWebView call
   * methods on strUrl.
   */
  private void prepareData() {
    Intent intent = getIntent();
    strTitle = intent.getStringExtra(PARAMS_TITLE);
    strUrl = intent.getStringExtra(PARAMS_HTMLURL);
    strParams = intent.getStringExtra(PARAMS_PARAMS);
    strShare = intent.getStringExtra(PARAMS_SHARE);
  }

  public static boolean hasKitKat() {
    return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
  }

  public static boolean hasLollipop() {
    return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
  }

  private void doInit() {
    boolean immersive = false;
    // API 19 and 20 get a translucent status bar; API 21 and up draw their own transparent status
    // bar instead, and older versions leave immersive false.
    if (hasKitKat() && !hasLollipop()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      immersive = true;
    } else if (hasLollipop()) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
          | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT); //设置状态栏颜色
      // This second call replaces the flags set above, so the final set is a fullscreen layout
      // with a light status bar, which gives dark status icons.
      getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//黑色字体
      immersive = true;
    }
    titleBar.setImmersive(immersive);
    titleBar.setBackgroundColor(android.graphics.Color.WHITE);
    // The centre-left control always closes the activity, while the left button below steps back
    // through page history first.
    titleBar.setCenterLeftClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    titleBar.setLeftImageResource(R.mipmap.nav_button_back);
    titleBar.setLeftTextColor(Color.BLACK);
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          finish();
        }
      }
    });
    titleBar.setTitleColor(Color.BLACK);
    titleBar.setSubTitleColor(Color.WHITE);
    titleBar.setDividerColor(Color.GRAY);
    // The reload action is added only when the title is not that one literal and the URL matches
    // one of the two addresses; a null title passes the first test.
    if (null == strTitle || !strTitle.equals("版本管理")) {
      if (strUrl.contains("portal.example") || strUrl.equals(
          "https://activity.example/#/activity")) {
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new MTitleBar.TextAction("", R.mipmap.dl_shuaxin) {
          @Override public void performAction(View view) {
            mWebView.reload();
          }
        });
      }
    }
    mToTop = findViewById(R.id.ib_web_activity_totop);
    mToTop.setOnClickListener(this);
    mWebView = findViewById(R.id.wv_web_activity);
    mToTop.setVisibility(View.GONE);
    mPtrFrame = findViewById(R.id.rotate_header_web_view_frame);
    // Marks that the page has not been loaded yet; initWebView reads it to choose loadUrl over
    // reload.
    count = 1;
  }

  String shareName;

  /**
   * Blocks on a synchronous OkHttp call, so it must run off the main thread. shareName is set only
   * when the JSON reply has code 0, and any error leaves it as it was.
   */
  private void getShareTitle() {
    try {
      System.out.println("执行");
      OkHttpClient client = new OkHttpClient();
      final Request request = new Request.Builder().url(
          "http://203.0.113.10:10097/push/culturalNews/showTitle").get().build();
      System.out.println("网络请求---" + request.url());
      String data = client.newCall(request).execute().body().string();
      System.out.println("数据---" + data);
      if (!TextUtils.isEmpty(data)) {
        JSONObject jsonObject = new JSONObject(data);
        if (jsonObject.getInt("code") == 0) {
          shareName = jsonObject.getString("data");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * initWebView loads the page first; setWebInfo then attaches the bridge and client, and the
   * counter moves from 1 to 2.
   */
  public void initData() {
    initWebView();
    mPtrFrame.setLastUpdateTimeRelateObject(this);
    mPtrFrame.setPtrHandler(new PtrHandler() {
      // A pull can start only when the helper reports that the web view can be pulled down.
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
      }

      // A pull calls setWebInfo again, which re-attaches the bridge and client; the header closes
      // when the page client reports the page finished.
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        setWebInfo(count);
        count++;
      }
    });
    mPtrFrame.setResistance(1.7f);
    mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
    mPtrFrame.setDurationToClose(200);
    mPtrFrame.setDurationToCloseHeader(1000);
    mPtrFrame.setPullToRefresh(false);
    mPtrFrame.setKeepHeaderWhenRefresh(true);
    // Pulling stays off until a RefreshEvent turns it on.
    mPtrFrame.setEnabled(false);
    setWebInfo(count);
    count++;
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] results) {
    // 1003 is the code used for the location request in initWebView.
    if (requestCode == 1003) {
      if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
        // count is 2 when the first page load was deferred by the permission request
        if (count == 2) {
          mWebView.loadUrl(strUrl);
        } else {
          mWebView.reload();
        }
      } else {
        // When permission is denied the deferred first load never happens, and the user is told to
        // grant it in the app settings.
        Toast.makeText(this, "请到应用设置里面打开授权", Toast.LENGTH_SHORT).show();
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, results);
  }

  private void initWebView() {
    WebSettings webSettings = mWebView.getSettings();
    //设置渲染的优先级
    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // Downloads started by the page skip the WebView and go to the static download helper.
    mWebView.setDownloadListener(new DownloadListener() {
      @Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Log.e("下载地址------", url);
        download(url);
      }
    });
  }

  public static void download(String url) {
    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
      String name = url.substring(url.lastIndexOf("/"), url.length());
      Download download = new Download(new Handler() {
        @Override public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case 0:
              Toast.makeText(MyApplication.context, "下载开始", Toast.LENGTH_SHORT)
                  .show();
              break;
            case 1:
              Toast.makeText(MyApplication.context, "下载成功", Toast.LENGTH_SHORT)
                  .show();
              break;
            case 2:
              Toast.makeText(MyApplication.context, "查看失败，请稍后再试",
                  Toast.LENGTH_SHORT).show();
              break;
          }
        }
      });
      download.download(url, Environment.getExternalStorageDirectory().getAbsolutePath()
              + File.separator
              + "download",
          name, "");
    }
  }

  protected void setWebInfo(int count) {
    mWebView.requestFocus();
    // Pages reach these callbacks as window.android; the page-finished handler below also calls
    // window.android.show.
    mWebView.addJavascriptInterface(
        new RequestHtmlData().setOnGetWebTitle(new RequestHtmlData.OnGetWebTitle() {
          @Override public void setTitle(final String title) {
            // Applied 100 ms later on the UI thread. A title containing any of the three error
            // phrases is replaced by the app name, e.g. a page titled with the "server" phrase
            // shows the app name instead.
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                myShareData =
                    !title.contains("找不到网页") && !title.contains("无法访问") && !title.contains("服务器")
                        ? title
                        : getString(R.string.app_name);
                titleBar.setTitle(
                    !title.contains("找不到网页") && !title.contains("无法访问") && !title.contains("服务器")
                        ? title
                        : getString(R.string.app_name));
              }
            }, 100);
          }
        }).setOnShowTitle(new RequestHtmlData.OnShowTitle() {

          @Override public void OnShowTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
              titleBar.setVisibility(View.VISIBLE);
              titleBar.setTitle(title);
            } else {
              titleBar.setVisibility(View.GONE);
            }
          }
        }).setOnWebViewRefresh(new RequestHtmlData.OnWebViewRefresh() {
          // Goes through the isrefresh guard in getH5Token, so repeated calls while a request is
          // pending are dropped.
          @Override public void refreshToken() {
            getH5Token(0);
          }
        }).setOnWebViewRefreshHG(new RequestHtmlData.OnWebViewRefreshHG() {
          @Override public void refreshHGToken() {

          }
        }).setOnWebGoBack(new RequestHtmlData.OnWebGoBack() {
          @Override public void goBack() {
            // Posted so that history navigation and finish run on the UI thread.
            handler.post(new Runnable() {
              @Override public void run() {
                if (mWebView.canGoBack()) {
                  mWebView.goBack();
                } else {
                  finish();
                }
              }
            });
          }
        }).setOnWebFinish(new RequestHtmlData.OnWebFinish() {
          @Override public void onWebFinish() {
            finish();
          }
        }).setOnWebGoToWeiXin(new RequestHtmlData.OnWebGoToWeiXin() {
          @Override public void webGotoWx() {
            handler.post(new Runnable() {
              @Override public void run() {
                try {
                  //打开微信
                  Intent wxIntent =
                      new Intent(getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
                  startActivity(wxIntent);
                } catch (Exception e) {
                  Toast.makeText(WebActivity2.this, "请先安装微信APP", Toast.LENGTH_SHORT).show();
                }
              }
            });
          }
        }).setOnWebGoToDouYin(new RequestHtmlData.OnWebGoToDouYin() {
          @Override public void webGotoDy(String uri) {
            handler.post(new Runnable() {
              @Override public void run() {
                try {
                  // If no app handles the URI, startActivity throws. The toast is picked by scheme
                  // prefix for three known schemes, and any other scheme fails without a message.
                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                  startActivity(intent);
                } catch (Exception e) {
                  if (uri.startsWith("sinaweibo://")) {
                    Toast.makeText(WebActivity2.this, "请先安装新浪微博APP", Toast.LENGTH_SHORT).show();
                  } else if (uri.startsWith("snssdk1128://")) {
                    Toast.makeText(WebActivity2.this, "请先安装抖音APP", Toast.LENGTH_SHORT).show();
                  } else if (uri.startsWith("kwai://")) {
                    Toast.makeText(WebActivity2.this, "请先安装快手APP", Toast.LENGTH_SHORT).show();
                  }
                }
              }
            });
          }
        }).setOnWebRefresh(new RequestHtmlData.OnWebRefresh() {
          @Override public void onWebRefresh() {
            mWebView.reload();
          }
        }).setOnWebShowHtml(new RequestHtmlData.OnWebShowHtml() {
          @Override public void showHtml(String title) {
          }
        }), "android");
    mWebView.setWebViewClient(
        new WebViewClientForX5WLY(this, new WebViewClientForX5WLY.OnWebviewPageFinished() {
          // Ends the refresh animation, then runs a script that passes the page's body HTML to the
          // bridge's show method.
          @Override public void onFinished() {
            mPtrFrame.refreshComplete();
            mWebView.loadUrl("javascript:window.android.show(document.body.innerHTML);");
          }
        }));
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
    mWebView.requestFocusFromTouch();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
    }

    // 实现混合内容加载
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The platform constant is passed to the X5 settings, letting HTTPS pages load some HTTP
      // content.
      mWebView.getSettings().setMixedContentMode(
          android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // Geolocation data lives in the app-private "database" directory.
    String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
    mWebView.getSettings().setGeolocationDatabasePath(dir);
    mWebView.getSettings().setBlockNetworkImage(false);
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.getSettings().setAllowFileAccess(false);
    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    String ua = mWebView.getSettings().getUserAgentString();
    // The page sees the existing user agent followed by this suffix.
    mWebView.getSettings().setUserAgentString(ua + " mobile vendor.example");
    CookieManager.getInstance().setAcceptCookie(true);
    mWebView.setWebChromeClient(new WebChromeClientForX5(this) {

      @Override public void onReceivedTitle(WebView view, String title) {
        // Titles containing "undefined" are dropped, so the previous title stays.
        if (title.contains("undefined")) {
          return;
        }
        // The same error-phrase filter as the bridge title callback; the title is shown with a
        // close icon.
        myShareData =
            !title.contains("找不到网页") && !title.contains("无法访问") && !title.contains("服务器") ? title
                : getString(R.string.app_name);
        titleBar.setTitleWithClose(R.mipmap.nav_button_close,
            !title.contains("找不到网页") && !title.contains("无法访问") && !title.contains("服务器")
                ? title
                : getString(R.string.app_name));
        // Any exception from the parent handler is swallowed, so a title update never stops the
        // page.
        try {
          super.onReceivedTitle(view, title);
        } catch (Exception e) {
        }
      }

      @Override public void onProgressChanged(WebView view, int newProgress) {
        mWebView.setProgress(newProgress);
        Log.w("onProgressChanged", "" + newProgress);
        super.onProgressChanged(view, newProgress);
      }

      // Uses the app logo as the video placeholder, falling back to the parent's poster if
      // decoding throws.
      @Override public Bitmap getDefaultVideoPoster() {
        try {
          Log.w("全网搜索", "   加载视频默认图片");
          return BitmapFactory.decodeResource(getApplicationContext().getResources(),
              R.mipmap.denglv_logo);
        } catch (Exception e) {
          Log.w("全网搜索", "   加载视频默认图片失败,,,,,,,,,,,,,");
          return super.getDefaultVideoPoster();
        }
      }
    });

    mWebView.getSettings().setDomStorageEnabled(true);
    String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
    mWebView.getSettings().setAppCachePath(cacheDirPath);
    mWebView.getSettings().setAppCacheEnabled(true);
    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.getSettings().setLoadWithOverviewMode(true);
    // Returning false keeps the WebView's default long-press handling.
    mWebView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        return false;
      }
    });
    // An https page needs fine location permission before its first load. If it is missing, the
    // load waits for onRequestPermissionsResult; pages on other schemes load at once.
    if (strUrl.startsWith("https://")) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
          != PackageManager.PERMISSION_GRANTED) {
        //申请定位权限
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
            1003);
      } else {
        if (count == 1) {
          mWebView.loadUrl(strUrl);
        } else {
          mWebView.reload();
        }
      }
    } else {
      if (count == 1) {
        mWebView.loadUrl(strUrl);
      } else {
        mWebView.reload();
      }
    }
  }

  /**
   * The hardware back key steps back through page history while there is any, otherwise the
   * activity handles it.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {

    }
  }

  @Override protected void onDestroy() {
    try {
      // Reset so that a pending update prompt state does not carry over.
      isShowLoading = false;
      mWebView.destroy();
      mWebView.clearCache(true);
      mWebView.clearHistory();
      mWebView.clearMatches();
      mWebView.clearSslPreferences();
      EventBus.getDefault().unregister(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override protected void onPause() {
    super.onPause();
    mWebView.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    mWebView.onResume();
  }

  /**
   * Steps back in page history if possible; otherwise it finishes with the exit animation before
   * the parent handler runs.
   */
  @Override public void onBackPressed() {
    if (mWebView.canGoBack()) {
      mWebView.goBack();
      return;
    } else {
      finish();
      WebActivity2.this.overridePendingTransition(R.anim.exit_right_in, R.anim.exit_right_out);
    }
    super.onBackPressed();
  }

  /**
   * Accepts any MIME type, and the result returns to onActivityResult under REQUEST_SELECT_FILE.
   */
  public void showOptions() {
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("*/*");
    startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_SELECT_FILE);
  }

  @Override public void openFileChooserCallBack(ValueCallback<Uri> uriValueCallback,
      String acceptType) {
    // Mode 0 means the reply goes to the single-Uri callback, and mode 1 means the array callback.
    state_imageload = 0;
    mUploadMsg = uriValueCallback;
    showOptions();
  }

  @Override
  public void openFileChooserCallBack5(ValueCallback<Uri[]> filePathCallback, String acceptType) {
    state_imageload = 1;
    // A pending array callback is answered with null before it is replaced, so the page's earlier
    // request is not left waiting.
    if (mUploadMsg5 != null) {
      mUploadMsg5.onReceiveValue(null);
    }
    mUploadMsg5 = filePathCallback;
    showOptions();
  }

  String myShareData = "";
  private ValueCallback<Uri> mUploadMsg;
  private static final int REQUEST_SELECT_FILE = 100;
  private ValueCallback<Uri[]> mUploadMsg5;
  private int state_imageload = 0;

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_SELECT_FILE && resultCode == RESULT_OK && data != null) {
      Uri uri = data.getData();
      // The array callback needs an array, so the single picked Uri is wrapped as one element.
      Uri[] mUploadMsg5Uri = { uri };
      if (state_imageload == 0) {
        mUploadMsg.onReceiveValue(uri);
      } else if (state_imageload == 1) {
        mUploadMsg5.onReceiveValue(mUploadMsg5Uri);
      }
      // Only the array callback is cleared here; mUploadMsg keeps its last value.
      mUploadMsg5 = null;
    } else if (requestCode == REQUEST_SELECT_FILE) {
      // cancelled: the page's file input is answered with nothing, so it can open again
      if (state_imageload == 0 && mUploadMsg != null) {
        mUploadMsg.onReceiveValue(null);
      } else if (state_imageload == 1 && mUploadMsg5 != null) {
        mUploadMsg5.onReceiveValue(null);
      }
      mUploadMsg5 = null;
    }
  }

  /**
   * True while a bridge-triggered token request is in flight; both response paths reset it.
   */
  boolean isrefresh = false;

  /**
   * Only from == 0 uses the guard, so any other value always sends a request. The stored "token"
   * goes in as a Bearer header. On code 0 the new token is saved under "tokenw" and passed to the
   * page's setToken 100 ms later on the UI thread. JSONObject.quote escapes it, so ab"c is sent as
   * "ab\"c".
   */
  public void getH5Token(int from) {
    if (from == 0) {
      if (isrefresh) return;
      isrefresh = true;
    }
    System.out.println("geth5token");
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder() //创建Request 对象。
        .url("https://203.0.113.10:10097/rest/workbench/apply/token")
        .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
        .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
        .get()
        .build();
    client.newCall(request).enqueue(new Callback() {
      @Override public void onFailure(Call call, IOException e) {
        isrefresh = false;
      }

      @Override public void onResponse(Call call, Response response) throws IOException {
        isrefresh = false;
        // Runs on OkHttp's background thread, which is why the page call below is posted through
        // handler.
        final String res = response.body().string();
        if (!TextUtils.isEmpty(res)) {
          try {
            JSONObject body = new JSONObject(res);
            if (body.getInt("code") == 0) {
              JSONObject data = body.getJSONObject("data");
              final String token = data.getString("token");
              SPUtils.getInstance().put("tokenw", token);
              handler.postDelayed(new Runnable() {
                @Override public void run() {
                  mWebView.loadUrl("javascript:setToken(" + JSONObject.quote(token) + ")");
                }
              }, 100);
            }
          } catch (Exception e) {
          }
        }
      }
    });
  }

  /**
   * Acts only when this activity type is in front. isShowLoading blocks repeats until the
   * one-second timer hides the dialog, then the update check starts.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void undateVersion(UndateVersionEvent event) {
    Activity currentActivity = AppManager.Companion.getInstance().currentActivity();
    if (currentActivity instanceof WebActivity2) {
      try {
        if (isShowLoading) return;
        loading.showLoading();
        isShowLoading = true;
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            loading.hideLoading();
            isShowLoading = false;
          }
        }, 1000);
        VersionCheckNew.INSTANCE.checkUpdate(this,
            "http://updates.vendor.example/appserives/Services.aspx",
            "YOUR_APP_ID", false, new VersionCheckNew.onDownUrlGet() {
              @Override public void onGet(String downUrl) {

              }
            });
      } catch (Exception e) {
      }
    }
  }

  boolean isShowLoading = false;

  @Subscribe(threadMode = ThreadMode.MAIN) public void onRefreshEvent(RefreshEvent event) {
    // The frame is still null if an event arrives between EventBus registration in onCreate and
    // doInit.
    if (mPtrFrame == null) return;
    Activity currentActivity = AppManager.Companion.getInstance().currentActivity();
    if (currentActivity instanceof WebActivity2) {
      // The event's flag switches pull-to-refresh on or off, and only while this activity type is
      // current.
      mPtrFrame.setEnabled(event.isRefresh());
    }
  }
}
