// Stand-in for the Cauly ad SDK (an ad service, not rebuilt): what an ad request asks for.
package com.fsn.cauly;

public class CaulyAdInfo {
	String appCode;
	int layoutID, iconImageID, titleID, subtitleID;
}
