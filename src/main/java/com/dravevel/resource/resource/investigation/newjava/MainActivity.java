/*
 * Runs the app's main screen: a ViewPager of web, workbench and contact pages built from a bottom
 * menu fetched from the server, with a tab bar that selects among them. onCreate checks the
 * signature, binds views, clears cached PDF folders and starts worker threads; getBottomImgList
 * hands its JSON to setButtomData, which posts dealBottom to the main thread, and dealBottom
 * builds the pages through initPager and wires the tab bar. mViewPager is assigned only inside
 * initPager, so anything that moves pages depends on dealBottom having run. EventBus subscribers
 * change tabs, bar visibility, skin, call dialogs and the upload-then-save chain for edited files,
 * all sharing currentIndex and showButtomBg.
 */
package com.dravevel.resource.resource.investigation.newjava;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.dravevel.baselib.base.AppManager;
import com.dravevel.baselib.bean.IndexEvent;
import com.dravevel.baselib.bean.ShowButtomEvent;
import com.dravevel.baselib.bean.SkinEvent;
import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.baselib.utils.Utils;
import com.dravevel.baselib.version.VersionCheckNew;
import com.dravevel.baselib.version.service.UpdateService;
import com.dravevel.baselib.widgets.ProgressLoading;
import com.dravevel.provider.bean.DownUrlEvent;
import com.dravevel.provider.bean.ReloadUrlEvent;
import com.dravevel.provider.bean.UndateLoadingEvent;
import com.dravevel.provider.bean.UndateVersionEvent;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.base.BaseActivityApp;
import com.dravevel.resource.resource.investigation.bean.BottomBean;
import com.dravevel.resource.resource.investigation.bean.CallBean;
import com.dravevel.resource.resource.investigation.bean.SubMenu;
import com.dravevel.resource.resource.investigation.bean.VersonBean;
import com.dravevel.resource.resource.investigation.newutils.SelectLinearLayout1;
import com.dravevel.resource.resource.investigation.utils.HelpUtils;
import com.dravevel.resource.resource.investigation.utils.MUtils;
import com.dravevel.resource.resource.investigation.utils.SignatureChecker;
import com.dravevel.resource.resource.investigation.web.MTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

import timber.log.Timber;

public class MainActivity extends BaseActivityApp {
    private DrawerLayout mDrawerLayout;

    static final int VIEWPAGER_OFF_SCREEN_PAGE_LIMIT = 6;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    private MTitleBar titleBar;
    /**
     * Scratch folders under the external storage root; deletePdfFile removes both when the
     * activity is created and again when it is destroyed.
     */
    private String pdfpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hycl";
    private String fdfpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "pdf";

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread; worker-thread methods such as setButtomData and scanLogin use it to touch
     * views.
     */
    Handler mHandler = new Handler();

    /**
     * Swaps ViewPager's private mScroller field for a FixedSpeedScroller by reflection. Any of the
     * three reflection exceptions is ignored, which leaves the default scroller in place. It needs
     * mViewPager to be assigned first, so it is called from initPager.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext());
            field.set(mViewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private ConstraintLayout ll_call;
    private TextView tv_cancle, tv_phone1, tv_phone2;

    /**
     * Page index of the selected tab. It starts at 2 and is updated on every tab change;
     * showButtom compares an event's index against it to decide whether to hide the bar.
     */
    private int currentIndex = 2;
    private ImageView iv_tag;
    private View iv_middle;
    /**
     * Set to true only when the menu has 3 or 5 entries; every path that shows the tab bar checks
     * it before showing the ll_bg background.
     */
    private Boolean showButtomBg = false;
    SelectLinearLayout1 selectLinearLayout;

