/*
 * The abstract base of the option editor descriptions, which an OptionEditorViewModelVisitor
 * consumes.
 */
package com.valdaren.android.cards.common.model.options;

import com.sysalix.android.commons.d.c.ValueConsumer;

public abstract class OptionEditorViewModel implements ValueConsumer<OptionEditorViewModelVisitor> {

}
