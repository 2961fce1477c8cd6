// Stand-in for the Cocos2d-x engine's Lua bridge, native in the engine. It runs no Lua: it
// returns a traceback text of its own.
package org.cocos2dx.lib;

public class Cocos2dxLuaEngine {
	public static String nativeGetLuaTraceBack() {
		return "stack traceback:\n\t[engine stand-in]: no Lua state runs here";
	}
}