    LinearLayoutCompat ll_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main21);
        // The signature check runs before any registration or network work, and the early return
        // skips the rest of setup when it fails.
        if (!SignatureChecker.isApkSigned(this)) {
            finish();
            return;
        }
        setSkinType();
        // Registered here and unregistered in onDestroy. The @Subscribe methods below get their
        // events only between these two calls.
        EventBus.getDefault().register(this);
        titleBar = findViewById(R.id.web_ll_title);
        ll_call = findViewById(R.id.ll_call);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_phone1 = findViewById(R.id.phone1);
        tv_phone2 = findViewById(R.id.phone2);

        iv_tag = findViewById(R.id.iv_tag);
        iv_middle = findViewById(R.id.iv_middle);
        // The middle button jumps to page 1. Exceptions are swallowed because mViewPager stays
        // null until the menu has loaded.
        iv_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    currentIndex = 1;
                    mViewPager.setCurrentItem(1);
                    selectLinearLayout.setCurrentSelectPostion(1);
                    showButtomVisible();
                } catch (Exception e) {

                }
            }
        });
        deletePdfFile();
        loading = ProgressLoading.Companion.create(this);
        // On API 19–20 only the translucent status flag is set. From API 21 the translucent flags
        // are cleared, the layout extends under the status bar and the bar is painted transparent.
        if (hasKitKat() && !hasLollipop()) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (hasLollipop()) {
            Window window = getWindow();
            int statusCode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(statusCode);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        titleBar.setVisibility(View.GONE);
        mDrawerLayout = findViewById(R.id.drawerlayout_m);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            public void onDrawerOpened(View drawerView) {
            }

            public void onDrawerClosed(View drawerView) {
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Empties the fragment list before initPager appends to it, so page indexes start at 0.
        if (list != null) list.clear();
        else list = new ArrayList<>();
        selectLinearLayout = findViewById(R.id.sl_linerlayout);
        ll_bg = findViewById(R.id.ll_bg);
        // getTime makes blocking OkHttp calls, so it runs on its own thread rather than the UI
        // thread.
        new Thread(() -> {
            getTime();
        }).start();
        // The callback stores the download URL in downurl, which UpdateService later receives once
        // permission code 1003 is granted.
        checkVersion();
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                || !(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 2003);
        }
        // Resets the launcher badge count on start; onDestroy does the same.
        JPushInterface.setBadgeNumber(this, 0);
        // The bottom menu request also blocks, so it runs off the UI thread; its result comes back
        // to the UI through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getBottomImgList();
            }
        }).start();
        // Enqueued asynchronously, so it runs alongside the two worker threads above with no
        // ordering between them.
        getOSSToken();
    }

    public void checkVersion() {
        VersionCheckNew.INSTANCE.checkUpdate(this, "http://app.update-service.example/appserives/Services.aspx", "YOUR_APP_ID", false, new VersionCheckNew.onDownUrlGet() {
            @Override
            public void onGet(String url) {
                downurl = url;
            }
        });
    }

    /**
     * Fragments in page order; index i is the ViewPager page and the tab position passed to the
     * tab bar.
     */
    List<Fragment> list = new ArrayList<>();

    /**
     * Makes one fragment per menu in the menu's order. A menu with an empty link adds a page only
     * when its name is 工作台. A linked menu named 通讯录 becomes a ContactFragment, and any other
     * linked menu becomes a WebFragment on API 22 and below or a WebFragment3 (link plus position
     * string) above it. Example on API 23+: [首页(link), 工作台(no link), 通讯录(link)] gives
     * WebFragment3(link,"0"), WorkFragment, ContactFragment. A linkless menu with another name
     * adds nothing, which shifts later fragments down one position.
     */
    public void initPager(List<SubMenu> menus) {
        for (int i = 0; i < menus.size(); i++) {
            if (MUtils.isEmpty(menus.get(i).getLink())) {
                switch (menus.get(i).getName()) {
                    case "工作台":
                        list.add(WorkFragment.newInstance());
                        break;
                }
            } else {
                switch (menus.get(i).getName()) {
                    case "通讯录":
                        list.add(new ContactFragment());
                        break;
                    default:
                        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            list.add(WebFragment.newInstance(menus.get(i).getLink()));
                        } else {
                            list.add(WebFragment3.newInstance(menus.get(i).getLink(), i + ""));
                        }
                        break;
                }
            }
        }
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mSectionsPagerAdapter.init(list);
        Timber.e("页面数据" + list);
        // The first assignment of mViewPager; the scroller swap must follow it and come before the
        // adapter is set.
        mViewPager = findViewById(R.id.flContainer);
        setViewPagerScrollSpeed();
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The limit equals the menu count, so every page stays created rather than being destroyed
        // when off screen.
        mViewPager.setOffscreenPageLimit(menus.size());
    }

    /**
     * Calls onVisible on the page at index 1. Returns early on API 22 and below because pages
     * there are WebFragment; above that, page 1 must be a WebFragment3 or the cast throws.
     */
    public void loadOther() {
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        ((WebFragment3) list.get(1)).onVisible();
    }

    /**
     * Same as loadOther, but for the page at index 0.
     */
    public void loadOther2() {
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        ((WebFragment3) list.get(0)).onVisible();
    }

    /**
     * Hooks a drawer toggle to drawer_layout. While the drawer slides, the first child moves right
     * by drawer width × offset; for example, a 300 px drawer at offset 0.5 shifts the content 150
     * px.
     */
    public void initView() {
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, 0, 0);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        drawerLayout.setScrimColor(getResources().getColor(R.color.divider_e2));
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                ViewHelper.setTranslationX(drawerLayout.getChildAt(0), drawerView.getMeasuredWidth() * slideOffset);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragment 也接收 ActivityResult
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> list = getSupportFragmentManager().getFragments();
            for (Fragment fragment : list) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Only results carrying the zxing scanner's request code get to the scan handling below.
        if (!(requestCode == 5210 && resultCode == 5211) && requestCode == IntentIntegrator.REQUEST_CODE) {
            String re = "";
            // A cancelled scan leaves re empty, so nothing is sent; a null parse result or null
            // contents returns at once.
            if (resultCode == RESULT_OK) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult == null || scanResult.getContents() == null) {
                    return;
                }
                re = scanResult.getContents();
            }
            if (re != null && !re.equals("")) {
                String finalRe = re;
                // scanLogin blocks on the network, so it runs on a new thread, and its failures
                // are dropped here.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            scanLogin(finalRe);
                        } catch (Exception e) {

                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Calls getPdfKey first on the same thread, so both requests run one after the other. It then
     * reads data.data.value and stores it under "time" only when code is 0. Any failure is logged,
     * and the earlier stored value stays.
     */
    public void getTime() {
        try {
            System.out.println("执行");
            getPdfKey();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://203.0.113.10:10097/push/culturalNews/topTime")
                    .get()
                    .build();
            System.out.println("网络请求---" + request.url());
            Response response = client.newCall(request).execute();
            String data = response.body().string();
            System.out.println("数据---" + data);
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                int code = json.getInt("code");
                if (code == 0) {
                    String time = json.getJSONObject("data").getJSONObject("data").getString("value");
                    SPUtils.getInstance().put("time", time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e.toString());
        }
    }


    /**
     * Uses the saved bearer token. On code 0 it stores data.name as "pdfsn" and data.path as
     * "pdfkey". A nonzero code leaves the old values, while any exception resets both to empty
     * strings.
     */
    public void getPdfKey() {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://203.0.113.10:10097/rest/config/getByCode?code=oaWriteKey")
                    .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
                    .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
                    .get()
                    .build();
            System.out.println("获取pdfkey---" + request.url());
            Response response = client.newCall(request).execute();
            String data = response.body().string();
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                int code = json.getInt("code");
                if (code == 0) {
                    String sn = json.getJSONObject("data").getString("name");
                    String key = json.getJSONObject("data").getString("path");
                    SPUtils.getInstance().put("pdfsn", sn);
                    SPUtils.getInstance().put("pdfkey", key);
                }
            }
        } catch (Exception e) {
            SPUtils.getInstance().put("pdfsn", "");
            SPUtils.getInstance().put("pdfkey", "");
            Timber.e(e.toString());
        }
    }

    /**
     * The menus in sorted order, kept so setTabIndex can turn a link string into a tab position.
     */
    List<SubMenu> dataMenus = new ArrayList<>();

    //获取底部菜单
    public void getBottomImgList() {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://203.0.113.10:10097/rest/app/workbench/footmenus?siteId=1")
                    .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
                    .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
                    .get()
                    .build();
            Response response = client.newCall(request).execute();
            String data = response.body().string();
            Timber.e("底部坐标请求url:http://203.0.113.10:10097/rest/app/workbench/footmenus?siteId=1\n" +
                    "底部坐标：" + data);
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                int code = json.getInt("code");
                if (code == 0) {
                    setButtomData(json.getString("data"));
                } else if (code == 403) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HelpUtils.INSTANCE.exitLogin(MainActivity.this);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String data = SPUtils.getInstance().getString("bottomData", "");
                            if (!TextUtils.isEmpty(data)) {
                                setButtomData(data);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e("getBottomImgList----------", String.valueOf(e.getMessage()));
            String data = SPUtils.getInstance().getString("bottomData", "");
            if (TextUtils.isEmpty(data)) {
                HelpUtils.INSTANCE.showToast("服务器异常，请稍后重复");
            } else {
                setButtomData(data);
            }
        }
    }

    /**
     * Parses on the calling thread, then on the main thread caches the raw string as "bottomData"
     * and calls dealBottom. If parsing throws, nothing is cached and no pages are built.
     */
    public void setButtomData(String data) {
        try {
            Gson gson = new Gson();//定义Gson对象
            BottomBean bottomBean = gson.fromJson(data, BottomBean.class);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SPUtils.getInstance().put("bottomData", data);
                    dealBottom(bottomBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs an empty JSON body with the scanned contents as the token query parameter and the
     * saved bearer token in the header. Code 0 posts a success toast through mHandler; 403 logs
     * out and other codes show a toast, both called from the worker thread. Network errors are
     * thrown to the caller.
     */
    public void scanLogin(String token) throws Exception {
        OkHttpClient client = new OkHttpClient();
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(contentType, "");
        Request request = new Request.Builder()
                .url("https://203.0.113.10:10097/rest/authQR?token=" + token)
                .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        String data = response.body().string();
        System.out.println(data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                int code = json.getInt("code");
                if (code == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (code == 403) {
                    HelpUtils.INSTANCE.exitLogin(this);
                } else {
                    HelpUtils.INSTANCE.showToast("服务器异常，请稍后重复");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    boolean isInitData = false;

    /**
     * Sorts the menus by sort value, builds the pages and picks the first tab to select. The sort
     * is stable, so menus with equal sort values keep their server order. The sorted list is saved
     * as JSON under "buttomData", a separate key from the raw "bottomData".
     */
    public void dealBottom(BottomBean bottomBean) {
        if (!isInitData) {
            isInitData = true;
        }
        Collections.sort(bottomBean.getSubMenus(), new Comparator<SubMenu>() {
            @Override
            public int compare(SubMenu o1, SubMenu o2) {
                // Compares with < and > rather than subtracting, so very large or negative sort
                // values cannot overflow into the wrong sign.
                if (o1.getSort() > o2.getSort()) {
                    return 1;
                }
                if (o1.getSort() < o2.getSort()) {
                    return -1;
                }
                return 0;
            }
        });
        dataMenus = bottomBean.getSubMenus();
        Timber.e("排序后的底部坐标：" + new Gson().toJson(dataMenus));
        SPUtils.getInstance().put("buttomData", new Gson().toJson(dataMenus));
        initPager(bottomBean.getSubMenus());
        // With 3 or 5 menus the middle tab is selected (index 1 of 3, index 2 of 5) and the ll_bg
        // background is enabled. Any other count hides that background and gives the bar a white
        // fill.
        if (dataMenus.size() == 5 || dataMenus.size() == 3) {
            showButtomBg = true;
            ll_bg.setVisibility(View.VISIBLE);
            selectLinearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            selectLinearLayout.addMenus(bottomBean.getSubMenus());
            if (dataMenus.size() == 5) {
                selectLinearLayout.setCurrentSelectPostion(2);
                mViewPager.setCurrentItem(2);
                currentIndex = 2;
            } else {
                selectLinearLayout.setCurrentSelectPostion(1);
                currentIndex = 1;
                mViewPager.setCurrentItem(1);
            }
        } else {
            showButtomBg = false;
            iv_middle.setVisibility(View.GONE);
            ll_bg.setVisibility(View.GONE);
            selectLinearLayout.setBackgroundColor(getResources().getColor(R.color.white));
            selectLinearLayout.addMenus(bottomBean.getSubMenus());
            int currentPosition = 0;
            // There is no break, so the last menu named 首页 or 主页 wins. For example, [主页, 消息, 首页,
            // 我的] selects 2; with neither name present it stays on 0.
            for (int i = 0; i < bottomBean.getSubMenus().size(); i++) {
                if (bottomBean.getSubMenus().get(i).getName().equals("首页") || bottomBean.getSubMenus().get(i).getName().equals("主页")) {
                    currentPosition = i;
                }
            }
            currentIndex = currentPosition;
            selectLinearLayout.setCurrentSelectPostion(currentPosition);
            mViewPager.setCurrentItem(currentPosition);
        }
        // A tab tap moves the pager, records the index and brings the bar back if it was hidden.
        selectLinearLayout.setOnPageSelect(new SelectLinearLayout1.OnPageSelect() {
            @Override
            public void onPageSelect(int position) {
                currentIndex = position;
                mViewPager.setCurrentItem(position);
                showButtomVisible();
            }
        });
        // Whatever was chosen above, the bar, middle button and background end up hidden, with 40
        // px of bottom padding on the pager. They reappear through showButtom, setTabIndex or
        // showButtomVisible.
        mViewPager.setPadding(0, 0, 0, 40);
        selectLinearLayout.setVisibility(View.GONE);
        iv_middle.setVisibility(View.GONE);
        ll_bg.setVisibility(View.GONE);
    }

    public static boolean hasKitKat() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public void openDraw() {
    }

    long time = 0;

    /**
     * An open left drawer takes the press first. On pages 0–3, a WebFragment or WebFragment3 page
     * is asked to go back, and a false return ends the press there. After that, a press counts as
     * exit only within 2000 ms of the previous one. Example: with time 0, a press at 10000 ms
     * shows the toast and sets time; a press at 11500 ms differs by 1500 and falls through to
     * super. When mViewPager is null the press goes straight to super.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        if (null != mViewPager) {
            switch (mViewPager.getCurrentItem()) {
                case 0:
                case 1:
                case 2:
                    try {
                        if (list != null && list.size() >= mViewPager.getCurrentItem() && list.get(mViewPager.getCurrentItem()) instanceof WebFragment) {
                            if (!((WebFragment) list.get(mViewPager.getCurrentItem())).myFragmentGoBack()) {
                                return;
                            }
                        } else if (list != null && list.size() >= mViewPager.getCurrentItem() && list.get(mViewPager.getCurrentItem()) instanceof WebFragment3) {
                            if (!((WebFragment3) list.get(mViewPager.getCurrentItem())).myFragmentGoBack()) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        if (list != null && list.size() >= mViewPager.getCurrentItem() && list.get(mViewPager.getCurrentItem()) instanceof WebFragment) {
                            if (!((WebFragment) list.get(mViewPager.getCurrentItem())).myFragmentGoBack()) {
                                return;
                            }
                        } else if (list != null && list.size() >= mViewPager.getCurrentItem() && list.get(mViewPager.getCurrentItem()) instanceof WebFragment3) {
                            if (!((WebFragment3) list.get(mViewPager.getCurrentItem())).myFragmentGoBack()) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // 两秒内连按两次返回才退出
            if (System.currentTimeMillis() - time >= 2000) {
                time = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Added on every start but removed only in onDestroy.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, clears the scratch folders and resets the badge. A badge
        // failure is caught so it cannot break teardown.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityUtils.removeActivity(this);
        deletePdfFile();
        try {
            JPushInterface.setBadgeNumber(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates the menu background image for the current rotation each time the screen returns.
        isHorizontalScreen();
    }

    /**
     * The download address from the version check, passed to UpdateService; it stays empty until a
     * checkUpdate callback fires.
     */
    String downurl = "";
    Handler handler = new Handler();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1003 is handled. An empty grantResults array means the request was
        // cancelled, and that is handled like a denial.
        if (requestCode == 1003) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent update = new Intent(this, UpdateService.class);
                update.putExtra("app_name", getResources().getString(R.string.app_name));
                update.putExtra("updatepath", downurl);
                startService(update);
            } else {
                Toast.makeText(this, "请到应用设置里面打开读写手机存储授权", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Delivered on the main thread. A path that no longer exists is ignored; otherwise the upload
     * starts and the event URL is passed on as the original address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadEditedFile(DownUrlEvent event) {
        File file = new File(event.getPath());
        if (!file.exists()) {
            return;
        }
        upLoadFile(file, event.getUrl());
    }

    /**
     * Runs the version check again only when storage write permission is already granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkVerson(VersonBean event) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkVersion();
        }
    }

    /**
     * Sends the file as the multipart part "Filedata" with its name URL-encoded in UTF-8,
     * asynchronously. On a response it reads datas.url and hands it to savePdf with the original
     * address, so upload, save and ReloadUrlEvent happen in that order. Parse errors in the
     * response are only printed.
     */
    public void upLoadFile(File file, String fdfUrl) {
        OkHttpClient client = new OkHttpClient();
        Request request = null;
        try {
            MediaType contentType
                    = MediaType.parse("multipart/form-data");
            RequestBody fileBody = RequestBody.create(contentType, file);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Filedata", URLEncoder.encode(file.getName(), "utf-8"), fileBody)
                    .build();
            request = new Request.Builder()
                    .url("http://file.upload-host.example/upload")
                    .post(requestBody)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("上传失败", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String data = response.body().string();
                    JSONObject json = new JSONObject(data);
                    JSONObject res = json.getJSONObject("datas");
                    String newData = res.getString("url");
                    savePdf(fdfUrl, newData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the original address and the uploaded file's URL both as encoded query parameters and
     * as a JSON body. Any HTTP response, whatever its status, posts ReloadUrlEvent from OkHttp's
     * thread, and EventBus moves it to the main thread for subscribers marked MAIN.
     */
    public void savePdf(String originalUrl, String data) {
        String url = "https://203.0.113.10:10097/rest/meetingMaterial/editFile/save?originalUrl=" + Uri.encode(originalUrl) + "&editData=" + Uri.encode(data);
        String token = SPUtils.getInstance().getString("token");
        RequestBody requestBody;
        MediaType contentType
                = MediaType.parse("application/json; charset=utf-8");//数据类型为json格式，
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("originalUrl", originalUrl);
        jsonObject.addProperty("editData", data);
        Log.e("originalUrl------", originalUrl);
        Log.e("fdfurl------", data);
        requestBody = RequestBody.create(contentType, jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
                .addHeader("Authorization", "Bearer " + token)
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("上传失败", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("上传成功", "onResponse: " + response.body().string());
                EventBus.getDefault().post(new ReloadUrlEvent());
            }
        });
    }

    /**
     * Despite the name, it reads data.ossKey from the roles-and-menus response and stores it as
     * "OSSKEY". Failures and bad JSON are only printed, which leaves any earlier key in place.
     */
    public void getOSSToken() {
        Request request = new Request.Builder()
                .url("https://203.0.113.10:10097/rest/rolesAndMenus")
                .addHeader("Accept-Language", "zh-cn,zh;q=0.9")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
                .get()
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String data = response.body().string();
                    JSONObject json = new JSONObject(data);
                    String ossKey = json.getJSONObject("data").getString("ossKey");
                    SPUtils.getInstance().put("OSSKEY", ossKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the two scratch folders when they exist, with their contents.
     */
    public void deletePdfFile() {
        File file = new File(pdfpath);
        if (file.exists()) {
            deleteDirWihtFile(file);
        }
        File file2 = new File(fdfpath);
        if (file2.exists()) {
            deleteDirWihtFile(file2);
        }
    }

    /**
     * Deletes depth-first: files first, then subfolders recursively, then the folder itself, which
     * File.delete removes only once it is empty. Null, missing and non-directory arguments return
     * at once. If listFiles returns null, the exception is caught and the folder stays.
     */
    public static void deleteDirWihtFile(File dir) {
        try {
            if (dir == null || !dir.exists() || !dir.isDirectory())
                return;
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete(); // 删除所有文件
                else if (file.isDirectory())
                    deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
            dir.delete();// 删除目录本身
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window can supply the token, and ll_call is always bound after onCreate.
        imm.hideSoftInputFromWindow(ll_call.getWindowToken(), 0);
    }

    /**
     * Shows the call overlay. Cancel or a tap on the backdrop hides it, and each number row
     * appears only when that number is non-empty. The listeners are set again on every event, so
     * the rows always dial the latest event's numbers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callPhone(CallBean event) {
        hideKeyboard();
        ll_call.setVisibility(View.VISIBLE);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_call.setVisibility(View.GONE);
            }
        });
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_call.setVisibility(View.GONE);
            }
        });
        if (!TextUtils.isEmpty(event.getPhone())) {
            tv_phone2.setVisibility(View.VISIBLE);
            tv_phone2.setText("拨打 ：" + event.getPhone());
            tv_phone2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.INSTANCE.callPhone(MainActivity.this, event.getPhone());
                    ll_call.setVisibility(View.GONE);
                }
            });
        } else {
            tv_phone2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(event.getLandline())) {
            tv_phone1.setVisibility(View.VISIBLE);
            tv_phone1.setText("拨打 ：" + event.getLandline());
            tv_phone1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.INSTANCE.callPhone(MainActivity.this, event.getLandline());
                    ll_call.setVisibility(View.GONE);
                }
            });
        } else {
            tv_phone1.setVisibility(View.GONE);
        }
    }

    /**
     * 监听竖置横置的切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isHorizontalScreen();
    }

    /**
     * 判断当前是处于横屏还是竖屏
     */
    private boolean isHorizontalScreen() {
        // Rotation 90 or 270 counts as landscape and swaps in the landscape menu background; 0 and
        // 180 use the portrait image.
        int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        Log.e("lwp", "手机屏幕的 angle 是多少 " + rotation);
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            iv_tag.setImageResource(R.mipmap.menu_bg_heng);
            return true;
        } else {
            iv_tag.setImageResource(R.mipmap.menu_bg);
            return false;
        }
    }

    /**
     * A true type always shows the bar. A false type hides it only when its index equals
     * currentIndex and shows it otherwise. Example: with currentIndex 2, (false, 2) hides it and
     * (false, 1) shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showButtom(ShowButtomEvent event) {
        Boolean type = event.getType();
        int index = event.getIndex();
        if (type) {
            selectLinearLayout.setVisibility(View.VISIBLE);
            iv_middle.setVisibility(View.VISIBLE);
            if (showButtomBg) {
                ll_bg.setVisibility(View.VISIBLE);
            }
        } else {
            if (index != currentIndex) {
                selectLinearLayout.setVisibility(View.VISIBLE);
                iv_middle.setVisibility(View.VISIBLE);
                if (showButtomBg) {
                    ll_bg.setVisibility(View.VISIBLE);
                }
            } else {
                selectLinearLayout.setVisibility(View.GONE);
                iv_middle.setVisibility(View.GONE);
                ll_bg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only when the bar is GONE, so an INVISIBLE bar is left alone; the background follows
     * showButtomBg.
     */
    public void showButtomVisible() {
        if (selectLinearLayout.getVisibility() == View.GONE) {
            selectLinearLayout.setVisibility(View.VISIBLE);
            iv_middle.setVisibility(View.VISIBLE);
            if (showButtomBg) {
                ll_bg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * "blue" stores skin 1 and "sky-blue" stores skin 2. Each then recolours the tab bar and
     * reapplies the skin through setSkinType; any other type changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTheme(SkinEvent event) {
        String type = event.getType();
        if (type.equals("blue")) {
            SPUtils.getInstance().put("skinType", 1);
            selectLinearLayout.setThemeColor();
            setSkinType();
        }
        if (type.equals("sky-blue")) {
            SPUtils.getInstance().put("skinType", 2);
            selectLinearLayout.setThemeColor();
            setSkinType();
        }
    }

    /**
     * A one-character type is parsed as a page index; for example, "3" selects page 3. A longer
     * type is matched against the menu links, and the last match wins. The bar is shown before
     * parsing, so a non-digit character that throws inside the swallowed catch still leaves the
     * bar visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTabIndex(IndexEvent event) {
        try {
            Log.e("------------------", "setTabIndex0");
            String type = event.getType();
            selectLinearLayout.setVisibility(View.VISIBLE);
            iv_middle.setVisibility(View.VISIBLE);
            if (showButtomBg) {
                ll_bg.setVisibility(View.VISIBLE);
            }
            if (type.length() == 1) {
                int index = Integer.parseInt(type);
                selectLinearLayout.setCurrentSelectPostion(index);
                mViewPager.setCurrentItem(index);
                currentIndex = index;
            } else {
                for (int i = 0; i < dataMenus.size(); i++) {
                    if (type.equals(dataMenus.get(i).getLink())) {
                        selectLinearLayout.setCurrentSelectPostion(i);
                        mViewPager.setCurrentItem(i);
                        currentIndex = i;
                    }
                }
            }
            showButtomVisible();
        } catch (Exception e) {
        }
    }

    /**
     * Maps the stored number to a skin: 1 restores the default theme, 2 loads the built-in "green"
     * skin, 3 leaves the current skin, and any other value restores the default.
     */
    private void setSkinType() {
        switch (SPUtils.getInstance().getInt("skinType")) {
            case 1:
                SkinCompatManager.getInstance().restoreDefaultTheme();
                break;
            case 2:
                SkinCompatManager.getInstance().loadSkin("green", null, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
                break;
            case 3:
                break;
            default:
                SkinCompatManager.getInstance().restoreDefaultTheme();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void undateVersion(UndateVersionEvent event) {
        // Checks for an update only while this activity is the one AppManager reports as current;
        // errors are dropped.
        if (AppManager.Companion.getInstance().currentActivity() instanceof MainActivity) {
            try {
                VersionCheckNew.INSTANCE.checkUpdate(this, "http://app.update-service.example/appserives/Services.aspx", "YOUR_APP_ID", false, new VersionCheckNew.onDownUrlGet() {
                    @Override
                    public void onGet(String url) {
                        downurl = url;
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private ProgressLoading loading;
    boolean showload = false;

    /**
     * Shows the loading dialog for 1000 ms. showload stays true until the dismissal, so events
     * that arrive meanwhile are ignored instead of stacking dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void undateLoading(UndateLoadingEvent event) {
        if (!showload) {
            showload = true;
            loading.showLoading();
            new Handler().postDelayed(new Runnable() {

                @Override

                public void run() {

                    loading.dismiss();

                    showload = false;

                }

            }, 1000);

        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void gotoSplash() {
    }
}
