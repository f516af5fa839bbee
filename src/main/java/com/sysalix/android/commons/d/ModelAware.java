package com.sysalix.android.commons.d;

/**
 * Les classes qui implémentent cette interface possèdent une instance d'un modèle.
 */
public interface ModelAware<M> {
	/**
	 * Hands the implementer the model instance it will hold.
	 */
	void setModel(M model);
}
