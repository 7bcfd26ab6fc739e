/*
 * Stand-in for the Cocos2d-x engine's Lua bridge: there is no Lua VM here, so each call is
 * written to the log (tag Cocos2dxLuaJavaBridge) with its function and value.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + ":" + value);
        // Fixed 0, not Lua's return value.
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, luaFunctionName + ":" + value);
        return 0;
    }
}
