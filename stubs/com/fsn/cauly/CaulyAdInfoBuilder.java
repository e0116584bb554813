// Stand-in for the Cauly ad SDK (an ad service, not rebuilt).
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
	final CaulyAdInfo info = new CaulyAdInfo();

	public CaulyAdInfoBuilder(String appCode) {
		info.appCode = appCode;
	}

	public CaulyAdInfo build() {
		return info;
	}
}
