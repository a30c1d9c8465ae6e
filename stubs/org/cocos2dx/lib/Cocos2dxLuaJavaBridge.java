package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the game engine's Lua side: the engine and its scripts are not here, so a call of
 * a Lua global is logged under the tag "Lua" with its name and value.
 */
public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String name, String value) {
		Log.i("Lua", name + " " + value);
		return 0;
	}
}
