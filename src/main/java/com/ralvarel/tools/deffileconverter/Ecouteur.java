package com.ralvarel.tools.deffileconverter;

import java.util.EventListener;

/*****A placer dans le Panel Main*******/
public interface Ecouteur extends EventListener {
	
	/**
	 * Takes no arguments, so the error details travel through NewDefLine's static fields, which
	 * are set just before the call.
	 */
	void leParametreAChange();

}
