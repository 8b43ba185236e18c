/*
 * Exposes a bridge of methods that page scripts in a WebView call to reach the app. Page actions
 * such as back, close, refresh, scan or call are passed to listener interfaces that the hosting
 * screen registers through chainable setters. App-wide changes are broadcast as EventBus events,
 * settings and tokens are read from and written to SPUtils, and new screens are started from the
 * application context. The static download methods follow one pattern: derive a file name capped
 * at its last 30 characters, start a Download whose Handler reacts to message codes 0 (start), 2
 * (error), 1 (success) and, in one case, 100 (progress), then open, scan or announce the saved
 * file. The static fields nameStr, showToast and statusHeight are shared by every instance and
 * every call.
 */
package com.dravevel.resource.resource.investigation.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravevel.baselib.base.AppManager;
import com.dravevel.baselib.base.BaseApplication;
import com.dravevel.baselib.bean.IndexEvent;
import com.dravevel.baselib.bean.SkinEvent;
import com.dravevel.baselib.utils.NetWorkUtils;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.provider.bean.UndateLoadingEvent;
import com.dravevel.provider.bean.UndateVersionEvent;
import com.dravevel.provider.utils.TimeUtils;
import com.dravevel.resource.resource.investigation.base.MyApplication;
import com.dravevel.resource.resource.investigation.bean.OaRefreshEvent;
import com.dravevel.resource.resource.investigation.bean.RefreshContactAdress;
import com.dravevel.resource.resource.investigation.bean.RefreshEvent;
import com.dravevel.resource.resource.investigation.bean.VideoBean;
import com.dravevel.resource.resource.investigation.download.net.Download;
import com.dravevel.resource.resource.investigation.newjava.ActivityUtils;
import com.dravevel.resource.resource.investigation.newjava.ClearUtils;
import com.dravevel.resource.resource.investigation.newutils.ShareUtils;
import com.dravevel.resource.resource.investigation.ui.MainPdfActivity;
import com.dravevel.resource.resource.investigation.ui.PlayerActivity;
import com.dravevel.resource.resource.investigation.ui.PlayerActivityXj;
import com.dravevel.resource.resource.investigation.utils.MUtils;
import com.dravevel.resource.resource.investigation.utils.ShowLoadiongUtils;
import com.dravevel.resource.resource.investigation.view.PictureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressLint("JavascriptInterface")
public class RequestHtmlData {

    public static AlertDialog alertDialog;
    /**
     * Debounce flag shared by downLoadExcelFile and downLoadImage: it is set when a "下载成功" toast
     * is shown and cleared 3000 ms later, so several completions inside that window produce one
     * toast.
     */
    private static boolean showToast = false;
    /**
     * Scratch slot for the latest derived file name, overwritten by every download call; handlers
     * copy it into a final local first, because a second call could replace it before the first
     * download's success message arrives.
     */
    static String nameStr = "";
    /**
     * Static although it is set through an instance constructor, so the most recently built
     * RequestHtmlData(int) decides what getStatusBarHeight returns for all instances; the no-arg
     * constructor leaves the previous value in place, which is 0 if none was ever set.
     */
    static int statusHeight;
    public static WebView currentWebView;

    /**
     * Use this constructor on the screen that knows the real status bar height, so that pages can
     * ask for it through getStatusBarHeight.
     */
    public RequestHtmlData(int statusHeight) {
        this.statusHeight = statusHeight;
    }

    public RequestHtmlData() {

    }
    private static String errorData = "{\"total\":0,\"rows\":[]}";

    /**
     * Does nothing when no dialog was ever assigned to the shared alertDialog field.
     */
    private static void hideDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    OnGetWebTitle onGetWebTitle;

    /**
     * Every setter returns this, so the hosting screen can chain all its registrations onto a
     * single new RequestHtmlData(...) expression.
     */
    public RequestHtmlData setOnGetWebTitle(OnGetWebTitle onGetWebTitle) {
        this.onGetWebTitle = onGetWebTitle;
        return this;
    }

    OnShowTitle onShowTitle;

    public RequestHtmlData setOnShowTitle(OnShowTitle onShowTitle) {
        this.onShowTitle = onShowTitle;
        return this;
    }

    OnWebGoBack onWebGoBack;
    OnWebFinish onWebFinish;
    OnWebViewRefresh onWebViewRefresh;
    OnWebViewRefreshHG onWebViewRefreshHG;
    OnWebCallPhone onWebCallPhone;
    OnWebGoToWeiXin onWebGoToWeiXin;
    OnWebGoToDouYin onWebGoToDouYin;
    OnWebUserCenter onWebUserCenter;
    OnWebScan onWebScan;
    OnWebRefresh onWebRefresh;
    OnWebShowHtml onWebShowHtml;
    OnWebCanRefresh onWebCanRefresh;

