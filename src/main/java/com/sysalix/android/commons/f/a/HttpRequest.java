package com.sysalix.android.commons.f.a;

import com.sysalix.android.commons.d.a.ResponseConsumer;

public interface HttpRequest {
	/**
	 * @return
	 * code HTTP si une réponse complète a été reçue sans erreur et si {@link ResponseConsumer} l'a
	 * consommé avec succès.<br>
	 * -1 en cas d'erreur, HTTP 200 mais {@link ResponseConsumer} sans succès.<br>
	 */
	int execute();
	/**
	 * Without a consumer, execute reads the status, discards the body and returns -1.
	 */
	void setResponseConsumer(ResponseConsumer responseConsumer);
	void setUrl(String url);
	void setMethod(HttpMethod method);
}
