// Stand-in for the Cauly ad SDK (an ad service, not rebuilt): the app key and the native ad's layout
// and view ids.
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder extends CaulyAdInfoBuilder {
	public CaulyNativeAdInfoBuilder(String appCode) {
		super(appCode);
	}

	public CaulyNativeAdInfoBuilder layoutID(int id) {
		info.layoutID = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder iconImageID(int id) {
		info.iconImageID = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder titleID(int id) {
		info.titleID = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder subtitleID(int id) {
		info.subtitleID = id;
		return this;
	}
}
