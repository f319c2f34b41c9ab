/*
 * Collects a game's launch settings and a snapshot of app and device facts into an object that is
 * only read back through getters once it is built. Callers create a Builder with a Context, may
 * set the orientation and the public debug flag, and then call commit. commit fills every other
 * field from SystemUtils, ChannelUtil and ScreenUtill using that Context, then passes the Builder
 * to the constructor. The constructor copies the Builder's values field by field, so reassigning
 * Builder fields later does not reach a config that was already built.
 */
package com.wk.game.api;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.wk.game.util.ChannelUtil;
import com.wk.game.util.ScreenUtill;
import com.wk.game.util.SystemUtils;

public class GameInitConfig {
    /**
     * Context handed to the Builder; getAppContext and getContext both return it as is.
     */
    private Context mContext;
    //是否开启debug
    private boolean mIsDebug;
    //屏幕横竖屏
    private int mOrientation;
    //游戏id
    private String mAppid;
    //渠道id
    private String mChannelId;
    /**
     * This field and the uid field below have no Builder counterpart and are not assigned by the
     * constructor, so their getters return null.
     */
    private String mToken;
    private String mUid;
    /**
     * Version code from the package info of the Context's app, read when commit ran.
     */
    private int mAppCode;
    //sdkversion
    private String mSdkVersion;
    private String mAppPackageName;
    private int mDeviceWidth;
    private int mDeviceHeight;
    /**
     * Each device field from here down is read once during commit and is not refreshed, so a value
     * such as the network type reflects the moment commit ran.
     */
    private String mPhoneCarrier;
    private String mDeviceId;
    private String mNetworkType;
    private String mDeviceName;
    private String mDeviceMac;
    private String mImsi;
    private String mImei;
    private String mSystemName;
    private int mSystemVersion;

    /**
     * Copies the Builder as it stands; only commit fills the collected fields first, so a Builder
     * passed here directly leaves them null or 0, apart from the Context, debug flag and
     * orientation.
     */
    public GameInitConfig(Builder builder) {
        this.mContext = builder.mContext;
        this.mIsDebug = builder.mIsDebug;
        this.mOrientation = builder.mOrientation;
        this.mAppid = builder.mAppid;
        this.mChannelId = builder.mChannelId;
        this.mAppCode = builder.mAppCode;
        this.mSdkVersion = builder.mSdkVersion;
        this.mAppPackageName = builder.mAppPackageName;
        this.mDeviceWidth = builder.mDeviceWidth;
        this.mDeviceHeight = builder.mDeviceHeight;
        this.mPhoneCarrier = builder.mPhoneCarrier;
        this.mDeviceId = builder.mDeviceId;
        this.mNetworkType = builder.mNetworkType;
        this.mDeviceName = builder.mDeviceName;
        this.mDeviceMac = builder.mDeviceMac;
        this.mImsi = builder.mImsi;
        this.mImei = builder.mImei;
        this.mSystemName = builder.mSystemName;
        this.mSystemVersion = builder.mSystemVersion;

    }


    /**
     * Returns the same value as getContext, including null when the Builder was given null.
     */
    public Context getAppContext() {
        if (mContext != null) {
            return mContext;
        }
        return null;
    }

