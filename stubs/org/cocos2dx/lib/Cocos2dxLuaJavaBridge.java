/*
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua state here, so a call to a global Lua
 * function is printed as one line, "game <- function(argument)", which is what the game receives.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        System.out.println("game <- " + luaFunctionName + "(" + value + ")");
        return 0;
    }
}