    public RequestHtmlData setOnWebGoBack(OnWebGoBack onWebGoBack) {
        this.onWebGoBack = onWebGoBack;
        return this;
    }

    public RequestHtmlData setOnWebFinish(RequestHtmlData.OnWebFinish onWebFinish) {
        this.onWebFinish = onWebFinish;
        return this;
    }

    public RequestHtmlData setOnWebViewRefresh(RequestHtmlData.OnWebViewRefresh onWebViewRefresh) {
        this.onWebViewRefresh = onWebViewRefresh;
        return this;
    }

    public RequestHtmlData setOnWebViewRefreshHG(RequestHtmlData.OnWebViewRefreshHG onWebViewRefreshHG) {
        this.onWebViewRefreshHG = onWebViewRefreshHG;
        return this;
    }

    public RequestHtmlData setOnWebViewCallPhone(OnWebCallPhone onWebCallPhone) {
        this.onWebCallPhone = onWebCallPhone;
        return this;
    }

    public RequestHtmlData setOnWebGoToWeiXin(OnWebGoToWeiXin onWebGoToWeiXin) {
        this.onWebGoToWeiXin = onWebGoToWeiXin;
        return this;
    }

    public RequestHtmlData setOnWebGoToDouYin(OnWebGoToDouYin onWebGoToDouYin) {
        this.onWebGoToDouYin = onWebGoToDouYin;
        return this;
    }

    public RequestHtmlData setOnWebUserCenter(RequestHtmlData.OnWebUserCenter onWebUserCenter) {
        this.onWebUserCenter = onWebUserCenter;
        return this;
    }

    public RequestHtmlData setOnWebScan(OnWebScan onWebScan) {
        this.onWebScan = onWebScan;
        return this;
    }

    public RequestHtmlData setOnWebRefresh(OnWebRefresh listener) {
        this.onWebRefresh = listener;
        return this;

    }

    public RequestHtmlData setOnWebShowHtml(OnWebShowHtml onWebShowHtml) {
        this.onWebShowHtml = onWebShowHtml;
        return this;
    }

    @JavascriptInterface
    public void show(String html) {
        if (onWebShowHtml != null) {
            onWebShowHtml.showHtml(html);
        }
    }

    /**
     * 设置是否显示顶部栏
     *
     * @param html
     */
    @JavascriptInterface
    public void setShowTopbar(String html) {
        // The string is handed over unparsed; its meaning is left to the OnShowTitle
        // implementation.
        if (onShowTitle != null) {
            onShowTitle.OnShowTitle(html);
        }

    }


    /**
     * WEB刷新
     */
    @JavascriptInterface
    public void webReload() {
        if (onWebRefresh != null) {
            onWebRefresh.onWebRefresh();
        }
    }


    /**
     * WEB后退
     */
    @JavascriptInterface
    public void goBack() {
        if (onWebGoBack != null) {
            onWebGoBack.goBack();
        }

    }

    /**
     * 关闭WEB页面
     */
    @JavascriptInterface
    public void closeWebView() {
        if (onWebFinish != null) {
            onWebFinish.onWebFinish();
        }
    }

    /**
     * WEB后退并通知OA刷新
     */
    @JavascriptInterface
    public void goBackOA() {
        // Navigates back first (only if a listener is set), then always posts an
        // OaRefreshEvent(true), so subscribers refresh even when no back handler is registered.
        if (onWebGoBack != null) {
            onWebGoBack.goBack();
        }
        EventBus.getDefault().post(new OaRefreshEvent(true));
    }

    @JavascriptInterface
    public String getRegion() {
        // Returns whatever is stored under "extend"; the page gets SPUtils' default for a missing
        // key.
        return SPUtils.getInstance().getString("extend");
    }

    @JavascriptInterface
    public void loadApp(String url) {
        System.out.println(url);
    }


    @JavascriptInterface
    public void selCanRefresh(Boolean canRefresh) {
        EventBus.getDefault().post(new RefreshEvent(canRefresh));
    }

    @JavascriptInterface
    public void setCanRefresh(Boolean canRefresh) {
        EventBus.getDefault().post(new RefreshEvent(canRefresh));
    }

    @JavascriptInterface
    public void setAllowRefresh(String allow) {
        if (allow != null && allow.equals("1")) {
            EventBus.getDefault().post(new RefreshEvent(true));
        } else {
            EventBus.getDefault().post(new RefreshEvent(false));
        }

    }

