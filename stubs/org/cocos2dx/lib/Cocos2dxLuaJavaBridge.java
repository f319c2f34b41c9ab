package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x Lua bridge: the Lua side of the game. It prints each value that
 * Lua receives, e.g. "Lua function 3 <- success||TOKEN" and "Lua global switchAccount <- ".
 */
public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("Lua function " + luaFunctionId + " <- " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println("Lua global " + luaFunctionName + " <- " + value);
		return 0;
	}
}
