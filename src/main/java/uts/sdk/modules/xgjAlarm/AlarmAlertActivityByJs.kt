/*
 * Exposes public wrappers that forward to the activity's lifecycle callbacks so the runtime can
 * call them, each passing its argument through unchanged.
 */
package uts.sdk.modules.xgjAlarm

import android.content.Intent
import android.os.Bundle

// runtime 显式暴露生命周期入口。
open class AlarmAlertActivityByJs : AlarmAlertActivity() {

	fun onCreateByJs(savedInstanceState : Bundle?) {
		this.onCreate(savedInstanceState)
	}

	fun onNewIntentByJs(intent : Intent) {
		this.onNewIntent(intent)
	}

	fun onBackPressedByJs() {
		this.onBackPressed()
	}

	fun onDestroyByJs() {
		this.onDestroy()
	}
}
