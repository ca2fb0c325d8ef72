/*
 * Collects everything for one navigation: a bundle of extras filled through chained with* setters,
 * a separate options bundle, launch flags, an optional request code, a transparency flag and a
 * router URI. Every setter returns the same instance, so a call chain builds up state on one
 * object. The start and startForResult methods pass control to the RouterHelper given at
 * construction and return that helper's Class result. That helper also supplies the Serializer
 * used by withObject. The getters expose the collected values, and INavigator methods receive them
 * in this form.
 */
package mrouter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class RouterMeta {


    /**
     * Used for both launching and serialization, so a null helper makes start, startForResult and
     * withObject throw NullPointerException.
     */
    private RouterHelper mRouterHelper;

    public RouterMeta(RouterHelper routerHelper) {
        this.mRouterHelper = routerHelper;
    }

    /**
     * Extras under caller-chosen keys. Every typed with* setter except the one-argument withBundle
     * writes here, and a later write under the same key overwrites the earlier value whatever its
     * type.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Kept apart from the extras. Only the one-argument withBundle replaces it, and it does so
     * without merging.
     */
    private Bundle options = new Bundle();
    private String mRouterUri;

    /**
     * Source retention means this marker is dropped at compile time, so only tools that read
     * source see it on withFlags.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagInt {}

    /**
     * -1 is the unset default, and getFlags returns it until withFlags is called.
     */
    private int flags = -1;

    public RouterMeta withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    /**
     * Boxed so that null means no request code was given. getRequestCode returns that null as is,
     * so a caller unboxing it to int would throw.
     */
    private Integer requestCode = null;

    /**
     * Also boxed, which gives three distinct states: null, true and false. withTransparent can
     * store null again.
     */
    private Boolean mTransparent;

    public RouterMeta withTransparent(Boolean transparent) {
        mTransparent = transparent;
        return this;
    }

    public RouterMeta setRouterUri(String routerUri) {
        this.mRouterUri = routerUri;
        return this;
    }

    public Boolean getTransparent() {
        return mTransparent;
    }

    /**
     * Hands the launch to the helper and returns whatever Class RouterHelper.start produces.
     */
    public Class start(Context context) {
        return mRouterHelper.start(context);
    }

    public Class startForResult(Fragment fragment) {
        return mRouterHelper.startForResult(fragment);
    }

    public Class startForResult(android.app.Fragment fragment) {
        return mRouterHelper.startForResult(fragment);
    }

    public Class startForResult(Activity activity) {
        return mRouterHelper.startForResult(activity);
    }

    public RouterMeta withFlags(@FlagInt int flag) {
        flags = flag;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * The object becomes a JSON string through the helper's serializer and is stored as a String
     * extra. It must therefore be read back with getString, not as its original type.
     */
    public RouterMeta withObject(@Nullable String key, @Nullable Object object) {
        mBundle.putString(key, mRouterHelper.getSerializer().toJson(object));
        return this;
    }

    public RouterMeta withString(@Nullable String key, @Nullable String value) {
        mBundle.putString(key, value);
        return this;
    }

    public RouterMeta withBoolean(@Nullable String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public RouterMeta withShort(@Nullable String key, short value) {
        mBundle.putShort(key, value);
        return this;
    }

    public RouterMeta withInt(@Nullable String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public RouterMeta withLong(@Nullable String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public RouterMeta withDouble(@Nullable String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    public RouterMeta withByte(@Nullable String key, byte value) {
        mBundle.putByte(key, value);
        return this;
    }

    public RouterMeta withChar(@Nullable String key, char value) {
        mBundle.putChar(key, value);
        return this;
    }

    public RouterMeta withFloat(@Nullable String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    public RouterMeta withCharSequence(@Nullable String key, @Nullable CharSequence value) {
        mBundle.putCharSequence(key, value);
        return this;
    }

    public RouterMeta withParcelable(@Nullable String key, @Nullable Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public RouterMeta withParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        mBundle.putParcelableArray(key, value);
        return this;
    }

    public RouterMeta withParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public RouterMeta withSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        mBundle.putSparseParcelableArray(key, value);
        return this;
    }

    public RouterMeta withIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        mBundle.putIntegerArrayList(key, value);
        return this;
    }

    public RouterMeta withStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        mBundle.putStringArrayList(key, value);
        return this;
    }

    public RouterMeta withCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        mBundle.putCharSequenceArrayList(key, value);
        return this;
    }

    public RouterMeta withSerializable(@Nullable String key, @Nullable Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public RouterMeta withByteArray(@Nullable String key, @Nullable byte[] value) {
        mBundle.putByteArray(key, value);
        return this;
    }

    public RouterMeta withShortArray(@Nullable String key, @Nullable short[] value) {
        mBundle.putShortArray(key, value);
        return this;
    }

    public RouterMeta withCharArray(@Nullable String key, @Nullable char[] value) {
        mBundle.putCharArray(key, value);
        return this;
    }

    public RouterMeta withFloatArray(@Nullable String key, @Nullable float[] value) {
        mBundle.putFloatArray(key, value);
        return this;
    }


    public RouterMeta withCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        mBundle.putCharSequenceArray(key, value);
        return this;
    }

    public RouterMeta withBundle(@Nullable String key, @Nullable Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }

    /**
     * Unlike the two-argument overload, this sets the options bundle instead of adding an extra.
     * Passing null leaves getOptions returning null.
     */
    public RouterMeta withBundle(@Nullable Bundle options) {
        this.options = options;
        return this;
    }

    public Bundle getOptions() {
        return options;
    }

    /**
     * Swaps in the given bundle wholesale, dropping every extra added so far. Later with* calls
     * write into the new bundle.
     */
    public RouterMeta replaceExtras(@Nullable Bundle value) {
        mBundle = value;
        return this;
    }

    public Bundle getExtras() {
        return mBundle;
    }

    public String getRouterUri(){
        return mRouterUri;
    }


    /**
     * A pluggable conversion pair. withObject uses only toJson, and toObject is the reverse
     * conversion from a JSON string.
     */
    public interface Serializer {
        String toJson(Object object);

        Object toObject(String json);
    }
}
