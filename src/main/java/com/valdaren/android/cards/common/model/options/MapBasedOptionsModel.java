/*
 * A registry of declared options keyed by name, holding each option's type, default value and
 * native id. Every declare method builds an OptionModel through declare. The native variants store
 * a null default and put their int in nativeId; the others store the given default with nativeId
 * 0. MapBasedOptions uses this registry to check names and supply defaults.
 */
package com.valdaren.android.cards.common.model.options;

import java.util.HashMap;
import java.util.Map;

public class MapBasedOptionsModel implements OptionsModel {

    private final Map<String, OptionModel> optionModels;

    public MapBasedOptionsModel() {
        this.optionModels = new HashMap<>();
    }

    @Override
    public boolean exists(String name) {
        return this.optionModels.containsKey(name);
    }

    @Override
    public void declareString(String name, String defaultValue) {
        declare(name, defaultValue, OptionType.STRING, 0);
    }

    @Override
    public void declareNativeString(String name, int defaultValue) {
        declare(name, null, OptionType.STRING, defaultValue);
    }

    @Override
    public void declareInteger(String name, Integer defaultValue) {
        declare(name, defaultValue, OptionType.INTEGER, 0);
    }

    @Override
    public void declareNativeInteger(String name, int defaultValue) {
        declare(name, null, OptionType.INTEGER, defaultValue);
    }

    @Override
    public void declareBoolean(String name, Boolean defaultValue) {
        declare(name, defaultValue, OptionType.BOOLEAN, 0);
    }

    @Override
    public void declareNativeBoolean(String name, int defaultValue) {
        declare(name, null, OptionType.BOOLEAN, defaultValue);
    }

    /**
     * Declaring a name that already exists replaces its earlier model, because put overwrites the
     * entry.
     */
    private void declare(String name, Object defaultValue, OptionType type, int nativeId) {
        this.optionModels.put(name, new OptionModel(name, type, defaultValue, nativeId));
    }

    @Override
    public OptionModel getOptionModel(String name) {
        return this.optionModels.get(name);
    }

    @Override
    public Iterable<OptionModel> getDeclaredOptions() {
        // This is the map's live values view, in HashMap order rather than declaration order.
        return this.optionModels.values();
    }

}
