/*
 * After base setup, initialises the Toast helper, and the Log helper with the internal files path.
 */
package com.norrevel.stock.app;

import com.baidu.frontia.FrontiaApplication;
import com.norrevel.utils.Log;
import com.norrevel.utils.Toast;

public class MyApplication extends FrontiaApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		Toast.init(this);
		Log.init(getFilesDir().getPath());
	}

}
