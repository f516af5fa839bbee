package com.valdaren.android.cards.common.model.stats;

import com.sysalix.android.commons.d.c.ValueConsumer;

/**
 * A computed stat. Visitors tell the kinds apart through accept.
 */
public interface StatResult extends ValueConsumer<StatResultVisitor> {
}