    @JavascriptInterface
    public void saveUserInfor(String userInfor) {
        // Stores the page's string unchanged under "userinfor"; getUserInfor returns it later, or
        // "" if nothing was saved.
        SPUtils.getInstance().put("userinfor", userInfor);
    }

    @JavascriptInterface
    public String getUserInfor() {
        return SPUtils.getInstance().getString("userinfor", "");
    }

    /**
     * 借用全局跳转
     *
     * @param htmlUrl
     */
    @JavascriptInterface
    public static void href2app(String htmlUrl, String params) {
        System.out.println("12");
        Intent intent = new Intent(MyApplication.context, WebActivity.class);
        intent.putExtra("title", "掌上管");
        intent.putExtra("htmlUrl", htmlUrl);
        intent.putExtra("params", params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    @JavascriptInterface
    public static void href2Pageapp(String htmlUrl) {
    }

    /**
     * 获取状态栏高度
     */
    @JavascriptInterface
    public static int getStatusBarHeight() {
        return statusHeight;
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public static String getZSGToken() {
        return SPUtils.getInstance().getString("tokenw");
    }


    /**
     * 调用掌上管刷新token
     */
    @JavascriptInterface
    public void refreshToken() {
        if (onWebViewRefresh != null) {
            onWebViewRefresh.refreshToken();
        }
    }

    /**
     * 获取hgtoken
     */
    @JavascriptInterface
    public static String getHGToken() {
        return SPUtils.getInstance().getString("token");
    }

    /**
     * 刷新hgtoken
     */
    @JavascriptInterface
    public void refreshHGToken() {
        if (onWebViewRefreshHG != null) {
            onWebViewRefreshHG.refreshHGToken();
        }
    }

    /**
     * 获取文旅云token
     */
    public static String getH5Token(int regionId) {

        // A one-element array lets the anonymous Callback write the result, because a captured
        // local must be effectively final.
        final String[] token = {""};
        System.out.println("geth5token");
        final Request request = new Request.Builder()
                .url("https://203.0.113.10:10097/rest/workbench/apply/token")
                .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
                .get()
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Call call = mOkHttpClient.newCall(request);
        // The latch is released exactly once on every path through the callbacks, which lets a
        // waiting background caller continue as soon as an answer or failure arrives.
        final CountDownLatch answered = new CountDownLatch(1);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answered.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String htm = response.body().string();
                if (!TextUtils.isEmpty(htm)) {
                    try {
                        JSONObject mJsonObject = new JSONObject(htm);
                        if (mJsonObject.getInt("code") == 0) {
                            JSONObject jsonObject = mJsonObject.getJSONObject("data");
                            String tokenStr = jsonObject.getString("token");
                            //保存文旅云token
                            SPUtils.getInstance().put("tokenw", tokenStr);
                            token[0] = tokenStr;
                        } else {
                            Timber.e("token异常，重新登录");
                        }
                    } catch (Exception e) {
                        Timber.e("token异常，重新登录");

                    }
                }
                answered.countDown();
            }
        });
        // a caller off the main thread (the page's bridge) gets the token; the main thread only starts the fetch
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                answered.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return token[0];
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callPhone(String phone) {
        if (onWebCallPhone != null) {
            onWebCallPhone.onWebCallPhone(phone);
        }
    }

    /**
     * 跳转至微信
     */
    @JavascriptInterface
    public void gotoWX() {
        if (onWebGoToWeiXin != null) {
            onWebGoToWeiXin.webGotoWx();
        }
    }

    /**
     * 跳转至抖音
     */
    @JavascriptInterface
    public void gotoDY(String url) {
        if (onWebGoToDouYin != null) {
            onWebGoToDouYin.webGotoDy(url);
        }
    }

    /**
     * 跳转到用户中心
     */
    @JavascriptInterface
    public void openUserCenter() {
        if (onWebUserCenter != null) {
            onWebUserCenter.onWebUserCenter();
        }
    }

    /**
     * 清除账号信息，返回登录页并退出应用
     */
    @JavascriptInterface
    public void enterPersonal() {
        SPUtils.getInstance().put("account", "");
        SPUtils.getInstance().put("pwd", "");
        String tipVersion = SPUtils.getInstance().getString("tip_version", "1.0.0");
        SPUtils.getInstance().put(tipVersion, false);
        ARouter.getInstance().build("/main/LoginActivity").navigation();
        AppManager.Companion.getInstance().exitApp(MyApplication.context);
    }

    /**
     * 分享接口
     *
     * @param shareUrl
     * @param shareTitle
     * @param content
     */
    @JavascriptInterface
    public void share(String shareUrl, String shareTitle, String content) {
        // The share text is the page's content followed by a newline and the current time
        // formatted by timeString3MD.
        String time = TimeUtils.INSTANCE.timeString3MD("" + System.currentTimeMillis());
        // "&oa=fujian" is appended as a further query parameter, so the page is expected to pass a
        // URL that already contains "?"; shareHtml below sends its URL unchanged and supplies an
        // image instead.
        ShareUtils.ininShareDialog(AppManager.Companion.getInstance().currentActivity(), shareUrl + "&oa=fujian", shareTitle, "12", "", content + "\n" + time, null).show();

    }

    @JavascriptInterface
    public void shareHtml(String shareUrl, String shareTitle, String shareImage, String content) {
        String time = TimeUtils.INSTANCE.timeString3MD("" + System.currentTimeMillis());
        ShareUtils.ininShareDialog(AppManager.Companion.getInstance().currentActivity(), shareUrl, shareTitle, "", shareImage, content + "\n" + time, null).show();

    }

    /**
     * 视频接口
     *
     * @param url
     */
    @JavascriptInterface
    public void video(String url) {
        // Opens the live-monitoring player; playVideo below opens the plain PlayerActivity with
        // the same "url" extra.
        Intent intent = new Intent(MyApplication.context, WebVideoActivity.class);
        intent.putExtra("title", "监控播放");
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);

    }

