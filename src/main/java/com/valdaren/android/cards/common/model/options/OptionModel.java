/*
 * Holds one declared option's name, type, default value and native id. Equality and hash code use
 * only the name. Two models with the same name but different types or defaults are therefore
 * equal, which matches the name-keyed map in MapBasedOptionsModel.
 */
package com.valdaren.android.cards.common.model.options;

/**
 * Classes that hold various data of an option. This is an immutable class.
 */
public class OptionModel {

    private final String name;

    private final OptionType type;

    private final Object defaultValue;

    private int nativeId;

    public OptionModel(String name, OptionType type, Object defaultValue, int nativeId) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.nativeId = nativeId;
    }

    public String getName() {
        return this.name;
    }

    public OptionType getType() {
        return this.type;
    }

    public Object getDefaultValue() {
        return this.defaultValue;
    }

    public int getNativeId() {
        return this.nativeId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OptionModel && ((OptionModel)o).name.equals( this.name );
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

}
