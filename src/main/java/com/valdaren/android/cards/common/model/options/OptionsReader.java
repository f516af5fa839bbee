package com.valdaren.android.cards.common.model.options;

/**
 * Read access to option values by name.
 */
public interface OptionsReader {

    String getString(String name);

    Integer getInteger(String name);

    Boolean getBoolean(String name);
}
