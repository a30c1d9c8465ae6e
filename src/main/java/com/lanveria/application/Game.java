/*
 * Android activity that starts the game in landscape with the screen kept on, and finishes itself
 * if CreateApp fails; otherwise it sets up Umeng analytics, push and the plugin manager. The
 * constructor registers this activity and an SDK call entrance with the PluginManager singleton,
 * and each lifecycle callback calls super and then forwards to that singleton. The gametype, level
 * and fid query values from the launching or newest intent's URI are copied into static
 * ConstantValue fields.
 */
package com.lanveria.application;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.lanveria.entity.umeng.UmengUtil;
import com.lanveria.made.AppActivity;
import com.lanveria.plugin.PluginManager;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

/*
 * Game.java
 * 游戏启动activity
 */
public class Game extends AppActivity
{
    /**常量**/
    public static final int LANVERIA_PASS_REQUEST_CODE = 100;


    /**
     * Registration happens at construction, so the plugin manager already holds this activity when
     * onCreate forwards to it.
     */
    public Game ()
    {
    	PluginManager.getInstance().setActivity(this);
    	PluginManager.getInstance().setSdkCallEntrance("com.lanveria.made.LuaEvent", "OnSdkCall");
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 屏幕常亮
        // When CreateApp returns false, the activity finishes and none of the SDK or plugin set-up
        // below runs.
        if(!CreateApp(savedInstanceState))
        {
        	finish();
        }else{
        	MobclickAgent.setDebugMode(true);
        	MobclickAgent.openActivityDurationTrack(true);
        	MobclickAgent.updateOnlineConfig(this);
        	UmengUtil.umengUpdateInit();
        	PushManager.getInstance().initialize(getApplicationContext());
        	PluginManager.getInstance().onCreate(savedInstanceState);
        	/**获取分享URL中的值**/
        	getShareURLOpenGameValue();

        }
    }


    /**
     * Nothing changes when there is no intent or no data URI. A missing parameter is stored as
     * null, so a URI with ?gametype=2&level=5 sets gametype "2", level "5" and fid null.
     */
    private void getShareURLOpenGameValue()
    {
	 	if(getIntent() != null)
    	{
    		Uri uri = getIntent().getData();
    		if(uri != null)
    		{
    			ConstantValue.gametype = uri.getQueryParameter("gametype");
    			ConstantValue.level = uri.getQueryParameter("level");
    			ConstantValue.fid = uri.getQueryParameter("fid");
    		}
    	}
	}


	@Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The new intent replaces the stored one first, so the values are read from its URI and
        // not from the intent that started the activity.
        setIntent(intent);
        getShareURLOpenGameValue();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        PluginManager.getInstance().onRestart();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        PluginManager.getInstance().onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PluginManager.getInstance().onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
		super.onPause();
		PluginManager.getInstance().onPause();
		MobclickAgent.onPause(this);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Returning null means no managed dialog is built for any id.
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        PluginManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        PluginManager.getInstance().onDestroy();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginManager.getInstance().onActivityResult(requestCode,resultCode, data);
		// The result also goes to the handler, after the plugin manager has seen it.
		this.getHandler().onActivityResult(requestCode, resultCode, data);
	}


}
