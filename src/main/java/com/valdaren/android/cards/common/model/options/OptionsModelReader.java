/*
 * Read-only view of declared options, looked up by name or listed.
 */
package com.valdaren.android.cards.common.model.options;

public interface OptionsModelReader {

    boolean exists(String name);

    OptionModel getOptionModel(String name);

    Iterable<OptionModel> getDeclaredOptions();
}
