/*
 * Shows a web page inside a pull-to-refresh frame and links that page to native features.
 * newInstance stores the URL and an optional tab index as arguments, and initVariables reads them
 * back. initData registers with the EventBus, sets up the refresh handler and does the first load
 * through setWebInfo. setWebInfo configures the WebView, the JavaScript bridge named "android",
 * and the page and chrome clients. File pickers use request codes 2 to 5, and onActivityResult
 * answers through whichever of the two pending upload callbacks applies. Bus events toggle
 * refresh, reload, call page scripts or rewind history; onDestroy unregisters from the bus.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dravevel.baselib.base.AppManager;
import com.dravevel.baselib.bean.IndexEvent;
import com.dravevel.baselib.bean.ShowButtomEvent;
import com.dravevel.baselib.bean.SkinEvent;
import com.dravevel.baselib.widgets.ProgressLoading;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.base.MyApplication;
import com.dravevel.resource.resource.investigation.bean.CallBean;
import com.dravevel.resource.resource.investigation.bean.OaRefreshEvent;
import com.dravevel.resource.resource.investigation.bean.RefreshEvent;
import com.dravevel.resource.resource.investigation.download.net.Download;
import com.dravevel.resource.resource.investigation.newutils.IMSheetDialog;
import com.dravevel.resource.resource.investigation.newutils.ProgressWebViewForDaq;
import com.dravevel.resource.resource.investigation.newutils.WebChromeClientForDaq;
import com.dravevel.resource.resource.investigation.newutils.WebViewClientForDaq;
import com.dravevel.resource.resource.investigation.scan.CustomCaptureActivity;
import com.dravevel.resource.resource.investigation.utils.BitmapUtil;
import com.dravevel.resource.resource.investigation.utils.FileUtils;
import com.dravevel.resource.resource.investigation.web.RequestHtmlData;
import com.dravevel.resource.resource.investigation.web.WebActivity;
import com.dravevel.resource.resource.investigation.webview.PtrClassicFrameLayout;
import com.dravevel.resource.resource.investigation.webview.PtrDefaultHandler;
import com.dravevel.resource.resource.investigation.webview.PtrFrameLayout;
import com.dravevel.resource.resource.investigation.webview.PtrHandler;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class WebFragment3 extends BaseFragment {

    /**
     * Argument keys written by newInstance and read by initVariables. Renaming one without the
     * other leaves strUrl or index unset.
     */
    private static final String ARG_URL = "strurl";
    private static final String ARG_INFO_INDEX = "index";
    private AudioManager audioManager;
    private ProgressLoading loading;

    //监听audio获取音频的焦点。
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * Created with the looper of the thread that builds the fragment. Bridge callbacks post
     * WebView and activity work through it, because WebView methods must run on the UI thread
     * while JavaScript interface methods are called on a separate thread.
     */
    Handler handler = new Handler();

    /**
     * Reads the arguments. index defaults to "" when absent, which is the case with the
     * one-argument newInstance. Later Integer.parseInt(index) then falls back to 1, and equality
     * checks against index fail.
     */
    @Override
    public void initVariables(Bundle bundle) {
        strUrl = bundle.getString(ARG_URL);
        index = bundle.getString(ARG_INFO_INDEX, "");
    }


    /**
     * 加载H5显示
     *
     * @param url
     * @return
     */
    public static WebFragment3 newInstance(String url) {
        WebFragment3 fragment = new WebFragment3();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载H5显示
     *
     * @param url
     * @param index 标记了哪一个fragment用来显示h5
     * @return
     */
    public static WebFragment3 newInstance(String url, String index) {
        // index marks which tab this instance serves. It selects the tab number in
        // ShowButtomEvent, scan handling (only "1"), IndexEvent matching and skin reloads.
        WebFragment3 fragment = new WebFragment3();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putString(ARG_INFO_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web3, container, false);
        // The WebView id comes from another library's R class while the frame id comes from this
        // app's R. Both ids must exist in fragment_web3 or the fields stay null.
        mWebView = view.findViewById(io.agora.yshare.R.id.mWebView);
        mPtrFrame = view.findViewById(R.id.rotate_header_web_view_frame);

        return view;
    }

    //地址
    String strUrl;

    //判断当前的fragment显示的内容是哪一个fragment
    String index = "";

    protected ProgressWebViewForDaq mWebView;
    private PtrClassicFrameLayout mPtrFrame;


    @Override
    protected void initData() {
        loading = ProgressLoading.Companion.create(getActivity());
        //注册事件
        EventBus.getDefault().register(this);

        // count is set to 1 before the refresh handler is attached. The first setWebInfo call
        // therefore gets types == 1 and loads strUrl, and every later call reloads instead.
        mWebView.setLoading(true);//刚开始加载数据
        count = 1;
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the WebView content is scrolled to its top.
                // Otherwise the gesture scrolls the page.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新/重新加载数据
                setWebInfo(count);
                // Incremented after the call. For example, the initial load passes 1 and leaves
                // count at 2, so the first pull passes 2 and takes the reload branch.
                count++;
            }
        });

        // Pull resistance is 1.7 and the header must be pulled to 1.2 times its height. The close
        // durations are in milliseconds. Refresh fires on release rather than on reaching the
        // threshold, and the header stays until refreshComplete is called in onFinished.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        // The loading indicator is shown before the first load and hidden in the page-finished
        // callback. If the page never finishes, it stays up.
        loading.showLoading();
        setWebInfo(count);
        count++;
    }


    /**
     * Pending file-chooser answers: mUploadMsg for the single-Uri form and mValueCallback for the
     * array form. Each is set to null right after a value is delivered, so each request receives
     * one answer.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mValueCallback;

    /**
     * 加载数据
     */
    protected void setWebInfo(int types) {

        // Runs on every refresh, so all settings, the bridge object and fresh client instances are
        // applied again each time. The types argument only selects loadUrl versus reload at the
        // end.
        initWebView();
        mWebView.requestFocus();
        mWebView.setDrawingCacheEnabled(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // The object is exposed to page JavaScript as "android". Each chained setter registers the
        // listener for one kind of page request.
        mWebView.addJavascriptInterface(new RequestHtmlData().setOnGetWebTitle(new RequestHtmlData.OnGetWebTitle() {
            @Override
            public void setTitle(String title) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 100);
            }
        }).setOnWebViewRefresh(new RequestHtmlData.OnWebViewRefresh() {
            @Override
            public void refreshToken() {
                // Code 0 takes the guarded path in getH5Token, so overlapping page requests for a
                // token do not fetch twice.
                getH5Token(0);
            }
        }).setOnWebViewRefreshHG(new RequestHtmlData.OnWebViewRefreshHG() {

            @Override
            public void refreshHGToken() {


            }
        }).setOnWebGoBack(new RequestHtmlData.OnWebGoBack() {
            @Override
            public void goBack() {

                // A back request from the page steps back through WebView history first. Only when
                // no history remains is the host activity finished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            getActivity().finish();
                        }

                    }
                });
            }
        }).setOnWebGoToWeiXin(new RequestHtmlData.OnWebGoToWeiXin() {
            @Override
            public void webGotoWx() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed, and the copying Intent constructor then throws. The catch
                            // turns that into the install prompt.
                            Intent intent = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
                            startActivity(intent);

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "请先安装微信APP", Toast.LENGTH_SHORT).show();

                        }

                    }
                });
            }
        }).setOnWebGoToDouYin(new RequestHtmlData.OnWebGoToDouYin() {
            @Override
            public void webGotoDy(String scheme) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The page supplies a full URI. If no installed app handles it,
                            // startActivity throws and the catch picks a prompt by scheme prefix.
                            // A prefix outside this list shows nothing.
                            Uri uri = Uri.parse(scheme);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        } catch (Exception e) {
                            if (scheme.startsWith("sinaweibo://")) {
                                Toast.makeText(getActivity(), "请先安装新浪微博APP", Toast.LENGTH_SHORT).show();

                            } else if (scheme.startsWith("snssdk1128://")) {
                                Toast.makeText(getActivity(), "请先安装抖音APP", Toast.LENGTH_SHORT).show();

                            } else if (scheme.startsWith("kwai://")) {
                                Toast.makeText(getActivity(), "请先安装快手APP", Toast.LENGTH_SHORT).show();

                            } else if (scheme.startsWith("snssdk143://")) {
                                Toast.makeText(getActivity(), "请先安装今日头条APP", Toast.LENGTH_SHORT).show();
                            } else if (scheme.startsWith("cover://cn.thecover.www/")) {
                                Toast.makeText(getActivity(), "请先安装封面新闻APP", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });
            }
        }).setOnWebUserCenter(new RequestHtmlData.OnWebUserCenter() {
            @Override
            public void onWebUserCenter() {
                ((MainActivity) getActivity()).openDraw();

            }
        }).setOnWebScan(new RequestHtmlData.OnWebScan() {
            @Override
            public void onWebScan() {
                // Starts a QR-only scan on camera 0 with the custom capture screen. The scan is
                // started from the host activity, so its result reaches this fragment's
                // onActivityResult only through that activity.
                new IntentIntegrator(getActivity()).setCaptureActivity(CustomCaptureActivity.class)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES)
                        .setPrompt("请对准二维码")
                        .setCameraId(0)
                        .setBeepEnabled(true)
                        .setBarcodeImageEnabled(false)
                        .initiateScan();

            }
        }).setOnWebRefresh(new RequestHtmlData.OnWebRefresh() {
            @Override
            public void onWebRefresh() {
                mWebView.reload();

            }
        }).setOnWebViewCallPhone(new RequestHtmlData.OnWebCallPhone() {
            @Override
            public void onWebCallPhone(String phone) {
                // The phone number is posted on the EventBus as a CallBean with an empty second
                // field. Whatever subscribes to CallBean does the dialling.
                EventBus.getDefault().post(new CallBean(phone, ""));
            }
        }), "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null); //硬件加速
        }
        // Runs after the version check, so on every API level the WebView ends with no layer type.
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null); //关闭硬件加速
        // The page client receives the start URL. It reports page completion through onFinished
        // and load failures through onErrored.
        mWebView.setWebViewClient(new WebViewClientForDaq(getActivity(), strUrl, new WebViewClientForDaq.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                try {

                    loading.hideLoading();
                    // strUrl is the start URL, not the current page. These host calls therefore
                    // depend only on which tab this fragment was created for. The catch swallows
                    // any failure, for example a host that is not MainActivity, so the rest of
                    // onFinished still runs.
                    if (strUrl.contains("/#/home-travel")) {
                        ((MainActivity) getActivity()).loadOther();
                    } else if (strUrl.contains("/#/alreadyIssued")) {
                        ((MainActivity) getActivity()).loadOther2();
                    }
                } catch (Exception e) {

                }
                Timber.e("zb------?" + strUrl);
                mPtrFrame.refreshComplete();
                // The bottom bar is shown only at the root of history and hidden once the user has
                // navigated deeper. The tab number falls back to 1 when index is empty or not
                // numeric: "" gives 1, "3" gives 3.
                if (mWebView.canGoBack()) {
                    int tabIndex = 1;
                    try {
                        tabIndex = Integer.parseInt(index);
                    } catch (Exception e) {

                    }
                    EventBus.getDefault().post(new ShowButtomEvent(false, tabIndex));
                } else {
                    int tabIndex = 1;
                    try {
                        tabIndex = Integer.parseInt(index);
                    } catch (Exception e) {

                    }
                    EventBus.getDefault().post(new ShowButtomEvent(true, tabIndex));
                }
            }
        }, new WebViewClientForDaq.OnWebviewError() {
            @Override
            public void onErrored() {

                // Only start URLs containing "toBbeIssued" are retried. Each retry runs 1 s after
                // the error, clears cache, history, form data and find matches, then reloads.
                // erroIndex grows inside the delayed task, so errors 0 through 4 schedule retries
                // and the count stops at 5. It is not reset in this class, so the limit applies to
                // the fragment's whole lifetime.
                if (strUrl.contains("toBbeIssued")) {
                    if (erroIndex < 5) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    erroIndex++;
                                    mWebView.clearCache(true);
                                    mWebView.clearHistory();
                                    mWebView.clearFormData();
                                    mWebView.clearMatches();
                                    mWebView.reload();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);
                    }
                }

            }
        }));
        // JavaScript must be enabled for the "android" bridge and for the javascript: calls made
        // by getH5Token and reFresh.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        CookieManager.getInstance().setAcceptCookie(true);
        // Both chooser callbacks record the mode in state_imageload (0 for single Uri, 1 for
        // array) and store the callback before any picker starts. The picker result is matched
        // back by request code in onActivityResult.
        mWebView.setWebChromeClient(new WebChromeClientForDaq(new WebChromeClientForDaq.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                state_imageload = 0;
                mUploadMsg = uploadMsg;
            }

            @Override
            public void openFileChooserCallBack5(ValueCallback<Uri[]> uploadFile, String acceptType) {
                // acceptType is the page's accept string. Substring checks below route on it, so a
                // value combining several types takes the first branch that matches.
                Timber.e("接收类型--" + acceptType);
                state_imageload = 1;
                mValueCallback = uploadFile;

                // For the one device brand matched here, a document picker for images is used with
                // request code 4. API levels below KitKat use ACTION_GET_CONTENT and later ones
                // use ACTION_OPEN_DOCUMENT. That result path can also return video files.
                if (Build.BRAND.equalsIgnoreCase("vivo")) {
                    Intent i = new Intent();
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        i.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        i.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    }
                    startActivityForResult(i, 4);
                } else {
                    if (acceptType.contains("*/*")) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 5);
                    } else {
                        if (acceptType.contains("videoandimage")) {
                            // Opens a sheet that offers the video picker (code 3) or the image
                            // picker (code 2). Dismissing it answers both callbacks with null.
                            choosePhoto(getActivity());
                        } else if (acceptType.contains("video")) {
                            Timber.e("视频选择器");
                            Intent intent = new Intent();
                            intent.setType("video/*");
                            intent.setAction(Intent.ACTION_PICK);
                            startActivityForResult(intent, 3);
                        } else {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            startActivityForResult(intent, 2);
                        }

                    }
                }
            }
        }) {


            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles containing "undefined" are dropped before the refresh-enable logic. In
                // that case the previous enabled state of the frame is kept.
                if (title.contains("undefined")) {
                    //纠正因为不传title导致H5标题显示“undefined”，页面标题因此不能显示正常的标题
                    return;
                }
                // While the page title says it is still loading, pull-to-refresh is disabled so a
                // pull cannot restart the load.
                if (title.startsWith("加载中")) {

                    mPtrFrame.setEnabled(false);
                    return;
                }

                // Refresh is allowed only at the root of history, the same rule onFinished uses
                // for the bottom bar.
                if (mWebView.canGoBack()) {
                    mPtrFrame.setEnabled(false);
                } else {
                    mPtrFrame.setEnabled(true);
                }
                try {
                    super.onReceivedTitle(view, title);
                } catch (Exception e) {

                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress goes to the custom WebView's own indicator as well as to the base
                // client.
                mWebView.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {

                try {
                    Log.w("全网搜索", "   加载视频默认图片");

                    // This image is shown before a video starts. If the activity is gone or
                    // decoding throws, the catch returns the base class default.
                    return BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.denglv_logo);

                } catch (Exception e) {
                    Log.w("全网搜索", "   加载视频默认图片失败,,,,,,,,,,,,,");

                    return super.getDefaultVideoPoster();

                }

            }
        });
        mWebView.getSettings().setDomStorageEnabled(true);//设置是否开启DOM存储API权限，默认false，未开启
        String appCacheDir = getActivity().getCacheDir().getAbsolutePath(); //获取Android当前APP缓存路径
        mWebView.getSettings().setAllowFileAccess(false);
        // 进行缩放, 需要配合setUseWideViewPort使用，不需要手拉出现水平滚动条
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Only the first call, with count at 1, loads the URL. Every refresh reloads whatever page
        // is current, which may be deeper than strUrl.
        if (types == 1) {
            mWebView.loadUrl(strUrl);//加载h5
        } else {
            mWebView.reload();//刷新h5
        }
    }

    private int count = 0;

    private void initWebView() {
        // Text zoom fixed at 100 keeps the system font size from scaling the page. LOAD_NO_CACHE
        // makes every request go to the network, which is why refresh always shows fresh content.
        WebSettings mWs = mWebView.getSettings();

        /**
         * 体验优化的设置
         */
        mWs.setTextZoom(100);// 设置文本缩放倍数，默认为100
        // 提高渲染的优先级（WebSettings.RenderPriority）
        mWs.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不使用缓存
        mWs.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置WebView缓存的大小（在API文档中app:cache中）


        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e("下载地址------", url);
                // Any download link the page triggers goes through the static download method,
                // regardless of MIME type or size.
                download(url);
            }
        });
    }

    /**
     * Static so it needs no fragment instance; toasts use the application context. URLs that are
     * empty or do not start with "http" are ignored, and "https" passes this test. Handler message
     * codes: 0 means started, 1 means success, 2 means failure.
     */
    public static void download(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        // This Handler binds to the calling thread's looper. That is the UI thread when download
        // is called from the WebView's DownloadListener, so the toasts are shown there.
        new Download(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Toast.makeText(MyApplication.context, "下载开始", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(MyApplication.context, "下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(MyApplication.context, "查看失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }).download(url, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download", fileName, "");
    }


    @Override
    public void onDestroy() {
        // clearCache(true) also removes disk files. Unregistering sits in the same try, so if
        // clearing throws, the unregister is skipped but super.onDestroy still runs.
        try {
            mWebView.clearCache(true);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //防止重复刷新token
    boolean isrefresh = false;
    boolean isHGRefresh = false;


    /**
     * With code 0, the isrefresh flag makes a nested call return early while a fetch is running;
     * other codes skip the guard. The token is fetched synchronously on the calling thread, and
     * the flag is cleared afterwards even on other codes. A non-empty token is handed to the
     * page's setToken after 100 ms.
     */
    public void getH5Token(int code) {
        if (code == 0) {
            if (isrefresh) {
                return;
            }
            isrefresh = true;
        }

        String result = RequestHtmlData.getH5Token(code);
        isrefresh = false;
        if (!TextUtils.isEmpty(result)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // loadUrl must run on the UI thread, so it is posted through the handler
                    // rather than called from the bridge thread that fetched the token.
                    mWebView.loadUrl("javascript:setToken('" + result + "')");
                }
            }, 100);
        }
    }


    /**
     * Returns false when it consumed back by stepping through history. Returns true when there is
     * no history or no view yet, so the caller handles back itself.
     */
    public boolean myFragmentGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return true;
    }

    /**
     * Request 100 with the custom result 1000 reloads the page. The cancel handling and the
     * request-code branches below then still run for the same result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1000) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
        // Any cancelled result, whatever the request code, answers both pending callbacks with
        // null. The WebView expects a null answer on cancel, or the page's chooser will not open
        // again.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }
        }


        // Scanned text is acted on only when it starts with "http" and this is tab "1". It then
        // opens in WebActivity under the "htmlUrl" extra; other content is ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            String scanResult = "";
            if (resultCode == Activity.RESULT_OK) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    scanResult = result.getContents();
                }
            }
            if (scanResult != null && !scanResult.equals("")) {
                if (scanResult.startsWith("http") && index.equals("1")) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("htmlUrl", scanResult);
                    startActivity(intent);
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            try {
                // Below Lollipop the single-Uri callback gets the original content Uri once the
                // resolved file exists. From Lollipop on, the array callback gets a FileProvider
                // Uri of the resolved file, or null if no file exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//5.0以下
                    if (null == mUploadMsg) {
                        return;
                    }
                    String path = FileUtils.getRealFilePath(getActivity(), data.getData());

                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    File picture = new File(path);
                    if (!picture.exists()) {
                        return;
                    }
                    mUploadMsg.onReceiveValue(data.getData());
                    mUploadMsg = null;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
                    if (null == mValueCallback) {
                        return;
                    }
                    String path = FileUtils.getRealFilePath(getActivity(), data.getData());
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        mValueCallback.onReceiveValue(null);
                        mValueCallback = null;
                        return;
                    }
                    File picture = new File(path);
                    // The authority must match a FileProvider declared in the manifest.
                    // getUriForFile throws for files outside its configured paths, and the catch
                    // below answers null.
                    Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.dravevel.xinjiang.thetravelcloudwithculture.fileprovider", picture);
                    mValueCallback.onReceiveValue(new Uri[]{fileUri});
                    mValueCallback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
            }

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {//视频
            // A video's file path is read from the MediaStore DATA column of the first row of the
            // picked Uri. The path is then wrapped as a FileProvider Uri for the array callback.
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            File picture = new File(picturePath);
            Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.dravevel.xinjiang.thetravelcloudwithculture.fileprovider", picture);
            mValueCallback.onReceiveValue(new Uri[]{fileUri});
            mValueCallback = null;


        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            try {
                if (null == mValueCallback) {
                    return;
                }
                // Paths ending in "mp4" or "mpeg" are treated as video and resolved through
                // MediaStore. Any other path is compressed by BitmapUtil first, and a missing
                // compressed file answers null.
                String path = FileUtils.getPath(getActivity(), data.getData());
                if (path.endsWith("mp4") || path.endsWith("mpeg")) {
                    Uri uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(uri,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    File picture = new File(picturePath);
                    Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.dravevel.xinjiang.thetravelcloudwithculture.fileprovider", picture);
                    mValueCallback.onReceiveValue(new Uri[]{fileUri});
                    mValueCallback = null;
                } else {
                    String picturePath = BitmapUtil.compressImageUpload(path);
                    if (TextUtils.isEmpty(picturePath) || !new File(picturePath).exists()) {
                        mValueCallback.onReceiveValue(null);
                        mValueCallback = null;
                        return;
                    }
                    File picture = new File(picturePath);
                    Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.dravevel.xinjiang.thetravelcloudwithculture.fileprovider", picture);
                    mValueCallback.onReceiveValue(new Uri[]{fileUri});
                    mValueCallback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mValueCallback != null) {
                    mValueCallback.onReceiveValue(null);
                    mValueCallback = null;
                }
            }

        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // The generic chooser's Uri is passed through unchanged. state_imageload picks the
            // callback: 0 delivers a single Uri, 1 wraps it in a one-element array.
            if (null == data) return;
            Uri result = data.getData();
            Uri[] results = new Uri[]{result};
            if (state_imageload == 0) {
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
            } else if (state_imageload == 1) {
                mValueCallback.onReceiveValue(results);
                mValueCallback = null;
            }
        }
    }


    /**
     * The dialog has only a title. Its cancel listener answers any pending upload callback with
     * null, so backing out frees the page's chooser.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle("选择照片");
        alertDialog.show();
    }

    /**
     * Answers both pending callbacks with null and clears them. A second cancel then finds nothing
     * to answer.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }
        }

    }

    /**
     * 控制是否允许下拉刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Events are applied only while MainActivity is the current activity. While another
        // activity is on top, the frame's enabled state is left unchanged.
        if (mPtrFrame != null && AppManager.Companion.getInstance().currentActivity() instanceof MainActivity) {
            mPtrFrame.setEnabled(event.isRefresh());
        }
    }


    //收到OA刷新事件后调用H5的_refreshOAList()
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFresh(OaRefreshEvent oaRefreshEvent) {
        if (mWebView != null) {
            // Calls the page's global _refreshOAList function directly. It has an effect only if
            // the current page defines it.
            mWebView.loadUrl("javascript:_refreshOAList()");
        }
    }

    //底部总选择器控制返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTabIndex(IndexEvent event) {


        try {
            // Fragments whose start URL ends with either route rewind on every IndexEvent. Other
            // fragments rewind only when the event's type equals their index. Any exception, such
            // as a null strUrl, is swallowed.
            if (strUrl.endsWith("#/work-table")) {
                goBack();
                return;
            }
            if (strUrl.endsWith("app/#/")) {
                goBack();
                return;
            }
            if (event.type.equals(index)) {
                goBack();
            }
        } catch (Exception e) {


        }

    }
    /**
     * Steps back one entry and calls itself while canGoBack reports more history. Recursion
     * therefore ends once canGoBack returns false.
     */
    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            goBack();
        }
    }

    /**
     * erroIndex counts the delayed reloads scheduled by onErrored. state_imageload records which
     * callback form the last chooser request used: 0 for mUploadMsg, 1 for mValueCallback.
     */
    private int erroIndex = 0;
    private int state_imageload = 0;

    public void refreshData(InfoEntity infoEntity) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSkinEvent(SkinEvent event) {
        if (mWebView != null) {
            // Tabs with an empty index or index "0" keep their page. Every other tab reloads to
            // pick up the new skin.
            if (!TextUtils.isEmpty(index) && !index.equals("0")) {
                mWebView.reload();
            }
        }

    }


    /**
     * Bottom sheet offering the video picker (code 3) or the image picker (code 2). Its cancel
     * action answers both pending callbacks with null so the page is not left waiting.
     */
    public void choosePhoto(Context mContext) {
        new IMSheetDialog.Builder(mContext)
                .addSheet("选择视频", (dialog, which) -> {

                    Timber.e("视频选择器");
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(intent, 3);


                })
                .addSheet("选择图片", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(intent, 2);

                }).setCancelListener((dialog, which) -> {
            dialog.dismiss();
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }

        })
                .create()
                .show();


    }


}