    /**
     * Same value as isIsDebug.
     */
    public boolean getDebugable() {
        return this.mIsDebug;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Mutable staging object; the Context must come through the constructor because every
     * collector method below reads it.
     */
    public static class Builder {
        Context mContext;
        /**
         * Public and without a setter, so callers assign it directly before commit; false if left
         * alone.
         */
        public boolean mIsDebug;
        private int mOrientation;
        private String mAppid;
        private String mChannelId;
        private int mAppCode;
        private String mSdkVersion;
        private String mAppPackageName;
        private String mDeviceId;
        private int mDeviceWidth;
        private int mDeviceHeight;
        private String mPhoneCarrier;
        private String mNetworkType;
        private String mDeviceName;
        private String mDeviceMac;
        private String mImsi;
        private String mImei;
        private String mSystemName;
        private int mSystemVersion;


        /**
         * This Context is the only input that commit's lookups receive; a null here is passed on
         * to every utility call.
         */
        public Builder(Context context) {
            this.mContext = context;
        }


        /**
         * Any other value, such as SCREEN_ORIENTATION_UNSPECIFIED (-1), is ignored and the
         * previous value is kept; this is returned either way, so chaining is not broken.
         */
        public Builder setOrientation(int orientation) {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    ) {
                this.mOrientation = orientation;
            }
            return this;
        }

        /**
         * Public, but commit calls it again, so calling it earlier only repeats the same lookup
         * with the same Context.
         */
        public Builder setAppId() {
            this.mAppid = SystemUtils.getAPPId(mContext);
            return this;
        }

        public Builder setChannelId() {
            this.mChannelId = ChannelUtil.getChannel(mContext);
            return this;
        }

        private Builder setSdkVersion() {
            this.mSdkVersion = SystemUtils.getSdkVersion();
            return this;
        }

        /**
         * Each call fetches the package info anew; setAppPackageName below performs a second,
         * separate lookup.
         */
        private Builder setAppCode() {
            this.mAppCode = SystemUtils.getPkgInfo(mContext).versionCode;
            return this;
        }

        private Builder setAppPackageName() {
            this.mAppPackageName = SystemUtils.getPkgInfo(mContext).packageName;
            return this;
        }

        private Builder setDeviceId() {
            this.mDeviceId = SystemUtils.getUniqueID(mContext);
            return this;
        }

        private Builder setDeviceWidth() {
            this.mDeviceWidth = ScreenUtill.getDeviceWidth(mContext);
            return this;
        }

        private Builder setDeviceHeight() {
            this.mDeviceHeight = ScreenUtill.getDeviceHeight(mContext);
            return this;
        }

        private Builder setDeviceCarrier() {
            this.mPhoneCarrier = SystemUtils.getPhoneCarrier(mContext);
            return this;
        }

        private Builder setDeviceNetWork() {
            this.mNetworkType = SystemUtils.getActiveNetworkType(mContext);
            return this;
        }

        private Builder setDeviceName() {
            this.mDeviceName = SystemUtils.getDeviceName(mContext);
            return this;
        }

        private Builder setDeviceMac() {
            this.mDeviceMac = SystemUtils.getDeviceMac(mContext);
            return this;
        }

        private Builder setDeviceImsi() {
            this.mImsi = SystemUtils.getImsi(mContext);
            return this;
        }

        /**
         * Fills the IMEI field from SystemUtils.getDeviceId, while mDeviceId comes from
         * getUniqueID, so the two device identifiers have different sources.
         */
        private Builder setDeviceImei() {
            this.mImei = SystemUtils.getDeviceId(mContext);
            return this;
        }

        private Builder setSystemName() {
            this.mSystemName = SystemUtils.getSystemName();
            return this;
        }

        private Builder setSystemVersion() {
            this.mSystemVersion = SystemUtils.getSystemVersion();
            return this;
        }


        /**
         * All sixteen collector methods run on every commit and overwrite any earlier values;
         * orientation, the debug flag and the Context are the only Builder fields left as the
         * caller set them. Each call returns a new config, so one Builder can be committed more
         * than once.
         */
        public GameInitConfig commit() {
            setAppId();
            setChannelId();
            setSdkVersion();
            setAppCode();
            setAppPackageName();
            setDeviceId();
            setDeviceWidth();
            setDeviceHeight();
            setDeviceCarrier();
            setDeviceNetWork();
            setDeviceName();
            setDeviceMac();
            setDeviceImsi();
            setDeviceImei();
            setSystemName();
            setSystemVersion();
            return new GameInitConfig(this);
        }
    }


    public String getUid() {
        return mUid;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isIsDebug() {
        return mIsDebug;
    }

    public String getAppid() {
        return mAppid;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getToken() {
        return mToken;
    }

    public int getAppCode() {
        return mAppCode;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public int getDeviceWidth() {
        return mDeviceWidth;
    }

    public int getDeviceHeight() {
        return mDeviceHeight;
    }

    public String getPhoneCarrier() {
        return mPhoneCarrier;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public String getImsi() {
        return mImsi;
    }

    public String getImei() {
        return mImei;
    }

    public String getSystemName() {
        return mSystemName;
    }

    public int getSystemVersion() {
        return mSystemVersion;
    }

}
