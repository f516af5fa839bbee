/*
 * Declares static methods whose bodies are supplied through JNI; Java holds only their signatures.
 * Calling any of them before the native library is linked throws UnsatisfiedLinkError.
 */
package com.valdaren.android.cards.common.app;

import android.content.res.AssetManager;

/**
 * native part
 */
public class Native
{
  /**
   * A public, mutable static that is false by default; nothing in this class reads or sets it.
   */
  public static boolean enabled = false;

  public static native void soptset( int optid, String value );

  public static native String soptget( int optid );

  public static native void optset( int optid, int value );

  public static native int optget( int optid );

  public static native void optsave();

  public static native void optload();

  public static native void gamforget();

  public static native int gamestate();

  public static native boolean gameended();

  public static native void statsreset();

  public static native boolean gamexists();

  /**
   * Takes the app's AssetManager, a storage path and a language string.
   */
  public static native void init( AssetManager assetManager, String inStoragePath, String language );

  /**
   * Private, so these four natives can be called only from inside this class or from native code.
   */
  private static native String ping();

  private static native void reshape( int w, int h );

  private static native int draw();

  private static native int motion( int t, int x, int y );

  public static native void statsload( String fileName );

  public static native void statssave();

  public static native void statsunload();

  public static native long statvalue( int key );
}
