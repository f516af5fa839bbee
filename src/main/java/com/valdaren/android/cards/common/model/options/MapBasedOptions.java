/*
 * Option values are kept in a map and checked against an options model. A read returns the stored
 * value or, if nothing was set, the default declared in the model. All typed getters and setters
 * go through get and set, which assert that the name is declared. The getters cast, so reading an
 * Integer option with getString throws ClassCastException.
 */
package com.valdaren.android.cards.common.model.options;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

/**
 * Map based options implementation.
 */
public class MapBasedOptions implements Options {

    private final Map<String, Object> values;

    private final OptionsModelReader model;

    public MapBasedOptions(OptionsModelReader model) {
        this.values = new HashMap<>();
        this.model = model;
    }

    @Override
    public OptionsModelReader getModel() {
        return model;
    }

    @Override
    public String getString(String key) {
        return (String)get(key);
    }

    @Override
    public Integer getInteger(String key) {
        return (Integer)get(key);
    }

    @Override
    public Boolean getBoolean(String key) {
        return (Boolean)get(key);
    }

    @Override
    public void setString(String key, String value) {
        set(key, value);
    }

    @Override
    public void setInteger(String key, Integer value) {
        set(key, value);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        set(key, value);
    }

    private Object get(String name) {
        // Assert.assertTrue throws for an undeclared name, so an unknown key fails instead of
        // returning null.
        Assert.assertTrue(this.model.exists(name));
        // This tests containsKey rather than checking for null. An explicitly stored null
        // therefore overrides the default, where a null check would fall back to it.
        return this.values.containsKey(name)
                ? this.values.get(name)
                : this.model.getOptionModel(name).getDefaultValue();
    }

    private void set(String key, Object value) {
        Assert.assertTrue(this.model.exists(key));
        this.values.put(key, value);
    }

}
