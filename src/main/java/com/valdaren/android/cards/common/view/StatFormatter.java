/*
 * Turns a statistic result into display text through a visitor: get passes itself to the result's
 * accept, the matching visit overload writes the formatted string into the text field, and get
 * returns that field once accept is back. A null value is shown as zero.
 */
package com.valdaren.android.cards.common.view;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.model.stats.CountStat;
import com.valdaren.android.cards.common.model.stats.DoubleStat;
import com.valdaren.android.cards.common.model.stats.FullRatioStat;
import com.valdaren.android.cards.common.model.stats.RatioStat;
import com.valdaren.android.cards.common.model.stats.StatResult;
import com.valdaren.android.cards.common.model.stats.StatResultVisitor;

public class StatFormatter implements Mapper<StatResult, String>, StatResultVisitor {

	@Override
	public String get(StatResult input) {
		input.accept(this);
		// text holds whatever the last visit wrote, so each call replaces the previous result.
		return text;
	}

	private String text;

	@Override
	public void visit(RatioStat ratioStat) {
		double percentOrZero = ratioStat.ratio == null ? 0D : 100 * ratioStat.ratio;
		// The ratio is a fraction scaled to a percent and rounded to a whole number: 0.256 gives
		// "26%".
		text = String.format("%.0f%%", percentOrZero);
	}

	@Override
	public void visit(CountStat countStat) {
		long countOrZero = countStat.count == null ? 0 : countStat.count;
		text = String.valueOf(countOrZero);
	}

	@Override
	public void visit(DoubleStat doubleStat) {
		double valueOrZero = doubleStat.value == null ? 0.0D : doubleStat.value;
		// One decimal place, so 3.14159 gives "3.1"; the default locale picks the decimal
		// separator.
		text = String.format("%.1f", valueOrZero);
	}
	
	@Override
	public void visit(FullRatioStat fullRatioStat) {
		long numeratorOrZero = fullRatioStat.numerator == null ? 0 : fullRatioStat.numerator;
		long denominatorOrZero = fullRatioStat.denominator == null ? 0 : fullRatioStat.denominator;		
		double percentOrZero = fullRatioStat.ratio == null ? 0D : 100 * fullRatioStat.ratio;
		// The percent comes from the stored ratio, not from numerator and denominator: 3, 4 and
		// 0.75 give "3/4  (75%)".
		text = String.format("%d/%d  (%.0f%%)", numeratorOrZero, denominatorOrZero, percentOrZero);
	}
}
