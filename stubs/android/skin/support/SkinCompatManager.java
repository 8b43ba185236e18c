package skin.support;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;

/**
 * Stand-in for skin-support's SkinCompatManager (not served here), with the members the app calls.
 * A skin named "green" loaded with the built-in strategy makes every skinned view take the app's
 * resources named &lt;name&gt;_green in place of &lt;name&gt;; restoring the default theme takes
 * them back.
 */
public class SkinCompatManager {

    /** Skin resources come from the app itself, named with the skin as suffix. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    /** A view that re-applies its resources when the skin changes. */
    public interface SkinObserver {
        void applySkin();
    }

    private static SkinCompatManager instance;

    private final Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final WeakHashMap<SkinObserver, Boolean> observers = new WeakHashMap<>();
    private boolean statusBarColorEnable;
    private String skinName = "";

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        statusBarColorEnable = enable;
        return this;
    }

    /** Loads the skin last chosen (the default one until another is loaded). */
    public void loadSkin() {
        notifySkinChanged();
    }

    public void loadSkin(String name, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        if (strategy != SKIN_LOADER_STRATEGY_BUILD_IN) {
            if (listener != null) {
                listener.onFailed("unknown skin loader strategy " + strategy);
            }
            return;
        }
        skinName = name == null ? "" : name;
        notifySkinChanged();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        skinName = "";
        notifySkinChanged();
    }

    public String getCurSkinName() {
        return skinName;
    }

    public void addObserver(SkinObserver observer) {
        observers.put(observer, Boolean.TRUE);
    }

    /** The id of resource resId in the current skin: &lt;name&gt;_&lt;skin&gt; when the app has it. */
    public int getSkinResId(int resId) {
        if (resId == 0 || skinName.isEmpty()) {
            return resId;
        }
        String name = context.getResources().getResourceEntryName(resId);
        String type = context.getResources().getResourceTypeName(resId);
        int skinned = context.getResources().getIdentifier(name + "_" + skinName, type, context.getPackageName());
        return skinned != 0 ? skinned : resId;
    }

    private void notifySkinChanged() {
        for (SkinObserver observer : new ArrayList<>(observers.keySet())) {
            observer.applySkin();
        }
    }
}
