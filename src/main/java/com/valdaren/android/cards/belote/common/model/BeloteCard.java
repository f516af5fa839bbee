package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.CardColor;

/**
 * Annonce de belote : type de contrat (couleur/SA/TA), couleur, valeur
 * numerique et niveau de coinche.
 */
public class BeloteCard {

	/** Le type de contrat (Color, SA, TA ou None) */
	public ContractType type;
	/** La couleur */
	public CardColor color;
	/** La valeur numerique */
	public int value;
	/** Le niveau de coinche */
	public CoincheLevel coinche;

	/**
	 * Constructeur par defaut : sans type ni couleur, valeur 0, sans coinche.
	 */
	public BeloteCard() {
		// The other constructors call this() first, so any field they don't set keeps these
		// defaults.
		value = 0;
		coinche = CoincheLevel.None;
		color = CardColor.None;
		type = ContractType.None;
	}

	/**
	 * Constructeur depuis un parcelable.
	 * @param parceler le parceler de serialisation
	 */
	public BeloteCard(BeloteParceler parceler) {
		// Read order must match writeTo exactly: color, type, value, coinche.
		color = parceler.readCardColorReference();
		type = parceler.getContractType();
		value = parceler.readInt();
		coinche = parceler.getCoincheLevel();
	}

	/**
	 * Constructeur avec type et couleur.
	 * @param typeParam le type de contrat
	 * @param colorParam la couleur
	 */
	public BeloteCard(ContractType typeParam, CardColor colorParam) {
		this();
		type = typeParam;
		color = colorParam;
	}

	/**
	 * Constructeur avec type, couleur et valeur.
	 * @param typeParam le type de contrat
	 * @param colorParam la couleur
	 * @param valueParam la valeur numerique
	 */
	public BeloteCard(ContractType typeParam, CardColor colorParam, int valueParam) {
		this();
		type = typeParam;
		color = colorParam;
		value = valueParam;
	}

	/**
	 * Copies type, color and value, and replaces only the coinche level.
	 */
	public BeloteCard(BeloteCard card, CoincheLevel coincheParam) {
		this();
		this.type = card.type;
		this.color = card.color;
		this.value = card.value;
		this.coinche = coincheParam;
	}

	/**
	 * Copies type and color with a new value; coinche is always reset to None, whatever the
	 * source's level.
	 */
	public BeloteCard(BeloteCard card, int value) {
		this();
		this.type = card.type;
		this.color = card.color;
		this.value = value;
		this.coinche = CoincheLevel.None;
	}

	@Override
	public boolean equals(Object obj) {
		// All four fields count here, so cards differing only in coinche are unequal. Use
		// isSameKindAs to compare only type and color.
		boolean value = false;
		
		if (obj instanceof BeloteCard) {
			BeloteCard other = (BeloteCard) obj;
			
			if (other.color == this.color && other.type == this.type && other.value == this.value && other.coinche == this.coinche) {
				value = true;				
			}
		}
		return value;		
	}
	
	@Override
	public int hashCode() {
		// Hashes the same four fields as equals, so equal cards hash alike. Throws
		// NullPointerException if color, type or coinche is null.
		return (((color.hashCode() + 837) * 31 + type.hashCode()) * 31 + value) * 31 + coinche.hashCode();
	}

	/**
	 * Write order must mirror the parceler constructor; changing one without the other corrupts
	 * reading.
	 */
	public void writeTo(BeloteParceler parceler) {
		parceler.writeCardColorReference(this.color);
		parceler.setContractType(this.type);
		parceler.writeInt(this.value);
		parceler.setCoincheLevel(this.coinche);
	}

	/**
	 * Indique si aucun type de contrat n'est assigne (ContractType.None).
	 * @return true si aucun type de contrat n'est assigne
	 */
	public boolean isNoType() {
		return type == ContractType.None;
	}

	/**
	 * Compare type et couleur, ignore la valeur et le niveau de coinche.
	 * @param other l'annonce a comparer
	 * @return true si meme type et meme couleur
	 */
	public boolean isSameKindAs(BeloteCard other) {
		return (other != null && this.color == other.color && this.type == other.type);
	}

	/**
     * Indique si la valeur est 1002 ou 1003.
     * @return true si la valeur est 1002 ou 1003
     */
	public boolean isMaxValue() {
		return (this.value == 1003 || this.value == 1002);
	}

	/**
	 * Indique si la valeur est l'une des valeurs speciales 1000 a 1003.
	 * @return true si la valeur est speciale
	 */
	public boolean isHighValue() {
		return this.isMaxValue() || this.value == 1001 || this.value == 1000;
	}

	/**
	 * Indique si le contrat a ete coinche.
	 * @return true si coinche ou surcoinche
	 */
	public boolean isCoinched() {
		return coinche != CoincheLevel.None;
	}

	/**
	 * Indique si le contrat a ete surcoinche.
	 * @return true si surcoinche
	 */
	public boolean isSurcoinched() {
		return coinche == CoincheLevel.Surcoinche;
	}

	/**
	 * A null card counts as lower, so any card beats no card. An equal value is not higher.
	 */
	public boolean isHigherThan(BeloteCard card) {
		return card == null || this.value > card.value;
	}

	/**
	 * Retourne la valeur en points ; les valeurs speciales 1000 a 1003
	 * sont converties en 250, 270, 500 et 520.
	 * @return la valeur en points
	 */
	public int getPoints() {
		// Special values become points, for example 1001 gives 270. Any other value is returned
		// unchanged, for example 80 gives 80.
		int r = this.value;
		if (this.value == 1001) {
			r = 270;
		} else if (this.value == 1003) {
			r = 520;
		} else if (this.value == 1000) {
			r = 250;
		} else if (this.value == 1002) {
			r = 500;
		}
		return r;
	}
	
	public String toString() {
		return "Card [color=" + color + ", type=" + type + ", value=" + value + ", coinche=" + coinche + "]";
	}
	
}
