/*
 * Final class holding four static callback slots. Any code may overwrite them, so the last write
 * wins.
 */
package com.alvobex.overseas.game.module.calback;

public final class Delegate {

    public static CheckLoginCallBack checkLoginCallBack;

    public static OnPlayListener playListener;

    public static OnLoginListener loginListener;

    public static InitZyCallback initZyCallback;
}
