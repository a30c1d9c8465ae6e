/*
 * Adds name-based command dispatch and a shared result handler on top of BasePlugin. callMethod
 * finds a (String, String) method by reflection and invokes it, and commands such as MutiLogin are
 * ordinary methods of that shape. resultListener turns a Result into an optional toast and an
 * optional JSON message through GlobalUtils. init and ownPay default to false, and login, logout
 * and pay default to doing nothing.
 */
package com.lanveria.muti.plugins;

import android.content.Context;
import android.util.Log;

import com.lanveria.muti.impl.BaseManager;
import com.lanveria.muti.impl.BasePlugin;
import com.lanveria.muti.inteface.IResultListener;
import com.lanveria.util.GlobalUtils;
import com.lanveria.util.JsonUtil;
import com.lanveria.util.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractPlugin extends BasePlugin {
    public AbstractPlugin(BaseManager manager, int pluginId, int loginId, int payId) {
        super(manager, pluginId, loginId, payId);
    }

    /**
     * The default reads nothing from prop and reports failure; concrete plugins override it.
     */
    public boolean init(Context applicationContext, Properties prop) {
        return false;
    }

    public void login(JSONObject jsonObject, IResultListener listener) throws JSONException {
    }

    public void logout(JSONObject jsonObject, IResultListener listener) throws JSONException {
    }

    public void pay(JSONObject jsonObject, IResultListener listener) throws JSONException {
    }

    public boolean ownPay() {
        return false;
    }

    public void onHandMessage(String key, String data, IResultListener listener) {
    }

    /**
     * initResultMap runs first so the map is filled before it is serialized. A tipable result
     * shows its message as a toast on mActivity. A result marked backToLua passes its key and the
     * map, converted to a JSON string, to commonToCallLua.
     */
    final IResultListener resultListener = new IResultListener() {
        @Override
        public void onResult(Result result) {
            result.initResultMap();
            if (result.isTipable()) {
                if (result.isOtherThread()) {
                    ToastUtils.showToast(mActivity, result.getMessage());
                } else {
                    ToastUtils.showToast(mActivity, result.getMessage());
                }
            }

            if (result.isBackToLua()) {
                GlobalUtils.commonToCallLua(result.getKey(), new JsonUtil(result.getResultMap()).toString());
            }
        }
    };

    /**
     * Invokes the method named methodName taking (String, String) on this plugin or its superclasses.
     */
    public void callMethod(String methodName, String data) {
        // The search starts at the runtime class and climbs through the superclasses, stopping
        // before Object, so the most derived declaration wins. getDeclaredMethod matches only
        // methods declared with exactly two String parameters.
        Class<?> clazz = this.getClass();
        Method method = null;
        while (clazz != Object.class) {
            try {
                method = clazz.getDeclaredMethod(methodName, String.class, String.class);
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
                continue;
            }
            break;
        }
        if (method != null) {
            try {
                // The method name itself is passed as the key argument. For example,
                // callMethod("MutiPay", d) on a CommonPlugin finds AbstractPlugin.MutiPay and
                // calls it with key "MutiPay". Any failure is logged and swallowed, so the caller
                // gets no signal.
                method.invoke(this, methodName, data);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "IllegalAccessException | IllegalArgumentException | InvocationTargetException e:" + methodName);
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalAccessException | IllegalArgumentException | InvocationTargetException e:" + methodName);
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Log.e(TAG, "IllegalAccessException | IllegalArgumentException | InvocationTargetException e:" + methodName);
            }
        } else {
            Log.d(TAG, "没有找到可调用的java方法：" + methodName);
        }
    }

    public void test1() {
        System.out.println("实现");
    }

    public void MutiLogin(String key, String data) {
        // mActivity is dereferenced here to post to the UI thread, so setActivity must have run
        // before this command is called.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });

    }

    public void MutiPay(String key, String data) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });

    }

    public void MutiExit(String key, String data) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    public void showSpritePlatform(String key, String data) {
    }

    public void hideSpritePlatform(String key, String data) {
    }

}