    /**
     * 视频播放界面
     *
     * @param url
     */
    @JavascriptInterface
    public void playVideo(String url) {
        Intent intent = new Intent(MyApplication.context, PlayerActivity.class);
        intent.putExtra("title", "视频播放");
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    /**
     * 分屏播放视频
     */
    @JavascriptInterface
    public void videos(String urlList, String urlStr) {
        Gson gson = new Gson();
        List<VideoBean> videoBeans = gson.fromJson(urlList, new TypeToken<ArrayList<VideoBean>>() {
        }.getType());
        // A null or empty parse result starts nothing.
        if (videoBeans != null && videoBeans.size() != 0) {
            List<VideoBean> playableVideos = new ArrayList<>();
            for (int i = 0; i < videoBeans.size(); i++) {
                // Streams whose status is "-1" are dropped; this compares a possibly null status
                // with equals, so every element needs a streamStatus.
                if (!videoBeans.get(i).getStreamStatus().equals("-1")) {
                    playableVideos.add(videoBeans.get(i));
                }
            }
            // If every stream was filtered out, no player is opened.
            if (playableVideos.size() == 0) return;
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            // Position is the index within the filtered list of the last entry whose url equals
            // urlStr, or 0 if none does. Example: entries A, B (status "-1") and C with urlStr
            // equal to C's url leave [A, C], so position is 1.
            int position = 0;
            for (int i = 0; i < playableVideos.size(); i++) {
                urls.add(playableVideos.get(i).getUrl());
                titles.add(playableVideos.get(i).getName());
                if (playableVideos.get(i).getUrl().equals(urlStr)) {
                    position = i;
                }
            }
            Intent intent = new Intent(MyApplication.context, PlayerActivityXj.class);
            intent.putStringArrayListExtra("urls", urls);
            intent.putStringArrayListExtra("titles", titles);
            intent.putExtra("position", position);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.context.startActivity(intent);
        }
    }

    /**
     * web上调用手机扫码接口
     */
    @JavascriptInterface
    public void scan() {
        if (onWebScan != null) {
            onWebScan.onWebScan();
        }
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void loginOut() {
        String acc = "";
        // loginType defaults to true, so the login screen is pre-filled with the stored phone
        // number unless the account form was used.
        boolean type = SPUtils.getInstance().getBoolean("loginType", true);
        if (type) {
            //手机号
            acc = SPUtils.getInstance().getString("phone");
        } else {
            //账号
            acc = SPUtils.getInstance().getString("account");
        }
        // Resets the tip flag for the stored tip version, then clears password and token;
        // getHGToken returns the cleared value from then on.
        String tip_version = SPUtils.getInstance().getString("tip_version", "1.0.0");
        SPUtils.getInstance().put(tip_version, false);
        SPUtils.getInstance().put("pwd", "");
        SPUtils.getInstance().put("token", "");
        ARouter.getInstance().build("/main/LoginActivity").withString("phoneNum", acc).navigation();
        // Navigation is issued before ActivityUtils.exit so the login screen is requested before
        // the existing screens close.
        ActivityUtils.exit();
    }

    /**
     * 查看图片
     */
    @JavascriptInterface
    public void viewImage(Integer index, String imglist) {
        // A missing index from script defaults to showing the first image.
        if (index == null) {
            index = 0;
        }
        if (MUtils.isEmpty(imglist)) {
            return;
        }
        // The list is comma-separated; "a.jpg,b.jpg" gives two entries, and String.split drops
        // trailing empty pieces, so "a.jpg,b.jpg," also gives two.
        String[] list = imglist.split("\\,");
        ArrayList<String> imgList = new ArrayList<>();
        for (String str : list) {
            imgList.add(str);
        }
        Intent intent = new Intent(MyApplication.context, PictureActivity.class);
        intent.putExtra("position", index.intValue());
        intent.putStringArrayListExtra("imgList", imgList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    /**
     * 下载后打开
     *
     * @param urlStr
     */
    @JavascriptInterface
    public static void loadFileLocal(String urlStr) {
        System.out.println("下载" + urlStr);
        // Takes the text after the last "/", or the whole string if there is none. Names over 30
        // characters keep only their last 30, so a 42-character name keeps characters 12 to 41 and
        // the extension survives.
        String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
        if (fileName.length() > 30) {
            nameStr = fileName.substring(fileName.length() - 30, fileName.length());
        } else {
            nameStr = fileName;
        }
        // Copied to a final local because the shared nameStr may be replaced by another download
        // before this one reports success.
        final String name = nameStr;
        new Download(new Handler() {
            @SuppressLint("ShowToast")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        LogUtils.e("下载开始");
                        // 文件开始下载时执行
                        break;
                    case 2:
                        Toast.makeText(MyApplication.context, "查看失败，请稍后再试", Toast.LENGTH_SHORT).show();

                        // 文件下载错误时执行
                        break;
                    case 1:
                        LogUtils.e("下载成功");
                        // The success path rebuilds the same folder plus name that was passed to
                        // download, so that the file just written is the one that gets opened.
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download/" + name;
                        NoticeFileUtils.openFileUtils(MyApplication.context, path);
                        // 文件下载成功时执行
                        break;
                    default:
                        break;
                }
            }
        }).download(urlStr, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download", nameStr, "");
    }

    /**
     * 带进度条下载，下载后打开
     */
    @JavascriptInterface
    public static void saveFileLocal(String urlStr, Boolean show) {
        System.out.println("下载2" + urlStr);
        // Files go into a "zsg" subfolder of download, unlike the other download methods.
        String parentFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download/zsg";
        String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
        if (fileName.length() > 30) {
            nameStr = fileName.substring(fileName.length() - 30, fileName.length());
        } else {
            nameStr = fileName;
        }
        final String name = nameStr;
        new Download(new Handler() {
            @SuppressLint("ShowToast")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Message 0 shows the progress dialog at 0 percent; message 100 updates it
                        // with the "process" value from the message data, defaulting to 0, and
                        // messages 2 and 1 dismiss it.
                        ShowLoadiongUtils.getInstance().showLoadingDialogProgress(AppManager.Companion.getInstance().currentActivity(), 0, true);
                        LogUtils.e("下载开始");
                        // 文件开始下载时执行
                        break;
                    case 100:
                        int process = msg.getData().getInt("process", 0);
                        ShowLoadiongUtils.getInstance().showLoadingDialogProgress(AppManager.Companion.getInstance().currentActivity(), process, true);
                        // 文件下载过程中执行
                        break;
                    case 2:
                        Toast.makeText(MyApplication.context, "查看失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        ShowLoadiongUtils.getInstance().dismissLoadingDialogType();

                        // 文件下载错误时执行
                        break;
                    case 1:
                        LogUtils.e("下载成功");
                        ShowLoadiongUtils.getInstance().dismissLoadingDialogType();
                        String path = parentFile + File.separator + name;
                        // A null flag from script counts as true: the file is added to the media
                        // library unless the page explicitly passes false. It is opened in either
                        // case.
                        if (show == null || show) {
                            scanFile(path);
                        }
                        NoticeFileUtils.openFileUtils(MyApplication.context, path);
                        // 文件下载成功时执行
                        break;
                    default:
                        break;
                }
            }
        }).download(urlStr, parentFile, nameStr, "");
    }


    /**
     * 下载Excel文件，下载后打开
     *
     * @param urlStr
     */
    @JavascriptInterface
    public static void downLoadExcelFile(String urlStr, String name) {
        System.out.println("下载downLoadExcelFile:" + urlStr);
        urlStr.lastIndexOf("/");
        // Here the caller supplies the file name; it is capped to its last 30 characters in the
        // same way as a URL-derived name.
        if (name.length() > 30) {
            nameStr = name.substring(name.length() - 30, name.length());
        } else {
            nameStr = name;
        }
        // Refuses names that resolve outside the download folder, such as "../a.xlsx", and returns
        // without downloading or any message.
        if (!isInsideFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download", nameStr)) {
            return;
        }
        final String saved = nameStr;
        new Download(new Handler() {
            @SuppressLint("ShowToast")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        LogUtils.e("下载开始");
                        // 文件开始下载时执行
                        break;
                    case 2:
                        Toast.makeText(MyApplication.context, "查看失败，请稍后再试", Toast.LENGTH_SHORT).show();

                        // 文件下载错误时执行
                        break;
                    case 1:
                        // The success toast is shown at most once every 3000 ms across Excel and
                        // image downloads; the file is opened on every success.
                        if (!showToast) {
                            showToast = true;
                            Toast.makeText(MyApplication.context, "下载成功", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast = false;
                                }
                            }, 3000);
                        }
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + "download/" + saved;
                        NoticeFileUtils.openFileUtils(MyApplication.context, path);
                        // 文件下载成功时执行
                        break;
                    default:
                        break;
                }
            }
        }).downLoadExcel(urlStr, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download",
                nameStr, "");
    }

    /**
     * 下载图片并加入相册
     *
     * @param urlStr
     */
    @JavascriptInterface
    public static void downLoadImage(String urlStr) {
        // The UndateLoadingEvent is posted before any check, so subscribers hear of each call,
        // even one that ends up reusing an existing file.
        EventBus.getDefault().post(new UndateLoadingEvent());
        System.out.println("下载" + urlStr);
        String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
        if (fileName.length() > 30) {
            nameStr = fileName.substring(fileName.length() - 30, fileName.length());
        } else {
            nameStr = fileName;
        }
        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download/" + nameStr;
        File file = new File(path1);
        // A file with the same truncated name already in download is not fetched again. It is
        // inserted into the gallery through MediaStore, the toast follows the shared debounce, and
        // the method returns.
        if (file.exists()) {
            LogUtils.e("下载成功");
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download/" + nameStr;
            try {
                MediaStore.Images.Media.insertImage(MyApplication.context.getContentResolver(), path,
                        nameStr, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!showToast) {
                showToast = true;
                Toast.makeText(MyApplication.context, "下载成功", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast = false;
                    }
                }, 3000);
            }
            return;
        }
        final String name = nameStr;
        new Download(new Handler() {
            @SuppressLint("ShowToast")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        LogUtils.e("下载开始");
                        // 文件开始下载时执行
                        break;
                    case 2:
                        Toast.makeText(MyApplication.context, "查看失败，请稍后再试", Toast.LENGTH_SHORT).show();

                        // 文件下载错误时执行
                        break;
                    case 1:
                        LogUtils.e("下载成功");
                        // Freshly downloaded images reach the gallery through a media scan instead
                        // of the insertImage call used for an existing file.
                        scanFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download/" + name);
                        if (!showToast) {
                            showToast = true;
                            Toast.makeText(MyApplication.context, "下载成功", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast = false;
                                }
                            }, 3000);
                        }
                        // 文件下载成功时执行
                        break;
                    default:
                        break;
                }
            }
        }).download(urlStr, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download",
                nameStr, "");
    }

    /**
     * 扫描文件,更新媒体库(刷新相册)
     *
     * @param filePath 文件的绝对路径
     */
    public static void scanFile(String filePath) {
        try {
            MediaScannerConnection.scanFile(BaseApplication.context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("TAG", "Scanned " + path + ":");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 下载文件
     *
     * @param urlStr
     */
    @JavascriptInterface
    public static void downLoadFile(String urlStr) {
        System.out.println("下载" + urlStr);
        String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
        if (fileName.length() > 30) {
            nameStr = fileName.substring(fileName.length() - 30, fileName.length());
        } else {
            nameStr = fileName;
        }
        new Download(new Handler() {
            @SuppressLint("ShowToast")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        LogUtils.e("下载开始");
                        // 文件开始下载时执行
                        break;
                    case 2:
                        Toast.makeText(MyApplication.context, "查看失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        // 文件下载错误时执行
                        break;
                    case 1:
                        LogUtils.e("下载成功");
                        // 文件下载成功时执行
                        break;
                    default:
                        break;
                }
            }
        }).download(urlStr, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download",
                nameStr, "");
    }

    /**
     * 获取本地缓存大小
     */
    @JavascriptInterface
    public String getLocalStorage() {
        try {
            // Returns the size string computed by ClearUtils for the app's caches.
            return ClearUtils.getTotalCacheSize(MyApplication.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "2" + Math.random() * 3;
    }

    /**
     * 清除所有本地缓存
     */
    @JavascriptInterface
    public void clearAllStorage() {
        try {
            ClearUtils.clearAllCache(MyApplication.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String getVersonCode() {
        try {
            // Returns the versionName from the package manager, so a version string such as
            // "2.3.0" rather than the integer version code.
            String localVersion = MyApplication.appcontext.getApplicationContext().getPackageManager().getPackageInfo(MyApplication.appcontext.getApplicationContext().getPackageName(), 0).versionName;
            Log.e("localVersion----", localVersion.toString());
            return localVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback returned when the package info lookup throws.
        return "1.0.1";
    }

    /**
     * 调用app更新
     */
    @JavascriptInterface
    public void undataVerson() {
        EventBus.getDefault().post(new UndateVersionEvent());
    }

    @JavascriptInterface
    public void openPdfView(String html, String mTitle) {
        // The network check comes first, so when offline the user sees a toast and no screen opens
        // even with a valid document.
        if (!NetWorkUtils.INSTANCE.isNetWorkAvailable(MyApplication.context)) {
            Toast.makeText(MyApplication.context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty or null document string opens nothing.
        if (!TextUtils.isEmpty(html)) {
            Intent intent = new Intent(MyApplication.context, MainPdfActivity.class);
            intent.putExtra("html", html);
            intent.putExtra("mTitle", mTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openPdfView(String html, String fdfurl, String mTitle) {
        if (!NetWorkUtils.INSTANCE.isNetWorkAvailable(MyApplication.context)) {
            Toast.makeText(MyApplication.context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(html)) {
            Log.e("openPdfView------", html);
            Intent intent = new Intent(MyApplication.context, MainPdfActivity.class);
            intent.putExtra("html", html);
            intent.putExtra("fdfurl", fdfurl);
            intent.putExtra("mTitle", mTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.context.startActivity(intent);
        }
    }

    /**
     * 清除本地缓存
     */
    @JavascriptInterface
    public void clearLocalStorage() {
        try {
            ClearUtils.clearAllCache(MyApplication.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getSpField(String field){
        return "";
    };

    /*
    * 打开新的WEB窗口
    * */
    @JavascriptInterface
    public void openNewWebActivity(Boolean isshow, String htmlUrl,String title) {
        // Opens WebActivity4 with the page's title and URL and passes the stored region as the
        // "params" query text, for example "region=" followed by the stored value.
        Intent intent = new Intent(MyApplication.context, WebActivity4.class);
        intent.putExtra("title", title);
        intent.putExtra("htmlUrl", htmlUrl);
        // The Boolean is turned into text, so the activity receives "true", "false" or "null".
        intent.putExtra("isshow", "" + isshow);
        intent.putExtra("params", "region="+SPUtils.getInstance().getString("region"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    /*
     * 打开新的WEB窗口
     * */
    @JavascriptInterface
    public void openNewWebActivity(String isshow, String htmlUrl,String title) {
        isshow.equals("1");
        // The string overload passes isshow on exactly as given, such as "1", while the Boolean
        // form sends "true" or "false".
        Intent intent = new Intent(MyApplication.context, WebActivity4.class);
        intent.putExtra("title", title);
        intent.putExtra("htmlUrl", htmlUrl);
        intent.putExtra("isshow", "" + isshow);
        intent.putExtra("params", "region="+SPUtils.getInstance().getString("region"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    @JavascriptInterface
    public static void download(String name, String url,String loginStr) {
        // 带token 下载
        if (!isInsideFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download", name)) {
            return;
        }
        JsonElement jsonElement = new JsonParser().parse(loginStr);
        JsonObject login = jsonElement.getAsJsonObject();//获取json对象
        String token = login.get("token").getAsString();
        new Download(new Handler() {
            @SuppressLint("ShowToast")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Unlike the other download handlers, this one announces both start and
                        // success with toasts and opens the file without the shared debounce.
                        Toast.makeText(MyApplication.context, "下载开始", Toast.LENGTH_SHORT).show();
                        // 文件开始下载时执行
                        break;
                    case 2:
                        Toast.makeText(MyApplication.context, "查看失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        // 文件下载错误时执行
                        break;
                    case 1:
                        Toast.makeText(MyApplication.context, "下载成功", Toast.LENGTH_SHORT).show();
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download/" + name;
                        NoticeFileUtils.openFileUtils(MyApplication.context, path);
                        // 文件下载成功时执行
                        break;
                    default:
                        break;
                }
            }
        }).download(url, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download", name,
                token);
    }

    /**
     * Resolves both paths canonically, which collapses "..", "." and symbolic links, and accepts
     * only a target strictly below the folder. Example: folder /s/download with name "a.pdf" gives
     * /s/download/a.pdf and passes, while "../a.pdf" gives /s/a.pdf and fails.
     */
    private static boolean isInsideFolder(String folder, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // The appended separator stops a sibling like /s/download2 from passing as a prefix
            // match, and it also rejects a name that resolves to the folder itself.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // An I/O failure during resolution is treated as outside, so the caller skips the
            // download.
            return false;
        }
    }

    /**
     * 切换皮肤
     *
     * @param theme
     */
    @JavascriptInterface
    public void setTheme(String theme) {
        // The theme string is forwarded unchanged in a SkinEvent; its subscribers decide which
        // values are valid.
        Log.e("切换皮肤--------", theme);
        EventBus.getDefault().post(new SkinEvent(theme));
    }

    @JavascriptInterface
    public void setTabIndex(String type) {
        EventBus.getDefault().post(new IndexEvent(type));
    }

    @JavascriptInterface
    public void setTabIndex(String type, Boolean isShow) {
        EventBus.getDefault().post(new IndexEvent(type, isShow));
    }

    @JavascriptInterface
    public String getAppTheme() {
        // A stored skinType of 1 maps to "blue"; any other value maps to "sky-blue".
        if (SPUtils.getInstance().getInt("skinType") == 1) {
            return "blue";
        } else {
            return "sky-blue";
        }
    }

    @JavascriptInterface
    public String getVersonUrl() {
        // Appends "&V" and the current versionName, so "…?p=1" with version "2.3.0" becomes
        // "…?p=1&V2.3.0"; an empty stored URL yields just "&V2.3.0".
        String url = SPUtils.getInstance().getString("VersonUrl", "");
        return url + "&V" + getVersonCode();
    }

    @JavascriptInterface
    public void gotoVersion() {
        String url = SPUtils.getInstance().getString("VersonUrl", "");
        // An empty stored URL is treated as meaning the app is already current, so a toast is
        // shown instead of opening a page.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(BaseApplication.context, "已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        url = url + "&V" + getVersonCode();
        Intent intent = new Intent(MyApplication.context, WebActivity2.class);
        intent.putExtra("title", "版本管理");
        intent.putExtra("htmlUrl", url);
        // The region parameter here is fixed instead of read from SPUtils as in
        // openNewWebActivity.
        intent.putExtra("params", "region=510000");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    /**
     * 通讯录变更
     *
     * @param type
     */
    @JavascriptInterface
    public void notifyContactRefresh(String type) {
        // Broadcasts the page's change type in a RefreshContactAdress event to contact screens
        // subscribed to it.
        EventBus.getDefault().post(new RefreshContactAdress(type));
    }

    /**
     * 打开小程序
     *
     * @param userName
     */
    @JavascriptInterface
    public void launchWxProgram(String userName) {
        // Passes the page's identifier straight to WXEntryHelper to launch the mini program.
        WXEntryHelper.INSTANCE.WXLaunchProgram(userName);
    }

    @JavascriptInterface
    public void setWebTitle(String title){
    };

    @JavascriptInterface
    public void goPayController(String webJson,int pay_type){
    };

    public interface OnGetWebTitle {
        void setTitle(String title);
    }

    /**
     * Receives the raw string from setShowTopbar; the implementation decides how it maps to
     * showing or hiding the top bar.
     */
    public interface OnShowTitle {
        void OnShowTitle(String show);
    }

    /**
     * Invoked by both goBack and goBackOA.
     */
    public interface OnWebGoBack {
        void goBack();
    }

    public interface OnWebFinish {
        void onWebFinish();
    }

    /**
     * Implemented by the host to refresh the token that getZSGToken returns; OnWebViewRefreshHG
     * below does the same for getHGToken's token.
     */
    public interface OnWebViewRefresh {
        void refreshToken();
    }

    public interface OnWebViewRefreshHG {
        void refreshHGToken();
    }

    public interface OnWebCallPhone {
        void onWebCallPhone(String phone);
    }

    public interface OnWebGoToWeiXin {
        void webGotoWx();
    }

    /**
     * Receives the URL passed to gotoDY unchanged.
     */
    public interface OnWebGoToDouYin {
        void webGotoDy(String url);
    }

    public interface OnWebUserCenter {
        void onWebUserCenter();
    }

    public interface OnWebScan {
        void onWebScan();
    }

    /**
     * Triggered by webReload; its implementation performs the actual reload of the page.
     */
    public interface OnWebRefresh {
        void onWebRefresh();
    }

    public interface OnWebCanRefresh {
        void canRefresh(int refeash);
    }

    /**
     * Receives whatever string the page passes to show.
     */
    public interface OnWebShowHtml {
        void showHtml(String html);
    }

}
