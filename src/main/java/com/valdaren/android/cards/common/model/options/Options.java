package com.valdaren.android.cards.common.model.options;

/**
 * Option values that can be changed, together with the model that declares them.
 */
public interface Options extends OptionsReader {

    void setString(String name, String value);

    void setInteger(String name, Integer value);

    void setBoolean(String name, Boolean value);

    OptionsModelReader getModel();
}
