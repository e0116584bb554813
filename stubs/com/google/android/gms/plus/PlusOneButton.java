// Stand-in for Google+'s +1 button (a sign-in service, not rebuilt): a plain button with the word
// "+1" that keeps what it is given.
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.Button;

public class PlusOneButton extends Button {
	public int annotation, size, requestCode;
	public String url;

	public PlusOneButton(Context context) {
		super(context);
		setText("+1");
	}

	public void setAnnotation(int annotation) {
		this.annotation = annotation;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
		this.requestCode = requestCode;
	}
}
