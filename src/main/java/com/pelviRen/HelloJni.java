/*
 * An activity that only runs the base onCreate and sets no content.
 */
package com.pelviRen;

import android.app.Activity;
import android.os.Bundle;

public class HelloJni extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
	 
}
