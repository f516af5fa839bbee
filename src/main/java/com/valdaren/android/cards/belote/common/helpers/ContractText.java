/*
 * Turns a belote contract declaration into display strings taken from string resources, in long or
 * short form. They cover the contract's name (suit, SA, TA or pass), its score and its coinche
 * mark. getContractDisplay joins the score and the name for full display.
 */
package com.valdaren.android.cards.belote.common.helpers;

import android.content.res.Resources;

import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.model.BeloteCard;

public class ContractText {

	/**
	 * A null declaration gives null. A declaration with no type, or with value 0, shows only its
	 * name. Otherwise the score comes first: a Color declaration in Heart with value 80 gives "80
	 * - " followed by the heart label.
	 */
	public static String getContractDisplay(Resources res, BeloteCard declaration) {
		String display = null;
		
		if (declaration == null)
			return null;
		
		if (declaration.isNoType() || declaration.value == 0) {
			display = getContractName(res, declaration);
		} else {
			display = getScoreLabel(res, declaration) + " - " 
				+ getContractName(res, declaration);
		}

		return display;
	}

	public static String getContractName(Resources res, BeloteCard declaration) {
		String label = null;
		if (declaration != null && res != null) {
			// SA, TA and Color each get their own label. Any other type, and a Color declaration
			// whose color is none of the four suits, shows the pass label. A null declaration or
			// null resources give null.
			switch (declaration.type) {
			case SA:
				label = res.getString(R2.Strings.contract_sa);
				break;
			case TA:
				label = res.getString(R2.Strings.contract_ta);
				break;
			case Color:
				switch (declaration.color) {
				case Heart:
					label = res.getString(R2.Strings.contract_heart);
					break;
				case Club:
					label = res.getString(R2.Strings.contract_club);
					break;
				case Spade:
					label = res.getString(R2.Strings.contract_spade);
					break;
				case Diamond:
					label = res.getString(R2.Strings.contract_diamond);
					break;
				default:
					label = res.getString(R2.Strings.contract_pass);
					break;
				}
				break;
			default:
				label = res.getString(R2.Strings.contract_pass);
				break;
			}
		}
		return label;
	}

	/**
	 * Same mapping as getContractName but with the short strings. The fallback stays the full pass
	 * label.
	 */
	public static String getContractShortName(Resources res, BeloteCard declaration) {
		String label = null;
		if (declaration != null && res != null) {
			switch (declaration.type) {
			case SA:
				label = res.getString(R2.Strings.contract_sa_short);
				break;
			case TA:
				label = res.getString(R2.Strings.contract_ta_short);
				break;
			case Color:
				switch (declaration.color) {
				case Heart:
					label = res.getString(R2.Strings.contract_heart_short);
					break;
				case Club:
					label = res.getString(R2.Strings.contract_club_short);
					break;
				case Spade:
					label = res.getString(R2.Strings.contract_spade_short);
					break;
				case Diamond:
					label = res.getString(R2.Strings.contract_diamond_short);
					break;
				default:
					label = res.getString(R2.Strings.contract_pass);
					break;
				}
				break;
			default:
				label = res.getString(R2.Strings.contract_pass);
				break;
			}
		}
		return label;
	}
	
	public static String getScoreLabel(Resources res, BeloteCard declaration) {
		String display = null;
		if (declaration != null && res != null) {
			// Values 1000 to 1003 map to the capot and generale labels, with or without belot. Any
			// other value is printed as its digits, so 80 gives "80".
			switch (declaration.value) {
			case 1000:
				display = res.getString(R2.Strings.contract_capot);
				break;
			case 1001:
				display = res.getString(R2.Strings.contract_capot_belot);
				break;
			case 1002:
				display = res.getString(R2.Strings.contract_generale);
				break;
			case 1003:
				display = res.getString(R2.Strings.contract_generale_belot);
				break;
			default:
				display = String.valueOf(declaration.value);
				break;
			}
		}
		return display;
	}
	
	public static String getScoreShortLabel(Resources res, BeloteCard declaration) {
		String display = null;
		if (declaration != null && res != null) {
			// Same mapping as getScoreLabel, using the short labels.
			switch (declaration.value) {
			case 1000:
				display = res.getString(R2.Strings.contract_capot_short);
				break;
			case 1001:
				display = res.getString(R2.Strings.contract_capot_belot_short);
				break;
			case 1002:
				display = res.getString(R2.Strings.contract_generale_short);
				break;
			case 1003:
				display = res.getString(R2.Strings.contract_generale_belot_short);
				break;
			default:
				display = String.valueOf(declaration.value);
				break;
			}
		}
		return display;
	}
	
	public static String getCoincheShortLabel(Resources res, BeloteCard declaration) {
		String display = null;
		if (declaration != null && res != null) {
			// None yields null, meaning no mark. Coinche and Surcoinche get short labels, and any
			// other value falls back to the score digits.
			switch (declaration.coinche) {
			case None:
				display = null;
				break;
			case Coinche:
				display = res.getString(R2.Strings.contract_coinche_short);
				break;
			case Surcoinche:
				display = res.getString(R2.Strings.contract_surcoinche_short);
				break;
			default:
				display = String.valueOf(declaration.value);
				break;
			}
		}
		return display;
	}

}
