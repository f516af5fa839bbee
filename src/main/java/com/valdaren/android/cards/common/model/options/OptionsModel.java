package com.valdaren.android.cards.common.model.options;

/**
 * Declares the options and their defaults. The native variants take the native id instead of a
 * default.
 */
public interface OptionsModel extends OptionsModelReader {

    void declareString(String name, String defaultValue);

    void declareNativeString(String name, int nativeId);

    void declareInteger(String name, Integer defaultValue);

    void declareNativeInteger(String name, int nativeId);

    void declareBoolean(String name, Boolean defaultValue);

    void declareNativeBoolean(String name, int nativeId);
}
